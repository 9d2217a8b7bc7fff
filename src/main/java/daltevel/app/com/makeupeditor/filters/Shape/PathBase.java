package daltevel.app.com.makeupeditor.filters.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.List;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

/**
 * A movable vector object (shape, clip art, speech bubble, text) drawn at a position, size and
 * angle, with the shadow, glow, 3D or outline layer its effect type names.
 * intPar[0] width (text: size), intPar[12] height, intPar[13] outline width, boolPar[14] border,
 * colorPar[0] colour, colorPar[1] outline colour.
 */
public class PathBase extends Filter
{
    public boolean bubble = false;
    public boolean isGeneral, isShadow, isOutline, isOutlineTool, isD3Effect, isGlowEffect, isStyle;
    // last clip art measured, and its width to height ratio (kept when resizing)
    public int curCategory = -1, curShape = -1;
    /**
     * 0 means no ratio is kept, so height scales by its own factor.
     */
    public float orgRatio = 0;

    /**
     * Degrees, applied about the centre of the path's bounds.
     */
    protected int angle = 0;
    // centre on the picture; null means the centre of the picture
    protected PointF position = null;
    // picture width the px parameters are set for
    protected int imageWidth = 0;
    /**
     * These switches say whether a layer is drawn, while the is... flags say whether the layer
     * exists at all. All start on.
     */
    private boolean shadow = true, outline = true, outlines = true, d3Effect = true, glowEffect = true;

    /**
     * The parameters every object shares; the size, shape, flip and category slots stay as set.
     */
    protected void initBaseParams()
    {
        // Example: size 200 gives a picture width of 500, so the object starts at 40% of the
        // picture.
        if (imageWidth == 0)
            imageWidth = intPar[0].getValue() * 10 / 4;
        // Bubbles start white; other objects get a random colour.
        colorPar[0] = new ColorParameter("Color", bubble ? Color.WHITE : PMS.RandomColor(rand));
        colorPar[1] = new ColorParameter("Outline color", Color.BLACK);
        // The defaults scale with picture width, each at least 1. Example: 1500 px gives outline
        // 10, shadow distance 18, shadow blur 10, glow 25 and depth 15.
        intPar[13] = new IntParameter("Outline width", "px", Math.max(1, imageWidth / 150), 1, 50);
        boolPar[14] = new BoolParameter("Border", false);
        if (isShadow)
        {
            intPar[1] = new IntParameter("Shadow distance", "px", Math.max(1, imageWidth / 80), 0, 100);
            intPar[2] = new IntParameter("Shadow blur", "px", Math.max(1, imageWidth / 150), 0, 50);
            // Half-transparent black.
            colorPar[2] = new ColorParameter("Shadow color", 0x80000000);
        }
        if (isGlowEffect)
        {
            intPar[3] = new IntParameter("Glow size", "px", Math.max(1, imageWidth / 60), 1, 100);
            colorPar[3] = new ColorParameter("Glow color", Color.YELLOW);
        }
        if (isD3Effect)
            intPar[4] = new IntParameter("Depth", "px", Math.max(1, imageWidth / 100), 1, 100);
    }

    public boolean flipX()
    {
        // A missing slot counts as not flipped.
        return boolPar[12] != null && boolPar[12].value;
    }

    public boolean flipY()
    {
        return boolPar[13] != null && boolPar[13].value;
    }

    /**
     * The outline centred on (centerX, centerY) at scale; original is true on the picture itself.
     */
    public Path getPath(float centerX, float centerY, float scale, boolean original)
    {
        // An empty path makes draw return without painting anything.
        return new Path();
    }

    public void draw(Canvas canvas, float x, float y, float scale)
    {
        draw(canvas, x, y, scale, false);
    }

    protected void draw(Canvas canvas, float x, float y, float scale, boolean original)
    {
        Path path = getPath(x, y, scale, original);
        // Returning before save keeps the canvas's save and restore balanced.
        if (path == null || path.isEmpty())
            return;
        RectF bounds = MyPath.computeBounds(path);
        float width = intPar[13].getValue() * scale;
        canvas.save();
        // Every layer turns with the object. Offsets are applied after the rotation, so the shadow
        // and depth directions turn too.
        canvas.rotate(angle, bounds.centerX(), bounds.centerY());
        // Layers are painted back to front: shadow, glow, depth, outline ring, body, then border,
        // so the body covers its effects. The ring's stroke is 4x the width and centred on the
        // edge, so it reaches 2x outside, and the body then covers its inner half.
        if (isShadow && shadow)
        {
            float d = intPar[1].getValue() * scale;
            // A positive distance moves the shadow down-right by the same amount on both axes.
            // Translating back keeps later layers in place.
            canvas.translate(d, d);
            canvas.drawPath(path, layerPaint(colorPar[2].getValue(), Paint.Style.FILL, 0, intPar[2].getValue() * scale));
            canvas.translate(-d, -d);
        }
        if (isGlowEffect && glowEffect)
        {
            float size = intPar[3].getValue() * scale;
            // A stroke of twice the size reaches one size beyond the edge, and the blur softens
            // it.
            canvas.drawPath(path, layerPaint(colorPar[3].getValue(), Paint.Style.FILL_AND_STROKE, size * 2, size));
        }
        if (isD3Effect && d3Effect)
        {
            // darker copies stepping down to the right give the depth
            int c = colorPar[0].getValue();
            // Each colour channel is halved and alpha is kept. Example: (200, 100, 50) becomes
            // (100, 50, 25).
            Paint paint = layerPaint(Color.argb(Color.alpha(c), Color.red(c) / 2, Color.green(c) / 2, Color.blue(c) / 2), Paint.Style.FILL, 0, 0);
            // Copies are painted from the farthest step inward. Example: depth 5 at scale 1 gives
            // offsets 5, 4, 3, 2, 1; a fractional depth such as 2.5 gives 2.5, 1.5, 0.5.
            for (float d = intPar[4].getValue() * scale; d > 0; d--)
            {
                canvas.translate(d, d);
                canvas.drawPath(path, paint);
                canvas.translate(-d, -d);
            }
        }
        // the outline effect is a ring outside the object, the border a line on its edge
        if (isOutline && outline)
            canvas.drawPath(path, layerPaint(colorPar[1].getValue(), Paint.Style.STROKE, width * 4, 0));
        // The outline tool paints only the edge in the main colour; otherwise the body is filled.
        if (isOutlineTool && outlines)
            canvas.drawPath(path, layerPaint(colorPar[0].getValue(), Paint.Style.STROKE, width, 0));
        else
            canvas.drawPath(path, layerPaint(colorPar[0].getValue(), Paint.Style.FILL, 0, 0));
        // boolPar[14] must exist, so initBaseParams must have run. A bubble gets the border
        // whenever its outline layer is on, even without Border.
        if (boolPar[14].value || (bubble && outline))
            canvas.drawPath(path, layerPaint(colorPar[1].getValue(), Paint.Style.STROKE, width, 0));
        canvas.restore();
    }

    private Paint layerPaint(int color, Paint.Style style, float strokeWidth, float blur)
    {
        Paint paint = MyPaint.getPaint(color, style, true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // A blur of 0 leaves the paint sharp. BlurMaskFilter needs a radius above 0.
        if (blur > 0)
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        return paint;
    }

    //layers; previews switch them off
    public void drawShadow(boolean value) { shadow = value; }
    public void drawOutline(boolean value) { outline = value; }
    public void drawOutlines(boolean value) { outlines = value; }
    public void drawD3Effect(boolean value) { d3Effect = value; }
    public void drawGlowEffect(boolean value) { glowEffect = value; }

    public int getAngle()
    {
        return angle;
    }

    public void setAngle(int angle)
    {
        this.angle = angle;
    }

    public void setPosition(PointF position)
    {
        this.position = position;
    }

    /**
     * Scales width and height by the factors; clip art keeps its width to height ratio.
     */
    public void setSize(double fx, double fy)
    {
        setSize((int) (getSize() * fx));
        // Width changes first. Clip art then takes its height from the new width. Example: width
        // 300 with ratio 1.5 gives 200; without a ratio, height is multiplied by fy. Both are held
        // within their ranges.
        if (intPar[12] != null)
            intPar[12].setValue(limit(intPar[12], orgRatio > 0 ? getSize() / orgRatio : intPar[12].getValue() * fy));
    }

    public int getSize()
    {
        return intPar[0].getValue();
    }

    public void setSize(int size)
    {
        intPar[0].setValue(limit(intPar[0], size));
    }

    private static int limit(IntParameter p, double value)
    {
        // Clamped first, then truncated toward zero, so 150.9 becomes 150.
        return (int) Math.max(p.getMin(), Math.min(p.getMax(), value));
    }

    /**
     * Rescales the px parameters from the picture width they were set for to this one.
     */
    public void scaleParameters(int imgWidth, int imgHeight)
    {
        // An imageWidth of 0 means the width the settings were made for is unknown, so nothing is
        // scaled.
        if (imageWidth <= 0 || imgWidth == imageWidth)
            return;
        float f = (float) imgWidth / imageWidth;
        // Example: settings made for 1000 px applied at 500 px turn 7 into round(3.5) = 4. A
        // positive value never drops below 1, while 0 and negative values take their rounded
        // result. setValue does not clamp, so scaling up can pass max.
        for (IntParameter p : intPar)
            if (p != null && "px".equals(p.getUnit()))
                p.setValue(Math.max(Math.min(p.getValue(), 1), Math.round(p.getValue() * f)));
        // The new width is remembered, so the next call scales from here and the same width again
        // does nothing.
        imageWidth = imgWidth;
    }

    //fonts of the text objects: listPar[1]
    protected ListParameter fontParameter()
    {
        List<FontInfo> fonts = Globals.fonts();
        String[] names = new String[fonts.size()];
        // A list position is an index into Globals.fonts(), which listPar[1] stores, so the order
        // of that list must stay fixed.
        for (int i = 0; i < names.length; i++)
            names[i] = fonts.get(i).name;
        ListParameter font = new ListParameter("Font", 0, names, false);
        font.isFont = true;
        return font;
    }

    protected Typeface getTypeface(Context context)
    {
        try
        {
            return Globals.fonts().get(listPar[1].getValue()).getTypeFace(context);
        }
        catch (Exception e)
        {
            // Any failure falls back to the default face, whether a bad index, a missing slot or a
            // missing asset.
            return Typeface.DEFAULT;
        }
    }

    /**
     * A copy of the picture with the object drawn at its place, size and angle.
     */
    public Bitmap Apply(Bitmap image)
    {
        if (image == null)
            return null;
        try
        {
            // The object is drawn on a copy, so the input bitmap is not changed.
            Bitmap result = MyImage.Clone(image);
            PointF p = position != null ? position : new PointF(image.getWidth() / 2f, image.getHeight() / 2f);
            // Scale 1 with original set draws in picture pixels; the two-argument screen draw
            // passes false.
            draw(new Canvas(result), p.x, p.y, 1, true);
            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

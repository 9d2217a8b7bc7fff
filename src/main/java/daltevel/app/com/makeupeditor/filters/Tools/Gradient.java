/*
 * Draws colour gradients, which can be two-colour linear, radial, multi-colour linear or
 * four-corner, or recolours an image by its brightness through a multi-colour gradient. The
 * constructor decides which parameters exist for the chosen effect type. RandomValues, Draw and
 * Apply then branch on the type or on null slots so they touch only those parameters. Apply
 * renders Draw's output into a new bitmap, or for the colorize type maps each pixel's luminance
 * into a rendered gradient strip. When opacity is below 100, it then blends the result over a copy
 * of the input.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Gradients.
 */
public class Gradient extends Filter {

    public int getAngle() {
        return intPar[1].getValue();
    }
    public void setAngle(int value) {
        intPar[1].setValue(value);
    }

    /**
     * Number of palette colours the multi-colour types use, 2 to 10.
     */
    public int getCount() {
        return intPar[2].getValue();
    }
    public void setCount(int value) {
        intPar[2].setValue(value);
    }

    /**
     * Types without a palette and indices outside 0 to 9 are ignored. An empty slot gets a new
     * ColorParameter; a filled one keeps its object and only changes value.
     */
    public void setColor(int index, int col) {
        if (colorPalette == null || index < 0 || index >= 10) return;

        if (colorPalette[index] == null)
            colorPalette[index] = new ColorParameter(col);
        else
            colorPalette[index].setValue(col);
    }



    /**
     * Every type gets opacity in intPar[0]. The other slots depend on the type, and slots a type
     * does not set stay as the base class left them.
     */
    public Gradient(EffectType gradType) {
        effectType = gradType;

        intPar[0] = new OpacityParameter();
        if (gradType == EffectType.MCGradient) {
            intPar[1] = new AngleParameter();
            intPar[2] = new IntParameter("Color Count", "", 10, 2, 10);
            boolPar[0] = new BoolParameter("Alternating", false);
            colorPalette = new ColorParameter[10];
            colorPalette[0] = new ColorParameter(255, 0, 0);
            colorPalette[1] = new ColorParameter(255, 128, 0);
            colorPalette[2] = new ColorParameter(255, 255, 0);
            colorPalette[3] = new ColorParameter(128, 255, 0);
            colorPalette[4] = new ColorParameter(0, 255, 128);
            colorPalette[5] = new ColorParameter(0, 255, 255);
            colorPalette[6] = new ColorParameter(0, 128, 255);
            colorPalette[7] = new ColorParameter(0, 0, 255);
            colorPalette[8] = new ColorParameter(0, 128, 255);
            colorPalette[9] = new ColorParameter(0, 255, 255);
        } else if (gradType == EffectType.MCGradientColorize) {
            intPar[2] = new IntParameter("Color Count", "", 4, 2, 10);
            boolPar[0] = new BoolParameter("Alternating", false);
            colorPalette = new ColorParameter[10];
            colorPalette[0] = new ColorParameter(0, 32, 64);
            colorPalette[1] = new ColorParameter(109, 33, 63);
            colorPalette[2] = new ColorParameter(210, 105, 30);
            colorPalette[3] = new ColorParameter(252, 94, 114);
            colorPalette[4] = new ColorParameter(219, 112, 147);
            colorPalette[5] = new ColorParameter(252, 127, 63);
            colorPalette[6] = new ColorParameter(0, 40, 104);
            colorPalette[7] = new ColorParameter(130, 12, 142);
            colorPalette[8] = new ColorParameter(0, 128, 255);
            colorPalette[9] = new ColorParameter(0, 255, 255);
        } else if (gradType == EffectType.Gradient) {
            intPar[1] = new AngleParameter();
            boolPar[0] = new BoolParameter("Swap Colors", false);
            colorPar[0] = new ColorParameter("Left Color", Color.rgb(0, 128, 255));
            colorPar[1] = new ColorParameter("Right Color", Color.rgb(128, 0, 128));
        } else if (gradType == EffectType.RadialGradient) {
            boolPar[0] = new BoolParameter("Swap colors", false);
            colorPar[0] = new ColorParameter("Center Color", Color.rgb(0, 128, 255));
            colorPar[1] = new ColorParameter("Surround Color", Color.rgb(128, 0, 128));
        } else if (gradType == EffectType.FourColorGradient) {
            colorPar[0] = new ColorParameter("Top Left Color", Color.rgb(255, 0, 0));
            colorPar[1] = new ColorParameter("Top Right Color", Color.rgb(255, 255, 0));
            colorPar[2] = new ColorParameter("Bottom Left Color", Color.rgb(0, 0, 255));
            colorPar[3] = new ColorParameter("Bottom Right Color", Color.rgb(0, 255, 0));
        }

    }


    @Override
    public void RandomValues(boolean full) {
        // The angle comes in steps of 45 from 0 to 360, since nextInt(9) gives 0 to 8.
        if (intPar[1]!=null)
            intPar[1].setValue(45 * rand.nextInt(9));

        if (boolPar[0]!=null)
            boolPar[0].value = false;

        for (int i=0; i<colorPar.length; i++)
            if (colorPar[i]!=null)
                colorPar[i].setValue(PMS.RandomColor(rand));

        if (effectType == EffectType.MCGradient ||
            effectType == EffectType.MCGradientColorize) {
            if (effectType == EffectType.MCGradient)
                setRandomInt(2,3, 10);
            else if (effectType == EffectType.MCGradientColorize)
                setRandomInt(2,2, 6);
            // random(25) decides whether alternation is on. Every palette slot is refilled, so the
            // loop needs all ten to be non-null, as the constructor leaves them.
            boolPar[0].value = random(25);
            for (ColorParameter c : colorPalette)
                c.setValue(PMS.RandomColor(rand));
        }
    }




    /**
     * The colorize type draws nothing here, since it has no fixed gradient to paint. An exception
     * stops drawing silently and keeps whatever was drawn so far.
     */
    public void Draw(Canvas g, Rect boundingRect) {

        if (effectType == EffectType.MCGradientColorize) {

        } else {
            try {
                if (effectType == EffectType.FourColorGradient) {
                    DrawFourColors(g, boundingRect);
                    return;
                }
                int w = boundingRect.width();
                int h = boundingRect.height();

                int angle;
                int ind0;
                int ind1;
                int cnt;

                // The gradient spans (w + h) / 2 pixels centred on the middle, and CLAMP repeats
                // the end colours beyond that span. For example, w = 400 and h = 200 give size 150
                // and centre (200, 100).
                int size = (w + h) / 4;
                float cx = w / 2f;
                float cy = h / 2f;
                int startColor = 0;
                int endColor = 0;

                if ((effectType == EffectType.Gradient) ||
                    (effectType == EffectType.RadialGradient)) {
                    // Swap Colors exchanges the indices, so colorPar[1] becomes the start colour.
                    ind0 = (boolPar[0].value) ? 1 : 0;
                    ind1 = (boolPar[0].value) ? 0 : 1;
                    startColor = colorPar[ind0].getValue();
                    endColor = colorPar[ind1].getValue();
                }

                RadialGradient radGrad = null;
                LinearGradient linearGrad = null;
                if (effectType == EffectType.RadialGradient) {
                    radGrad = new RadialGradient(cx, cy, size, startColor, endColor, Shader.TileMode.CLAMP);
                } else { //linear gradient
                    angle = intPar[1].getValue();
                    // The gradient runs from (x2, y2) to (x1, y1). At angle 0 with the example
                    // above, it goes from x = 50 in the start colour to x = 350 in the end colour.
                    // At 90 it runs top to bottom, since y grows downward.
                    double a = angle * Math.PI / 180.0;
                    float x1 = cx + size * ((float) Math.cos(a));
                    float y1 = cy + size * ((float) Math.sin(a));
                    float x2 = cx - size * ((float) Math.cos(a));
                    float y2 = cy - size * ((float) Math.sin(a));

                    if (effectType == EffectType.Gradient)
                        linearGrad = new LinearGradient(x2, y2, x1, y1, startColor, endColor, Shader.TileMode.CLAMP);
                    else { //multiple colors
                        cnt = intPar[2].getValue();
                        int[] colors = getColorPalette(cnt);
                        // Alternating copies each entry from the one two places before it. Because
                        // the loop walks forward the copies chain, so cnt = 4 gives c0, c1, c0,
                        // c1. Null positions spread the colours evenly.
                        if (boolPar[0].value)
                            for (int i = 0; i < cnt; i++)
                                if (i > 1)
                                    colors[i] = colors[i - 2];
                        linearGrad = new LinearGradient(x2, y2, x1, y1, colors, null, Shader.TileMode.CLAMP);
                    }

                }

                Paint p = new Paint();
                // Only one of the two shaders was built, chosen by the same type test.
                p.setShader((effectType == EffectType.RadialGradient) ? radGrad : linearGrad);
                g.drawRect(boundingRect, p);
            } catch (Exception e) {}

        }
    }



    /**
     * Each row runs from the left to the right edge colour; those run from the top to the bottom
     * corner colours, so every corner gets its own colour.
     */
    private void DrawFourColors(Canvas g, Rect r) {
        Paint p = new Paint();
        // last is the index of the bottom row, so y / last reaches 1 there. Math.max avoids
        // dividing by zero for a one-row rect. A height of 5 gives last = 4, and row 2 mixes half
        // and half.
        float last = Math.max(1, r.height() - 1);
        for (int y = 0; y < r.height(); y++) {
            int left = mix(colorPar[0].getValue(), colorPar[2].getValue(), y / last);
            int right = mix(colorPar[1].getValue(), colorPar[3].getValue(), y / last);
            // Pixel centres lie half a pixel in, so the end colours fall on the edge columns.
            p.setShader(new LinearGradient(r.left + 0.5f, 0, r.right - 0.5f, 0, left, right, Shader.TileMode.CLAMP));
            // Each row is a one-pixel band, offset by r.top.
            g.drawRect(r.left, r.top + y, r.right, r.top + y + 1, p);
        }
    }

    /**
     * Interpolates each of the four 8-bit channels, alpha included, and rounds. For example, a
     * channel of 255 mixed toward 0 at f = 0.25 gives 191.25, so 191. The unsigned shift keeps the
     * alpha byte free of sign extension.
     */
    private static int mix(int c0, int c1, float f) {
        int res = 0;
        for (int shift = 0; shift < 32; shift += 8)
            res |= Math.round(((c0 >>> shift) & 0xFF) * (1 - f) + ((c1 >>> shift) & 0xFF) * f) << shift;
        return res;
    }

    /**
     * Returns null for null input and on any exception.
     */
    @Override
    public Bitmap Apply(Bitmap input) {
        Bitmap output;

        if (input==null)
            return null;

        try {

            if (effectType == EffectType.MCGradientColorize)
                return ApplyGradientColorize(input);
            else {
                // Draw fills the whole bitmap, so output holds only the gradient.
                output = MyImage.NewImage(input.getWidth(), input.getHeight());

                Canvas g = new Canvas(output);
                Draw(g, new Rect(0, 0, input.getWidth(), input.getHeight()));

                int opacity = intPar[0].getValue();
                // Below full opacity, the gradient is drawn onto a clone of the input with Paint
                // alpha 255 * opacity / 100, so 40% gives 102, and the unblended bitmap is
                // recycled.
                if (opacity < 100) {
                    Bitmap dest = MyImage.Clone(input);
                    Paint p = new Paint();
                    p.setAlpha(255 * opacity / 100);
                    Canvas graph = new Canvas(dest);
                    graph.drawBitmap(output, 0, 0, p);
                    output.recycle();
                    output = dest;
                }
            }

        } catch (Exception e) {
            output = null;
        }

        return output;
    }

    private Bitmap ApplyGradientColorize(Bitmap input) {

        int w = input.getWidth();
        int h = input.getHeight();

        int cnt = intPar[2].getValue();
        int[] colors = getColorPalette(cnt);

        if (boolPar[0].value)
            for (int i = 0; i<cnt; i++)
                if (i>1)
                    colors[i] = colors[i-2];

        // The gradient is rendered once into a strip Globals.MaxSize() pixels wide and read back
        // as a lookup table.
        int size = Globals.MaxSize();

        Paint p = new Paint();
        p.setShader(new LinearGradient(0, 0, size, 0, colors, null, Shader.TileMode.CLAMP));
        Bitmap tmp = MyImage.NewImage(size, 1);
        new Canvas(tmp).drawRect(new RectF(0, 0, size, 1), p);

        int[] gradient = new int[size];
        int size2 = w * h;
        int[] normal = new int[size2];
        int[] dest = new int[size2];
        tmp.getPixels(gradient, 0, size, 0, 0, size, 1);
        int pos;
        int k;
        int r, g, b;
        int c;
        input.getPixels(normal, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                k = y * w + x;
                c = normal[k];
                r = (c >> 16) & 255;
                g = (c >> 8) & 255;
                b = c & 255;
                // The luminance weights sum to 1, so white maps to the last table entry. With a
                // 1000-entry table, mid grey 128 gives 128 * 999 / 255 = 501.4, truncated to 501.
                pos = (int) (((r * 0.2125f) +
                            (g * 0.7154f) +
                            (b * 0.0721f)) *
                            (size - 1) / 255f);
                // The source alpha is kept, and only the colour channels come from the table.
                dest[k] = (c & 0xFF000000) | (gradient[pos] & 0xFFFFFF);
            }
        Bitmap dst =  Bitmap.createBitmap(dest, w, h, Bitmap.Config.ARGB_8888);

        // Blends the same way as Apply does for the other types.
        int opacity = intPar[0].getValue();
        if (opacity < 100) {
            Bitmap dest2 = MyImage.Clone(input);
            Paint p2 = new Paint();
            p2.setAlpha(255 * opacity / 100);
            Canvas graph = new Canvas(dest2);
            graph.drawBitmap(dst, 0, 0, p2);
            dst.recycle();
            dst = dest2;
        }

        return dst;
    }


    /**
     * Loads an eight-step palette from dark red to white, with alternation off. Slots 8 and 9 keep
     * their colours, and on types without a count or palette the failure is caught and ignored.
     */
    public void FireGradient() {
        try {
            intPar[2].setValue(8);
            boolPar[0].value = false;
            colorPalette[0] = new ColorParameter(16,0,0);
            colorPalette[1] = new ColorParameter(128,0,0);
            colorPalette[2] = new ColorParameter(192,0,0);
            colorPalette[3] = new ColorParameter(255,0,0);
            colorPalette[4] = new ColorParameter(255,128,0);
            colorPalette[5] = new ColorParameter(255,255,0);
            colorPalette[6] = new ColorParameter(255,255,128);
            colorPalette[7] = new ColorParameter(255,255,255);
        } catch (Exception e) {}
    }

}

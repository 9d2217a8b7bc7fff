package daltevel.app.com.makeupeditor.filters.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * A speech bubble: an oval, rounded or square body with one tail (Speech), two tails (Dialog) or
 * none (Caption), and stringPar[0] written inside in the font listPar[1] and colorPar[1].
 */
public class SpeechBubble extends ShapeBase
{
    public static final String defaultComicText = "Hello!";

    private Context context;
    // tail tips on the picture (0: single tail, 1 and 2: double tail), null until placed
    private PointF[] tails = new PointF[3];
    // the same tips on the screen
    public PointF bubblePointS = new PointF(), bubblePointS1 = new PointF(), bubblePointS2 = new PointF();

    public SpeechBubble(Context context, Filter.EffectType effectType, Bitmap image)
    {
        super(effectType, image);
        this.context = context;
        // The same default text as Text, so both objects start with the same words.
        this.stringPar[0] = new StringParameter("Text", defaultComicText);
        this.listPar[1] = fontParameter();
    }

    public String[] getCategories()
    {
        return new String[]{"Speech", "Dialog", "Caption"};
    }

    public int getCount()
    {
        return 3;
    }

    public int getShapeCount(int category)
    {
        // Every category has three body styles (oval, rounded, square), matching getShapeType 0, 1
        // and 2 in getPath.
        return category >= 0 && category < 3 ? 3 : 0;
    }

    public boolean singleTail()
    {
        return getCategory() == 0;
    }

    public boolean doubleTail()
    {
        return getCategory() == 1;
    }

    /**
     * Tail tip i from the centre, in picture pixels; below the body until placed.
     */
    private PointF tailOffset(int i)
    {
        // A stored tip is used only when the object also has a position, because the offset is
        // taken from it.
        if (tails[i] != null && position != null)
            return new PointF(tails[i].x - position.x, tails[i].y - position.y);
        float w = intPar[0].getValue(), h = intPar[12].getValue();
        // Default tips sit h below the centre, half a body height under the lower edge. For w =
        // 200 and h = 100, tip 0 is at (-50, 100) and tips 1 and 2 are at (-66.7, 100) and (66.7,
        // 100).
        return new PointF(i == 0 ? -w / 4 : i == 1 ? -w / 3 : w / 3, h);
    }

    public Path getPath(float centerX, float centerY, float scale, boolean original)
    {
        // intPar[0] is the width and intPar[12] the height in picture pixels. scale turns them
        // into target units.
        float w = intPar[0].getValue() * scale, h = intPar[12].getValue() * scale;
        RectF body = new RectF(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
        Path path = new Path();
        if (getShapeType() == 0)
            path.addOval(body, Path.Direction.CW);
        else if (getShapeType() == 1)
            path.addRoundRect(body, w / 5, h / 5, Path.Direction.CW);
        else
            path.addRect(body, Path.Direction.CW);
        // Caption adds no tail.
        for (int i : singleTail() ? new int[]{0} : doubleTail() ? new int[]{1, 2} : new int[0])
        {
            // a triangle from a base across the centre to the tip
            PointF t = tailOffset(i);
            // (bx, by) is perpendicular to the direction of the tip, with half-base b set to an
            // eighth of the smaller side. The base crosses the centre, so the union always
            // overlaps the body.
            double a = Math.atan2(t.y, t.x);
            float b = Math.min(w, h) / 8, bx = (float) (-Math.sin(a) * b), by = (float) (Math.cos(a) * b);
            Path tail = new Path();
            tail.moveTo(centerX + bx, centerY + by);
            // Tail offsets are in picture pixels and are scaled here. bx and by already come from
            // scaled w and h.
            tail.lineTo(centerX + t.x * scale, centerY + t.y * scale);
            tail.lineTo(centerX - bx, centerY - by);
            tail.close();
            path.op(tail, Path.Op.UNION);
        }
        return path;
    }

    /**
     * Places the tails below the object at screen (x, y) the first time; false once placed.
     */
    public boolean setBubblePoint(float x, float y, float imgLeft, float imgTop, float ratio)
    {
        // Tips are placed only once; after that they move only through updateBubblePoint.
        if (tails[0] != null)
            return false;
        for (int i = 0; i < 3; i++)
        {
            PointF t = tailOffset(i);
            // Screen to picture is (x - imgLeft) / ratio. tails[i] is still null here, so
            // tailOffset gives the default offset.
            tails[i] = new PointF((x - imgLeft) / ratio + t.x, (y - imgTop) / ratio + t.y);
        }
        updateScreenPoints(imgLeft, imgTop, ratio);
        return true;
    }

    public void updateScreenPoints(float imgLeft, float imgTop, float ratio)
    {
        PointF[] screen = {bubblePointS, bubblePointS1, bubblePointS2};
        for (int i = 0; i < 3; i++)
            if (tails[i] != null)
                screen[i].set(imgLeft + tails[i].x * ratio, imgTop + tails[i].y * ratio);
    }

    public void updateBubblePoint(PointF point, int index)
    {
        // The PointF is kept as given, in picture coordinates. Later changes to it move the tail.
        tails[index] = point;
    }

    public RectF getTextArea(float x, float y, float ratio)
    {
        // A 0.7 w by 0.7 h rectangle fits inside the oval body: its corner gives 2 * 0.35^2 /
        // 0.5^2 = 0.98, which is less than 1.
        float w = intPar[0].getValue() * ratio * .7f, h = intPar[12].getValue() * ratio * .7f;
        return new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
    }

    /**
     * The text lines centred in the text area, as large as fits.
     */
    public void drawText(Canvas canvas, float x, float y, float ratio)
    {
        String text = stringPar[0].getValue();
        if (text == null || text.length() == 0)
            return;
        RectF area = getTextArea(x, y, ratio);
        String[] lines = text.split("\n");
        Paint paint = MyPaint.getPaint(colorPar[1].getValue(), true);
        paint.setTypeface(getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is measured at size 100, so the width at size s is measured * s / 100. Lines are
        // 1.2 times the size, which gives a height of 120 * width / widest.
        paint.setTextSize(100);
        // Starting at 1 keeps the division finite when every line is empty.
        float widest = 1;
        for (String line : lines)
            widest = Math.max(widest, paint.measureText(line));
        float lineHeight = Math.min(120 * area.width() / widest, area.height() / lines.length);
        paint.setTextSize(lineHeight / 1.2f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float top = area.centerY() - lineHeight * lines.length / 2 + lineHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], area.centerX(), top + i * lineHeight, paint);
    }

    protected void draw(Canvas canvas, float x, float y, float scale, boolean original)
    {
        super.draw(canvas, x, y, scale, original);
        // on the screen the view draws the text itself
        if (original)
            drawText(canvas, x, y, scale);
    }
}

package daltevel.app.com.makeupeditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * A rectangle or an oval on the picture: its centre and size in bitmap pixels, and displayRect,
 * where it is on screen. Apply keeps only the selected part of a picture.
 */
public class Selection extends Filter {
    public RectF displayRect = new RectF();
    private PointF position;
    private float width, height;

    /** The selection starts at the centre of image, at half its size. */
    public Selection(Bitmap image) {
        effectType = EffectType.Selection;
        boolPar[0] = new BoolParameter("Oval", false);
        width = (image == null) ? 200 : image.getWidth() / 2f;
        height = (image == null) ? 200 : image.getHeight() / 2f;
        position = new PointF(width, height);
    }

    /** Centre in bitmap pixels. */
    public void setPosition(PointF center) {
        position = center;
    }

    /** Scales the size by fx and fy. */
    public void setSize(double fx, double fy) {
        width = (float) Math.max(1, width * fx);
        height = (float) Math.max(1, height * fy);
    }

    /** Screen rectangle centred at (centerX, centerY), ratio screen pixels per bitmap pixel. */
    public void setDisplayRect(float centerX, float centerY, float ratio) {
        float w = width * ratio / 2, h = height * ratio / 2;
        displayRect.set(centerX - w, centerY - h, centerX + w, centerY + h);
    }

    /** The selected part of image, transparent around it. */
    public Bitmap Apply(Bitmap image) {
        Bitmap result = MyImage.NewImage(image.getWidth(), image.getHeight());
        RectF r = new RectF(position.x - width / 2, position.y - height / 2, position.x + width / 2, position.y + height / 2);
        if (boolPar[0].value)
            new Canvas(result).drawOval(r, MyPaint.getTexturePaint(image));
        else
            new Canvas(result).drawRect(r, MyPaint.getTexturePaint(image));
        return result;
    }
}

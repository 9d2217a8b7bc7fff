/*
 * Erases, with an anti-aliased CLEAR paint, every pixel of a copy that lies outside one shape. The
 * constructor picks the shape by effect type and adds the radius parameter only for the rounded
 * rectangle.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Makes everything outside a shape transparent: a rectangle with rounded corners (RoundCorner,
 * radius in percent of the shorter side) or the centred circle on the shorter side (Circle).
 */
public class RoundCorner extends Filter {
    public RoundCorner(EffectType type) {
        effectType = type;
        // Radius is 0..50 percent of the shorter side, default 10.
        if (type == EffectType.RoundCorner) intPar[0] = new IntParameter("Radius", "%", 10, 0, 50);
    }

    @Override
    public Bitmap Apply(Bitmap src) {
        if (src == null) return null;
        Bitmap bmp = MyImage.Clone(src);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        float side = Math.min(w, h);
        Path path = new Path();
        if (effectType == EffectType.Circle) {
            path.addCircle(w / 2f, h / 2f, side / 2f, Path.Direction.CW);
        } else {
            // Example: a 200 x 100 bitmap at 10 percent gives r = 100 * 10 / 100 = 10 pixels.
            float r = side * intPar[0].getValue() / 100f;
            path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
        }
        // Inverse fill turns the path into the area outside the shape, and that area is what the
        // CLEAR draw empties.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bmp).drawPath(path, paint);
        return bmp;
    }
}

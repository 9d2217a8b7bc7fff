package daltevel.app.com.makeupeditor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** Paint factories. */
public class MyPaint {

    /** Fill paint of color. */
    public static Paint getPaint(int color, boolean antiAlias) {
        return getPaint(color, Paint.Style.FILL, antiAlias);
    }

    /**
     * style picks fill, stroke or both.
     */
    public static Paint getPaint(int color, Paint.Style style, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /** Paint that fills with the bitmap's own pixels, placed at the origin. */
    public static Paint getTexturePaint(Bitmap bmp) {
        Paint paint = new Paint();
        // CLAMP repeats the edge pixels beyond the bitmap instead of tiling it.
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }

    /** Texture paint with the bitmap placed at (dx, dy). */
    public static Paint getTexturePaint(Bitmap bmp, float dx, float dy) {
        Paint paint = getTexturePaint(bmp);
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        // The local matrix shifts the texture, so pixel (0, 0) of bmp lands on (dx, dy) of the
        // canvas.
        paint.getShader().setLocalMatrix(m);
        return paint;
    }
}

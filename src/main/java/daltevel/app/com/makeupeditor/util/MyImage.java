package daltevel.app.com.makeupeditor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.activity.Globals;

/**
 * Bitmap helpers. Every bitmap returned is a new mutable ARGB_8888 bitmap; sources are left as
 * they are.
 */
public class MyImage {

    /** Largest width or height of a shape, clip art or text object: the picture size limit. */
    public static int MaxSelectionSize() {
        return Globals.MaxSize();
    }

    /** w x h scaled down, aspect kept, so that no side is larger than the picture size limit. */
    public static Point GetMaxSize(int w, int h) {
        // f is capped at 1, so images within the limit are never enlarged: with a limit of 1000,
        // 4000 x 2000 gives f = 0.25 and 1000 x 500.
        float f = Math.min(1f, Math.min((float) Globals.MaxSize() / w, (float) Globals.MaxSize() / h));
        // Very thin shapes keep at least one pixel on each side.
        return new Point(Math.max(1, (int) (w * f)), Math.max(1, (int) (h * f)));
    }

    /** Fully transparent image. */
    public static Bitmap NewImage(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** Image filled with color, or fully transparent when transparent is set. */
    public static Bitmap NewImage(int w, int h, int color, boolean transparent) {
        Bitmap bmp = NewImage(w, h);
        bmp.eraseColor(transparent ? Color.TRANSPARENT : color);
        return bmp;
    }

    /**
     * Same size as like; its pixels are not copied.
     */
    public static Bitmap NewImage(Bitmap like, int color, boolean transparent) {
        return NewImage(like.getWidth(), like.getHeight(), color, transparent);
    }

    public static Bitmap Clone(Bitmap src) {
        // The copy is mutable so callers can draw on it with a Canvas.
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap Clone(Bitmap src, Rect r) {
        return Clone(src, r.left, r.top, r.width(), r.height());
    }

    public static Bitmap Clone(Bitmap src, int x, int y, int w, int h) {
        Bitmap bmp = NewImage(w, h);
        // Source and destination rectangles have the same size, so pixels are copied one to one
        // without scaling.
        new Canvas(bmp).drawBitmap(src, new Rect(x, y, x + w, y + h), new Rect(0, 0, w, h), null);
        return bmp;
    }

    /** Copy, cropped to the centred square of the short side when square is set. */
    public static Bitmap Clone(Bitmap src, boolean square) {
        int w = src.getWidth(), h = src.getHeight();
        if (!square || w == h) return Clone(src);
        int s = Math.min(w, h);
        // Takes the centred square: 300 x 200 gives a 200 x 200 crop starting at x = 50.
        return Clone(src, (w - s) / 2, (h - s) / 2, s, s);
    }

    public static void DisposeBitmap(Bitmap bmp) {
        // A null or already recycled bitmap is skipped, so repeated calls do nothing more.
        if (bmp != null && !bmp.isRecycled()) bmp.recycle();
    }

    public static Bitmap HalfSize(Bitmap src) {
        // Halving a 1-pixel side would give 0, which createBitmap rejects, so each side stays at
        // least 1.
        return Resize(src, Math.max(1, src.getWidth() / 2), Math.max(1, src.getHeight() / 2));
    }

    public static Bitmap Resize(Bitmap src, int w, int h) {
        Bitmap bmp = NewImage(w, h);
        // The whole source is stretched to w x h, so the aspect changes when the ratios differ.
        new Canvas(bmp).drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new Rect(0, 0, w, h), new Paint());
        return bmp;
    }

    /** Clears the rectangle (x, y, w, h) of bmp to full transparency. */
    public static void MakeTransparent(Bitmap bmp, int x, int y, int w, int h) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR ignores the paint colour and sets the pixels to full transparency.
        new Canvas(bmp).drawRect(x, y, x + w, y + h, paint);
    }

    public static Rect CreateThumbnail(Bitmap src, int left, int top, int width, int height, boolean enlarge) {
        return CreateThumbnail(src.getWidth(), src.getHeight(), left, top, width, height, enlarge);
    }

    /**
     * Rectangle of a w x h image fitted, aspect kept, and centred in the box (left, top, width,
     * height); a smaller image is enlarged to fit only when enlarge is set.
     */
    public static Rect CreateThumbnail(int w, int h, int left, int top, int width, int height, boolean enlarge) {
        // The smaller ratio fits both sides: 400 x 200 in a 100 x 100 box gives scale 0.25 and 100
        // x 50.
        float scale = Math.min((float) width / w, (float) height / h);
        if (!enlarge && scale > 1f) scale = 1f;
        int tw = Math.round(w * scale), th = Math.round(h * scale);
        // The leftover space is split evenly: in the example, y = top + 25.
        int x = left + (width - tw) / 2, y = top + (height - th) / 2;
        return new Rect(x, y, x + tw, y + th);
    }
}

package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Mirrors the image (FlipHorizontal, FlipVertical) or turns it a quarter clockwise (Rotate90) or
 * anticlockwise (Rotate270), which swaps width and height. Pixels are moved exactly, so Rotate270
 * undoes Rotate90.
 */
public class RotateFlip extends Filter {
    /**
     * The type alone chooses the operation; there are no parameters.
     */
    public RotateFlip(EffectType type) {
        effectType = type;
    }

    @Override
    public Bitmap Apply(Bitmap src) {
        if (src == null) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        boolean rotate = (effectType == EffectType.Rotate90 || effectType == EffectType.Rotate270);
        int nw = rotate ? h : w;
        int nh = rotate ? w : h;
        int[] s = new int[w * h];
        // Since nw * nh equals w * h, the destination needs the same length for every operation.
        int[] d = new int[w * h];
        src.getPixels(s, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i;
                // Each source pixel (x, y) is written to its destination index, with rows nw wide.
                // For Rotate90 it goes to row x, column h-1-y. For a 3x2 picture, (0, 0) lands at
                // the top right. Rotate270 goes to row w-1-x, column y.
                if (effectType == EffectType.FlipHorizontal) i = y * w + (w - 1 - x);
                else if (effectType == EffectType.FlipVertical) i = (h - 1 - y) * w + x;
                else if (effectType == EffectType.Rotate90) i = x * nw + (h - 1 - y);
                else i = (w - 1 - x) * nw + y;
                d[i] = s[y * w + x];
            }
        }
        Bitmap res = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
        // The stride nw matches the new row width, which differs from w after a rotation.
        res.setPixels(d, 0, nw, 0, 0, nw, nh);
        return res;
    }
}

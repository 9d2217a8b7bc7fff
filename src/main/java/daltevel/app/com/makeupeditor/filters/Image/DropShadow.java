/*
 * Builds a padded canvas and paints a black shadow whose alpha is the source alpha scaled by
 * Strength and shifted by the offset. It then blurs the shadow and draws the background, the
 * shadow and the source, in that order. The pad is the same on all four sides, so the source sits
 * at (pad, pad) and the offset alone sets the shadow's direction.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Puts a soft black shadow of the image's opaque parts under it, moved by the offset, on the
 * background colour or on transparency. The canvas grows by the offset and blur on every side
 * unless Keep size is set.
 */
public class DropShadow extends Filter {
    public DropShadow() {
        effectType = EffectType.DropShadow;
        intPar[0] = new IntParameter("Offset X", "px", 10, -100, 100);
        intPar[1] = new IntParameter("Offset Y", "px", 10, -100, 100);
        intPar[2] = new IntParameter("Blur", "px", 10, 0, 100);
        intPar[3] = new IntParameter("Strength", "%", 50, 0, 100);
        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Keep size", false);
        colorPar[0] = new BackColorParameter();
    }

    @Override
    public Bitmap Apply(Bitmap src) {
        if (src == null) return null;
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            int dx = intPar[0].getValue();
            int dy = intPar[1].getValue();
            int blur = intPar[2].getValue();
            int strength = intPar[3].getValue();
            // With the defaults (offset 10, 10, blur 10) the pad is 10 + 10 = 20, so a 100x50
            // picture becomes 140x90. With Keep size the pad is 0, and the bounds checks below
            // drop any shadow pixels pushed past the edge.
            int pad = boolPar[1].value ? 0 : blur + Math.max(Math.abs(dx), Math.abs(dy));
            int nw = w + 2 * pad;
            int nh = h + 2 * pad;

            // The shadow is the source alpha at Strength percent, in black, moved by the offset.
            int[] alpha = new int[w * h];
            int[] shadow = new int[nw * nh];
            src.getPixels(alpha, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                int sy = y + pad + dy;
                if (sy < 0 || sy >= nh) continue;
                for (int x = 0; x < w; x++) {
                    int sx = x + pad + dx;
                    // Only the top byte of each source pixel is used and the colour bits stay
                    // zero, so the shadow is black. Alpha 255 at Strength 50 gives 127, and cells
                    // nothing lands on stay 0, which is fully transparent.
                    if (sx >= 0 && sx < nw) shadow[sy * nw + sx] = ((alpha[y * w + x] >>> 24) * strength / 100) << 24;
                }
            }
            Bitmap shadowBmp = Bitmap.createBitmap(shadow, nw, nh, Bitmap.Config.ARGB_8888);
            if (blur > 0) {
                Bitmap blurred = new GaussianBlur(true, blur).Apply(shadowBmp);
                // Once the blurred copy replaces the unblurred bitmap, the unblurred one is
                // recycled.
                shadowBmp.recycle();
                shadowBmp = blurred;
            }

            Bitmap res = MyImage.NewImage(nw, nh, colorPar[0].getValue(), boolPar[0].value);
            Canvas canvas = new Canvas(res);
            // The shadow is drawn first so that the source covers it.
            canvas.drawBitmap(shadowBmp, 0, 0, null);
            canvas.drawBitmap(src, pad, pad, null);
            shadowBmp.recycle();
            return res;
        } catch (Exception e) {
            return null;
        }
    }
}

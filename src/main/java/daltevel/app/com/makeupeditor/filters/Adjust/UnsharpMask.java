package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * UnsharpMask sharpens: each channel moves away from its blurred value by Amount percent of the
 * difference. NeonGlow keeps only those differences, as lines in the glow colour on black.
 */
public class UnsharpMask extends Filter {
    public UnsharpMask(EffectType type) {
        effectType = type;
        intPar[0] = new IntParameter("Radius", "px", 5, 1, 100);
        intPar[1] = new IntParameter("Amount", "%", 100, 1, 500);
        // Only NeonGlow gets a colour parameter; Apply reads colorPar[0] only in that mode.
        if (type == EffectType.NeonGlow) colorPar[0] = new ColorParameter("Color", 0, 255, 255);
    }

    @Override
    public Bitmap Apply(Bitmap src) {
        return Apply(src, null);
    }

    /** As Apply; the result takes the alpha of alphaSource when one is given. */
    public Bitmap Apply(Bitmap src, Bitmap alphaSource) {
        if (src == null) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        int[] blurred = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        // The blur is read with src's width and height, so it must come back the same size.
        Bitmap blurBmp = new GaussianBlur(intPar[0].getValue()).Apply(src);
        blurBmp.getPixels(blurred, 0, w, 0, 0, w, h);
        // This is recycled only after its pixels have been copied into blurred.
        blurBmp.recycle();

        float amount = intPar[1].getValue() / 100f;
        boolean neon = (effectType == EffectType.NeonGlow);
        int glow = neon ? colorPar[0].getValue() : 0;
        for (int i = 0; i < pix.length; i++) {
            int c = pix[i];
            int res = c & 0xFF000000;
            int edge = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                // Sharpening at Amount 100 %: channel 100 with blur 80 becomes 120.
                int diff = ((c >> shift) & 0xFF) - ((blurred[i] >> shift) & 0xFF);
                if (neon) edge = Math.max(edge, Math.abs(diff));
                else res |= MyMath.ClampToByte(((c >> shift) & 0xFF) + diff * amount) << shift;
            }
            if (neon) {
                // Edges are boosted four times over Amount so that ordinary contours glow brightly.
                float light = Math.min(1f, edge * amount * 4 / 255f);
                // At Amount 100 %, an edge of 32 gives light of about 0.5, and 64 or more gives
                // the full glow colour.
                for (int shift = 0; shift <= 16; shift += 8)
                    res |= MyMath.ClampToByte(((glow >> shift) & 0xFF) * light) << shift;
            }
            pix[i] = res;
        }
        // A new bitmap is returned, and src is left unchanged.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        if (alphaSource != null) copyAlpha(alphaSource, result);
        return result;
    }
}

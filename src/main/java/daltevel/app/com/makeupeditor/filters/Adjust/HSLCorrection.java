package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Turns the hue by degrees and raises or lowers saturation and lightness by a percentage; alpha is
 * kept.
 */
public class HSLCorrection extends Filter {
    public HSLCorrection() {
        effectType = EffectType.HSLCorrection;
        intPar[0] = new IntParameter("Hue", "", 0, -180, 180);
        intPar[1] = new IntParameter("Saturation", "%", 0, -100, 100);
        intPar[2] = new IntParameter("Lightness", "%", 0, -100, 100);
        // Read only by ApplyLeft, so the editor does not show it.
        boolPar[0] = new BoolParameter("Half opacity", false, true);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        int hue = intPar[0].getValue();
        float saturation = intPar[1].getValue() / 100f;
        float lightness = intPar[2].getValue() / 100f;
        for (int i = 0; i < src.length; i++) {
            // Hue wraps through setH, so +180 on 300 degrees gives 120.
            HSL hsl = ColorSpaceConverter.RGB2HSL(src[i]);
            hsl.setH(hsl.getH() + hue);
            // -100 % removes all colour. +100 % doubles saturation, capped at 1 by setS.
            hsl.setS(hsl.getS() * (1 + saturation));
            // Positive values move lightness towards white, negative ones towards black.
            hsl.setL(hsl.getL() + lightness * (lightness > 0 ? 1 - hsl.getL() : hsl.getL()));
            // Lightness +50 % on 0.4 gives 0.7 above. The source alpha is passed on unchanged.
            src[i] = ColorSpaceConverter.HSL2RGB(hsl, src[i] >>> 24);
        }
        return src;
    }

    /**
     * As Apply, but a layer to draw over another pass: at half opacity when boolPar[0] is set.
     */
    public Bitmap ApplyLeft(Bitmap src) {
        return layer(Apply(src), boolPar[0].value);
    }

    /** bmp itself, its alpha halved in place when half is set. */
    static Bitmap layer(Bitmap bmp, boolean half) {
        // Null passes through. setPixels changes bmp in place, so bmp must be a mutable bitmap.
        if (bmp == null || !half) return bmp;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pix = new int[w * h];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);
        // >>> 25 then << 24 halves alpha, rounding down: 255 becomes 127 and 1 becomes 0.
        for (int i = 0; i < pix.length; i++) pix[i] = ((pix[i] >>> 25) << 24) | (pix[i] & 0x00FFFFFF);
        bmp.setPixels(pix, 0, w, 0, 0, w, h);
        return bmp;
    }
}

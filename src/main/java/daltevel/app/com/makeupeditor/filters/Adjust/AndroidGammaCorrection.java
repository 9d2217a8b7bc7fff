package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Gamma correction with gamma = value / 100: above 100 brightens the mid tones, below darkens them,
 * 100 leaves the image as it is; alpha is kept.
 */
public class AndroidGammaCorrection extends Filter {
    public AndroidGammaCorrection() {
        effectType = EffectType.GammaCorrection;
        intPar[0] = new IntParameter("Gamma", "", 100, 10, 400);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        int[] table = new int[256];
        // Max keeps the divisor at least 1. Gamma 200 gives exponent 0.5, so channel 64 maps to
        // about 128.
        double exponent = 100.0 / Math.max(1, intPar[0].getValue());
        // The curve is computed once for 256 values and then looked up for every channel.
        for (int i = 0; i < 256; i++) table[i] = MyMath.ClampToByte((float) (255 * Math.pow(i / 255.0, exponent)));
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            src[i] = (c & 0xFF000000) | (table[(c >> 16) & 0xFF] << 16) | (table[(c >> 8) & 0xFF] << 8) | table[c & 0xFF];
        }
        return src;
    }
}

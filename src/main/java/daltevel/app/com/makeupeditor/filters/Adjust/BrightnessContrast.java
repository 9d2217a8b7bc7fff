package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Adds Brightness to every channel and spreads the channels around mid gray by Contrast percent
 * (100 leaves them as they are); alpha is kept.
 */
public class BrightnessContrast extends Filter {
    public BrightnessContrast() {
        effectType = EffectType.BrightnessContrast;
        intPar[0] = new IntParameter("Brightness", "", 0, -100, 100);
        intPar[1] = new IntParameter("Contrast", "%", 100, 0, 400);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        int[] table = new int[256];
        float contrast = intPar[1].getValue() / 100f;
        // With contrast 200 % and brightness 0, 64 maps to 0 and 192 to 256, which goes through
        // ClampToByte. Contrast 0 makes every value 128 plus brightness.
        for (int i = 0; i < 256; i++) table[i] = MyMath.ClampToByte((i - 128) * contrast + 128 + intPar[0].getValue());
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            src[i] = (c & 0xFF000000) | (table[(c >> 16) & 0xFF] << 16) | (table[(c >> 8) & 0xFF] << 8) | table[c & 0xFF];
        }
        return src;
    }
}

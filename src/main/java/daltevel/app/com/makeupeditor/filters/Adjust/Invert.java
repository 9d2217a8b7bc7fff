package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Inverts the colours: each channel becomes 255 minus its value, alpha stays.
 */
public class Invert extends Filter {
    public Invert() {
        effectType = EffectType.Invert;
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        // XOR flips only the colour bits, so applying it twice restores the image.
        for (int i = 0; i < src.length; i++)
            src[i] ^= 0x00FFFFFF;
        return src;
    }
}

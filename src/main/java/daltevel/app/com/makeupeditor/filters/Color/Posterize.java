package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Rounds each colour channel to the nearest of Levels evenly spaced values; alpha is kept.
 */
public class Posterize extends Filter {
    public Posterize() {
        effectType = EffectType.Posterize;
        intPar[0] = new IntParameter("Levels", "", 4, 2, 255);
    }

    public Posterize(int levels) {
        this();
        intPar[0].setValue(levels);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        // Fewer than two levels would leave one value for every channel, so two is the minimum.
        int steps = Math.max(2, intPar[0].getValue()) - 1;
        int[] table = new int[256];
        // Example: Levels 4 gives steps 3 and values 0, 85, 170, 255; value 100 becomes
        // round(1.18) = 1, so 85.
        for (int i = 0; i < 256; i++) table[i] = Math.round(Math.round(i * steps / 255f) * 255f / steps);

        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            src[i] = (c & 0xFF000000) | (table[(c >> 16) & 0xFF] << 16) | (table[(c >> 8) & 0xFF] << 8) | table[c & 0xFF];
        }
        return src;
    }
}

/*
 * Inverts each colour channel whose value falls in a band centred on 128, in place on a packed
 * ARGB array, leaving alpha and out-of-band channels unchanged.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Solarize extends Filter {
    public Solarize() {

        effectType = EffectType.Solarize;
        intPar[0] = new IntParameter("Factor", 64, 0, 128);
    }

    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        try {
            int factor = intPar[0].getValue();
            // The band is inclusive: factor 64 gives 64..192, so a red of 100 becomes 155 and a
            // red of 200 is kept, while factor 0 inverts only channels equal to 128.
            int low = 128 - factor;
            int high = 128 + factor;

            int r, g, b;
            for (int x = 0; x < src.length; ++x) {
                r = (src[x] >> 16) & 0xFF;
                g = (src[x] >> 8) & 0xFF;
                b = src[x] & 0xFF;

                if (r >= low && r <= high) r = 255 - r;
                if (g >= low && g <= high) g = 255 - g;
                if (b >= low && b <= high) b = 255 - b;

                // Keeps only the alpha byte before the new channels are OR-ed back in.
                src[x] &= 0xFF000000;
                src[x] |= ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
            }
            return src;
        } catch (Exception lEx) {
            return src;
        }
    }
}

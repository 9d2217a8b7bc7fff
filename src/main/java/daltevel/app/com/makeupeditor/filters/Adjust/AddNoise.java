package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Moves the brightness of each pixel by a random amount of up to Amount percent of the full range,
 * up or down. A value pushed past black or white bounces back, so black turns into evenly spread
 * dark to light grain rather than staying black half the time. Alpha is kept.
 */
public class AddNoise extends Filter {
    public AddNoise() {
        effectType = EffectType.AddNoise;
        intPar[0] = new IntParameter("Amount", "%", 25, 0, 100);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        // Integer percent of 255: 25 % gives 63, so noise runs from -63 to 63.
        int range = intPar[0].getValue() * 255 / 100;
        for (int i = 0; i < src.length; i++) {
            // One noise value for all three channels shifts brightness without tinting.
            int noise = rand.nextInt(2 * range + 1) - range;
            int c = src[i];
            int res = c & 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int v = Math.abs(((c >> shift) & 0xFF) + noise);
                // Reflects at both ends: -20 becomes 20 and 300 becomes 210. The largest sum, 510,
                // becomes 0.
                res |= ((v > 255) ? 510 - v : v) << shift;
            }
            src[i] = res;
        }
        return src;
    }
}

/*
 * Multiplies each pixel's alpha by the Opacity percentage in place and returns the same array; w
 * and h are not used.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;

/**
 * Scales every pixel's alpha by the opacity percentage; the colours stay.
 */
public class Opacity extends Filter {
    public Opacity() {
        effectType = EffectType.Opacity;
        intPar[0] = new OpacityParameter(50);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        int opacity = intPar[0].getValue();
        for (int i = 0; i < src.length; i++) {
            // The unsigned shift keeps alpha in 0..255, so alpha 200 at 50 percent gives 100, and
            // integer division rounds down.
            int a = (src[i] >>> 24) * opacity / 100;
            src[i] = (a << 24) | (src[i] & 0x00FFFFFF);
        }
        return src;
    }
}

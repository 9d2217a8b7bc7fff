package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Glow: a blurred copy of the picture, weakened to the brightness percentage, is screened over
 * it, so light areas shine into their surroundings and nothing gets darker.
 */
public class Glow extends Filter {
    public Glow() {
        effectType = EffectType.Glow;
        intPar[0] = new IntParameter("Radius", "px", 10, 1, 100);
        intPar[1] = new IntParameter("Brightness", "%", 50, 0, 100);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        // The blurred copy is a new array, so src keeps its original colours until the loop below
        // overwrites it.
        int[] glow = new GaussianBlur(intPar[0].getValue()).Apply(src, w, h);
        int brightness = intPar[1].getValue();
        for (int i = 0; i < src.length; i++) {
            int res = src[i] & 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (src[i] >> shift) & 0xFF;
                int b = ((glow[i] >> shift) & 0xFF) * brightness / 100;
                // Screen blend: the result is never below a. Example: a 100, b 100 gives 255 - 155
                // * 155 / 255 = 161.
                res |= (255 - (255 - a) * (255 - b) / 255) << shift;
            }
            src[i] = res;
        }
        return src;
    }
}

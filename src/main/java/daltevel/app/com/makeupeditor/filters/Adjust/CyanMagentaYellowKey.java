/*
 * Converts each pixel to cyan, magenta, yellow and key parts, adds each slider as a fraction,
 * clamps each part to 0..1, and converts back while keeping the alpha.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Adds a percentage to each of the cyan, magenta, yellow and key (black) parts of every pixel.
 */
public class CyanMagentaYellowKey extends Filter {
    public CyanMagentaYellowKey() {
        effectType = EffectType.CyanMagentaYellowKey;
        intPar[0] = new IntParameter("Cyan", "%", 0, -100, 100);
        intPar[1] = new IntParameter("Magenta", "%", 0, -100, 100);
        intPar[2] = new IntParameter("Yellow", "%", 0, -100, 100);
        intPar[3] = new IntParameter("Key", "%", 0, -100, 100);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        float[] add = new float[4];
        for (int i = 0; i < 4; i++)
            add[i] = intPar[i].getValue() / 100f;
        float[] cmy = new float[3];
        for (int p = 0; p < src.length; p++) {
            int c = src[p];
            float max = Math.max((c >> 16) & 0xFF, Math.max((c >> 8) & 0xFF, c & 0xFF)) / 255f;
            // Key is one minus the brightest channel, so black gets k=1 and all colour parts 0,
            // which avoids dividing by zero.
            float k = 1 - max;
            for (int i = 0; i < 3; i++) {
                // Channel i is red, green, blue; its part is cyan, magenta, yellow.
                float v = ((c >> (16 - 8 * i)) & 0xFF) / 255f;
                // For the pixel (255,128,0), max=1 and k=0, so cyan=0, magenta≈0.498 and yellow=1.
                cmy[i] = (max > 0) ? (max - v) / max : 0;
                cmy[i] = clamp(cmy[i] + add[i]);
            }
            k = clamp(k + add[3]);
            int res = c & 0xFF000000;
            for (int i = 0; i < 3; i++)
                res |= Math.round(255 * (1 - cmy[i]) * (1 - k)) << (16 - 8 * i);
            src[p] = res;
        }
        return src;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}

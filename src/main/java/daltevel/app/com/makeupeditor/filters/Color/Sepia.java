/*
 * Converts each pixel in place with a fixed 3x3 colour matrix, then blends linearly from the
 * original at strength 0 to the full tone at 100.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Brown old-photo tone, mixed with the original by Strength percent; alpha is kept.
 */
public class Sepia extends Filter {
    public Sepia() {
        effectType = EffectType.Sepia;
        intPar[0] = new IntParameter("Strength", "%", 100, 0, 100);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        float s = intPar[0].getValue() / 100f;
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            // Each sum is capped at 255 because bright inputs exceed it: white gives 1.351 times
            // 255 for red.
            float sr = Math.min(255, 0.393f * r + 0.769f * g + 0.189f * b);
            float sg = Math.min(255, 0.349f * r + 0.686f * g + 0.168f * b);
            float sb = Math.min(255, 0.272f * r + 0.534f * g + 0.131f * b);
            // The blend r + (sr - r) * s moves from r at s 0 to sr at s 1. Example: r 100, sr 200
            // and s 0.5 give 150.
            src[i] = (c & 0xFF000000) | (MyMath.ClampToByte(r + (sr - r) * s) << 16)
                    | (MyMath.ClampToByte(g + (sg - g) * s) << 8) | MyMath.ClampToByte(b + (sb - b) * s);
        }
        return src;
    }
}

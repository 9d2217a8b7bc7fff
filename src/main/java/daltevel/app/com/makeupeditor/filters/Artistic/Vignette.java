/*
 * Works in place on src: each pixel's red, green and blue are multiplied by a factor taken from
 * its distance to the centre, measured in units of the centre-to-corner distance.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Darkens the image towards its corners. Size is the part of the centre-to-corner distance left
 * untouched; at Strength 100 the corners turn black. Alpha is kept.
 */
public class Vignette extends Filter {
    public Vignette() {
        effectType = EffectType.Vignette;
        intPar[0] = new IntParameter("Size", "%", 50, 0, 99);
        intPar[1] = new IntParameter("Strength", "%", 50, 0, 100);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        float size = Math.min(99, intPar[0].getValue()) / 100f;
        float strength = intPar[1].getValue() / 100f;
        float cx = w / 2f, cy = h / 2f;
        float corner = MyMath.Pythagoras(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = MyMath.Pythagoras(x + 0.5f - cx, y + 0.5f - cy) / corner;
                // t ramps from 0 at distance size to 1 at the corner, and the cap of 99 keeps 1 -
                // size above zero. Example: size 0.5 and d 0.75 give t 0.5, so at strength 0.5 f
                // is 0.875.
                float t = Math.max(0f, Math.min(1f, (d - size) / (1f - size)));
                float f = 1f - strength * t * t;
                int i = y * w + x;
                int c = src[i];
                // Each channel is truncated after scaling.
                src[i] = (c & 0xFF000000) | ((int) (((c >> 16) & 0xFF) * f) << 16)
                        | ((int) (((c >> 8) & 0xFF) * f) << 8) | (int) ((c & 0xFF) * f);
            }
        }
        return src;
    }
}

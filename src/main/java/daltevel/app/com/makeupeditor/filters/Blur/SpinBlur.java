/*
 * Builds a new image in which each pixel is the plain per-channel mean, alpha included, of samples
 * rotated about the centre through an arc split evenly on both sides of the pixel.
 */
package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;

/**
 * Averages every pixel along the arc through it around the picture centre, over the given angle.
 */
public class SpinBlur extends Filter {
    public SpinBlur() {
        effectType = EffectType.SpinBlur;
        intPar[0] = new AngleParameter(10, 0, 90);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        double angle = intPar[0].getValue() * Math.PI / 180.0;
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f;
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                float ox = x - cx, oy = y - cy;
                // About one sample per pixel of arc length, at most 64.
                int n = 1 + Math.min(64, (int) (Math.hypot(ox, oy) * angle));
                int a = 0, r = 0, g = 0, b = 0;
                for (int t = 0; t < n; t++) {
                    // The n sample angles are spread evenly from -angle/2 to +angle/2. With n 1
                    // the only sample is the pixel itself, which also avoids dividing by zero.
                    // Example: angle 10 degrees and n 3 give -5, 0 and +5 degrees.
                    double s = (n == 1) ? 0 : angle * ((double) t / (n - 1) - 0.5);
                    double cos = Math.cos(s), sin = Math.sin(s);
                    // Rotates the offset by s about the centre, clamped so that samples off the
                    // picture take the edge pixel.
                    int sx = Math.max(0, Math.min(w - 1, (int) Math.round(cx + ox * cos - oy * sin)));
                    int sy = Math.max(0, Math.min(h - 1, (int) Math.round(cy + ox * sin + oy * cos)));
                    int c = src[sy * w + sx];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                dst[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        return dst;
    }
}

package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Averages every pixel along the line from it towards the picture centre, over the given
 * percentage of its distance from the centre.
 */
public class ZoomBlur extends Filter {
    public ZoomBlur() {
        effectType = EffectType.ZoomBlur;
        intPar[0] = new IntParameter("Strength", "%", 20, 0, 100);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        float strength = intPar[0].getValue() / 100f;
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f;
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                float ox = cx - x, oy = cy - y;
                // About one sample per pixel of line length, at most 64.
                int n = 1 + Math.min(64, (int) (Math.hypot(ox, oy) * strength));
                int a = 0, r = 0, g = 0, b = 0;
                for (int t = 0; t < n; t++) {
                    // s runs from 0, the pixel itself, to strength; n == 1 avoids dividing by
                    // zero.
                    float s = (n == 1) ? 0 : strength * t / (n - 1);
                    // With strength at most 1, every sample lies between the pixel and the centre,
                    // so no clamping is needed.
                    int c = src[Math.round(y + oy * s) * w + Math.round(x + ox * s)];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                dst[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        return dst;
    }
}

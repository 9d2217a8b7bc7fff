package daltevel.app.com.makeupeditor.filters.Blur;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Soft blur of the given radius, made of three box blurs in a row (close to a Gaussian). Colours
 * are weighted by their alpha; the alpha itself is blurred only when blurAlpha is set.
 */
public class GaussianBlur extends Filter {
    private final boolean blurAlpha;

    public GaussianBlur() {
        this(false, 5);
    }

    public GaussianBlur(int radius) {
        this(false, radius);
    }

    public GaussianBlur(boolean blurAlpha, int radius) {
        effectType = EffectType.GaussianBlur;
        intPar[0] = new IntParameter("Radius", "px", radius, 1, 100);
        this.blurAlpha = blurAlpha;
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        // Three box passes of half width k spread like a Gaussian of about the radius.
        int k = Math.max(1, intPar[0].getValue() / 2);
        int n = src.length;
        int[] alpha = new int[n];
        int[] channel = new int[n];
        int[] dst = new int[n];
        // The blurred alpha is both the divisor for the colours and, with blurAlpha, the output
        // alpha.
        for (int i = 0; i < n; i++) alpha[i] = src[i] >>> 24;
        blur(alpha, w, h, k);

        for (int shift = 0; shift <= 16; shift += 8) {
            // Colours are premultiplied by alpha so transparent pixels do not spread their colour.
            // The largest value, 255 * 255, times a 201-wide window still fits an int.
            for (int i = 0; i < n; i++) channel[i] = ((src[i] >> shift) & 0xFF) * (src[i] >>> 24);
            blur(channel, w, h, k);
            for (int i = 0; i < n; i++)
                dst[i] |= (alpha[i] == 0 ? 0 : Math.min(255, channel[i] / alpha[i])) << shift;
        }
        // dst starts at zero and each channel is ORed in, so alpha is added last.
        for (int i = 0; i < n; i++) dst[i] |= (blurAlpha ? alpha[i] : src[i] >>> 24) << 24;
        return dst;
    }

    /** Three box blurs of half width k, along rows then columns; edge pixels repeat outwards. */
    private static void blur(int[] c, int w, int h, int k) {
        // One buffer serves both rows and columns, so it takes the longer side.
        int[] line = new int[Math.max(w, h)];
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) box(c, y * w, 1, w, k, line);
            for (int x = 0; x < w; x++) box(c, x, w, h, k, line);
        }
    }

    private static void box(int[] c, int start, int step, int n, int k, int[] line) {
        int size = 2 * k + 1;
        int sum = 0;
        // Indices are clamped to 0..n-1, so the window repeats the edge pixel outside the line.
        for (int i = -k; i <= k; i++) sum += c[start + Math.min(n - 1, Math.max(0, i)) * step];
        for (int i = 0; i < n; i++) {
            // Adding size / 2 rounds to the nearest integer instead of down.
            line[i] = (sum + size / 2) / size;
            // Sliding window: the entering value is added and the leaving one subtracted, so each
            // pixel costs the same whatever k is.
            sum += c[start + Math.min(n - 1, i + k + 1) * step] - c[start + Math.max(0, i - k) * step];
        }
        // Written back only after the whole line, because the sliding sum must read unblurred
        // values.
        for (int i = 0; i < n; i++) c[start + i * step] = line[i];
    }
}

package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Averages every pixel along a line of the given length through it, at the given angle.
 */
public class MotionBlur extends Filter {
    public MotionBlur() {
        effectType = EffectType.MotionBlur;
        intPar[0] = new AngleParameter(45);
        intPar[1] = new IntParameter("Distance", "px", 20, 1, 200);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        // Degrees to radians.
        double angle = intPar[0].getValue() * Math.PI / 180.0;
        // d + 1 samples, so a distance of 1 averages two pixels.
        int d = intPar[1].getValue(), n = d + 1;
        float dx = (float) Math.cos(angle), dy = (float) Math.sin(angle);
        // A new output array keeps every sample reading the unblurred source.
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                // n samples one pixel apart from -d/2 to d/2; those off the picture take the edge.
                for (int t = 0; t <= d; t++) {
                    float s = t - d / 2f;
                    // Each sample is rounded to the nearest pixel.
                    int sx = Math.max(0, Math.min(w - 1, Math.round(x + s * dx)));
                    int sy = Math.max(0, Math.min(h - 1, Math.round(y + s * dy)));
                    int c = src[sy * w + sx];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                // Alpha is averaged like the colours, without weighting; 201 samples of 255 fit an
                // int easily.
                dst[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        return dst;
    }
}

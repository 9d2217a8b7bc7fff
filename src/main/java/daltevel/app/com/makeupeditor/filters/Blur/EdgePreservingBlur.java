package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Averages every pixel with those around it whose colour differs by no more than the threshold
 * in each channel, so areas of similar colour are smoothed and the edges between them stay.
 */
public class EdgePreservingBlur extends Filter {
    public EdgePreservingBlur() {
        effectType = EffectType.EdgePreservingBlur;
        intPar[0] = new IntParameter("Radius", "px", 3, 1, 20);
        intPar[1] = new IntParameter("Threshold", "", 30, 0, 255);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        int radius = intPar[0].getValue();
        int threshold = intPar[1].getValue();
        // Results go to a new array so every neighbour is read with its unblurred colour.
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c0 = src[y * w + x];
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the picture edge, so border pixels average fewer
                // neighbours instead of repeating edge pixels.
                for (int j = Math.max(0, y - radius); j <= Math.min(h - 1, y + radius); j++)
                    for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++) {
                        int c = src[j * w + i];
                        // Only red, green and blue are compared with the centre pixel; alpha never
                        // excludes a neighbour but is still averaged.
                        if (Math.abs(((c >> 16) & 0xFF) - ((c0 >> 16) & 0xFF)) > threshold
                                || Math.abs(((c >> 8) & 0xFF) - ((c0 >> 8) & 0xFF)) > threshold
                                || Math.abs((c & 0xFF) - (c0 & 0xFF)) > threshold)
                            continue;
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                        n++;
                    }
                // n is at least 1: the pixel itself always counts.
                dst[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        return dst;
    }
}

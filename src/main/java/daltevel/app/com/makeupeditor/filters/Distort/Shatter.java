package daltevel.app.com.makeupeditor.filters.Distort;

import java.util.Arrays;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;

/**
 * Breaks the picture into shards around random points (each pixel belongs to the nearest one)
 * and moves every shard by its own random offset of up to Distance pixels; the gaps show the
 * background.
 */
public class Shatter extends Filter {
    public Shatter() {
        effectType = EffectType.Shatter;
        intPar[0] = new IntParameter("Shards", "", 20, 2, 100);
        intPar[1] = new IntParameter("Distance", "px", 10, 0, 100);
        boolPar[0] = new TransparentParameter(false);
        colorPar[0] = new BackColorParameter(0, 0, 0);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        int n = intPar[0].getValue(), d = intPar[1].getValue();
        int[] px = new int[n], py = new int[n], dx = new int[n], dy = new int[n];
        // Sites and offsets are drawn anew on every call, so the same input gives a new result
        // each time. w and h must be positive, since nextInt(0) throws.
        for (int k = 0; k < n; k++) {
            px[k] = rand.nextInt(w);
            py[k] = rand.nextInt(h);
            // The offset runs from -d to d: d = 10 gives nextInt(21) - 10, so -10..10, and d = 0
            // gives 0.
            dx[k] = rand.nextInt(2 * d + 1) - d;
            dy[k] = rand.nextInt(2 * d + 1) - d;
        }
        int[] dst = new int[w * h];
        Arrays.fill(dst, boolPar[0].value ? 0 : colorPar[0].getValue());
        // Shard of the pixel last drawn at each place: a later shard lies on top of an earlier one.
        int[] top = new int[w * h];
        Arrays.fill(top, -1);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int shard = 0;
                long dist = Long.MAX_VALUE;
                for (int k = 0; k < n; k++) {
                    // Squared distance in long, since the int product overflows once a side nears
                    // 46341 pixels.
                    long dk = (long) (x - px[k]) * (x - px[k]) + (long) (y - py[k]) * (y - py[k]);
                    // Strict < lets the lowest index win a tie.
                    if (dk < dist) {
                        dist = dk;
                        shard = k;
                    }
                }
                int tx = x + dx[shard], ty = y + dy[shard];
                // A target outside the image drops the pixel. top starts at -1, so any shard draws
                // on an empty place.
                if (tx >= 0 && ty >= 0 && tx < w && ty < h && shard >= top[ty * w + tx]) {
                    top[ty * w + tx] = shard;
                    dst[ty * w + tx] = src[y * w + x];
                }
            }
        return dst;
    }
}

package daltevel.app.com.makeupeditor.filters.Artistic;

import java.util.Arrays;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Oil painting: every pixel takes the mean colour of the most frequent intensity level in the
 * square around it, which flattens detail into strokes of one colour.
 */
public class OilPainting extends Filter {
    public OilPainting() {
        effectType = EffectType.OilPainting;
        intPar[0] = new IntParameter("Radius", "px", 3, 1, 10);
        intPar[1] = new IntParameter("Levels", "", 20, 2, 255);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        int radius = intPar[0].getValue();
        int levels = intPar[1].getValue();
        int[] level = new int[w * h];
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            // Dividing by 3 × 256 rather than 765 keeps white below levels. With 20 levels, white
            // gets 765 × 20 / 768 = 19.
            level[i] = (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) * levels / (3 * 256);
        }
        int[] count = new int[levels];
        int[][] sum = new int[levels][3];
        // A bin counts for pixel p only when its stamp is p; otherwise it is cleared first.
        int[] stamp = new int[levels];
        // -1 matches no pixel index, so the first pixel clears every bin it touches.
        Arrays.fill(stamp, -1);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = y * w + x, best = -1;
                // The window is clipped at the borders and always holds p itself, so best is set
                // and n is never 0.
                for (int j = Math.max(0, y - radius); j <= Math.min(h - 1, y + radius); j++)
                    for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++) {
                        int k = level[j * w + i], c = src[j * w + i];
                        if (stamp[k] != p) {
                            stamp[k] = p;
                            count[k] = sum[k][0] = sum[k][1] = sum[k][2] = 0;
                        }
                        count[k]++;
                        sum[k][0] += (c >> 16) & 0xFF;
                        sum[k][1] += (c >> 8) & 0xFF;
                        sum[k][2] += c & 0xFF;
                        // Strict > lets the first level to reach the top count win ties.
                        if (best < 0 || count[k] > count[best]) best = k;
                    }
                int n = count[best];
                dst[p] = (src[p] & 0xFF000000)
                        | ((sum[best][0] / n) << 16) | ((sum[best][1] / n) << 8) | (sum[best][2] / n);
            }
        // dst is a new array; src is only read.
        return dst;
    }
}

package daltevel.app.com.makeupeditor.colorspace;

/** Small colour helpers. */
public class ColorUtil {

    /** Opaque colour from its channels. */
    public static int getColor(int r, int g, int b) {
        // Each channel is masked to 8 bits, so 256 wraps to 0 instead of spilling into the next
        // channel.
        return 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /** color with its alpha replaced by alpha. */
    public static int getColor(int alpha, int color) {
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }

    /** The palette entry closest to color in RGB space. */
    public static int GetNearestColor(int[] palette, int color) {
        // An empty palette returns color unchanged. On equal distances the first entry wins, and
        // alpha is not compared.
        int best = color;
        long bestDist = Long.MAX_VALUE;
        for (int c : palette) {
            int dr = ((c >> 16) & 0xFF) - ((color >> 16) & 0xFF);
            int dg = ((c >> 8) & 0xFF) - ((color >> 8) & 0xFF);
            int db = (c & 0xFF) - (color & 0xFF);
            // The distance is at most 3 × 255² = 195075.
            long dist = dr * dr + dg * dg + db * db;
            if (dist < bestDist) {
                bestDist = dist;
                best = c;
            }
        }
        return best;
    }

    /** Perceived brightness 0..255. */
    public static int getLuminance(int color) {
        // The weights sum to 1000, so white gives 255 and black gives 0. Alpha is ignored.
        return (299 * ((color >> 16) & 0xFF) + 587 * ((color >> 8) & 0xFF) + 114 * (color & 0xFF)) / 1000;
    }
}

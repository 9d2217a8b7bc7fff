package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Replaces each pixel with its gray level and keeps its alpha.
 */
public class Grayscale extends Filter {
    // Luma weights 77, 150 and 29 out of 256 sum to exactly 1, so white gives gray level 255.
    private static final float[] RED = table(77);
    private static final float[] GREEN = table(150);
    private static final float[] BLUE = table(29);

    public Grayscale() {
        effectType = EffectType.Grayscale;
    }

    private static float[] table(int weight) {
        float[] t = new float[256];
        // Entries stay fractional so the three weights round only once, after they are summed.
        for (int i = 0; i < 256; i++) t[i] = i * weight / 256f;
        return t;
    }

    /** Weight of each red value 0..255; red + green + blue of one pixel is its gray level 0..255. */
    public static float[] redValues() {
        // The shared table itself is returned; writing to it changes every later gray level.
        return RED;
    }

    public static float[] greenValues() {
        return GREEN;
    }

    public static float[] blueValues() {
        return BLUE;
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            // The sum is truncated; white gives exactly 255.
            int gray = (int) (RED[(c >> 16) & 0xFF] + GREEN[(c >> 8) & 0xFF] + BLUE[c & 0xFF]);
            src[i] = (c & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
        }
        return src;
    }
}

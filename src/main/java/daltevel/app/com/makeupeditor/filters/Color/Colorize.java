package daltevel.app.com.makeupeditor.filters.Color;

import java.util.Random;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;

/**
 * Tints the image with one colour: each pixel keeps its lightness (black stays black, white stays
 * white, mid gray becomes the colour), mixed over the original at Opacity percent.
 */
public class Colorize extends Filter {
    /** Hue steps of getBrightColor: 20 colours round the colour wheel. */
    private static final int HUES = 20;

    public Colorize() {
        effectType = EffectType.Colorize;
        intPar[0] = new OpacityParameter(100);
        colorPar[0] = new ColorParameter("Color", 255, 128, 0);
    }

    /** Saturated colour of hue step hueIndex (wrapped to 20 steps), varied within its step by rand. */
    public int getBrightColor(Random rand, int hueIndex) {
        // 360 / 20 = 18° per step plus 0..17° at random, so the hue stays within its step.
        // Example: index 21 gives 18..35°.
        float hue = (hueIndex % HUES) * 360f / HUES + rand.nextInt(360 / HUES);
        return ColorSpaceConverter.HSL2RGB(new HSL(hue, 1f, 0.5f));
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        float[] R = Grayscale.redValues();
        float[] G = Grayscale.greenValues();
        float[] B = Grayscale.blueValues();
        int opacity = intPar[0].getValue();
        int color = colorPar[0].getValue();
        int[] tint = {(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};

        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            // Gray level 0..255 from the shared luma tables.
            int gray = (int) (R[(c >> 16) & 0xFF] + G[(c >> 8) & 0xFF] + B[c & 0xFF]);
            int res = c & 0xFF000000;
            for (int k = 0; k < 3; k++) {
                // Shifts 16, 8, 0 match the red, green, blue order of tint.
                int shift = 16 - 8 * k;
                // Below 128 it runs from black to the tint, above from the tint to white. Example:
                // tint (255, 128, 0) at gray 64 gives (127, 64, 0); gray 255 gives white.
                int t = (gray < 128) ? tint[k] * gray / 128 : tint[k] + (255 - tint[k]) * (gray - 128) / 127;
                // Each term is truncated, so v never exceeds 255.
                int v = ((c >> shift) & 0xFF) * (100 - opacity) / 100 + t * opacity / 100;
                res |= v << shift;
            }
            src[i] = res;
        }
        return src;
    }
}

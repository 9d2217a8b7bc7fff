package daltevel.app.com.makeupeditor.filters.Color;

import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;

/**
 * Two-tone image: pixels darker than the level take the foreground colour, the others the
 * background colour, which is transparent unless one is set.
 */
public class Threshold extends Filter {
    public Threshold() {
        effectType = EffectType.Threshold;
        intPar[0] = new ThresholdParameter();
        boolPar[0] = new BoolParameter("Invert", false);
        boolPar[1] = new TransparentParameter(false);
        colorPar[0] = new ForeColorParameter(Color.BLACK);
        colorPar[1] = new BackColorParameter(Color.TRANSPARENT);
    }

    public Threshold(int level) {
        this();
        intPar[0].setValue(level);
    }

    /**
     * Invert gives the foreground colour to the light side instead; Transparent clears the other
     * side whatever its colour. The colour's alpha is scaled by the source alpha.
     */
    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        float[] R = Grayscale.redValues();
        float[] G = Grayscale.greenValues();
        float[] B = Grayscale.blueValues();
        int level = intPar[0].getValue();
        boolean invert = boolPar[0].value;
        int fore = colorPar[0].getValue();
        // Transparent overrides whatever background colour is set.
        int back = boolPar[1].value ? Color.TRANSPARENT : colorPar[1].getValue();

        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            // Strictly below the level, so level 0 selects no pixel before inverting.
            boolean selected = (int) (R[(c >> 16) & 0xFF] + G[(c >> 8) & 0xFF] + B[c & 0xFF]) < level;
            if (invert) selected = !selected;
            int color = selected ? fore : back;
            // Example: an opaque colour on a source alpha of 128 gives alpha 128; a transparent
            // source stays transparent.
            int alpha = (color >>> 24) * (c >>> 24) / 255;
            // The colour's red, green and blue are kept even when the alpha becomes 0.
            src[i] = (alpha << 24) | (color & 0x00FFFFFF);
        }
        return src;
    }
}

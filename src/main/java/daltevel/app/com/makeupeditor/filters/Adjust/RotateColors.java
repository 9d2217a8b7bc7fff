package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;

/**
 * Turns every hue around the colour wheel by the angle; saturation and lightness stay.
 */
public class RotateColors extends Filter {
    public RotateColors() {
        effectType = EffectType.RotateColors;
        intPar[0] = new AngleParameter(180);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        // A fresh HSLCorrection, with saturation and lightness left at 0, changes only the hue.
        // src is changed in place.
        HSLCorrection hsl = new HSLCorrection();
        hsl.intPar[0].setValue(intPar[0].getValue());
        return hsl.Apply(src, w, h);
    }
}

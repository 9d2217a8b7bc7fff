package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Replaces every colour by a fully saturated hue that cycles through the colour wheel Cycles
 * times from black to white, starting at the given hue.
 */
public class Psychedelic extends Filter {
    public Psychedelic() {
        effectType = EffectType.Psychedelic;
        intPar[0] = new IntParameter("Cycles", "", 3, 1, 10);
        intPar[1] = new AngleParameter(0);
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        int cycles = intPar[0].getValue();
        int start = intPar[1].getValue();
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            // Plain average of the three channels, 0..255.
            int lum = (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) / 3;
            // Example: cycles 3 and lum 128 give start + 540°, one and a half turns; lum 255 stops
            // just short of full cycles.
            HSL hsl = new HSL(start + 360f * cycles * lum / 256f, 1f, 0.5f);
            // The source alpha is kept.
            src[i] = ColorSpaceConverter.HSL2RGB(hsl, c >>> 24);
        }
        return src;
    }
}

/*
 * Mirrors each pixel's lightness through the HSL converter and writes the pixel back with its own
 * alpha.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Inverts the lightness of every pixel and keeps its hue and saturation.
 */
public class InvertLuminance extends Filter {
    public InvertLuminance() {
        effectType = EffectType.InvertLuminance;
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        for (int i = 0; i < src.length; i++) {
            HSL hsl = ColorSpaceConverter.RGB2HSL(src[i]);
            // Lightness 0.2 becomes 0.8 and black becomes white, while hue and saturation pass
            // through unchanged.
            hsl.setL(1 - hsl.getL());
            // The >>> shift reads alpha as 0..255 without sign extension.
            src[i] = ColorSpaceConverter.HSL2RGB(hsl, src[i] >>> 24);
        }
        return src;
    }
}

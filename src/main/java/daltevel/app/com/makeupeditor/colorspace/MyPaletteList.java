package daltevel.app.com.makeupeditor.colorspace;

import java.util.Arrays;
import java.util.Random;

/** Random harmonious palettes of five colours. */
public class MyPaletteList {
    public static final int PALETTE_SIZE = 5;

    /**
     * Five colours around one base hue (analogous, triadic or complementary steps) with
     * lightness spread from dark to light; sorted returns them ordered dark to light by
     * brightness, otherwise in a shuffled order.
     */
    public static int[] RandomPalette(Random rand, boolean sorted) {
        int[] steps = {20, 30, 120, 180};
        int step = steps[rand.nextInt(steps.length)];
        float hue = rand.nextInt(360);
        float sat = 0.4f + rand.nextFloat() * 0.6f;
        int[] palette = new int[PALETTE_SIZE];
        // Hues wrap in HSL.setH, and a step of 180 alternates base and complement. Lightness runs
        // 0.12, 0.30, 0.48, 0.66, 0.84.
        for (int i = 0; i < PALETTE_SIZE; i++)
            palette[i] = ColorSpaceConverter.HSL2RGB(new HSL(hue + step * i, sat, 0.12f + 0.18f * i));
        if (sorted) {
            Integer[] p = new Integer[PALETTE_SIZE];
            for (int i = 0; i < PALETTE_SIZE; i++) p[i] = palette[i];
            // Luminance also depends on hue, so this order can differ from the lightness order.
            // Boxing to Integer is needed for a comparator sort.
            Arrays.sort(p, (a, b) -> ColorUtil.getLuminance(a) - ColorUtil.getLuminance(b));
            for (int i = 0; i < PALETTE_SIZE; i++) palette[i] = p[i];
        } else {
            for (int i = PALETTE_SIZE - 1; i > 0; i--) {
                // Fisher–Yates shuffle: j ranges over 0..i inclusive, so every entry can land in
                // every place.
                int j = rand.nextInt(i + 1);
                int t = palette[i];
                palette[i] = palette[j];
                palette[j] = t;
            }
        }
        return palette;
    }
}

package daltevel.app.com.makeupeditor.colorspace;

import java.util.Random;

/** Random opaque colours of a given kind, used as filter defaults and random values. */
public class PMS {

    public static int RandomColor(Random rand) {
        // nextInt(0x1000000) covers every RGB value 0..0xFFFFFF, and alpha is always full.
        return 0xFF000000 | rand.nextInt(0x1000000);
    }

    public static int GetDarkColor(Random rand) {
        return get(rand, 0.4f, 1f, 0.08f, 0.3f);
    }

    public static int GetLightColor(Random rand) {
        return get(rand, 0.3f, 1f, 0.75f, 0.92f);
    }

    public static int GetNonDarkColor(Random rand) {
        return get(rand, 0.3f, 1f, 0.4f, 0.85f);
    }

    public static int GetDarkGrayColor(Random rand) {
        // Saturation 0 makes the hue irrelevant, giving grays with channels of about 38..89.
        return get(rand, 0f, 0f, 0.15f, 0.35f);
    }

    /** Random hue with saturation and lightness in the given ranges. */
    private static int get(Random rand, float s0, float s1, float l0, float l1) {
        // nextFloat is below 1, so each upper bound is never quite reached.
        return ColorSpaceConverter.HSL2RGB(new HSL(rand.nextInt(360),
                s0 + rand.nextFloat() * (s1 - s0), l0 + rand.nextFloat() * (l1 - l0)));
    }
}

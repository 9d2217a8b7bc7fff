/*
 * Converts between packed ARGB ints and hue, saturation and lightness. RGB2HSL reads only the
 * colour channels and drops alpha. HSL2RGB rebuilds the channels from chroma and the hue's
 * sixty-degree sector, and attaches the alpha it is given, or 255 through the one-argument
 * overload.
 */
package daltevel.app.com.makeupeditor.colorspace;

/** Conversions between ARGB ints and HSL. */
public class ColorSpaceConverter {

    public static HSL RGB2HSL(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2f;
        float d = max - min;
        // A gray has no hue or saturation; returning here also avoids dividing by zero below.
        if (d == 0) return new HSL(0, 0, l);
        float s = d / (1f - Math.abs(2f * l - 1f));
        float h;
        // Java's % keeps the sign, so r=1, g=0, b=0.5 gives -30, which HSL.setH wraps to 330.
        if (max == r) h = 60f * (((g - b) / d) % 6f);
        else if (max == g) h = 60f * ((b - r) / d + 2f);
        else h = 60f * ((r - g) / d + 4f);
        return new HSL(h, s, l);
    }

    /** Opaque colour of hsl. */
    public static int HSL2RGB(HSL hsl) {
        return HSL2RGB(hsl, 255);
    }

    public static int HSL2RGB(HSL hsl, int alpha) {
        float c = (1f - Math.abs(2f * hsl.getL() - 1f)) * hsl.getS();
        // HSL(120, 1, 0.5): c=1, hp=2, x=0, so green is full, m=0 and the result is 0xFF00FF00.
        float hp = hsl.getH() / 60f;
        float x = c * (1f - Math.abs(hp % 2f - 1f));
        float r = 0, g = 0, b = 0;
        if (hp < 1) { r = c; g = x; }
        else if (hp < 2) { r = x; g = c; }
        else if (hp < 3) { g = c; b = x; }
        else if (hp < 4) { g = x; b = c; }
        else if (hp < 5) { r = x; b = c; }
        else { r = c; b = x; }
        float m = hsl.getL() - c / 2f;
        return ((alpha & 0xFF) << 24) | (Math.round((r + m) * 255f) << 16)
                | (Math.round((g + m) * 255f) << 8) | Math.round((b + m) * 255f);
    }
}

/*
 * Stores a colour as hue, saturation and lightness. Every setter normalizes its input, and the
 * three-value constructor goes through the setters.
 */
package daltevel.app.com.makeupeditor.colorspace;

/**
 * Hue (degrees, wrapped into 0..360), saturation and lightness (clamped to 0..1).
 */
public class HSL {
    private float h;
    private float s;
    private float l;

    public HSL() {
    }

    public HSL(float h, float s, float l) {
        setH(h);
        setS(s);
        setL(l);
    }

    public float getH() { return h; }
    public float getS() { return s; }
    public float getL() { return l; }

    public void setH(float h) {
        // Because % keeps the sign, -30 stays -30 and is moved to 330, while 370 becomes 10.
        h %= 360f;
        this.h = (h < 0) ? h + 360f : h;
    }

    public void setS(float s) { this.s = Math.max(0f, Math.min(1f, s)); }
    public void setL(float l) { this.l = Math.max(0f, Math.min(1f, l)); }
}

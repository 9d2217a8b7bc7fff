/*
 * Colour setting named Foreground, built from one ARGB int or from red, green and blue at full
 * alpha; it has no default colour.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** Foreground colour. */
public class ForeColorParameter extends ColorParameter {
    public ForeColorParameter(int color) {
        super("Foreground", color);
    }

    public ForeColorParameter(int r, int g, int b) {
        super("Foreground", r, g, b);
    }
}

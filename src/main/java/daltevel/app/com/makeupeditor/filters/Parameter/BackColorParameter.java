/*
 * Colour setting always named Background, built from one ARGB int or from red, green and blue; it
 * is white when no colour is given.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

import android.graphics.Color;

/** Background colour; white unless given. */
public class BackColorParameter extends ColorParameter {
    public BackColorParameter() {
        this(Color.WHITE);
    }

    public BackColorParameter(int color) {
        super("Background", color);
    }

    public BackColorParameter(int r, int g, int b) {
        super("Background", r, g, b);
    }
}

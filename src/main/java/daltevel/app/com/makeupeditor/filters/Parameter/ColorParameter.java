/*
 * Named colour setting stored as one packed ARGB int; the constructors without a name use an empty
 * one, and the default colour is black.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

import android.graphics.Color;

/** ARGB colour setting; unnamed ones are palette entries. */
public class ColorParameter {
    public boolean hide;
    protected String name;
    protected int value;

    public ColorParameter(String name, int color) {
        this.name = name;
        this.value = color;
    }

    /**
     * Color.rgb sets alpha to 255, so colours built from red, green and blue are opaque.
     */
    public ColorParameter(String name, int r, int g, int b) {
        this(name, Color.rgb(r, g, b));
    }

    public ColorParameter(int color) {
        this("", color);
    }

    public ColorParameter(int r, int g, int b) {
        this("", Color.rgb(r, g, b));
    }

    public ColorParameter() {
        this("", Color.BLACK);
    }

    public String getName() { return name; }
    public int getValue() { return value; }
    public void setValue(int color) { value = color; }
    /**
     * A shift and a mask pick out one byte, so 0xFF336699 gives red 0x33, green 0x66 and blue
     * 0x99; alpha has no getter.
     */
    public int getRed() { return (value >> 16) & 0xFF; }
    public int getGreen() { return (value >> 8) & 0xFF; }
    public int getBlue() { return value & 0xFF; }
    public int R() { return getRed(); }
    public int G() { return getGreen(); }
    public int B() { return getBlue(); }
}

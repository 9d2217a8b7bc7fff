/*
 * Shades a border band of a packed ARGB array in place so the image looks raised at its edges. In
 * rectangular mode each edge gets a linear ramp scaled by a fixed gain, and in round mode the ramp
 * follows a sine curve. The constructor sets the default band width from the bitmap's smaller
 * side, and RandomValues draws new settings. Apply edits the array and returns it, and it also
 * returns it on any exception. Each corner is split on its diagonal: the top and bottom tests come
 * first and claim pixels beyond the diagonal, and the rest fall to the left or right test.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class BevelEdges extends Filter {

    public BevelEdges(Bitmap mpict) {
        effectType= EffectType.BevelEdges;
        // The default is one twentieth of the smaller side, so a 1200x800 bitmap gives 40 px; with
        // no bitmap it is 30. The allowed range is 1 to 500.
        intPar[0] = new IntParameter("Size", "px", mpict == null ? 30 : Math.min(mpict.getWidth(),
                mpict.getHeight()) / 20, 1, 500);
        intPar[1] = new IntParameter("Strength", "%", 50, 0, 100);
        boolPar[0] = new BoolParameter("Round", false);
    }

    public void RandomValues(boolean FullRandom) {
        // Draws Size and Strength from narrower ranges than their full parameter ranges.
        setRandomInt(0, 10, 200);
        setRandomInt(1, 25, 75);
        boolPar[0].value = random(33);
    }

    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        int s, a, r, g, b, lColor = 0;
        int bevel;
        float f;
        int strength, h;
        float contrast;
        int index;
        try {
            bevel = intPar[0].getValue();
            // Caps the band at three eighths of the smaller side so opposite bands cannot overlap;
            // for example, a 100x60 image caps bevel at 22.
            bevel = Math.min(bevel, Math.min(imageWidth * 3 / 8, imageHeight * 3 / 8));
            strength = intPar[1].getValue();
            if (!boolPar[0].value) {// rectangular
                // Strength 50 gives contrast 1, so the gains are left 0.9, right 1.1, top 1.3 and
                // bottom 0.7, which makes the top brightest and the bottom darkest.
                contrast = 2.0f * strength / 100.0f;
                float leftRightSwing = contrast * 0.1f;
                float leftGain = 1 - leftRightSwing;
                float rightGain = 1 + leftRightSwing;

                float topBottomSwing = contrast * 0.3f;
                float topGain = 1 + topBottomSwing;
                float bottomGain = 1 - topBottomSwing;

                // Dividing by three times the band makes the base factor run from 2/3 at the outer
                // edge up to nearly 1 at the band's inner side, before the gain is applied.
                int width3 = 3 * bevel;

                for (int y = 0; y < imageHeight; y++) {
                    s = y * imageWidth;
                    for (int x = 0; x < imageWidth; x++) {
                        lColor = src[s + x];
                        a = (lColor >> 24) & 0xFF;
                        r = (lColor >> 16) & 0xFF;
                        g = (lColor >> 8) & 0xFF;
                        b = lColor & 0xFF;

                        // top edge
                        if ((y < bevel) && (y < x) && (y < imageWidth - x)) {
                            // With bevel 30, y 0 and top gain 1.3, f = 60/90*1.3, about 0.87, so a
                            // red of 200 becomes about 173.
                            f = ((float) (y + 2 * bevel) / width3) * topGain; // brightness factor.
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        } else if ((y > imageHeight - 1 - bevel) && (y > imageHeight - x) && (y > x + imageHeight - imageWidth)) {
                            // bottom edge
                            f = ((float) (imageHeight - y + 2 * bevel) / width3) * bottomGain; // brightness factor.
                            // Distance here is measured as imageHeight - y, so the last row counts
                            // as 1 rather than 0.
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        } else if (x < bevel) {
                            // left edge
                            f = ((float) (x + 2 * bevel) / width3) * leftGain; // brightness factor.
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        } else if (x > imageWidth - bevel - 1) {
                            // right edge
                            f = ((float) (imageWidth - x + 2 * bevel) / width3) * rightGain; // brightness factor.
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        }
                        a = (a & 0xFF) << 24;
                        lColor = (lColor & 0x00FFFFFF) | a;
                        r = (r & 0xFF) << 16;
                        g = (g & 0xFF) << 8;
                        b = b & 0xFF;
                        // Alpha is carried over unchanged; only the three colour channels are
                        // replaced.
                        src[s + x] = (lColor & 0xFF000000) | r | g | b;
                    }
                }
                return src;
            } else { // round
                // Round mode uses the raw percentage: f = (strength*sin + 8)/(strength + 8), which
                // is 8/(strength+8) at the outer edge and rises toward 1 inside. So round bevels
                // only darken, strength 50 gives about 0.14 at the edge, and strength 0 leaves
                // pixels unchanged.
                contrast = strength;
                // Float loop counters are cast back to int before indexing.
                for (float y = 0; y < imageHeight; y++) {
                    s = (int) y * imageWidth;
                    for (float x = 0; x < imageWidth; x++) {
                        lColor = src[s + (int) x];
                        r = (lColor >> 16) & 0xFF;
                        g = (lColor >> 8) & 0xFF;
                        b = lColor & 0xFF;
                        // top
                        if ((y < bevel) && (y < x) && (y < imageWidth - x)) {
                            h = (int) y;
                            // h/bevel runs from 0 to just under 1, so the sine rises from 0 toward
                            // 1 across the band; with bevel 30, h 15 and strength 50, sin is about
                            // 0.71 and f = (35.4+8)/58, about 0.75.
                            f = (float) Math.sin(Math.PI / 2.0 * h / bevel);
                            f = (contrast * f + 8) / (contrast + 8);
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                            // bottom
                        } else if ((y > imageHeight - 1 - bevel) && (y > imageHeight - x) && (y > x + imageHeight - imageWidth)) {
                            // As in rectangular mode, the last row and column count as distance 1
                            // from the edge.
                            h = (int) (imageHeight - y);
                            f = (float) Math.sin(Math.PI / 2.0 * h / bevel);
                            f = (contrast * f + 8) / (contrast + 8);
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                            // left
                        } else if (x < bevel) {
                            h = (int) x;
                            f = (float) Math.sin(Math.PI / 2.0 * h / bevel);
                            f = (contrast * f + 8) / (contrast + 8);
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        } else if (x > imageWidth - bevel - 1) {
                            // right
                            h = (int) (imageWidth - x);
                            f = (float) Math.sin(Math.PI / 2.0 * h / bevel);
                            f = (contrast * f + 8) / (contrast + 8);
                            r = MyMath.ClampToByte(r * f);
                            g = MyMath.ClampToByte(g * f);
                            b = MyMath.ClampToByte(b * f);
                        }
                        // Alpha is read here because this branch did not extract it before
                        // shading.
                        a = (lColor >> 24) & 0xFF;
                        a = (a & 0xFF) << 24;
                        lColor = (lColor & 0x00FFFFFF) | a;
                        r = (r & 0xFF) << 16;
                        g = (g & 0xFF) << 8;
                        b = b & 0xFF;
                        index = s + (int) x;
                        src[index] = (lColor & 0xFF000000) | r | g | b;
                    }
                }
            }
            return src;
        } catch (Exception ex) {
            // On any exception, the array is returned with whatever rows were already shaded.
            return src;
        }
    }
}

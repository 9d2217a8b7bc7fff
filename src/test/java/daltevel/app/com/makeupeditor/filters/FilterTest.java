/*
 * Exercises the base Filter class. The tests cover GetFilter's choice of subclass and stored
 * fields, and the comma-separated text that getParameters writes and setParameters reads. They
 * also cover RandomValues with a hidden parameter and Apply on a filter that edits a pixel array.
 * The pixels helper flattens a bitmap for whole-image comparisons, here and in EffectFamiliesTest.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.Design.ColoredCircles;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;

/** The framework: factory, parameter text, random values and the pixel bridge. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // Copies row by row with a stride equal to the width, so index y * width + x holds pixel
        // (x, y).
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void getFilterPassesTheTypeToTheConstructorAndKeepsExtraInfo() {
        Filter f = Filter.GetFilter(EffectType.RetroPopCircles1, 5, null);
        assertTrue(f instanceof ColoredCircles);
        assertEquals(EffectType.RetroPopCircles1, f.effectType);
        assertEquals(5, f.extraInfo);
        // The RetroPopCircles1 branch: its own palette and the "Squares" option hidden.
        assertTrue(f.boolPar[1].hide);
        assertEquals(Color.rgb(0x6B, 0x4A, 0x4A), f.colorPalette[0].getValue());
        assertFalse(Filter.GetFilter(EffectType.ColoredCircles, 0, null).boolPar[1].hide);

        // The overload with a null first argument still builds a MapImage with the given type and
        // extraInfo.
        Filter map = Filter.GetFilter(null, EffectType.MapCube1, 2, null);
        assertTrue(map instanceof MapImage);
        assertEquals(EffectType.MapCube1, map.effectType);
        assertEquals(2, map.extraInfo);
        // None has no filter, so the factory returns null.
        assertNull(Filter.GetFilter(EffectType.None, 0, null));
    }

    @Test
    public void parametersSurviveTheTextRoundTrip() {
        Filter f = Filter.GetFilter(EffectType.Stripes, 3, null);
        f.intPar[0].setValue(7);
        f.intPar[1].setValue(3);
        f.boolPar[0].value = true;
        // The second colour has half alpha, to check that alpha survives the text form.
        f.setColorPalette(new int[]{0xFF123456, 0x80FF0000, Color.WHITE});
        // The comma inside the string must not split the field.
        f.stringPar[0] = new StringParameter("Text", "Hello, world");
        String txt = f.getParameters();
        assertTrue(txt.endsWith(","));

        Filter g = Filter.GetFilter(EffectType.Stripes, 0, null);
        g.stringPar[0] = new StringParameter("Text", "");
        // A subclass appends its own fields; the base returns where they start.
        int next = g.setParameters(txt + "99,");
        // setParameters returns the index of the first field it did not read, which here is the
        // appended 99.
        assertEquals("99", (txt + "99,").split(",")[next]);
        assertEquals(3, g.extraInfo);
        assertEquals(7, g.intPar[0].getValue());
        assertEquals(3, g.intPar[1].getValue());
        assertTrue(g.boolPar[0].value);
        assertArrayEquals(f.getColorPalette(-1), g.getColorPalette(-1));
        // The half-alpha red keeps its alpha after the round trip.
        assertEquals(0x80FF0000, g.getColorPalette(2)[1]);
        assertEquals("Hello, world", g.stringPar[0].getValue());
        // The PIPETTE text reads no fields and returns 0.
        assertEquals(0, g.setParameters("PIPETTE"));

        // AndyWarhol appends its palettes after the base fields.
        AndyWarhol marilyn = (AndyWarhol) Filter.GetFilter(EffectType.Marilyn, 0, null);
        marilyn.setColor(2, 1, 0xFF00FF00);
        AndyWarhol copy = (AndyWarhol) Filter.GetFilter(EffectType.Marilyn, 0, null);
        copy.setParameters(marilyn.getParameters());
        assertArrayEquals(marilyn.getColors(2), copy.getColors(2));
        assertEquals(0xFF00FF00, copy.getColors(2)[1]);
    }

    @Test
    public void randomValuesLeavesHiddenParametersAlone() {
        Filter f = Filter.GetFilter(EffectType.TileReflection, 0, null);
        f.intPar[1].hide = true;
        f.intPar[1].setValue(77);
        boolean changed = false;
        for (int i = 0; i < 20; i++) {
            // Over twenty draws the hidden parameter stays 77, the angle stays within -45 to 45,
            // and at least one angle differs from 30.
            f.RandomValues(false);
            assertEquals(77, f.intPar[1].getValue());
            int angle = f.intPar[0].getValue();
            assertTrue(angle >= -45 && angle <= 45);
            changed |= angle != 30;
        }
        assertTrue(changed);
    }

    @Test
    public void applyBitmapUsesTheArrayAPixelFilterEditedInPlace() {
        // FrostedGlass scatters pixels in place and returns null.
        Bitmap src = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++)
            for (int y = 0; y < 30; y++) src.setPixel(x, y, ((x + y) % 2 == 0) ? Color.RED : Color.BLUE);
        int[] before = pixels(src);
        Bitmap res = Filter.GetFilter(EffectType.FrostedGlass, 0, src).Apply(src);
        // The returned bitmap is mutable, and src keeps its pixels.
        assertTrue(res.isMutable());
        assertArrayEquals(before, pixels(src));
        int[] after = pixels(res);
        assertFalse(java.util.Arrays.equals(before, after));
        // Pixels are only moved, not blended: every output pixel is still pure red or pure blue.
        for (int c : after) assertTrue(c == Color.RED || c == Color.BLUE);
    }
}

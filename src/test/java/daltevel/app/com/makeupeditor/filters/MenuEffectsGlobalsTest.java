/*
 * Covers the three menu effects whose filters depend on editor-wide settings in Globals: Resize,
 * CanvasSize and FourColorGradient. Each test borrows the helpers from MenuEffectsTest, so every
 * result is also checked to be a new bitmap and to leave its source untouched.
 */
package daltevel.app.com.makeupeditor.filters;

import static daltevel.app.com.makeupeditor.filters.MenuEffectsTest.apply;
import static daltevel.app.com.makeupeditor.filters.MenuEffectsTest.assertRgb;
import static daltevel.app.com.makeupeditor.filters.MenuEffectsTest.coordinates;
import static daltevel.app.com.makeupeditor.filters.MenuEffectsTest.filter;
import static daltevel.app.com.makeupeditor.filters.MenuEffectsTest.plain;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;

/** The menu effects whose filters need activity/Globals (Resize, CanvasSize, Gradient). */
@RunWith(RobolectricTestRunner.class)
public class MenuEffectsGlobalsTest {

    @Test
    public void resizeGivesAskedSizeWithinMaxSize() {
        // Resizing a plain 4 x 3 red picture to 30 x 20 keeps the colour right up to the last
        // pixel (29, 19).
        Bitmap out = apply(filter(EffectType.Resize, 30, 20), plain(4, 3, Color.RED));
        assertEquals(30, out.getWidth());
        assertEquals(20, out.getHeight());
        assertRgb(255, 0, 0, out.getPixel(29, 19), 0);
        // A requested width 50 above Globals.MaxSize() comes back capped at MaxSize().
        assertEquals(Globals.MaxSize(), apply(filter(EffectType.Resize, Globals.MaxSize() + 50, 1),
                plain(4, 3, Color.RED)).getWidth());
    }

    @Test
    public void canvasSizeKeepsPictureAtItsPlaceOnBackground() {
        // The new canvas is 6 x 5 around a 4 x 4 coordinate picture.
        Filter f = filter(EffectType.CanvasSize, 6, 5);
        f.colorPar[0].setValue(Color.BLUE);
        Bitmap out = apply(f, coordinates(4, 4));
        assertEquals(6, out.getWidth());
        assertEquals(5, out.getHeight());
        // Pixel (3, 2) still carries red 3 and green 2, so the picture sits at the top-left
        // without moving.
        assertRgb(3, 2, 255, out.getPixel(3, 2), 0);
        // (4, 0) and (0, 4) lie past the picture's right and bottom edges and take the background
        // colour from colorPar[0].
        assertEquals(Color.BLUE, out.getPixel(4, 0));
        assertEquals(Color.BLUE, out.getPixel(0, 4));
    }

    @Test
    public void fourColorGradientGivesEachCornerItsColour() {
        Filter f = filter(EffectType.FourColorGradient);
        int[] corners = {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};
        // The colours are set in the order top-left, top-right, bottom-left, bottom-right,
        // matching the corner checks below.
        for (int i = 0; i < 4; i++) f.colorPar[i].setValue(corners[i]);
        Bitmap out = apply(f, plain(11, 11, Color.BLACK));
        assertRgb(255, 0, 0, out.getPixel(0, 0), 2);
        assertRgb(255, 255, 0, out.getPixel(10, 0), 2);
        assertRgb(0, 0, 255, out.getPixel(0, 10), 2);
        assertRgb(0, 255, 0, out.getPixel(10, 10), 2);
        // The centre is the mean of the four corners: red (255 + 255 + 0 + 0) / 4 = 127.5, green
        // (0 + 255 + 0 + 255) / 4 = 127.5, blue (0 + 0 + 255 + 0) / 4 = 63.75, hence 128, 128, 64
        // within 3.
        assertRgb(128, 128, 64, out.getPixel(5, 5), 3);
    }
}

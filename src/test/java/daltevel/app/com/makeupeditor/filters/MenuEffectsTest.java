/*
 * Drives the menu effects through Filter.GetFilter, with null as the picture, as the editor
 * creates them. Each effect gets a small picture built so that its rule shows in a few exact
 * pixels. The static helpers are shared with MenuEffectsGlobalsTest. filter sets int parameters in
 * order, the builders make plain, dotted or coordinate pictures, and apply checks that every
 * effect returns a new bitmap and leaves its input alone.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Image.Crop;

/** The menu effects, each through Filter.GetFilter as the editor makes them. */
@RunWith(RobolectricTestRunner.class)
public class MenuEffectsTest {

    /**
     * Every type listed here must be served by GetFilter.
     */
    private static final EffectType[] TYPES = {EffectType.Crop,
            EffectType.CyanMagentaYellowKey, EffectType.EdgePreservingBlur,
            EffectType.Glow, EffectType.Invert, EffectType.InvertLuminance, EffectType.MotionBlur,
            EffectType.OilPainting, EffectType.Opacity, EffectType.Psychedelic,
            EffectType.RotateColors, EffectType.Sharpen, EffectType.Shatter, EffectType.SpinBlur,
            EffectType.UrbanInk, EffectType.ZoomBlur};

    static Filter filter(EffectType type, int... intValues) {
        // The values are written to intPar[0], intPar[1] and onward in the order given, so a call
        // passes leading zeros to reach a later parameter.
        Filter f = Filter.GetFilter(type, 0, null);
        for (int i = 0; i < intValues.length; i++) f.intPar[i].setValue(intValues[i]);
        return f;
    }

    static Bitmap bitmap(int w, int h, int[] pixels) {
        // createBitmap from an int array gives an immutable bitmap; dot copies it when it must
        // draw on it.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    static Bitmap plain(int w, int h, int color) {
        int[] p = new int[w * h];
        java.util.Arrays.fill(p, color);
        return bitmap(w, h, p);
    }

    /** Black w x w picture with a white square of side 2s+1 around (x, y). */
    static Bitmap dot(int w, int x, int y, int s) {
        Bitmap b = plain(w, w, Color.BLACK).copy(Bitmap.Config.ARGB_8888, true);
        // The square runs from x - s to x + s on both axes, so s = 0 gives a single white pixel,
        // and s must keep the square inside the picture.
        for (int j = y - s; j <= y + s; j++) for (int i = x - s; i <= x + s; i++) b.setPixel(i, j, Color.WHITE);
        return b;
    }

    /** Opaque picture whose red is x and green is y, with blue 255. */
    static Bitmap coordinates(int w, int h) {
        int[] p = new int[w * h];
        // Each pixel stores its own x in red and y in green, so a moved pixel shows where it came
        // from; values above 255 would no longer fit in one channel.
        for (int i = 0; i < p.length; i++) p[i] = Color.rgb(i % w, i / w, 255);
        return bitmap(w, h, p);
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Applies f and checks that the result is a new bitmap and the input is left untouched. */
    static Bitmap apply(Filter f, Bitmap src) {
        // The pixels are copied before Apply so that any write to the source shows up in the
        // comparison afterwards.
        int[] before = pixels(src);
        Bitmap out = f.Apply(src);
        assertNotNull(out);
        assertNotSame(src, out);
        assertArrayEquals(before, pixels(src));
        return out;
    }

    static void assertRgb(int r, int g, int b, int color, int delta) {
        // The hex form of the colour is put in every message so that a failure shows the whole
        // pixel.
        String msg = Integer.toHexString(color);
        assertEquals(msg, r, Color.red(color), delta);
        assertEquals(msg, g, Color.green(color), delta);
        assertEquals(msg, b, Color.blue(color), delta);
    }

    @Test
    public void getFilterServesEveryMenuEffect() {
        for (EffectType t : TYPES) assertEquals(t, Filter.GetFilter(t, 0, null).effectType);
    }

    @Test
    public void cropCutsToSelectionOrCentredPart() {
        // At 50 and 25 of an 8 x 8 picture the crop is 4 x 2, centred: x starts at (8 - 4) / 2 = 2
        // and y at (8 - 2) / 2 = 3, which the first pixel's coordinates confirm.
        Crop crop = (Crop) filter(EffectType.Crop, 50, 25);
        Bitmap out = apply(crop, coordinates(8, 8));
        assertEquals(4, out.getWidth());
        assertEquals(2, out.getHeight());
        assertRgb(2, 3, 255, out.getPixel(0, 0), 0);
        // Once a selection is set, it is used instead of the centred part. Rect(1, 2, 4, 8) is 3
        // wide, and its height of 6 is cut to the 4 rows from y = 2 to the bottom of the 6 x 6
        // picture.
        crop.selection = new Rect(1, 2, 4, 8);
        out = apply(crop, coordinates(6, 6));
        assertEquals(3, out.getWidth());
        assertEquals(4, out.getHeight());
        assertRgb(1, 2, 255, out.getPixel(0, 0), 0);
    }

    @Test
    public void opacityScalesAlphaAndKeepsColour() {
        int c = apply(filter(EffectType.Opacity, 50), plain(2, 2, Color.WHITE)).getPixel(1, 1);
        // At 50 the alpha of 255 becomes 127, which is 127.5 rounded down, and the colour stays
        // white.
        assertEquals(127, Color.alpha(c));
        assertRgb(255, 255, 255, c, 0);
    }

    @Test
    public void cyanMagentaYellowKeyAddsToEachPart() {
        // On white, the first parameter at 100 removes red, the third at 50 halves blue to 128,
        // and the fourth at 100 turns every channel black.
        assertRgb(0, 255, 255, apply(filter(EffectType.CyanMagentaYellowKey, 100), plain(1, 1, Color.WHITE)).getPixel(0, 0), 0);
        assertRgb(255, 255, 128, apply(filter(EffectType.CyanMagentaYellowKey, 0, 0, 50), plain(1, 1, Color.WHITE)).getPixel(0, 0), 0);
        assertRgb(0, 0, 0, apply(filter(EffectType.CyanMagentaYellowKey, 0, 0, 0, 100), plain(1, 1, Color.WHITE)).getPixel(0, 0), 0);
        // A second parameter of -100 lifts green to full, turning magenta into white.
        assertRgb(255, 255, 255, apply(filter(EffectType.CyanMagentaYellowKey, 0, -100), plain(1, 1, Color.MAGENTA)).getPixel(0, 0), 0);
    }

    @Test
    public void invertGivesEachChannel255Minus() {
        // Each channel becomes 255 minus itself: 255 - 10 = 245, 255 - 100 = 155, 255 - 200 = 55.
        assertRgb(245, 155, 55, apply(filter(EffectType.Invert), plain(1, 1, Color.rgb(10, 100, 200))).getPixel(0, 0), 0);
    }

    @Test
    public void invertLuminanceKeepsHue() {
        // Dark blue, lightness 0.25, becomes light blue, lightness 0.75.
        assertRgb(127, 127, 255, apply(filter(EffectType.InvertLuminance), plain(1, 1, Color.rgb(0, 0, 128))).getPixel(0, 0), 1);
    }

    @Test
    public void rotateColorsTurnsHue() {
        // A turn of 120 degrees takes red to green, and 300 degrees takes it to magenta.
        assertRgb(0, 255, 0, apply(filter(EffectType.RotateColors, 120), plain(1, 1, Color.RED)).getPixel(0, 0), 0);
        assertRgb(255, 0, 255, apply(filter(EffectType.RotateColors, 300), plain(1, 1, Color.RED)).getPixel(0, 0), 0);
    }

    @Test
    public void sharpenRaisesContrastAtEdgesOnly() {
        int[] p = new int[20 * 5];
        // Columns 0 to 9 are 100 and columns 10 to 19 are 150, so the only edge lies between x = 9
        // and x = 10 in every row.
        for (int i = 0; i < p.length; i++) p[i] = (i % 20 < 10) ? Color.rgb(100, 100, 100) : Color.rgb(150, 150, 150);
        int[] out = pixels(apply(filter(EffectType.Sharpen), bitmap(20, 5, p)));
        // Indices are y * 20 + x, all in row 2; far from the edge, x = 2 and x = 17 must keep
        // their values exactly.
        assertTrue(Color.red(out[2 * 20 + 9]) < 100 && Color.red(out[2 * 20 + 10]) > 150);
        assertEquals(100, Color.red(out[2 * 20 + 2]));
        assertEquals(150, Color.red(out[2 * 20 + 17]));
    }

    @Test
    public void motionBlurSpreadsDotAlongItsAngleOnly() {
        // With a first parameter of 0 a single dot is smeared sideways in both directions, and
        // nothing reaches (20, 24) below it.
        Bitmap out = apply(filter(EffectType.MotionBlur, 0, 10), dot(41, 20, 20, 0));
        assertTrue(Color.red(out.getPixel(24, 20)) > 0 && Color.red(out.getPixel(16, 20)) > 0);
        assertEquals(0, Color.red(out.getPixel(20, 24)));
        // With 90 the smear turns vertical, and the horizontal neighbour stays black.
        out = apply(filter(EffectType.MotionBlur, 90, 10), dot(41, 20, 20, 0));
        assertTrue(Color.red(out.getPixel(20, 24)) > 0);
        assertEquals(0, Color.red(out.getPixel(24, 20)));
    }

    @Test
    public void spinBlurSpreadsDotAlongCircleAroundCentre() {
        // The dot sits 10 pixels right of the centre (20, 20). Points (29, 23) and (29, 17) lie on
        // the circle through it, while (35, 20) and (25, 20) lie along its radius and stay black.
        Bitmap out = apply(filter(EffectType.SpinBlur, 60), dot(41, 30, 20, 1));
        assertTrue(Color.red(out.getPixel(29, 23)) > 0 && Color.red(out.getPixel(29, 17)) > 0);
        assertEquals(0, Color.red(out.getPixel(35, 20)));
        assertEquals(0, Color.red(out.getPixel(25, 20)));
    }

    @Test
    public void zoomBlurSpreadsDotAwayFromCentreOnly() {
        // For a dot right of the centre, the smear reaches (35, 20), further out along the radius,
        // but not (30, 25) across it.
        Bitmap out = apply(filter(EffectType.ZoomBlur, 50), dot(41, 30, 20, 1));
        assertTrue(Color.red(out.getPixel(35, 20)) > 0);
        assertEquals(0, Color.red(out.getPixel(30, 25)));
    }

    @Test
    public void edgePreservingBlurSmoothsNoiseAndKeepsEdge() {
        // The fixed seed makes the noise on the left half, 100 plus or minus 10, the same on every
        // run.
        Random rand = new Random(1);
        int[] p = new int[20 * 10];
        for (int i = 0; i < p.length; i++) {
            int v = (i % 20 < 10) ? 100 + rand.nextInt(21) - 10 : 200;
            p[i] = Color.rgb(v, v, v);
        }
        // The right half is a flat 200, so column 10 must stay exactly 200 while column 4 is
        // smoothed to within 5 of 100.
        int[] out = pixels(apply(filter(EffectType.EdgePreservingBlur, 3, 30), bitmap(20, 10, p)));
        for (int y = 0; y < 10; y++) {
            assertTrue(Color.red(out[y * 20 + 9]) < 115);
            assertEquals(200, Color.red(out[y * 20 + 10]));
            assertEquals(100, Color.red(out[y * 20 + 4]), 5);
        }
    }

    @Test
    public void glowBrightensAroundLightAndDarkensNothing() {
        Bitmap src = dot(21, 10, 10, 2);
        // The white square covers 8 to 12 on both axes, and no pixel may end up darker in red than
        // it began.
        int[] in = pixels(src), out = pixels(apply(filter(EffectType.Glow, 6, 100), src));
        for (int i = 0; i < in.length; i++) assertTrue(Color.red(out[i]) >= Color.red(in[i]));
        // (14, 10) is two pixels right of the square and must pick up some light.
        assertTrue(Color.red(out[10 * 21 + 14]) > 0);
    }

    @Test
    public void oilPaintingFlattensNoisyArea() {
        int[] p = new int[15 * 15];
        // Every fourth pixel is 200 and the rest are 100, so 100 is the most common value around
        // any pixel, and every output pixel must be exactly 100.
        for (int i = 0; i < p.length; i++) p[i] = (i % 4 == 0) ? Color.rgb(200, 200, 200) : Color.rgb(100, 100, 100);
        for (int c : pixels(apply(filter(EffectType.OilPainting, 3, 20), bitmap(15, 15, p))))
            assertRgb(100, 100, 100, c, 0);
    }

    @Test
    public void psychedelicCyclesSaturatedHuesWithBrightness() {
        int[] p = new int[256];
        for (int x = 0; x < 256; x++) p[x] = Color.rgb(x, x, x);
        // A 256-pixel ramp covers every grey level once.
        int[] out = pixels(apply(filter(EffectType.Psychedelic, 3, 0), bitmap(256, 1, p)));
        for (int c : out) {
            // Every output has one channel at 255 and one at 0, which means the colour is fully
            // saturated.
            assertEquals(255, Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))));
            assertEquals(0, Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))));
        }
        // A third of the gray scale is one turn of the colour wheel: red, cyan half way, red again.
        assertRgb(255, 0, 0, out[0], 0);
        assertRgb(0, 255, 255, out[43], 10);
        assertRgb(255, 0, 0, out[86], 20);
    }

    @Test
    public void shatterMovesShardsByTheirOwnOffsets() {
        // The coordinate picture lets each output pixel name its source position, so each shard's
        // shift can be measured.
        int[] out = pixels(apply(filter(EffectType.Shatter, 6, 5), coordinates(40, 40)));
        Set<Integer> offsets = new HashSet<>();
        for (int i = 0; i < out.length; i++) {
            // Only pixels that still carry blue 255 are traced back to a source position.
            if (Color.blue(out[i]) != 255) continue;
            int dx = i % 40 - Color.red(out[i]), dy = i / 40 - Color.green(out[i]);
            // Every shift stays within 5 pixels on each axis.
            assertTrue(Math.abs(dx) <= 5 && Math.abs(dy) <= 5);
            // Because dy lies between -5 and 5, dx * 100 + dy gives each offset pair a distinct
            // key.
            offsets.add(dx * 100 + dy);
        }
        // The number of distinct shifts, between 2 and 6, shows that shards move separately but
        // not pixel by pixel.
        assertTrue(offsets.size() >= 2 && offsets.size() <= 6);
    }

    @Test
    public void urbanInkDrawsDarkPartsAndEdgesOnLightGround() {
        int[] p = new int[20 * 20];
        for (int i = 0; i < p.length; i++) {
            // Columns 0 to 9 are light (220), the rest mid grey (120), and the block from (14, 14)
            // on is dark (30).
            int x = i % 20, y = i / 20, v = (x < 10) ? 220 : (x >= 14 && y >= 14) ? 30 : 120;
            p[i] = Color.rgb(v, v, v);
        }
        Bitmap out = apply(filter(EffectType.UrbanInk, 64, 20), bitmap(20, 20, p));
        // The dark block and the edge pixel at x = 9 turn black, while the flat light and mid-grey
        // areas turn white.
        assertEquals(Color.BLACK, out.getPixel(17, 17));
        assertEquals(Color.BLACK, out.getPixel(9, 5));
        assertEquals(Color.WHITE, out.getPixel(4, 5));
        assertEquals(Color.WHITE, out.getPixel(12, 5));
    }

}

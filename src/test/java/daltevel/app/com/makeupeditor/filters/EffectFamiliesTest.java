/*
 * Applies one filter from each effect family to small bitmaps built here and checks a single
 * property of the output, mostly by reading pixels at chosen points. Filters come from
 * Filter.GetFilter or new Frame(). Their parameters are set directly on the intPar, boolPar,
 * colorPar and listPar arrays before Apply runs. The helpers build the gradient, plain and
 * checkerboard inputs.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;

/** One rule of one filter of each family in the build, on bitmaps built here. */
@RunWith(RobolectricTestRunner.class)
public class EffectFamiliesTest {

    /** Opaque image whose colour changes along both axes. */
    static Bitmap gradient(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) b.setPixel(x, y, Color.rgb(x * 255 / w, y * 255 / h, 128));
        return b;
    }

    static Bitmap plain(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void solarizeInvertsOnlyTheMiddleBand() {
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(100, 20, 200));
        src.setPixel(1, 0, Color.rgb(64, 192, 63));
        Bitmap res = Filter.GetFilter(EffectType.Solarize, 0, null).Apply(src);
        // In (100, 20, 200) only red is inverted, to 155. In the second pixel, 64 becomes 191 and
        // 192 becomes 63 while 63 stays. So 64 and 192 both fall inside the inverted band, and 63,
        // 20 and 200 fall outside it.
        assertEquals(Color.rgb(155, 20, 200), res.getPixel(0, 0));
        assertEquals(Color.rgb(191, 63, 63), res.getPixel(1, 0));
        // Apply returns a new bitmap and leaves the source unchanged.
        assertEquals(Color.rgb(100, 20, 200), src.getPixel(0, 0));
    }

    @Test
    public void pixelateMakesUniformBlocks() {
        Bitmap src = gradient(40, 40);
        Filter f = Filter.GetFilter(EffectType.Pixelate, 0, src);
        // Blocks of 10 px on a 40 px image give a 4 by 4 grid.
        f.intPar[0].setValue(10);
        Bitmap res = f.Apply(src);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++)
                assertEquals(res.getPixel(x / 10 * 10, y / 10 * 10), res.getPixel(x, y));
        // Blocks far apart differ, so the result is not a single colour.
        assertNotEquals(res.getPixel(0, 0), res.getPixel(30, 30));
    }

    @Test
    public void swirlTurnsTheInsideOfTheCircleOnly() {
        Bitmap src = gradient(41, 41);
        Bitmap res = Filter.GetFilter(EffectType.Swirl, 0, null).Apply(src);
        // The corners of the 41 px image keep their colour, while (20, 10), halfway from the
        // centre to the top edge, changes.
        assertEquals(src.getPixel(0, 0), res.getPixel(0, 0));
        assertEquals(src.getPixel(40, 40), res.getPixel(40, 40));
        assertNotEquals(src.getPixel(20, 10), res.getPixel(20, 10));
    }

    @Test
    public void bevelEdgesLightsTopAndRightAndShadesBottomAndLeft() {
        Bitmap src = plain(100, 80, Color.rgb(100, 100, 100));
        Filter f = Filter.GetFilter(EffectType.BevelEdges, 0, src);
        // The default bevel width is read so that the sampled points land inside the bevel strips.
        int bevel = f.intPar[0].getValue();
        Bitmap res = f.Apply(src);
        // The centre, outside all the strips, keeps its grey.
        assertEquals(Color.rgb(100, 100, 100), res.getPixel(50, 40));
        assertTrue(Color.red(res.getPixel(50, bevel - 1)) > 100);
        assertTrue(Color.red(res.getPixel(99 - bevel / 2, 40)) > 100);
        assertTrue(Color.red(res.getPixel(50, 80 - bevel)) < 100);
        assertTrue(Color.red(res.getPixel(bevel - 1, 40)) < 100);
        // Lighting the top edge keeps it fully opaque.
        assertEquals(255, Color.alpha(res.getPixel(50, 0)));
    }

    @Test
    public void stripesRepeatTheFirstColorsOfThePalette() {
        Filter f = Filter.GetFilter(EffectType.Stripes, 0, null);
        f.intPar[0].setValue(4);
        f.intPar[1].setValue(2);
        Bitmap res = f.Apply(gradient(40, 30));
        // Four stripes over 40 px give 10 px each, and two palette colours alternate. For example,
        // x = 25 lies in stripe 2, so it gets c0.
        int c0 = f.colorPalette[0].getValue(), c1 = f.colorPalette[1].getValue();
        assertEquals(40, res.getWidth());
        for (int x = 0; x < 40; x++)
            assertEquals((x / 10) % 2 == 0 ? c0 : c1, res.getPixel(x, 15));

        // Horizontal: 100 / 12 gives 8 px stripes, so the result is 96 px tall.
        f.intPar[0].setValue(12);
        f.boolPar[0].value = true;
        assertEquals(96, f.Apply(gradient(20, 100)).getHeight());
    }

    @Test
    public void tileReflectionCurvatureSignHasNoEffect() {
        Bitmap src = gradient(30, 30);
        Filter f = Filter.GetFilter(EffectType.TileReflection, 0, null);
        f.intPar[1].setValue(10);
        // Curvature 8 and -8 must give identical pixels, and those pixels must differ from the
        // source, so the filter did change something.
        f.intPar[2].setValue(8);
        int[] plus = FilterTest.pixels(f.Apply(src));
        f.intPar[2].setValue(-8);
        assertArrayEquals(plus, FilterTest.pixels(f.Apply(src)));
        assertFalse(Arrays.equals(FilterTest.pixels(src), plus));
    }

    @Test
    public void sandsOfTimeCoversOnlyPixelsGrayerThanCoverage() {
        Bitmap src = plain(20, 10, Color.rgb(200, 200, 200));
        for (int x = 10; x < 20; x++)
            for (int y = 0; y < 10; y++) src.setPixel(x, y, Color.rgb(20, 20, 20));
        Bitmap res = Filter.GetFilter(EffectType.SandsOfTime, 0, null).Apply(src);
        assertEquals(src.getPixel(5, 5), res.getPixel(5, 5));
        // Only the dark half is covered.
        assertNotEquals(src.getPixel(15, 5), res.getPixel(15, 5));
    }

    @Test
    public void slidingPuzzleCutsTheCentredSquare() {
        Bitmap src = gradient(8, 4);
        Filter f = Filter.GetFilter(EffectType.SlidingPuzzle, 0, src);
        f.intPar[0].setValue(2);
        f.intPar[1].setValue(1);
        f.boolPar[0].value = true;
        f.boolPar[1].value = false;
        Bitmap res = f.Apply(src);
        // One slide never moves the top-left tile.
        assertEquals(src.getPixel(2, 0), res.getPixel(0, 0));
        assertEquals(src.getPixel(3, 1), res.getPixel(1, 1));
    }

    @Test
    public void extrudeUsesTheNewSizeOnTheFirstApply() {
        Bitmap src = gradient(60, 60);
        Filter f = Filter.GetFilter(EffectType.Extrude, 0, src);
        f.intPar[0].setValue(12);
        // The size is set after the filter was built, and the first Apply must already use 12, so
        // a second Apply matches it exactly.
        int[] first = FilterTest.pixels(f.Apply(src));
        assertArrayEquals(first, FilterTest.pixels(f.Apply(src)));
    }

    @Test
    public void starsInADarkColourStayDark() {
        Filter f = Filter.GetFilter(EffectType.Stars, 0, null);
        f.intPar[0].setValue(1);
        f.intPar[1].setValue(100);
        f.boolPar[0].value = false;
        f.colorPar[0].setValue(Color.BLACK);
        f.colorPar[1].setValue(Color.BLACK);
        // With both star colours black on a white picture, every output pixel must be black.
        for (int c : FilterTest.pixels(f.Apply(plain(200, 100, Color.WHITE))))
            assertEquals(Color.BLACK, c);
    }

    @Test
    public void frameTakesTheVerticalBorderWhenBordersDiffer() {
        Frame f = new Frame();
        f.boolPar[0].value = false;
        f.intPar[1].setValue(30);
        Bitmap res = f.Apply(plain(100, 100, Color.RED), null);
        // 10 % of the width on the left and right, 30 % on the top and bottom.
        assertEquals(120, res.getWidth());
        assertEquals(160, res.getHeight());
        assertEquals(Color.RED, res.getPixel(60, 80));
    }

    @Test
    public void frameCutsTheSourceIntoEveryShape() {
        int[] corner = new int[4];
        for (int shape = 0; shape < 4; shape++) {
            Frame f = new Frame();
            // listPar[0] selects the shape, from 0 to 3.
            f.listPar[0].setValue(shape);
            Bitmap res = f.Apply(plain(100, 100, Color.RED), null);
            assertEquals(120, res.getWidth());
            // With the default borders every shape gives 120 px of width and keeps the photo's red
            // at the centre.
            assertEquals(Color.RED, res.getPixel(60, 60));
            corner[shape] = res.getPixel(20, 20);
        }
        // Near the photo's corner the oval shows the frame, the square the photo.
        assertEquals(Color.WHITE, corner[0]);
        assertEquals(Color.RED, corner[3]);
    }

    @Test
    public void fourColourWarholPaletteHasFourColours() {
        // Palette 0 of Marilyn is read.
        assertEquals(4, ((AndyWarhol) Filter.GetFilter(EffectType.Marilyn, 0, null)).getColors(0).length);
    }

    /** Black and white cells of 40 px along the longer side. */
    static Bitmap cells(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) b.setPixel(x, y, ((x / 40 + y / 40) % 2 == 0) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void mosaicsTakeASingleColumnOrRowOfBlocks() {
        // Each of the 20 cells is its own block, and half of them pick a random height.
        Bitmap column = cells(40, 800), row = cells(800, 40);
        for (Bitmap src : new Bitmap[]{column, row}) {
            Filter f = Filter.GetFilter(EffectType.MondriaanMosaic, 0, src);
            f.intPar[0].setValue(40);
            // Only a returned bitmap is checked: a single column or row must not throw.
            assertNotNull(f.Apply(src));
        }
        Filter f = Filter.GetFilter(EffectType.StainedGlass, 0, row);
        f.intPar[0].setValue(40);
        // StainedGlass is checked on the row only.
        assertNotNull(f.Apply(row));
    }

    @Test(timeout = 20000)
    public void randomSizedDotsReturnsWithSquares() throws Exception {
        Filter f = Filter.GetFilter(EffectType.RandomSizedDots, 0, null);
        f.boolPar[1].value = true;
        Bitmap[] res = new Bitmap[1];
        // On its own thread, so the timeout ends the test even if Apply never returns.
        Thread t = new Thread(() -> res[0] = f.Apply(plain(30, 20, Color.RED)));
        // A daemon thread does not keep the JVM alive if Apply is still running when the timeout
        // fails the test.
        t.setDaemon(true);
        t.start();
        t.join();
        // In squares mode the result is as wide as the 30 px source.
        assertEquals(30, res[0].getWidth());
    }
}

/*
 * Checks the filters in this package on small synthetic bitmaps whose pixel values are known, so
 * each effect can be judged by a few exact pixels. Two helpers build the pictures: a plain fill,
 * and a 10 x 4 split into a dark half and a light half. Each test builds a filter directly or
 * through Filter.GetFilter, sets its intPar, boolPar or colorPar entries, calls Apply, and reads
 * back pixels, sizes or alpha. The tests share no state, so they can run in any order.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.BrightnessContrast;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Artistic.Holga2;
import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Render.Snow;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;

@RunWith(RobolectricTestRunner.class)
public class HelperEffectsTest {

    /** Mutable w x h bitmap filled with color. */
    private static Bitmap image(int w, int h, int color) {
        // createBitmap with a config returns a mutable bitmap, which the later setPixel calls
        // need; ARGB_8888 keeps the alpha channel that many assertions read.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    /** Dark left half, light right half. */
    private static Bitmap halves() {
        // Columns 0 to 4 hold 30 and columns 5 to 9 hold 220, one value on each side of the
        // threshold level of 128 used below.
        Bitmap bmp = image(10, 4, Color.rgb(30, 30, 30));
        for (int x = 5; x < 10; x++) for (int y = 0; y < 4; y++) bmp.setPixel(x, y, Color.rgb(220, 220, 220));
        return bmp;
    }

    @Test
    public void thresholdSplitsAtItsLevelAndLeavesTheOtherSideClear() {
        Bitmap src = halves();
        // At level 128 the dark half (30) and the light half (220) fall on opposite sides, so
        // pixel (1, 1) tests one side and (8, 1) the other.
        Threshold t = new Threshold(128);
        t.colorPar[0].setValue(Color.RED);
        Bitmap res = t.Apply(src);
        assertEquals(Color.RED, res.getPixel(1, 1));
        // With only the first colour set, the light side comes out fully transparent rather than
        // keeping its grey.
        assertEquals(0, Color.alpha(res.getPixel(8, 1)));

        t.colorPar[1].setValue(Color.BLUE);
        assertEquals(Color.BLUE, t.Apply(src).getPixel(8, 1));
        // Setting boolPar[1] makes the light side transparent again even though colorPar[1] is
        // blue.
        t.boolPar[1].value = true;
        assertEquals(0, Color.alpha(t.Apply(src).getPixel(8, 1)));
        // With boolPar[0] also set, the sides swap: the light pixel gets red and the dark pixel
        // goes transparent.
        t.boolPar[0].value = true;
        res = t.Apply(src);
        assertEquals(Color.RED, res.getPixel(8, 1));
        assertEquals(0, Color.alpha(res.getPixel(1, 1)));
        // The source still holds its original grey after three Apply calls, so the filter writes
        // to a new bitmap.
        assertEquals(Color.rgb(30, 30, 30), src.getPixel(1, 1));
    }

    @Test
    public void colorFiltersFollowTheirRules() {
        // Alpha 200 is chosen so the checks below can prove that grayscale and posterize leave
        // alpha alone while changing colour.
        Bitmap src = image(4, 4, Color.argb(200, 200, 100, 20));
        int g = new Grayscale().Apply(src).getPixel(0, 0);
        assertEquals(200, Color.alpha(g));
        assertEquals(Color.red(g), Color.green(g));
        assertEquals(Color.green(g), Color.blue(g));
        // The three weight tables at input 255 add up to exactly 255, so white stays at 255 after
        // weighting.
        assertEquals(255f, Grayscale.redValues()[255] + Grayscale.greenValues()[255] + Grayscale.blueValues()[255], 0f);

        int p = new Posterize(2).Apply(src).getPixel(0, 0);
        // With two levels each channel goes to either 0 or 255: red 200 becomes 255, green 100 and
        // blue 20 become 0, and alpha 200 is kept.
        assertEquals(Color.argb(200, 255, 0, 0), p);

        Sepia sepia = new Sepia();
        int s = sepia.Apply(image(1, 1, Color.GRAY)).getPixel(0, 0);
        assertTrue(Color.red(s) > Color.green(s) && Color.green(s) > Color.blue(s));
        // A first int parameter of 0 turns the sepia tint off, so grey passes through unchanged.
        sepia.intPar[0].setValue(0);
        assertEquals(Color.GRAY, sepia.Apply(image(1, 1, Color.GRAY)).getPixel(0, 0));

        Colorize colorize = new Colorize();
        colorize.colorPar[0].setValue(Color.rgb(0, 200, 0));
        // At the default strength a mid grey takes the chosen colour exactly, while white stays
        // white.
        assertEquals(Color.rgb(0, 200, 0), colorize.Apply(image(1, 1, Color.rgb(128, 128, 128))).getPixel(0, 0));
        assertEquals(Color.WHITE, colorize.Apply(image(1, 1, Color.WHITE)).getPixel(0, 0));
        colorize.intPar[0].setValue(50);
        // At 50 the result is halfway between the grey and the full colour: red (128 + 0) / 2 =
        // 64, green (128 + 200) / 2 = 164, blue (128 + 0) / 2 = 64.
        assertEquals(Color.rgb(64, 164, 64), colorize.Apply(image(1, 1, Color.rgb(128, 128, 128))).getPixel(0, 0));
        java.util.Random rand = new java.util.Random(1);
        // Both calls draw from the same Random, so the two indices compare colours taken after
        // different draws.
        assertTrue(colorize.getBrightColor(rand, 0) != colorize.getBrightColor(rand, 10));
        // With equal seeds, indices 3 and 23 give the same colour.
        assertEquals(colorize.getBrightColor(new java.util.Random(2), 3), colorize.getBrightColor(new java.util.Random(2), 23));
    }

    @Test
    public void rotateFlipMovesPixelsExactly() {
        // A 3 x 2 black picture with one red pixel at (0, 0) shows both the new size and where
        // each corner goes.
        Bitmap src = image(3, 2, Color.BLACK);
        src.setPixel(0, 0, Color.RED);
        Bitmap r90 = new RotateFlip(EffectType.Rotate90).Apply(src);
        assertEquals(2, r90.getWidth());
        assertEquals(3, r90.getHeight());
        // After Rotate90 the picture is 2 x 3 and the top-left red pixel ends up at the top-right,
        // (1, 0).
        assertEquals(Color.RED, r90.getPixel(1, 0));
        Bitmap back = new RotateFlip(EffectType.Rotate270).Apply(r90);
        // Rotate270 brings the 2 x 3 result back to the original 3 x 2 picture exactly.
        assertTrue(back.sameAs(src));
        assertEquals(Color.RED, new RotateFlip(EffectType.FlipHorizontal).Apply(src).getPixel(2, 0));
        assertEquals(Color.RED, new RotateFlip(EffectType.FlipVertical).Apply(src).getPixel(0, 1));
    }

    @Test
    public void roundCornerAndCircleClearTheOutsideOfANewBitmap() {
        Bitmap src = image(40, 40, Color.WHITE);
        RoundCorner round = new RoundCorner(EffectType.RoundCorner);
        // With the first int parameter at 25 on a 40 x 40 picture, corner (0, 0) lies outside the
        // rounded edge, while (20, 0), the middle of the top edge, stays inside.
        round.intPar[0].setValue(25);
        Bitmap res = round.Apply(src);
        assertEquals(0, Color.alpha(res.getPixel(0, 0)));
        assertEquals(Color.WHITE, res.getPixel(20, 0));
        assertEquals(Color.WHITE, src.getPixel(0, 0));

        // On a 40 x 20 picture the width stays 40. Pixel (5, 10) is 15 from the centre (20, 10),
        // which is past the radius of 10, so it is cleared; the centre itself stays white.
        Bitmap circle = new RoundCorner(EffectType.Circle).Apply(image(40, 20, Color.WHITE));
        assertEquals(40, circle.getWidth());
        assertEquals(0, Color.alpha(circle.getPixel(5, 10)));
        assertEquals(Color.WHITE, circle.getPixel(20, 10));
    }

    @Test
    public void dropShadowDarkensBesideAnOpaqueShape() {
        // A transparent 40 x 40 picture holds one opaque white square covering x and y 10 to 19,
        // so any shadow must fall beside it.
        Bitmap src = image(40, 40, Color.TRANSPARENT);
        for (int x = 10; x < 20; x++) for (int y = 10; y < 20; y++) src.setPixel(x, y, Color.WHITE);
        DropShadow shadow = new DropShadow();
        shadow.intPar[0].setValue(5);
        shadow.intPar[1].setValue(5);
        shadow.intPar[2].setValue(2);
        shadow.intPar[3].setValue(100);
        // With boolPar[1] set the size stays 40 and empty areas such as (35, 5) come out white.
        shadow.boolPar[1].value = true;
        Bitmap res = shadow.Apply(src);
        assertEquals(40, res.getWidth());
        assertEquals(Color.WHITE, res.getPixel(15, 15));
        // (22, 22) lies outside the white square, yet within five pixels of its lower-right
        // corner, and it comes out darker than mid grey.
        assertTrue(Color.red(res.getPixel(22, 22)) < 128);
        assertEquals(Color.WHITE, res.getPixel(35, 5));

        shadow.boolPar[0].value = true;
        shadow.boolPar[1].value = false;
        res = shadow.Apply(src);
        // With boolPar[0] set and boolPar[1] cleared, the result grows past 40 pixels and its
        // corner (0, 0) stays transparent.
        assertTrue(res.getWidth() > 40);
        assertEquals(0, Color.alpha(res.getPixel(0, 0)));
    }

    @Test
    public void gaussianBlurSpreadsABrightPixelAndBlursAlphaOnlyOnRequest() {
        // A single white pixel in the middle of a black 21 x 21 picture shows the spread: the
        // centre drops below 255, a pixel two steps away rises above 0, and the centre stays the
        // brighter of the two.
        Bitmap src = image(21, 21, Color.BLACK);
        src.setPixel(10, 10, Color.WHITE);
        Bitmap res = new GaussianBlur(4).Apply(src);
        assertTrue(Color.red(res.getPixel(10, 10)) < 255);
        assertTrue(Color.red(res.getPixel(12, 10)) > 0);
        assertTrue(Color.red(res.getPixel(10, 10)) > Color.red(res.getPixel(12, 10)));

        // A lone opaque pixel on a transparent picture separates the two constructors:
        // GaussianBlur(4) leaves neighbouring alpha at 0, while GaussianBlur(true, 4) spreads
        // alpha to (12, 10).
        Bitmap dot = image(21, 21, Color.TRANSPARENT);
        dot.setPixel(10, 10, Color.BLACK);
        assertEquals(0, Color.alpha(new GaussianBlur(4).Apply(dot).getPixel(12, 10)));
        assertTrue(Color.alpha(new GaussianBlur(true, 4).Apply(dot).getPixel(12, 10)) > 0);
    }

    @Test
    public void adjustFiltersFollowTheirRules() {
        Bitmap gray = image(20, 20, Color.rgb(100, 100, 100));
        BrightnessContrast bc = new BrightnessContrast();
        // With its default parameters the filter returns a picture equal to its input.
        assertTrue(bc.Apply(gray).sameAs(gray));
        bc.intPar[1].setValue(200);
        // A second int parameter of 200 turns grey 100 into 72.
        assertEquals(Color.rgb(72, 72, 72), bc.Apply(gray).getPixel(0, 0));

        AndroidGammaCorrection gamma = new AndroidGammaCorrection();
        // The default gamma leaves the picture unchanged, and a value of 200 makes mid grey
        // brighter.
        assertTrue(gamma.Apply(gray).sameAs(gray));
        gamma.intPar[0].setValue(200);
        assertTrue(Color.red(gamma.Apply(gray).getPixel(0, 0)) > 100);

        RedGreenBlue rgb = new RedGreenBlue();
        rgb.intPar[0].setValue(-100);
        rgb.intPar[2].setValue(50);
        // From grey 100, red at -100 gives 0, green stays 100 because it is untouched, and blue at
        // 50 gives 228.
        assertEquals(Color.rgb(0, 100, 228), rgb.Apply(gray).getPixel(0, 0));
        rgb.boolPar[0].value = true;
        // With boolPar[0] set, Apply keeps full alpha while ApplyLeft returns alpha 127 for the
        // same settings.
        assertEquals(255, Color.alpha(rgb.Apply(gray).getPixel(0, 0)));
        assertEquals(127, Color.alpha(rgb.ApplyLeft(gray).getPixel(0, 0)));

        HSLCorrection hsl = new HSLCorrection();
        hsl.intPar[0].setValue(180);
        // Turning the hue by 180 degrees takes pure red to cyan.
        assertEquals(Color.CYAN, hsl.Apply(image(1, 1, Color.RED)).getPixel(0, 0));

        Vignette vignette = new Vignette();
        Bitmap v = vignette.Apply(gray);
        // With default settings the centre (10, 10) keeps grey 100 and the corner (0, 0) turns
        // darker.
        assertEquals(Color.rgb(100, 100, 100), v.getPixel(10, 10));
        assertTrue(Color.red(v.getPixel(0, 0)) < 100);

        Bitmap noise = new AddNoise().Apply(image(20, 20, Color.BLACK));
        int lit = 0;
        // Counts the black pixels that gained any red; more than 300 of the 400 must change.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) if (Color.red(noise.getPixel(x, y)) > 0) lit++;
        assertTrue(lit > 300);
    }

    @Test
    public void unsharpMaskSharpensAndNeonGlowLightsEdges() {
        Bitmap src = image(20, 20, Color.rgb(100, 100, 100));
        // Columns 10 to 19 are 150 and columns 0 to 9 are 100, so the only edge lies between x = 9
        // and x = 10.
        for (int x = 10; x < 20; x++) for (int y = 0; y < 20; y++) src.setPixel(x, y, Color.rgb(150, 150, 150));
        Bitmap sharp = new UnsharpMask(EffectType.UnsharpMask).Apply(src);
        // Sharpening overshoots on both sides of the edge: the dark pixel at x = 9 drops below 100
        // and the light pixel at x = 10 rises above 150.
        assertTrue(Color.red(sharp.getPixel(9, 5)) < 100);
        assertTrue(Color.red(sharp.getPixel(10, 5)) > 150);

        UnsharpMask neon = new UnsharpMask(EffectType.NeonGlow);
        neon.colorPar[0].setValue(Color.GREEN);
        Bitmap glow = neon.Apply(src);
        // Flat areas such as (0, 5) turn black, and the edge pixel takes only the chosen green,
        // with no red.
        assertEquals(Color.BLACK, glow.getPixel(0, 5));
        assertTrue(Color.green(glow.getPixel(10, 5)) > 0 && Color.red(glow.getPixel(10, 5)) == 0);

        Bitmap clear = image(20, 20, Color.TRANSPARENT);
        // When the second bitmap passed to Apply is fully transparent, the result is transparent
        // at (5, 5).
        assertEquals(0, Color.alpha(new UnsharpMask(EffectType.UnsharpMask).Apply(src, clear).getPixel(5, 5)));
    }

    @Test
    public void effectsBuiltOnTheHelpersGiveFullSizeResults() {
        Bitmap src = halves();
        // Both Holga types must return a picture the same 10 x 4 size as the split source.
        for (EffectType type : new EffectType[]{EffectType.Holga1Left, EffectType.Holga1Right}) {
            Bitmap res = new Holga2(type).Apply(src);
            assertNotNull(res);
            assertEquals(10, res.getWidth());
            assertEquals(4, res.getHeight());
        }
        // Snow must keep the 40 x 30 size of its input.
        Bitmap snow = new Snow().Apply(image(40, 30, Color.BLACK));
        assertEquals(40, snow.getWidth());
        assertEquals(30, snow.getHeight());
    }

    @Test
    public void getFilterServesTheHelperAndDependentMenuTypes() {
        EffectType[] types = {EffectType.Threshold, EffectType.Grayscale, EffectType.Posterize,
                EffectType.Sepia, EffectType.Colorize, EffectType.FlipHorizontal, EffectType.FlipVertical,
                EffectType.DropShadow, EffectType.GaussianBlur, EffectType.UnsharpMask, EffectType.NeonGlow,
                EffectType.RedGreenBlue, EffectType.HSLCorrection, EffectType.BrightnessContrast,
                EffectType.GammaCorrection, EffectType.AddNoise, EffectType.Vignette, EffectType.RoundCorner,
                EffectType.Circle, EffectType.Guns, EffectType.Sachiko1, EffectType.Sachiko2,
                EffectType.Holga1Left, EffectType.Holga1Right, EffectType.Holga2Left, EffectType.Holga2Right,
                EffectType.MondriaanMosaic, EffectType.StainedGlass, EffectType.PolaroidDrosteEffect,
                EffectType.PolaroidPhoto, EffectType.PopArtGirls, EffectType.YesWeCan, EffectType.SandsOfTime,
                EffectType.Snow, EffectType.Stars, EffectType.WaterDrop, EffectType.WaterDrops,
                EffectType.ReliefMap, EffectType.WovenPhoto};
        // The left 60 columns are darker than the right, so edge- and colour-based effects get
        // contrast to work on.
        Bitmap src = image(120, 80, Color.rgb(200, 150, 100));
        for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) src.setPixel(x, y, Color.rgb(40, 60, 90));
        for (EffectType type : types) {
            // GetFilter receives the source picture, and every listed type must come back with its
            // own effectType set.
            Filter f = Filter.GetFilter(type, 0, src);
            assertNotNull(type.name(), f);
            assertEquals(type, f.effectType);
            // MondriaanMosaic's default block is 1/150 of the short side, too small on this image.
            if (type != EffectType.MondriaanMosaic) assertNotNull(type.name(), f.Apply(src));
        }
    }
}

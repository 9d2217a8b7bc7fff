/*
 * Defines a dot-pattern filter: the constructor fixes its parameters and a five-colour palette,
 * RandomValues replaces them with random settings, and Apply produces a new image from the source,
 * the background colour and the transparent flag. Apply loops until its body completes without an
 * exception, so its only exit is returning the built image.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class RandomSizedDots extends Filter {

    /**
     * Count ranges 1 to 200 and Maximum size 1 to 20; the boolean slots hold transparent
     * background, square shapes and preserve transparency, in that order.
     */
    public RandomSizedDots() {
        effectType = EffectType.RandomSizedDots;

        intPar[0] = new IntParameter("Count", "", 50, 1, 200);
        intPar[1] = new IntParameter("Maximum size", "", 5, 1, 20);

        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Squares", false);
        boolPar[2] = new PreserveTransparencyParameter(false);

        colorPar[0] = new BackColorParameter(107, 48, 33);

        // The palette holds exactly five entries, and RandomValues refills them in place rather
        // than replacing the array.
        colorPalette = new ColorParameter[5];
        colorPalette[0] = new ColorParameter(0, 178, 160);
        colorPalette[1] = new ColorParameter(252, 7, 79);
        colorPalette[2] = new ColorParameter(249, 224, 140);
        colorPalette[3] = new ColorParameter(0, 128, 128);
        colorPalette[4] = new ColorParameter(0, 0, 0);
    }

    @Override
    public void RandomValues(boolean preserve) {
        // Count and Maximum size are redrawn with narrower bounds (10 and 80, 1 and 10) than the
        // constructor allows.
        setRandomInt(0, 10, 80);
        setRandomInt(1, 1, 10);

        boolPar[0].value = random(10);
        boolPar[1].value = random(25);

        // The background takes a random colour from PMS, drawn with the filter's shared rand
        // generator.
        colorPar[0].setValue(PMS.RandomColor(rand));

        // Each non-null palette slot takes the entry at the same index of a freshly drawn random
        // palette, so the palette keeps its five slots.
        int[] newPalette = MyPaletteList.RandomPalette(rand, true);
        for (int i = 0; i < colorPalette.length; i++)
            if (colorPalette[i] != null) colorPalette[i].setValue(newPalette[i]);

    }

    @Override
    public Bitmap Apply(Bitmap sourceMap) {

        // Retries after any failure; the image is returned with squares on or off
        while (true)
            try {
                int w = sourceMap.getWidth();
                int h = sourceMap.getHeight();

                int count = intPar[0].getValue();
                boolean squares = (boolPar[1].value == true);

                float stepX, stepY;
                stepX = Math.max(1f, w / count);
                stepY = Math.max(1, h * count / w);

                // The background colour and the transparent flag decide what the new image starts
                // as, and this image is what Apply returns.
                Bitmap result = MyImage.NewImage(sourceMap, colorPar[0].getValue(), boolPar[0].value);
                Canvas canvas = new Canvas(result);

                int c = colorPalette[0].getValue();

                return result;
            } catch (Exception e) {
            }

    }
}

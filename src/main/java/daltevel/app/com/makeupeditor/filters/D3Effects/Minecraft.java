/*
 * Turns the centre of an image into a cube made of large square blocks. It copies its settings
 * onto an inner Cube filter, crops a centred square whose side is a whole multiple of the block
 * count, pixelates it with an inner Pixelate filter and passes the result to Cube. Intermediate
 * bitmaps are recycled once used, and any failure returns null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyImage;

import static java.lang.Math.min;

public class Minecraft extends Filter {

    public Minecraft() {
        this.effectType = EffectType.Minecraft;
        intPar[0] = new IntParameter("Blocks", "", 100, 2, 100);
        boolPar[0] = new BoolParameter("Same image on each face", true);
        boolPar[1] = new TransparentParameter(true);
        colorPar[0] = new BackColorParameter(Color.BLACK);

        pixelate.boolPar[0].value = false;
        pixelate.boolPar[1].value = false;

    }

    private Pixelate pixelate = new Pixelate(null);
    private Cube cube = new Cube();


    @Override
    public void RandomValues(boolean minimalValues) {
        super.RandomValues(minimalValues);
        // Random block counts come from 4, 8, ... 32.
        intPar[0].setValue(4 + rand.nextInt(8) * 4);
        boolPar[1].value = true;
    }

    @Override
    public Bitmap Apply(Bitmap img) {
        if (img == null)
            return null;

        try {


            int w = img.getWidth();
            int h = img.getHeight();

            int size = intPar[0].getValue();

            // The cube settings are copied on every call, so changes made between calls take
            // effect.
            cube.boolPar[0].value = boolPar[0].value;
            cube.boolPar[1].value = boolPar[1].value;
            cube.colorPar[0].setValue(colorPar[0].getValue());

            int minS = min(w, h);
            // With the same image on each face, minS is capped at half of Globals.MaxSize().
            if (boolPar[0].value && minS * 2 > Globals.MaxSize()) {
                minS = Globals.MaxSize() / 2;
            }

            // Otherwise the block count per side is doubled, which halves the block size.
            if (!boolPar[0].value) {
                size *= 2;
            }


            // Rounds the square down to a multiple of the block count. For example, minS 500 with
            // 100 blocks gives 5-pixel blocks and s 500; with size doubled to 200 it gives 2-pixel
            // blocks and s 400. If minS is below size, s is 0 and null is returned.
            int pixSize = minS / size;
            int s = pixSize * size;
            int dx = (w - s) / 2;
            int dy = (h - s) / 2;
            if (s <= 0)
                return null;

            Bitmap sq = MyImage.Clone(img, dx, dy, s, s);

            if (sq == null)
                return null;

            pixelate.intPar[0].setValue(pixSize, true);

            Bitmap pixelated = pixelate.Apply(sq);

            if (pixelated == null)
                return null;

            sq.recycle();

            Bitmap rez2 = cube.Apply(pixelated);
            pixelated.recycle();

            return rez2;
        } catch (Exception ex) {
            return null;
        }
    }

}

/*
 * Produces a new image of Count equal stripes, vertical by default or horizontal, coloured by
 * cycling through the first Colors entries of a ten-slot palette. Only the source's dimensions are
 * used, and Apply sizes the output so every stripe has the same whole-pixel width, so the result
 * can differ from the source along the stripe axis.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Stripes extends Filter {

    public Stripes() {
        effectType = EffectType.Stripes;

        intPar[0] = new IntParameter("Count", "", 12, 1, 100);
        intPar[1] = new IntParameter("Colors", "", 6, 1, 10);

        boolPar[0] = new BoolParameter("Horizontal", false);

        // Six fixed colours are followed by four random ones; a length of 10 matches the upper
        // limit of Colors, which keeps the index j in Apply within the array.
        colorPalette = new ColorParameter[10];
        colorPalette[0] = new ColorParameter(255, 0, 0);
        colorPalette[1] = new ColorParameter(255, 128, 0);
        colorPalette[2] = new ColorParameter(128, 64, 0);
        colorPalette[3] = new ColorParameter(255, 255, 0);
        colorPalette[4] = new ColorParameter(0, 164, 0);
        colorPalette[5] = new ColorParameter(128, 255, 0);

        colorPalette[6] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[7] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[8] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[9] = new ColorParameter(PMS.RandomColor(rand));
    }

    @Override
    public void RandomValues(boolean preserve) {
        // Base randomisation runs first, then Count and Colors are redrawn with bounds 12 and 60,
        // and 2 and 6.
        super.RandomValues(preserve);
        setRandomInt(0, 12, 60);
        setRandomInt(1, 2, 6);
    }

    @Override
    public Bitmap Apply(Bitmap sourceMap) {
        try {
            int w = sourceMap.getWidth(), h = sourceMap.getHeight();
            int count = intPar[0].getValue();
            int c = intPar[1].getValue();
            boolean horiz = boolPar[0].value;
            // Integer division gives the stripe width, at least 1: with w 1000 and count 12 it is
            // 83, so the result is 996 wide and 4 pixels are dropped; with h 50, count 100 and
            // horizontal stripes it is 1, making the result 100 tall.
            int width = horiz ? h / count : w / count;
            width = Math.max(1, width);

            Bitmap result;
            if (horiz)
                result = MyImage.NewImage(w, count*width, Color.WHITE, false);
            else
                result = MyImage.NewImage(count*width, h, Color.WHITE, false);

            // Drawing must use the result's size rather than the source's, since the stripe axis
            // was resized.
            w = result.getWidth();
            h = result.getHeight();

            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            // With anti-aliasing off, stripe edges fall on exact pixel boundaries.
            paint.setAntiAlias(false);
            int j;
            for (int i = j = 0; i < count; i++) {
                paint.setColor(colorPalette[j].getValue());
                // j wraps to 0 on reaching c, so with c 6 and count 12 palette entries 0 to 5 are
                // used twice, in order.
                if (++j == c) j = 0;

                if (horiz) {
                    canvas.drawRect(0, width * i, w, width * (i + 1), paint);
                } else {
                    canvas.drawRect(width * i, 0, width * (i + 1), h, paint);
                }
            }

            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

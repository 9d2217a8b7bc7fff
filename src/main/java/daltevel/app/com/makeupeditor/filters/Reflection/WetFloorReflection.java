/*
 * Builds a mirrored "wet floor" image twice as tall as the input. The upper half holds the input,
 * downscaled first if the doubled height would exceed Globals.MaxSize(). The lower half holds a
 * vertically flipped copy made by a RotateFlip filter, whose alpha fades row by row from the
 * opacity setting down to zero at the Size percentage of its height. Unless Transparent is set,
 * the lower half is first filled with the chosen color.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Rectangle;

/**
 * class WetFloorReflection
 *
 */
public class WetFloorReflection extends Filter
{
    /**
     * Flip filter reused by every Apply call; the constructor fixes it to vertical flipping.
     */
    private RotateFlip rotateFlip;

    public WetFloorReflection()
    {
        super();
        rotateFlip = new RotateFlip(EffectType.FlipVertical);

        effectType = EffectType.WetFloorReflection;
        intPar[0] = new IntParameter("Size", "%", 95, 0, 100);
        intPar[1] = new OpacityParameter(90);
        boolPar[0] = new BoolParameter("Transparent", false);
        colorPar[0] = new ColorParameter("Color", Color.WHITE);
    }

    public void RandomValues(boolean allParams)
    {
        super.RandomValues(allParams);

        // Draws Size and opacity from the given bounds. The color changes only when one of the
        // three checks below succeeds, and otherwise keeps its current value.
        setRandomInt(0, 50, 100);
        setRandomInt(1, 75, 100);

        // Color
        if (random(20))
            colorPar[0].setValue(0xFFFFFFFF);
        else if (rand.nextInt(80) < 20)
            colorPar[0].setValue(0xFF006080);
        else if (rand.nextInt(60) < 20)
            colorPar[0].setValue(0xFF444444);
    }

    public Bitmap Apply(Bitmap bmp)
    {
        try
        {
            Bitmap resBmp;
            int hh;
            int w = bmp.getWidth();
            int h = bmp.getHeight();

            // Downscale when the result would exceed the maximum size
            if (2 * h > Globals.MaxSize())
            {
                // Example: with MaxSize() at 2000 and a 1500x1200 input, h becomes 1000 and w
                // becomes 1500*1000/1200 = 1250, which keeps the aspect ratio.
                h = Globals.MaxSize() / 2;
                w = w * h / bmp.getHeight();
                resBmp = Bitmap.createScaledBitmap(bmp, w, h, true);
            } else {
                resBmp = null;
            }

            Bitmap reflectedBmp = rotateFlip.Apply((resBmp != null) ? resBmp : bmp);

            int[] v = new int[w * h];
            reflectedBmp.getPixels(v, 0, w, 0, 0, w, h);
            // hh is the fade length in rows. For example, Size 95 with h 200 gives 190, so rows
            // 190..199 become fully transparent. With Size 0 no row satisfies Y < hh, so the whole
            // reflection is transparent.
            hh = intPar[0].getValue() * h / 100;
            int opacity = intPar[1].getValue();

            float coeff;
            int index;

            // the reflection
            for (int Y = 0; Y < h; Y++)
            {
                // calculate opacity value
                coeff = (opacity * (1f - Y / (float) hh)) / 100f;

                for (int X = 0; X < w; X++)
                {
                    // pixel index
                    index = X + w * Y;

                    // Only the alpha byte is rewritten. RGB is kept and the existing alpha is
                    // scaled by coeff, so pixels that are already transparent stay transparent.
                    v[index] = (0xFFFFFF & v[index]) | (((Y < hh) ? (int)(coeff * ((v[index] >> 24) & 0xFF)) : 0) << 24);
                }
            }

            reflectedBmp.setPixels(v, 0, w, 0, 0, w, h);

            Bitmap dstBmp = MyImage.NewImage(w, 2 * h);
            Canvas canvas = new Canvas(dstBmp);

            canvas.drawBitmap((resBmp != null) ? resBmp : bmp, 0, 0, null);
            if (!boolPar[0].value)
                Rectangle.FillRectangle(canvas, 0, h, w, h, colorPar[0].getValue());

            canvas.drawBitmap(reflectedBmp, 0, h, null);

            // Only the intermediate bitmaps are recycled; the caller's bmp is left as it was.
            if (resBmp != null)
                resBmp.recycle();
            reflectedBmp.recycle();

            // return final image
            return dstBmp;
        }
        catch (Exception ex)
        {
            // Any exception during scaling, flipping or drawing makes the filter return null
            // instead of propagating.
            return null;
        }
    }
}

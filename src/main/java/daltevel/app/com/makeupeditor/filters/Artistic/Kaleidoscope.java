/*
 * Composes a framed medallion: a Rays background, a border in the back colour, a filled centred
 * circle in the third palette colour, and a slightly smaller circle painted with a thresholded
 * copy of the input as texture. Apply first copies this filter's parameters into the Rays and
 * Threshold helpers, then draws each layer onto the Rays output in order, so later layers cover
 * earlier ones. Failures return null.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Kaleidoscope extends Filter {

    private Rays rays;
    private Threshold threshold;


    public Kaleidoscope()
    {
        effectType = EffectType.Kaleidoscope30;
        intPar[0] = new ThresholdParameter();
        // Count is passed to Rays as its first parameter.
        intPar[1] = new IntParameter("Count","", 50, 1, 100);
        colorPar[0] = new ForeColorParameter(Color.RED);
        colorPar[1] = new BackColorParameter(Color.WHITE);
        colorPalette = new ColorParameter[3];
        colorPalette[0] = new ColorParameter(0xFF0E3614);
        colorPalette[1] = new ColorParameter(0xFF5A845A);
        colorPalette[2] = new ColorParameter(0xFFFFB474);

        rays = new Rays();
        threshold = new Threshold();
    }

    public void RandomValues(boolean rndSettings) {
        super.RandomValues(rndSettings);

        setRandomInt(1,20,60);

        // The palette must hold at least five colours, since indices 0 to 4 are read below.
        int[] palette = MyPaletteList.RandomPalette(rand, true);

        colorPar[0].setValue(palette[0]);
        // random(25) picks between white and palette[4] for the back colour, and below between two
        // palette entries for the circle colour.
        colorPar[1].setValue((random(25)) ? Color.WHITE : palette[4]);
        colorPalette[0].setValue(palette[1]);
        colorPalette[1].setValue(palette[2]);
        colorPalette[2].setValue((random(25)) ? palette[2] : palette[3]);
    }


    @Override
    public Bitmap Apply(Bitmap bm) {
        try {
            int w = bm.getWidth();
            int h = bm.getHeight();

            rays.intPar[0].setValue(intPar[1].getValue());
            rays.colorPar[0].setValue(colorPalette[0].getValue());
            rays.colorPar[1].setValue(colorPalette[1].getValue());
            threshold.intPar[0].setValue(intPar[0].getValue());
            threshold.colorPar[0].setValue(colorPar[0].getValue());
            threshold.colorPar[1].setValue(colorPar[1].getValue());

            Bitmap result = rays.Apply(bm);

            Canvas cn = new Canvas(result);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(colorPar[1].getValue());
            paint.setAntiAlias(false);
            // Frame thickness from 1, w/50 and h/50; e.g. 1000x600 gives 20 px, and the 1 keeps a
            // frame on images under 50 px.
            int thick = MyMath.max(1, w/50, h/50);
            cn.drawRect(0,0,w,thick,paint);
            cn.drawRect(0,h-thick,w,h,paint);
            cn.drawRect(0,0,thick,h,paint);
            cn.drawRect(w-thick,0,w,h,paint);
            paint.setColor(colorPalette[2].getValue());
            paint.setAntiAlias(true);
            // Radius is 40% of the shorter side, e.g. 240 for 1000x600.
            float r = Math.min(w * 0.4f, h * 0.4f);
            cn.drawCircle(w/2, h/2, r, paint);
            Bitmap bmTh = threshold.Apply(bm);
            // The textured circle is thick/2 smaller than the filled one (integer division, so 230
            // for thick 20), leaving a ring of the third palette colour around it.
            cn.drawCircle(w/2, h/2, r-thick/2, MyPaint.getTexturePaint(bmTh));
            // bmTh is released only after the circle using it as a shader has been drawn.
            MyImage.DisposeBitmap(bmTh);

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

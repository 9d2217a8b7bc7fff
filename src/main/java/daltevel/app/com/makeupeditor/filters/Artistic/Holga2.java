/*
 * Builds a toy-camera look from two differently tinted copies of the input, drawing the second
 * over the first with a horizontal offset, then applies the user's RGB balance, an optional hue
 * turn and an optional vignette. Apply and ApplyHolga2 share this first stage, chosen by
 * effectType; ApplyHolga2 only drops the user RGB pass. The helper filters are fields reused
 * across calls, so each step writes every helper parameter it relies on before calling the helper.
 * Each intermediate bitmap is recycled once its successor exists, and any exception yields null.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Adjust.BrightnessContrast;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Holga2 extends Filter {

    /**
     * Reconfigured up to three times per Apply call, so the values it holds afterwards are those
     * of the last step that ran.
     */
    public RedGreenBlue redGreenBlue = new RedGreenBlue();
    public BrightnessContrast brightnessContrast = new BrightnessContrast();
    public HSLCorrection hslCorrection = new HSLCorrection();
    public Vignette vignette = new Vignette();

    public Holga2(EffectType effectType)
    {
        this.effectType = effectType;
        // Shift is a percentage of the width used as the x position of the overlaid copy; the
        // default -30 on a 1000 px wide image draws it at x = -300.
        intPar[0] = new IntParameter("Shift", "%", -30, -100, 0);
        intPar[1] = new IntParameter("Hue", "", 0, -180, 180);
        intPar[2] = new IntParameter("Red", "",0,0, 100);
        intPar[3] = new IntParameter("Green", "",0,0, 100);
        intPar[4] = new IntParameter("Blue", "",0,0, 100);
        boolPar[0] = new BoolParameter("Vignette", true);
    }

    @Override
    public void RandomValues(boolean rndSettings) {
        super.RandomValues(rndSettings);

        // Shift is redrawn via setRandomInt with bounds -15 and -5, narrower than its -100..0
        // range, and the vignette is then forced on.
        setRandomInt(0, -15, -5);

        boolPar[0].value = true;
    }

    @Override
    public Bitmap Apply(Bitmap bm) {
        try {
            Bitmap result = null;
            int w = bm.getWidth();
            // Holga1Left takes the left-hand look; any other effect type takes the right-hand
            // branch.
            if (effectType == EffectType.Holga1Left) // left
            {
                redGreenBlue.intPar[0].setValue(0);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(-50);
                redGreenBlue.boolPar[0].value = false;
                // This first copy is the base the second copy is drawn onto, so it must exist
                // before the Canvas below is made on it.
                result = redGreenBlue.ApplyLeft(bm);

                redGreenBlue.intPar[0].setValue(-50);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(25);
                redGreenBlue.boolPar[0].value = true;
                Bitmap bm2 = redGreenBlue.ApplyLeft(bm);

                Canvas cn = new Canvas(result);
                // A negative Shift gives a negative left coordinate, so the overlay is drawn moved
                // left with its left part clipped; e.g. Shift -30 and w 800 gives x = -240.
                cn.drawBitmap(bm2,(float) intPar[0].getValue() * w / 100.0F,0,null);
                bm2.recycle();
            }
            else // right
            {
                redGreenBlue.intPar[0].setValue(-100);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(0);
                redGreenBlue.boolPar[0].value = false;
                Bitmap bm2 = redGreenBlue.ApplyLeft(bm);

                brightnessContrast.intPar[0].setValue(30);
                brightnessContrast.intPar[1].setValue(140);
                // The brightness/contrast output becomes result, so its input bm2 can be recycled
                // at once.
                result = brightnessContrast.Apply(bm2);
                bm2.recycle();

                hslCorrection.intPar[0].setValue(180);
                hslCorrection.boolPar[0].value = true;
                // bm3 is derived from result and then drawn back onto result itself at the Shift
                // offset before it is recycled.
                Bitmap bm3 = hslCorrection.ApplyLeft(result);

                Canvas cn = new Canvas(result);
                cn.drawBitmap(bm3,(float) intPar[0].getValue() * w / 100.0F,0,null);
                bm3.recycle();
            }
            // The user's Red, Green and Blue go into the combined image; the flag is reset because
            // the left branch leaves it true.
            redGreenBlue.intPar[0].setValue(intPar[2].getValue());
            redGreenBlue.intPar[1].setValue(intPar[3].getValue());
            redGreenBlue.intPar[2].setValue(intPar[4].getValue());
            redGreenBlue.boolPar[0].value = false;
            Bitmap b = redGreenBlue.Apply(result);
            // Each pass recycles its source after its output takes its place.
            result.recycle();
            result = b;

            // Skipping a zero hue saves one full-size bitmap allocation.
            if (intPar[1].getValue()!= 0)
            {
                hslCorrection.intPar[0].setValue(intPar[1].getValue());
                hslCorrection.boolPar[0].value = false;
                b = hslCorrection.Apply(result);
                result.recycle();
                result = b;
            }

            if (boolPar[0].value) {
                // The vignette's second parameter is pinned to 100 on every call before it runs.
                vignette.intPar[1].setValue(100);
                b = vignette.Apply(result);
                result.recycle();
                result = b;
            }


            return result;
        }
        catch (Exception e)
        {
            // Any failure, including a null input, returns null, so callers must check the result.
            return null;
        }
    }

    /**
     * Same pipeline as Apply without the user RGB pass, so Red, Green and Blue have no effect
     * here, while Hue and Vignette still do.
     */
    public Bitmap ApplyHolga2(Bitmap bm) {
        try {
            Bitmap result = null;
            int w = bm.getWidth();
            if (effectType == EffectType.Holga1Left) // left
            {
                redGreenBlue.intPar[0].setValue(0);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(-50);
                redGreenBlue.boolPar[0].value = false;
                result = redGreenBlue.ApplyLeft(bm);

                redGreenBlue.intPar[0].setValue(-50);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(25);
                redGreenBlue.boolPar[0].value = true;
                Bitmap bm2 = redGreenBlue.ApplyLeft(bm);

                Canvas cn = new Canvas(result);
                cn.drawBitmap(bm2,(float) intPar[0].getValue() * w / 100.0F,0,null);
                bm2.recycle();
            }
            else // right
            {
                redGreenBlue.intPar[0].setValue(-100);
                redGreenBlue.intPar[1].setValue(0);
                redGreenBlue.intPar[2].setValue(0);
                redGreenBlue.boolPar[0].value = false;
                Bitmap bm2 = redGreenBlue.ApplyLeft(bm);

                brightnessContrast.intPar[0].setValue(30);
                brightnessContrast.intPar[1].setValue(140);
                result = brightnessContrast.Apply(bm2);
                bm2.recycle();

                hslCorrection.intPar[0].setValue(180);
                hslCorrection.boolPar[0].value = true;
                Bitmap bm3 = hslCorrection.ApplyLeft(result);

                Canvas cn = new Canvas(result);
                cn.drawBitmap(bm3,(float) intPar[0].getValue() * w / 100.0F,0,null);
                bm3.recycle();
            }

            Bitmap b;
            if (intPar[1].getValue()!= 0)
            {
                hslCorrection.intPar[0].setValue(intPar[1].getValue());
                hslCorrection.boolPar[0].value = false;
                b = hslCorrection.Apply(result);
                result.recycle();
                result = b;
            }

            if (boolPar[0].value) {
                vignette.intPar[1].setValue(100);
                b = vignette.Apply(result);
                result.recycle();
                result = b;
            }

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }

}

/*
 * Draws concentric circles centered on a new image of the input's size, painting from the
 * outermost inward. The rings alternate between the foreground and background colors, or each ring
 * gets a random color.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Circles extends Filter {

    public Circles() {
        this.effectType = EffectType.Circles;

        intPar[0] = new IntParameter("Count", "", 10, 2, 100);
        boolPar[0] = new BoolParameter("Fill", true);
        boolPar[1] = new BoolParameter("Random colors", false);

        colorPar[0] = new ForeColorParameter(Color.BLACK);
        colorPar[1] = new BackColorParameter(Color.WHITE);

        // Randomizing here replaces the Fill, Random colors and both color defaults just set;
        // Count stays 10 because RandomValues never sets it.
        RandomValues(true);
    }

    @Override
    public void RandomValues(boolean similar) {
        boolPar[0].value = random(75);
        boolPar[1].value = random(25);

        colorPar[0].setValue(random(75) ? PMS.RandomColor(rand) : PMS.GetDarkColor(rand));
        colorPar[1].setValue(random(75) ? PMS.RandomColor(rand) : PMS.GetNonDarkColor(rand));
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            boolean fill = boolPar[0].value;
            boolean randomColors = boolPar[1].value;

            Bitmap engineResult = MyImage.NewImage(w, h, colorPar[1].getValue(), false);

            Canvas cg = new Canvas(engineResult);

            Paint paint = MyPaint.getPaint(colorPar[0].getValue(), true);
            Paint paint0 = MyPaint.getPaint(colorPar[1].getValue(), true);

            int n = intPar[0].getValue();

            // fill covers the whole image up to the corners, otherwise the inscribed circle
            float maxRadius = fill ? (float) Math.sqrt(w * w + h * h) / 2 : Math.min(w, h) / 2;
            // Math.min(w, h) / 2 truncates before becoming a float. For a 400x300 image without
            // Fill, the radius is 150; Count 10 gives step 15 and radii 150, 135, ... 15.
            float step = maxRadius / n;

            // Counting n down draws the largest circle first, so each smaller one covers its
            // center and leaves a ring of width step.
            while (n > 0) {
                float radius = step * n;
                if (randomColors) {
                    paint.setColor(PMS.RandomColor(rand));
                    cg.drawCircle(w / 2, h / 2, radius, paint);
                } else {
                    // Even n takes the foreground paint and odd n the background paint. With Count
                    // 10 the outer circle is foreground and the innermost disc (n=1) is
                    // background.
                    cg.drawCircle(w / 2, h / 2, radius, n % 2 == 0 ? paint : paint0);
                }
                n--;
            }
            return engineResult;
        } catch (Exception e) {
            return null;
        }
    }
}

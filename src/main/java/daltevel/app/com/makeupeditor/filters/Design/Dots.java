/*
 * Paints a staggered grid of round dots on a new image of the input's size. Invert swaps which of
 * the two colors forms the dots and which the background. Count sets the cell size from the width,
 * and Size sets the dot diameter within a cell.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Dots extends Filter {

    public Dots() {
        this.effectType = EffectType.Dots;

        intPar[0] = new IntParameter("Count", "", 10, 1, 100);
        intPar[1] = new IntParameter("Size", "%", 60, 1, 100);

        boolPar[0] = new BoolParameter("Invert", false);
        boolPar[1] = new PreserveTransparencyParameter(false);

        colorPar[0] = new ForeColorParameter(234, 22, 46);
        colorPar[1] = new BackColorParameter(255, 224, 64);
    }

    @Override
    public void RandomValues(boolean similar) {
        // Preserve transparency is saved before super.RandomValues and restored afterwards, so
        // randomizing never changes it; an empty slot reads as false.
        boolean t = boolPar[1] == null ? false : boolPar[1].value;

        super.RandomValues(similar);

        setRandomInt(0, 5, 30);
        setRandomInt(1, 40, 90);

        boolPar[0].value = random(25);
        boolPar[1].value = t;
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int n = intPar[0].getValue() * 2;

            // For w=800 and Count 10, n=20 gives 40 px cells, and Size 60 gives 32 px dots with a
            // 4 px margin b. Sizes above 80 make e exceed d, so b turns negative and dots overlap
            // their neighbors.
            float d = Math.max(1, w / n);
            float e = Math.max(1, d * (intPar[1].getValue() + 20) / 100);

            float b = (d - e) / 2;

            // The grid is half again as wide as n cells. For 800x600, that means 30 columns of 40
            // px, reaching 1200 px, and 22 rows; cells past the edges are clipped.
            int dx = n * 3 / 2;
            int dy = Math.max(1, dx * h / w);

            Bitmap engineResult = MyImage.NewImage(w, h, (boolPar[0].value ? colorPar[0] : colorPar[1]).getValue(), false);

            Canvas cg = new Canvas(engineResult);

            Paint paint = MyPaint.getPaint((boolPar[0].value ? colorPar[1] : colorPar[0]).getValue(), true);

            for (int x = 0; x < dx; x++) {
                for (int y = 0; y < dy; y++) {
                    // Only cells with odd x+y get a dot, which gives the diagonal stagger.
                    if ((x + y) % 2 == 1) {
                        cg.drawOval(new RectF(x * d + b, y * d + b, x * d + d - b, y * d + d - b), paint);
                    }
                }
            }
            if (!boolPar[1].value) {
                return engineResult;
            }
            copyAlpha(bitmap, engineResult);
            return engineResult;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Renders a checkerboard of dots or squares in the foreground colour on a background-coloured
 * image the size of the source, with each shape shrinking, or when inverted growing, with its
 * distance from the image centre. Apply derives a cell size and the column and row counts from
 * Count, skips every other cell, scales each shape from Size and its distance, and may carry the
 * source's alpha onto the result. RandomValues randomises through the base class but keeps the
 * preserve-transparency choice.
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

public class TechnoDots extends Filter {

    public TechnoDots() {
        effectType = EffectType.TechnoDots;

        intPar[0] = new IntParameter("Count", "", 21, 5, 100);
        intPar[1] = new IntParameter("Size", "", 20, 1, 100);

        boolPar[0] = new BoolParameter("Squares", false);
        boolPar[1] = new BoolParameter("Invert", false);
        boolPar[2] = new PreserveTransparencyParameter(false);

        colorPar[0] = new ForeColorParameter(255, 255, 255);
        colorPar[1] = new BackColorParameter(0, 113, 179);
    }

    @Override
    public void RandomValues(boolean preserve) {
        // Read before super.RandomValues so the preserve-transparency setting survives
        // randomising; the null check covers an unset slot.
        boolean prevAlpha = (boolPar[2] == null) ? false : boolPar[2].value;
        super.RandomValues(preserve);
        setRandomInt(0, 10, 40);
        setRandomInt(1, 1, 60);
        boolPar[2].value = prevAlpha;
    }

    @Override
    public Bitmap Apply(Bitmap sourceMap) {
        try {

            int w = sourceMap.getWidth();
            int h = sourceMap.getHeight();
            // Count is doubled before use, so the default 21 gives 42 cells across the width; with
            // w 840 each cell is 20 px.
            int count = intPar[0].getValue() * 2;
            // cell size, number of columns and number of rows
            int width = Math.max(1, sourceMap.getWidth() / count);
            // Columns are half again the doubled count, so the grid runs past the right edge: 42
            // gives 63 columns, which is 1260 px on an 840 px image, and anything drawn beyond the
            // bitmap is clipped.
            int cols = count * 3 / 2;
            // Rows follow the aspect ratio against cols, e.g. h 600, cols 63 and w 840 give 45
            // rows.
            int height = Math.max(1, (h * cols) / w);
            boolean squares = boolPar[0].value;
            boolean invert = boolPar[1].value;

            Bitmap result = MyImage.NewImage(w, h, colorPar[1].getValue(), false);
            Canvas canvas = new Canvas(result);

            Paint paint = MyPaint.getPaint(colorPar[0].getValue(), true);

            // This is the half-diagonal of the image; the halves use integer division, as do cx
            // and cy.
            float maxr = (float) Math.sqrt( (w/2)*(w/2) + (h/2)*(h/2) );
            float cx=w/2, cy=h/2;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < cols; x++) {

                    // Only cells whose x+y is odd get a shape, which produces the checkerboard.
                    if ((x+y)%2 == 0) continue;

                    // The distance is measured from the cell's top-left corner, not from its
                    // centre.
                    float dx = x*width - cx;
                    float dy = y*width - cy;
                    float r = (float)Math.sqrt( dx*dx + dy*dy);

                    // Size scales the cell by 1.015 to 2.5 over its 1 to 100 range, e.g. Size 20
                    // gives width times 1.3, so 26 for a 20 px cell, before the distance factor.
                    float radius = (float) width * ((float) intPar[1].getValue() * 1.5f + 100f) / 100f;

                    // When inverted, the factor runs from 0 at the centre to 1 at maxr; otherwise
                    // it runs from 1 to 0, so cells beyond maxr get a negative size and are
                    // skipped by the check below.
                    if (invert)
                        radius *= r/maxr;
                    else
                        radius *= (1-r/maxr);

                    if (radius>0) {
                        // radius is used as the full side of the shape, centred in its cell by
                        // half the margin on each side; a radius larger than the cell makes the
                        // margin negative and the shape overlaps its neighbours, e.g. 26 in a 20
                        // px cell spans 3 px past each side.
                        float margin = width - radius;
                        if (squares) {
                            RectF rect = new RectF(x * width + margin / 2, y * width + margin / 2, x * width + width - margin / 2, y * width + width - margin / 2);
                            canvas.drawRect(rect, paint);
                        } else {
                            RectF rect = new RectF(x * width + margin / 2, y * width + margin / 2, x * width + width - margin / 2, y * width + width - margin / 2);
                            canvas.drawOval(rect, paint);
                        }
                    }
                }
            }


            // This runs only after every shape is drawn, so the alpha step covers the whole
            // finished image.
            if (boolPar[2].value) copyAlpha(sourceMap, result);

            return result;
        } catch (Exception e) {
            return null;
        }
    }


}

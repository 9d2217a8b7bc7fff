/*
 * Renders a checkerboard, or a grid of ovals, from the input bitmap's width and height alone,
 * ignoring its pixels. Cells are square, and Count sets how many fit across the width. The row
 * count follows the aspect ratio unless Square image makes both counts equal. Color1 fills the
 * background and Color2 the odd cells, or every cell takes its own random color.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Checkerboard extends Filter {

    public Checkerboard() {
        this.effectType = EffectType.Checkerboard;

        intPar[0] = new IntParameter("Count", "", 8, 1, 200);

        boolPar[0] = new BoolParameter("Random Colors", false);
        boolPar[1] = new BoolParameter("Circles", false);
        boolPar[2] = new BoolParameter("Square image", false);

        colorPar[0] = new ColorParameter("Color1", Color.BLACK);
        colorPar[1] = new ColorParameter("Color2", Color.WHITE);
    }

    @Override
    public void RandomValues(boolean similar) {
        super.RandomValues(similar);

        // Count and Random Colors are randomized after the base class pass, so these two settings
        // win over it.
        setRandomInt(0, 2, 40);
        boolPar[0].value = random(33);
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            boolean randomColors = boolPar[0].value;
            boolean circles = boolPar[1].value;

            int checkerCount = intPar[0].getValue();

            // Integer division sizes each cell, clamped to 1 px when Count exceeds the width;
            // w=1000 and Count 8 give 125 px cells.
            int checkerW = Math.max(1, w / checkerCount);

            int checkerCountW = checkerCount;
            // Rows are truncated: h=600 gives 8*600/1000 = 4 rows, so the result is 1000x500
            // rather than the source size.
            int checkerCountH = Math.max(1, checkerCountW * h / w);

            // The smaller count is raised to the larger: 8 columns and 4 rows become 8x8, a
            // 1000x1000 result.
            if (boolPar[2].value) {
                checkerCountH = Math.max(checkerCountW, checkerCountH);
                checkerCountW = checkerCountH;
            }

            Bitmap engineResult = MyImage.NewImage(checkerCountW * checkerW, checkerCountH * checkerW, colorPar[0].getValue(), false);

            Canvas cg = new Canvas(engineResult);

            Paint paint = MyPaint.getPaint(colorPar[1].getValue(), circles);

            for (int dx = 0; dx < checkerCountW; dx++) {
                for (int dy = 0; dy < checkerCountH; dy++) {
                    if (randomColors) {
                        paint.setColor(PMS.RandomColor(rand));
                    }

                    // Without random colors only cells with odd dx+dy are painted, and the rest
                    // keep the Color1 background.
                    if (randomColors || (dx + dy) % 2 == 1) {

                        if (!circles) {
                            cg.drawRect(dx * checkerW, dy * checkerW, dx * checkerW + checkerW, dy * checkerW + checkerW, paint);
                        } else {
                            if (randomColors) {
                                // random inset of 1..25% of the cell size
                                float d = (1 + rand.nextInt(25)) * checkerW / 100;
                                // d is computed in integers and truncated before the float
                                // assignment, so cells under 100 px can get no inset: checkerW=20
                                // with factor 4 gives 80/100 = 0.
                                cg.drawOval(new RectF(dx * checkerW + d, dy * checkerW + d, dx * checkerW + checkerW - d, dy * checkerW + checkerW - d), paint);
                            } else {
                                cg.drawOval(new RectF(dx * checkerW, dy * checkerW, dx * checkerW + checkerW, dy * checkerW + checkerW), paint);
                            }
                        }
                    }
                }
            }
            return engineResult;
        } catch (Exception e) {
            return null;
        }
    }
}

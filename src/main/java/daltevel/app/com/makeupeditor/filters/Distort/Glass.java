/*
 * Gives a tiled glass look by cutting the image into square cells of the Size parameter. Inside
 * each cell, every pixel samples the source at twice its offset from the cell's corner, so each
 * cell shows a shrunk view. The offsets go into a table that Deform.OffsetFilter applies.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Glass extends Filter {
    public Glass() {
        effectType = EffectType.Glass;
        intPar[0] = new IntParameter("Size", "px", 40, 1, 200);
    }

    @Override
    public Bitmap Apply(Bitmap inputImage) {
        Bitmap newBitmap = null;
        try {
            int w = inputImage.getWidth();
            int h = inputImage.getHeight();

            int s = intPar[0].getValue();

            int r, c;
            c = w / s;
            r = h / s;


            Point[][] OffSet = new Point[w][h];
            int x, y, a, b;

            // Running x and y up to c and r inclusive also covers the partial cells at the right
            // and bottom edges, so every entry of OffSet is filled before Deform reads it. For
            // example, with s=40 a pixel at in-cell offset 10 samples offset 20.
            for (x = 0; x <= c; x++) {
                for (y = 0; y <= r; y++) {
                    for (a = 0; a < s; a++)
                        for (b = 0; b < s; b++) {
                            int xx = x * s + a;
                            int yy = y * s + b;

                            if (xx >= w || yy >= h) continue;

                            OffSet[xx][yy] = new Point(0, 0);
                            if (xx + a >= 0 && xx + a < w) OffSet[xx][yy].x = a;
                            if (yy + b >= 0 && yy + b < h) OffSet[xx][yy].y = b;

                        }
                }

            }


            newBitmap = Deform.OffsetFilter(inputImage, OffSet);
        } catch (Exception ex) {
            return null;
        }
        return newBitmap;
    }


}

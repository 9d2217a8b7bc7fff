/*
 * Looks up each pixel's source along the same direction from the centre, at a distance of the
 * Factor parameter times the square root of MyMath.Pythagoras of the pixel's offset, and samples
 * it bilinearly. Factor 0 sends every pixel to the centre.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Point;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class TimeWarp extends Filter {

    public TimeWarp() {
        effectType = EffectType.TimeWarp;
        intPar[0] = new IntParameter("Factor", "", 25, 0, 100);

    }

    @Override
    public void RandomValues(boolean HQ) {
        setRandomInt(0, 10, 50);
    }

    @Override
    public int[] Apply(int[] input, int w, int h) {
        try {
            int[] outPixels = new int[w * h];

            int x, y;

            int TimeWarpFactor = intPar[0].getValue();


            Point center = new Point();

            center.x = w / 2;
            center.y = h / 2;


            for (x = 0; x < w; x++)
                for (y = 0; y < h; y++) {
                    int xDiff = x - center.x;
                    int yDiff = y - center.y;
                    double angle = Math.atan2(yDiff, xDiff);
                    // A Pythagoras value of 100 gives radius 10, which at factor 25 puts the
                    // source 250 units out on the same ray.
                    double radius = Math.sqrt(MyMath.Pythagoras(xDiff, yDiff));

                    double radiusDiff = radius * (double) (TimeWarpFactor);

                    float srcX = (float) (center.x + radiusDiff * Math.cos(angle));
                    // A source coordinate outside the image falls back to 0, the first column or
                    // row, not the pixel's own position.
                    if (srcX < 0 || srcX >= w) srcX = 0;

                    float srcY = (float) (center.y + radiusDiff * Math.sin(angle));
                    if (srcY < 0 || srcY >= h) srcY = 0;

                    outPixels[y * w + x] = ClampBilinear(input, w, h, srcX, srcY, input[y * w + x]);


                }

            return outPixels;

        } catch (Exception ex) {
            return null;
        }
    }

}

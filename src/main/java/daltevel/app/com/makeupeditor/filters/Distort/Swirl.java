/*
 * Rotates pixels inside the inscribed circle around the image centre by an angle that is full at
 * the centre and fades to zero at the rim. The source is sampled bilinearly, and the angle
 * parameter, given in degrees, is turned into radians. Pixels on or beyond the circle sample their
 * own position.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Swirl extends Filter {
    public Swirl() {
        effectType = EffectType.Swirl;
        intPar[0] = new AngleParameter(90);
    }

    @Override
    public int[] Apply(int[] input, int w, int h) {
        try {
            int[] outPixels = new int[w * h];

            int x, y;

            float centerX = (float) w / 2;
            float centerY = (float) h / 2;
            float radius = Math.min(centerX, centerY);

            float angle = intPar[0].getValue() * 2 * (float) Math.PI / 360;
            float dist;


            for (x = 0; x < w; x++) {
                float xf = (float) x - centerX;
                for (y = 0; y < h; y++) {
                    float yf = (float) y - centerY;

                    float xOld = x, yOld = y;

                    dist = MyMath.Pythagoras(xf, yf);
                    float angleTmp = (float) Math.atan2(yf, xf);

                    float strength = 1 - dist / radius;
                    if (strength > 0) {
                        // Squaring the strength makes the turn fade quadratically: at 90 degrees,
                        // a pixel halfway to the rim turns by 22.5 degrees.
                        angleTmp += angle * strength * strength;
                        xOld = dist * (float) Math.cos(angleTmp) + centerX;
                        yOld = dist * (float) Math.sin(angleTmp) + centerY;
                    }


                    outPixels[y * w + x] = ClampBilinear(input, w, h, Math.max(0, Math.min(w - 1, xOld)), Math.max(0, Math.min(h - 1, yOld)), input[y * w + x]);


                }

            }

            return outPixels;

        } catch (Exception ex) {
            return null;
        }
    }

}

package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Shifts the red, green and blue channels by a percentage of their full range; alpha is kept.
 */
public class RedGreenBlue extends Filter {
    public RedGreenBlue() {
        effectType = EffectType.RedGreenBlue;
        intPar[0] = new IntParameter("Red", "%", 0, -100, 100);
        intPar[1] = new IntParameter("Green", "%", 0, -100, 100);
        intPar[2] = new IntParameter("Blue", "%", 0, -100, 100);
        // Read only by ApplyLeft, so the editor does not show it.
        boolPar[0] = new BoolParameter("Half opacity", false, true);
    }

    @Override
    public int[] Apply(int[] src, int imageWidth, int imageHeight) {
        // A shift of 100 % adds 255, enough to turn any channel value full on.
        float[] shifts = {intPar[2].getValue() * 2.55f, intPar[1].getValue() * 2.55f, intPar[0].getValue() * 2.55f};
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            int res = c & 0xFF000000;
            // shifts is in blue, green, red order because k 0 is the lowest byte, which holds
            // blue. -50 % subtracts 127.5, and results outside 0..255 go through ClampToByte.
            for (int k = 0; k < 3; k++) res |= MyMath.ClampToByte(((c >> (8 * k)) & 0xFF) + shifts[k]) << (8 * k);
            src[i] = res;
        }
        return src;
    }

    /**
     * As Apply, but a layer to draw over another pass: at half opacity when boolPar[0] is set.
     */
    public Bitmap ApplyLeft(Bitmap src) {
        // This shares HSLCorrection.layer, so the same in-place alpha halving applies.
        return HSLCorrection.layer(Apply(src), boolPar[0].value);
    }
}

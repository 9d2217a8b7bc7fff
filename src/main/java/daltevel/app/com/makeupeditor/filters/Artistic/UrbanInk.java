package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Urban ink: a light ground where the dark parts (gray below Threshold) and the edges (Sobel
 * strength above Edges) are drawn in ink.
 */
public class UrbanInk extends Filter {
    public UrbanInk() {
        effectType = EffectType.UrbanInk;
        intPar[0] = new IntParameter("Threshold", "", 64, 0, 255);
        intPar[1] = new IntParameter("Edges", "", 20, 1, 255);
        colorPar[0] = new ForeColorParameter(Color.BLACK);
        colorPar[1] = new BackColorParameter();
    }

    @Override
    public int[] Apply(int[] src, int w, int h) {
        float[] R = Grayscale.redValues(), G = Grayscale.greenValues(), B = Grayscale.blueValues();
        int[] gray = new int[w * h];
        for (int i = 0; i < src.length; i++)
            gray[i] = (int) (R[(src[i] >> 16) & 0xFF] + G[(src[i] >> 8) & 0xFF] + B[src[i] & 0xFF]);

        Threshold threshold = new Threshold(intPar[0].getValue());
        threshold.colorPar[0].setValue(colorPar[0].getValue());
        threshold.colorPar[1].setValue(colorPar[1].getValue());
        // Threshold works on a copy, so src stays intact for the alpha read in the edge pass.
        int[] dst = threshold.Apply(src.clone(), w, h);

        int edges = intPar[1].getValue(), ink = colorPar[0].getValue();
        // The outer one-pixel border is never inked as an edge. Images under 3 pixels wide or high
        // get no edges at all.
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                int k = y * w + x;
                // Example: a vertical step from 0 to 255 gives gx 1020 and gy 0, a strength of
                // 127, above the default 20.
                int gx = gray[k - w + 1] + 2 * gray[k + 1] + gray[k + w + 1]
                        - gray[k - w - 1] - 2 * gray[k - 1] - gray[k + w - 1];
                int gy = gray[k + w - 1] + 2 * gray[k + w] + gray[k + w + 1]
                        - gray[k - w - 1] - 2 * gray[k - w] - gray[k - w + 1];
                // |gx| + |gy| reaches 8 × 255 at most; divided by 8 it is on the gray scale.
                // The ink's alpha is scaled by the source alpha, as Threshold does.
                if ((Math.abs(gx) + Math.abs(gy)) / 8 > edges)
                    dst[k] = (((ink >>> 24) * (src[k] >>> 24) / 255) << 24) | (ink & 0x00FFFFFF);
            }
        return dst;
    }
}

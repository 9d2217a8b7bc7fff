package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Sharpens the finest detail: an unsharp mask of the smallest radius with the given amount.
 */
public class Sharpen extends Filter {
    public Sharpen() {
        effectType = EffectType.Sharpen;
        intPar[0] = new IntParameter("Amount", "%", 100, 1, 500);
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        UnsharpMask mask = new UnsharpMask(EffectType.UnsharpMask);
        // Radius 1 is the smallest allowed. Amount passes straight on, since both filters allow
        // 1..500. The UnsharpMask type means no glow colour.
        mask.intPar[0].setValue(1);
        mask.intPar[1].setValue(intPar[0].getValue());
        return mask.Apply(bitmap);
    }
}

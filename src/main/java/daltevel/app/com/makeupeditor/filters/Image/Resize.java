package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Scales the picture to a new width and height, each kept within 1..Globals.MaxSize().
 */
public class Resize extends Filter {
    public Resize() {
        effectType = EffectType.Resize;
        intPar[0] = new IntParameter("Width", "px", 800, 1, Globals.MaxSize());
        intPar[1] = new IntParameter("Height", "px", 600, 1, Globals.MaxSize());
    }

    /** The size is the user's choice, so nothing is drawn at random. */
    @Override
    public void RandomValues(boolean all) {
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        try {
            int max = Globals.MaxSize();
            // MaxSize is read at apply time. Out-of-range values are held within bounds here
            // because setValue stores values as given.
            int w = Math.max(1, Math.min(max, intPar[0].getValue()));
            int h = Math.max(1, Math.min(max, intPar[1].getValue()));
            // Width and height are scaled separately, so the aspect ratio is not kept.
            return MyImage.Resize(bitmap, w, h);
        } catch (Exception e) {
            return null;
        }
    }
}

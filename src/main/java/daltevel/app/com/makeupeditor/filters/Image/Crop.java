package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Cuts the picture down to the selection rectangle the editor hands in (bitmap pixels), or with
 * no selection to the centred area of the width and height percentages.
 */
public class Crop extends Filter {
    /** The current selection's rectangle in bitmap pixels; null when there is none. */
    public Rect selection = null;

    public Crop() {
        effectType = EffectType.Crop;
        intPar[0] = new IntParameter("Width", "%", 80, 1, 100);
        intPar[1] = new IntParameter("Height", "%", 80, 1, 100);
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Rect r = selection;
            if (r == null) {
                // Example: a picture 1000 px wide at 80% gives cw = 800 and a left edge of (1000 -
                // 800) / 2 = 100. The floor of 1 keeps tiny pictures from giving an empty
                // rectangle.
                int cw = Math.max(1, w * intPar[0].getValue() / 100);
                int ch = Math.max(1, h * intPar[1].getValue() / 100);
                r = getRect((w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            // A copy is taken because intersect changes its rectangle, and the editor's selection
            // must stay as it was. A rectangle that misses the picture entirely gives null.
            r = new Rect(r);
            // Only the part of the rectangle that lies on the picture is kept.
            if (!r.intersect(0, 0, w, h))
                return null;
            return MyImage.Clone(bitmap, r);
        } catch (Exception e) {
            return null;
        }
    }
}

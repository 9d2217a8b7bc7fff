package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Gives the picture a canvas of a new size: the picture stays at its place (top-left), a larger
 * canvas is filled with the background colour, a smaller one cuts the right and bottom off.
 */
public class CanvasSize extends Filter {
    public CanvasSize() {
        effectType = EffectType.CanvasSize;
        intPar[0] = new IntParameter("Width", "px", 1024, 1, Globals.MaxSize());
        intPar[1] = new IntParameter("Height", "px", 768, 1, Globals.MaxSize());
        boolPar[0] = new TransparentParameter(false);
        colorPar[0] = new BackColorParameter();
    }

    @Override
    public void RandomValues(boolean all) {
        // Transparency is switched off so the new random background colour actually shows.
        boolPar[0].value = false;
        colorPar[0].setValue(PMS.RandomColor(rand));
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Any exception gives null, not a part-finished image.
        try {
            int max = Globals.MaxSize();
            // The size is held within 1..MaxSize again here because an IntParameter can carry a
            // value outside its range. For example, 0 becomes 1 and anything above MaxSize becomes
            // MaxSize.
            int w = Math.max(1, Math.min(max, intPar[0].getValue()));
            int h = Math.max(1, Math.min(max, intPar[1].getValue()));
            Bitmap res = MyImage.NewImage(w, h, colorPar[0].getValue(), boolPar[0].value);
            // Drawing at (0, 0) keeps the picture's top-left corner in place. A larger canvas
            // shows the background on the right and bottom, and a smaller one cuts those sides
            // off.
            new Canvas(res).drawBitmap(bitmap, 0, 0, null);
            return res;
        } catch (Exception e) {
            return null;
        }
    }
}

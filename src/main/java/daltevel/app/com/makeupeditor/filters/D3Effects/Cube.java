/*
 * Maps the picture onto a cube through a MapImage set to MapCube1. When the first option is on, a
 * centred square crop is first tiled four times into a 2x2 sheet before mapping. As in Cone, the
 * mapped result is returned directly when transparency is on, or composited onto a
 * background-colour bitmap otherwise; null input or any exception returns null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Cube extends Filter {

    public Cube() {
        effectType = EffectType.Cube;
        boolPar[0] = new BoolParameter("Same image on each face", true);
        boolPar[1] = new TransparentParameter(true);
        colorPar[0] = new BackColorParameter();
    }

    public Bitmap Apply(Bitmap bmpSrc) {
        if (bmpSrc == null) return null;
        Bitmap rsltImg ,tempPict = null;
        try {
            int w = bmpSrc.getWidth();
            int h = bmpSrc.getHeight();
            MapImage mapImage = new MapImage(EffectType.MapCube1);
            if (boolPar[0].value) {
                // Uses the smaller side, halved against Globals.MaxSize() so the 2w sheet stays
                // within it; a 900x600 source under a large enough cap gives a 600 crop from (150,
                // 0) and a 1200x1200 sheet.
                w = Math.min(w, h);
                if (w * 2 > Globals.MaxSize())
                    w = Globals.MaxSize() / 2;
                rsltImg = MyImage.Clone(bmpSrc, (bmpSrc.getWidth() - w) / 2,
                        (bmpSrc.getHeight() - w) / 2,
                        w, w);
                tempPict = MyImage.NewImage(2 * w, 2 * w);
                Canvas canvas = new Canvas(tempPict);
                canvas.drawBitmap(rsltImg, 0, 0, null);
                canvas.drawBitmap(rsltImg, w, 0, null);
                canvas.drawBitmap(rsltImg, 0, w, null);
                canvas.drawBitmap(rsltImg, w, w, null);
                // The crop is recycled once it is copied into the sheet, and the sheet once it has
                // been mapped.
                rsltImg.recycle();
                rsltImg = mapImage.Apply(tempPict);
                tempPict.recycle();
            } else
                rsltImg = mapImage.Apply(bmpSrc);
            // tempPict now refers to the mapped result so the background bitmap on the next path
            // can be built from it.
            tempPict = rsltImg;
            if (boolPar[1].value) return rsltImg;
            tempPict = MyImage.NewImage(tempPict, colorPar[0].getValue(), false);
            Canvas canvas1 = new Canvas(tempPict);
            canvas1.drawBitmap(rsltImg, 0, 0, null);
            rsltImg.recycle();
        } catch (Exception ex) {
            tempPict = null;
        }
        return tempPict;
    }
}

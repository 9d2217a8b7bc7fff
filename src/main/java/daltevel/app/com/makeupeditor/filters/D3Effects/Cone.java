/*
 * Wraps the picture onto a cone through a MapImage set to MapCone1, then either returns the mapped
 * bitmap as is when transparency is on or draws it onto a background-colour bitmap. A null source
 * or any exception yields null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Cone extends Filter {
    public Cone() {
        effectType = EffectType.Cone;
        boolPar[0] = new TransparentParameter(true);
        colorPar[0] = new BackColorParameter();
    }

    public Bitmap Apply(Bitmap bmpSrc) {
        if (bmpSrc == null) return null;
        Bitmap newBmp = null;
        try {
            MapImage mapImage = new MapImage(EffectType.MapCone1);
            Bitmap rsltImg = mapImage.Apply(bmpSrc);
            // When transparency is on, the mapped bitmap itself is returned; otherwise it is drawn
            // at the origin onto a new bitmap built with the background colour and then recycled,
            // so only the composite survives.
            if (boolPar[0].value) return rsltImg;
            newBmp = MyImage.NewImage(rsltImg, colorPar[0].getValue(), false);
            Canvas canvas1 = new Canvas(newBmp);
            canvas1.drawBitmap(rsltImg, 0, 0, null);
            rsltImg.recycle();
        } catch (Exception ex) {
            newBmp = null;
        }
        return newBmp;
    }
}

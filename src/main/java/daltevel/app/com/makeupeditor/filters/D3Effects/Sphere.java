/*
 * Renders the image as a shaded hemisphere through MapImage, taking the shadow switch from the
 * second boolean parameter. With the transparent option set, the sphere is returned as is.
 * Otherwise it is drawn at the origin over a new image filled with the background colour, and the
 * sphere bitmap is then recycled. Any exception yields null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Sphere extends Filter {

    public Sphere() {
        this.effectType = EffectType.Sphere;
        boolPar[0] = new TransparentParameter( true);
        boolPar[1] = new BoolParameter("Shadow",true);
        colorPar[0] = new BackColorParameter();
    }


    @Override
    public Bitmap Apply(Bitmap img) {
        if (img == null)
            return null;

        try {


            MapImage sphere = new MapImage(EffectType.MapSphere);
            sphere.shadow = boolPar[1].value;
            Bitmap sph = sphere.Apply(img);

            if (boolPar[0].value)
                return sph;

            Bitmap rez = MyImage.NewImage(sph, colorPar[0].getValue(), false);
            Canvas c = new Canvas(rez);
            c.drawBitmap(sph, 0, 0, null);
            sph.recycle();

            return rez;

        } catch (Exception ex) {
        }
        return null;
    }


}

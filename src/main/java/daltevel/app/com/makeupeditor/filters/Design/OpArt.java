/*
 * Builds a layered image by chaining two other filters. A Checkerboard with this filter's count
 * and colors is rendered first, and a Sphere pass is run over that result. When the
 * draw-background option is set, the Sphere output is then drawn at the origin onto a second
 * checkerboard pass.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.D3Effects.Sphere;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class OpArt extends Filter {

    public OpArt() {
        effectType= EffectType.OpArt;
        intPar[0]=new IntParameter("Count","",20,1, 200);
        boolPar[0]=new BoolParameter("Draw background",true);
        colorPar[0]=new ColorParameter("Color1",0xff000000);
        colorPar[1]=new ColorParameter("Color2",0xffffffff);
    }

    public void RandomValues(boolean changeBackground){
        super.RandomValues(changeBackground);
        setRandomInt(0,4,40);
    }

    public Bitmap Apply(Bitmap bitmap)  {
        try{

            Checkerboard myEffect1=new Checkerboard();
            myEffect1.intPar[0].setValue(intPar[0].getValue());
            myEffect1.boolPar[0].value = false;
            myEffect1.colorPar[0].setValue(colorPar[0].getValue());
            myEffect1.colorPar[1].setValue(colorPar[1].getValue());
            Bitmap bitmap1=myEffect1.Apply(bitmap);

            Sphere myEffect2=new Sphere();
            myEffect2.boolPar[0].value = boolPar[0].value;
            myEffect2.boolPar[1].value = false;
            myEffect2.colorPar[0].setValue(colorPar[1].getValue());
            Bitmap bitmap2 = myEffect2.Apply(bitmap1);

            // The first checkerboard is no longer needed once the Sphere pass has produced
            // bitmap2.
            bitmap1.recycle();

            if (!boolPar[0].value) return bitmap2;

            // A second checkerboard pass is run on bitmap2, and bitmap2 is then drawn over its
            // output at the origin.
            Bitmap result=myEffect1.Apply(bitmap2);
            Canvas canvas=new Canvas(result);
            canvas.drawBitmap(bitmap2,0,0,null);

            bitmap2.recycle();
            return result;
        } catch (Exception e) {
        }
        return null;
    }
}

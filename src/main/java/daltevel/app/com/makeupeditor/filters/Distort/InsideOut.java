/*
 * Turns the disc inscribed in the image inside out: a pixel at distance d from the centre takes
 * the colour found at distance radius - d along the same direction, so centre and rim trade
 * places. Pixels outside the disc become zero. The outermost one-pixel ring has its alpha faded to
 * soften the edge. The w-by-h result is then drawn centred on a square of side min(w,h), created
 * with a transparent or the chosen background colour, which crops it to the disc's bounding
 * square.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;



public class InsideOut extends Filter {

    public InsideOut(){
        effectType=EffectType.InsideOut;

        boolPar[0]= new TransparentParameter(true);
        colorPar[0]= new BackColorParameter();

    }

    @Override
    public Bitmap Apply(Bitmap inputImage)
    {
        Bitmap newImage=null;

        try {
            int w=inputImage.getWidth();
            int h=inputImage.getHeight();

            int[]inPixels=new int[w*h];
            int[]outPixels=new int[w*h];

            inputImage.getPixels(inPixels,0,w,0,0,w,h);

            int bcolor;
            if (boolPar[0].value) bcolor=Color.TRANSPARENT;
            else bcolor=colorPar[0].getValue();

            float newX,newY,xf,yf;
            int i,a;

            float centerX = (float)w/2;
            float centerY=(float)h/2;
            float radius=Math.min(centerX, centerY);

            float angle;


            for (int y = 0; y < h; y++)
            {
                yf = (float)y - centerY;

                for (int x = 0; x < w; x++)
                {
                    xf = (float)x - centerX;

                    if (!(MyMath.Pythagoras(xf, yf) <= radius))
                    {
                        outPixels[y * w + x] = 0;
                        continue;
                    }

                    angle = (float)Math.atan2(yf, xf);
                    // With radius 50, a pixel 10 from the centre samples the point 40 from the
                    // centre on the same ray.
                    float dist = radius - MyMath.Pythagoras(xf, yf);

                   newX = (float)(centerX + dist * Math.cos(angle));
                   newY = (float)(centerY + dist * Math.sin(angle));


                    i=y*w+x;
                    outPixels[i]= ClampBilinear(inPixels, w, h, newX, newY, inPixels[i]);

                    if (MyMath.Pythagoras(xf, yf) >= radius - 1) // go antialias!
                    {
                        a = (outPixels[i] >> 24) & 0xff;
                        // In this last ring dist lies between 0 and 1, so it scales the alpha
                        // toward zero at the very edge.
                        a =(int)((float)a * dist);
                        outPixels[i] = (outPixels[i] & 0xffffff);
                        outPixels[i] |= (a << 24) & 0xff000000;
                    }

                }
            }

              Bitmap b=Bitmap.createBitmap(outPixels,w,h, Bitmap.Config.ARGB_8888);
            newImage= MyImage.NewImage(Math.min(w,h),Math.min(w,h),bcolor,false);

            Canvas c = new Canvas(newImage);
            // The offsets are zero or negative and push the longer side off the square; e.g. a
            // 200x100 image gives a 100-pixel square drawn at (-50, 0).
            c.drawBitmap(b,(newImage.getWidth()-w)/2,(newImage.getHeight()-h)/2,null);
            b.recycle();
        }
        catch (Exception ex)
        {
            return null;
        }
        return newImage;
    }

}

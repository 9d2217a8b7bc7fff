/*
 * Makes ripples by scaling each pixel's coordinates toward the top-left origin, then sampling the
 * source there. The scale factor oscillates with the pixel's distance from the image centre. The
 * Amplitude parameter, divided by ten, sets both the strength and the wavelength of the
 * oscillation.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;



public class Ripple extends Filter {

    public Ripple()
    {
        effectType=EffectType.Ripple;

        intPar[0]= new IntParameter("Amplitude","",50,1,200);

    }


    @Override
    public int[] Apply(int[] input,int w,int h)
    {
        try
        {
            int[] outPixels=new int[w*h];


            float centerX = (float)w/2.0f;
            float centerY = (float)h/2.0f;


            float x,y,r;


            float amplitude = (float)intPar[0].getValue()/10;



            for (int j = 0; j < h; j++)
            {
                y = (float)j;

                for (int i = 0; i < w; i++)
                {
                    x = (float)i;

                    r =MyMath.Pythagoras(x - centerX, y - centerY) + 1;

                    if (r < amplitude) r = amplitude;

                    // The factor is capped at 1, so only the sine's negative half moves pixels.
                    // With amplitude 5 and r near 23.6 the sine is -1, giving s of about 0.79.
                    float s = Math.min(1, Math.abs((float)(r + amplitude * Math.sin(r / amplitude)) / r));

                    x=i*s;
                    y=j*s;

                    if (x<0 || x>=w) x=i; //just return as is if out of image
                    if (y<0 || y>=h) y=j;

                    outPixels[j*w+i]= ClampBilinear(input, w, h,x, y, input[j * w + i]);


                }
            }

            return outPixels;
        }
        catch (Exception ex)
        {
            return null;
        }
    }


}

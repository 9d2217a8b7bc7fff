/*
 * Applies a polar inversion around the image centre to raw ARGB pixel arrays, blended with the
 * unchanged mapping by the Amount parameter. Each output pixel averages ten sub-pixel samples.
 * Each sample is mapped through the inversion, wrapped back into the image, and read with bilinear
 * weights over up to four neighbours. The output keeps each input pixel's alpha unchanged, and any
 * exception yields null.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class PolarInversion extends Filter {
    public PolarInversion(){
        effectType=EffectType.PolarInversion;

        intPar[0]=new IntParameter("Amount","",100,-200,200);
    }


    @Override
    public int[] Apply(int[] input,int w,int h)
    {
        int i,x,y,n;

        try
        {
            int[] outPixels=new int[w*h];

            float centerX = w / 2.0f;
            float centerY = h / 2.0f;

            float shiftX, shiftY, xf, yf, r, xs, ys;

            // Holds the inscribed radius, then its square after the next line, giving R² for the
            // inversion formula.
            float radiusSquared = Math.min(centerX, centerY);
            radiusSquared *= radiusSquared;

            // Amount ranges over -200..200, so this blend factor lies between -2 and 2: 1 gives a
            // pure inversion and 0 leaves the image unchanged.
            float amount=(float)intPar[0].getValue()/100;

            final int N=10;

            PointF[]shiftPix=new PointF[N];

            for (i=0;i<N;i++)
                shiftPix[i]=new PointF((float)(3.0*i/N-(int)(3.0*i/N)),(float)((double)i/N));


            float pixr, tempr,right,left,bottomright,bottomleft, pixg, tempg,pixb, tempb;
            int index,ia,ib;
            float ua, va,sa;

            for (y = 0; y < h; y++)
            {
                yf = (float)y - centerY;
                for (x = 0; x < w; x++)
                {
                    xf = (float)x - centerX;

                    pixr = 0;
                    pixg = 0;
                    pixb = 0;

                    for (n = 0; n < shiftPix.length; n++)
                    {

                        xs = xf + shiftPix[n].x;
                        ys = yf - shiftPix[n].y;
                        // At amount 1 a point at distance d lands at distance R²/d on the same
                        // ray, so the inscribed circle maps to itself while the inner and outer
                        // regions swap. The (1 - amount) term mixes in the untouched position.
                        r = amount * (radiusSquared / (xs * xs + ys * ys)) + (1 - amount) * 1;
                        shiftY = ys * r;
                        shiftX = xs * r;
                        // Modulo plus the negative correction keeps the indices inside the image,
                        // so inverted coordinates far outside it wrap around and tile the image.
                        ia = (int)(shiftX + centerX) % w;
                        ib = (int)(shiftY + centerY) % h;
                        if (ia < 0) ia += w;
                        if (ib < 0) ib += h;

                        ua = shiftX - (float)Math.floor(shiftX);
                        va = shiftY - (float)Math.floor(shiftY);


                        index = ib * w + ia;

                        // Neighbours past the last column or row are skipped, and sa adds up only
                        // the weights actually used, so the divisions below renormalise. On the
                        // last column, for example, only the left and bottom-left samples count.
                        left=(1-ua)*(1-va);

                        tempr   = left* ((input[index] >> 16) & 0xff);
                        tempg   = left* ((input[index] >> 8 ) & 0xff);
                        tempb   = left* (input[index] & 0xff);
                        sa=left;

                        if (ia<w-1)
                        {
                            right = (1 - va) * ua;
                            index = ib * w + ia + 1;
                            tempr += right* ((input[index] >> 16) & 0xff);
                            tempg += right* ((input[index] >> 8) & 0xff);
                            tempb += right* (input[index] & 0xff);

                            sa += right;
                        }

                        if (ib<h-1)
                        {
                            bottomleft = (1 - ua) * va;
                            index = (ib + 1) * w + ia;
                            tempr += bottomleft* ((input[index] >> 16) & 0xff);
                            tempg += bottomleft* ((input[index] >> 8) & 0xff);
                            tempb += bottomleft* (input[index] & 0xff);
                            sa += bottomleft;
                        }

                        if (ia<w-1 && ib<h-1)
                        {
                            bottomright = ua * va; //here we are done
                            index = (ib + 1) * w + ia + 1;
                            tempr += bottomright* ((input[index] >> 16) & 0xff);
                            tempg += bottomright* ((input[index] >> 8) & 0xff);
                            tempb += bottomright* (input[index] & 0xff);
                            sa += bottomright;
                        }


                        pixr += (tempr / sa);
                        pixg += (tempg / sa);
                        pixb += (tempb / sa);
                    }

                    // Dividing by N turns the ten weighted samples into their mean.
                    pixr /= N;
                    pixg /= N;
                    pixb /= N;

                    outPixels[y*w+x]=( input[y*w+x] & 0xff000000) | (((int)pixr << 16) & 0x00ff0000) | (((int)pixg << 8) & 0x0000ff00) | ((int)pixb & 0xff);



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

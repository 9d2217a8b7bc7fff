/*
 * Remaps pixels through a per-pixel offset table indexed [x][y]. Each output pixel takes the input
 * pixel moved by its offset, and keeps its own colour when that moved position falls outside the
 * image. The result is a new ARGB_8888 bitmap of the same size.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Point;

public class Deform {


    public static Bitmap OffsetFilter(Bitmap image,Point[][] pix)
    {
        int w=image.getWidth();
        int h=image.getHeight();
        int[] inPixels=new int[w*h];
        int[] outPixels=new int[w*h];

        image.getPixels(inPixels,0,w,0,0,w,h);

        int i,j;


        for (i=0;i<h;i++)
            for (j=0;j<w;j++)
            {
                int x=pix[j][i].x;
                int y=pix[j][i].y;

                if (j+x<0 || j+x>=w || i+y<0 || i+y>=h)
                {
                    outPixels[j+w*i]=inPixels[j+w*i];
                    continue;
                }
                else
                {
                    outPixels[j+w*i]=inPixels[j+x+w*(i+y)];
                }
            }


        Bitmap b=Bitmap.createBitmap(outPixels,w,h, Bitmap.Config.ARGB_8888);

        return b;

    }

}

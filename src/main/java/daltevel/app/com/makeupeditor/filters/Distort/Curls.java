/*
 * Breaks the bitmap into a grid of near-square tiles, runs one shared Twist filter over each tile
 * on its own, and paints each twisted result back at that tile's position on a fresh image of the
 * same size. The first integer parameter sets the column count, and the row count is derived from
 * it. The second parameter is the angle handed to Twist. Any exception makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;


public class Curls extends Filter {
    public Curls()
    {
        effectType = EffectType.Curls;
        // Count defaults to 4 within 1..100, and the angle defaults to 25 within -100..100.
        intPar[0] = new IntParameter("Count","",4,1,100);

        intPar[1] = new AngleParameter(25,-100,100);

    }

    @Override
    public void RandomValues(boolean HQ)
    {
        setRandomInt(0, 2, 10);
        setRandomInt(1, -50, 50);
    }


    @Override
    public Bitmap Apply(Bitmap inputImage)
    {

        try {

            int w = inputImage.getWidth();
            int h = inputImage.getHeight();

            int rows,cols,curw, curh;


            Twist twist = new Twist(intPar[1].getValue());

            // Capping the columns at the width keeps every tile at least one pixel wide, so curw
            // is never zero in the division below.
            cols=Math.min(w, intPar[0].getValue());

            curw=w / cols;
            // Rows follow from the tile width, so tiles stay roughly square; e.g. w=10, h=7 and
            // count 4 give curw=2 and rows=3.
            rows =Math.max(1, h / curw);

            int[]tilew = new int[cols];
            int[]tileh = new int[rows];

            int[]tx = new int[cols]; //tile x,y
            int[]ty = new int[rows];

                    //setup useful lengths and positions

                    if (cols == 1)
                    { //thin strip!
                        tilew[0] = w;
                        tx[0] = 0;
                    } else
                    {

                        int r = w % cols; //remainder
                        for (int x = 0; x < cols; x++)
                        {
                            // The width remainder gives one extra pixel to each of the first
                            // columns: w=10 and cols=4 give widths 3,3,2,2 and offsets 0,3,6,8,
                            // which sum to exactly the width.
                            tilew[x] =x < r ? curw + 1 : curw;
                            tx[x] = x == 0? 0: tx[x-1] + tilew[x-1];
                        }
                    }



                    if (rows == 1)
                    { //fat strip!
                        tileh[0] = h;
                        ty[0] = 0;
                    } else
                    {
                        curh = h / rows;
                        int r = h % rows;
                        for (int y = 0; y < rows; y++)
                        {

                            tileh[y] = y < r ? curh + 1 : curh;
                            ty[y] = y == 0? 0: ty[y - 1] + tileh[y - 1];
                        }
                    }


            Bitmap newImage=MyImage.NewImage(w,h);
            Canvas c = new Canvas(newImage);


            for (int x=0;x<cols;x++)
                for (int y=0;y<rows;y++)
                {
                    Bitmap tile = MyImage.Clone(inputImage, tx[x], ty[y], tilew[x], tileh[y]);
                    Bitmap twisted=twist.Apply(tile);
                    // Each tile and its twisted copy are recycled right after use, so at most one
                    // pair is held at a time.
                    tile.recycle();
                    c.drawBitmap(twisted,tx[x], ty[y],null);
                    twisted.recycle();

                }


          return newImage;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

}

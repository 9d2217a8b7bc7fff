/*
 * Renders the image as panes: the pixelated grid is posterized, each cell takes its sampled colour
 * with near-black lifted to dark grey, and same-colour cells are merged into rectangles outlined
 * with round-joined leading. A frame is then drawn round the edge and an unsharp mask optionally
 * applied. The merge is the same row-by-row scan as the other mosaic, with a fixed width cap.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class StainedGlass extends LegoBase {

    protected int bmSize = 200;

    public StainedGlass(Bitmap bm)
    {
        this.effectType = EffectType.StainedGlass;

        if (bm != null)
        {
            bmSize = Math.min(bm.getWidth(), bm.getHeight());
        }

        // Default size is bmSize/25, e.g. 36 px for a 900 px short side.
        intPar[0] = new IntParameter("Size","px",(bm == null) ? 20 : bmSize/25,5, bmSize);
        intPar[1] = new IntParameter("Levels", "", 220,1,255);
        intPar[2] = new IntParameter("Illuminate", "%", 25,0,100);

        pixelate = new Pixelate(bm);
        posterize = new Posterize();
    }

    @Override
    public void RandomValues(boolean rndSettings) {
        super.RandomValues(rndSettings);

        setRandomInt(0,10,bmSize/20);
    }

    @Override
    public Bitmap Apply(Bitmap bm) {
        try {
            Bitmap result = Init(bm);

            posterize.intPar[0].setValue(intPar[1].getValue());
            Bitmap bm0 = posterize.Apply(result);
            // Init's pixelated bitmap is released once the posterized copy replaces it.
            MyImage.DisposeBitmap(result);
            result = bm0;

            for (int x = 0; x < cx; x++) for (int y = 0; y < cy; y++)
            {
                int col = result.getPixel(x*blockSize,y*blockSize);
                // A colour is lifted only when all three channels are under 32, so fills stay
                // apart from the black leading; e.g. (10,40,5) is kept as it is.
                if (Color.red(col) < 32 && Color.green(col) < 32 && Color.blue(col) < 32) colors[x][y] = Color.rgb(32,32,32);
                else colors[x][y] = col;
            }

            Canvas cn = new Canvas(result);
            Paint p = MyPaint.getPaint(Color.BLACK, false);
            Paint p2 = MyPaint.getPaint(Color.BLACK, Paint.Style.STROKE,true);
            // Leading is a tenth of the block size, at least 1 px, e.g. 4 px for blockSize 40.
            p2.setStrokeWidth(Math.max(1.0f,blockSize/10f));
            p2.setStrokeJoin(Paint.Join.ROUND);

            for (int y = 0; y < cy; y++) for (int x = 0; x < cx; x++)
            {
                if (done[x][y]) continue;

                // The width cap is cx/4 with no random part; when cx is under 8 it is 0 or 1 and
                // GetX gives single-cell widths.
                int w = GetX(x, y, cx/4);
                int[] heights = new int[w];
                int rndH = (rand.nextBoolean()) ? w : cy/4 + rand.nextInt(Math.max(1, cy/2));
                for (int xx = 0; xx < w; xx++)
                {
                    heights[xx] = 1;
                    for (int yy = y + 1; yy < y + rndH; yy++)
                    {
                        if (!MatchColors(x,y,x+xx,yy)) break;
                        heights[xx]++;
                    }
                }
                int h = heights[0];
                for (int i = 1; i < heights.length; i++) if (heights[i] < h) h = heights[i];

                for (int xx = 0; xx < w; xx++) for (int yy = 0; yy < h; yy++)
                {
                    done[x+xx][y+yy] = true;
                }

                p.setColor(colors[x][y]);
                Rect rc = new Rect(x*blockSize,y*blockSize,x*blockSize+blockSize*w,y*blockSize+blockSize*h);
                cn.drawRect(rc,p);
                cn.drawRect(rc,p2);
            }

            // Border
            float off = p2.getStrokeWidth() / 2f;
            // The frame is inset by half the stroke so the whole stroke stays inside the bitmap;
            // e.g. stroke 4 on a 500 px wide image gives x from 2 to 498, painting 0 to 500.
            cn.drawRect(off,off,result.getWidth()+off-p2.getStrokeWidth(),result.getHeight()+off-p2.getStrokeWidth(), p2);

            // Illuminate
            if (intPar[2].getValue() > 0)
            {
                UnsharpMask u = new UnsharpMask(EffectType.UnsharpMask);
                // Both mask settings scale with Illuminate: the default 25 gives 12 and 60, and
                // 100 gives 50 and the 200 cap.
                u.intPar[0].setValue(intPar[2].getValue()/2);
                u.intPar[1].setValue(Math.min(200,intPar[2].getValue()*12/5));
                Bitmap bm2 = u.Apply(result);
                // The unmasked image is released once the sharpened copy replaces it.
                MyImage.DisposeBitmap(result);
                result = bm2;

            }

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

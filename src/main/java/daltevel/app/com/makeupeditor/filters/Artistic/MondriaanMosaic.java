/*
 * Turns the image into flat coloured rectangles outlined in black: after Init, each cell's
 * top-left pixel is snapped to the nearest of six palette colours, then neighbouring cells of the
 * same colour are merged into rectangles of random size. Cells are scanned row by row, so each new
 * rectangle starts at the first unvisited cell.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class MondriaanMosaic extends LegoBase {

    protected int bmSize = 200;

    public MondriaanMosaic(Bitmap bm)
    {
        this.effectType = EffectType.MondriaanMosaic;

        if (bm != null)
        {
            bmSize = Math.min(bm.getWidth(), bm.getHeight());
        }

        // Default size is bmSize/150, e.g. 6 px for a 1200x900 image; with no bitmap it is 20 and
        // the range ends at 200.
        intPar[0] = new IntParameter("Size","px",(bm == null) ? 20 : bmSize/150,5, bmSize);

        colorPalette = new ColorParameter[6];
        colorPalette[0] = new ColorParameter(Color.BLACK);
        colorPalette[1] = new ColorParameter(Color.WHITE);
        colorPalette[2] = new ColorParameter(Color.RED);
        colorPalette[3] = new ColorParameter(Color.YELLOW);
        colorPalette[4] = new ColorParameter(Color.BLUE);
        colorPalette[5] = new ColorParameter(Color.rgb(0,160,0));

        pixelate = new Pixelate(bm);
    }

    @Override
    public void RandomValues(boolean rndSettings) {
        super.RandomValues(rndSettings);

        // For a 900 px short side the bounds passed are 10 and 45.
        setRandomInt(0,10,bmSize/20);
    }

    @Override
    public Bitmap Apply(Bitmap bm) {
        try {
            Bitmap result = Init(bm);

            int[] palette = new int[colorPalette.length];
            for (int i = 0; i < palette.length; i++) palette[i] = colorPalette[i].getValue();
            for (int x = 0; x < cx; x++) for (int y = 0; y < cy; y++)
                colors[x][y] = ColorUtil.GetNearestColor(palette,result.getPixel(x*blockSize,y*blockSize));

            Canvas cn = new Canvas(result);
            Paint p = MyPaint.getPaint(Color.BLACK, false);
            Paint p2 = MyPaint.getPaint(Color.BLACK, Paint.Style.STROKE,false);
            // Outline width is a sixth of the block size, at least 1 px; e.g. blockSize 30 gives
            // 5.
            p2.setStrokeWidth(Math.max(1.0f,blockSize/6f));

            for (int y = 0; y < cy; y++) for (int x = 0; x < cx; x++)
            {
                if (done[x][y]) continue;

                // With a single column the random part of the width cap stays 0, so blocks are one
                // cell wide.
                int w = GetX(x, y, cx/4 + rand.nextInt(Math.max(1, cx/2)));
                // GetX returns at least 1, so heights is never empty.
                int[] heights = new int[w];
                // Half the time the height cap equals the width, giving squarer blocks; otherwise
                // it is random like the width cap, and with a single row 0.
                int rndH = (rand.nextBoolean()) ? w : cy/4 + rand.nextInt(Math.max(1, cy/2));
                // Each column's run starts at 1 for the row-y cell GetX already matched, then
                // grows down while cells match and are unvisited, up to rndH in total.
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
                // The smallest column height is used so that every cell in the w by h rectangle
                // has been checked as matching and unvisited.
                for (int i = 1; i < heights.length; i++) if (heights[i] < h) h = heights[i];

                for (int xx = 0; xx < w; xx++) for (int yy = 0; yy < h; yy++)
                {
                    // Marking these cells makes the scan skip them and keeps later rectangles from
                    // claiming them.
                    done[x+xx][y+yy] = true;
                }

                Rect rc = new Rect(x*blockSize,y*blockSize,x*blockSize+blockSize*w,y*blockSize+blockSize*h);
                p.setColor(colors[x][y]);
                cn.drawRect(rc,p);
                // Fill then stroke the same rect, so the black outline lies on top of the colour.
                cn.drawRect(rc,p2);
            }

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

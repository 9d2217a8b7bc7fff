/*
 * Turns a photo into a woven look. The image is cut into a grid of cells. Each cell keeps a
 * vertical strip at its left and a horizontal strip at its top, and the rest of the cell is filled
 * with a background colour. Apply works on a clone of the input in three passes: it fills the
 * gaps, then at alternating crossings redraws the vertical strip on top with blurred black shadows
 * beside it, then at the remaining crossings redraws the horizontal band on top. GetShadowBitmap
 * builds the shadow tiles, and copyAlpha runs once all drawing is done.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Rectangle;

/**
 * WovenPhoto effect.
 */
public class WovenPhoto extends Filter {

    /**
     * The defaults give a 5 by 5 grid whose strips take 66% of each cell, on black.
     */
    public WovenPhoto() {
        effectType = EffectType.WovenPhoto;
        intPar[0] = new IntParameter("Horizontal", 5, 2, 100);
        intPar[1] = new IntParameter("Vertical", 5, 2, 100);
        intPar[2] = new IntParameter("Size", "%", 66, 5, 100);
        colorPar[0] = new BackColorParameter(Color.BLACK);

    }

    @Override
    public void RandomValues(boolean full) {
        super.RandomValues(full);

        // Only the horizontal count is drawn, and the vertical count copies it, so the grid has
        // equal columns and rows. The strip size shrinks as the grid gets finer: 10 columns and a
        // draw of 20 give 50 + 20 - 10 = 60%.
        setRandomInt(0, 5, 25);
        intPar[1].setValue(intPar[0].getValue());
        intPar[2].setValue(50 + rand.nextInt(40) - intPar[0].getValue());

        // random(33) picks between a dark colour from PMS and plain white or black for the
        // background.
        int col;
        if (random(33))
            col = PMS.GetDarkColor(rand);
        else
            col = (rand.nextBoolean()) ? Color.WHITE : Color.BLACK;

        colorPar[0].setValue(col);
    }


    @Override
    public Bitmap Apply(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int halfW;
        int halfH;
        int innerW;
        int innerH;
        int shadowW;
        int shadowH;
        int innerShdH;
        int blurSize;
        int hx;
        int hy;

        Bitmap output = MyImage.Clone(input);
        try {

            int backCol = colorPar[0].getValue();

            // hx and hy count half-cells, so the loops below step in half-cell units: odd indices
            // fall in a cell's gap and even indices on a cell corner.
            hx = intPar[0].getValue() * 2;
            hy = intPar[1].getValue() * 2;

            // The +1 makes the cells cover the whole width after integer division. For example, w
            // = 500 with 5 columns gives halfW = 101, and size 66 then gives shadowW = 66 strip
            // pixels and innerW = 35 gap pixels. Math.max keeps the strip at least one pixel wide.
            halfW = w / intPar[0].getValue() + 1;
            shadowW = Math.max(1, intPar[2].getValue() * halfW / 100);
            innerW = halfW - shadowW;

            halfH = h / intPar[1].getValue() + 1;
            shadowH = Math.max(1, intPar[2].getValue() * halfH / 100);
            innerH = halfH - shadowH;
            innerShdH = innerH;

            // The blur margin is half the wider strip, held within 20 to 50 pixels; a 66-pixel
            // strip gives 33.
            blurSize = Math.min(50, Math.max((shadowW>shadowH ? shadowW : shadowH)/2, 20));

            // Each tile is padded by blurSize on every side, so drawing it at (x - blurSize, y -
            // blurSize) lines its core up with a square at (x, y). hShdInner is one gap high, for
            // the strip segments above and below a crossing.
            Bitmap shdHor = GetShadowBitmap(shadowW, shadowH, blurSize, true);
            Bitmap shdVer = GetShadowBitmap(shadowW, shadowH, blurSize, false);
            Bitmap hShdInner = GetShadowBitmap(shadowW, innerShdH, blurSize, true);

            Canvas g = new Canvas(output);
            int px;
            int py;

            // Fills each cell's gap with the background colour, offset by the strip width, so i =
            // j = 1 starts at (shadowW, shadowH). The last column and row stretch to the image
            // edge.
            for (int i=0; i<hx; i++)
                for (int j=0; j<=hy; j++)
                    if (i%2==1 && j%2==1) {
                        px = (i-1)*halfW/2+shadowW;
                        py = (j-1)*halfH/2+shadowH;
                        Rectangle.FillRectangle(g, px, py,
                                i==(hx-1) ? w-px : innerW,
                                j==(hy-1) ? h-py : innerH, backCol);
                    }


            // At crossings where col/2 and row/2 differ in parity, the vertical strip lies on top.
            // Shadows are drawn first, then the image is copied back over the crossing and over
            // the vertical segments above and below it, so the shadows only show outside the
            // strip.
            for (int col=0; col<=hx; col++)
                for (int row=0; row<=hy; row++)
                    if (col%2==0 && row%2==0 &&
                        (((col%4==0 && row%4==2) ||
                         (col%4==2 && row%4==0)))) {

                        // Even indices map to cell corners: col = 4 with halfW = 101 gives x =
                        // 202.
                        int x = col*halfW/2;
                        int y = row*halfH/2;

                        //upper shadow
                        if (row>0) {
                            // The segment above ends at the crossing, so its tile starts one gap
                            // height higher; row 0 has nothing above it.
                            px = x-blurSize;
                            py = y-innerShdH-blurSize;
                            g.drawBitmap(hShdInner, px, py, null);
                        }

                        //lower shadow
                        px = x-blurSize;
                        // The crossing tile and the tile for the segment below are stacked, with
                        // the second starting shadowH lower.
                        py = y-blurSize;
                        g.drawBitmap(shdHor, px, py, null);
                        py = (y+shadowH)-blurSize;
                        g.drawBitmap(hShdInner, px, py, null);

                        //inset square above
                        if (row>0)
                            g.drawBitmap(input,
                                    getRect(x, y-innerShdH, shadowW, innerShdH),
                                    getRect(x, y-innerShdH, shadowW, innerShdH),
                                    null);

                        //inset square
                        g.drawBitmap(input,
                                getRect(x, y, shadowW, shadowH),
                                getRect(x, y, shadowW, shadowH),
                                null);

                        //inset square below
                        int ww = w-x;
                        // The lower segment is clipped to the image: ww and hh shrink to what is
                        // left right of x and below the crossing, and nothing is copied once the
                        // crossing reaches the bottom.
                        int hh = h-y-shadowH;
                        if (shadowW>0 && hh>0) {
                            ww = Math.min(ww, shadowW);
                            hh = Math.min(hh, innerShdH);
                            g.drawBitmap(input,
                                    getRect(x, y+shadowH, ww, hh),
                                    getRect(x, y+shadowH, ww, hh),
                                    null);
                        }
                    }

            // At crossings where col/2 and row/2 share parity, the horizontal strip lies on top.
            // After the side shadow tile is drawn, the horizontal band is copied back wider than
            // the crossing, so within that reach it covers the shadow.
            for (int col=0; col<=hx; col++)
                for (int row=0; row<=hy; row++)
                    if (col%2==0) {
                        boolean cond1 = (col%4==0 && row%4==0);
                        boolean cond2 = (col%4==2 && row%4==2);
                        if (cond1 || cond2) {
                            // a failed square is skipped, the rest is still drawn
                            try {
                                int x = col*halfW/2;
                                int y = row*halfH/2;
                                //side shadow
                                g.drawBitmap(shdHor, x-blurSize, y-blurSize, null);
                                //inset square
                                px = x - Math.min(blurSize, innerW/2);
                                // The widening per side is blurSize but at most half a gap, so it
                                // reaches no further than halfway into the neighbouring gaps.
                                int width = shadowW + 2*Math.min(blurSize, innerW/2);
                                g.drawBitmap(input,
                                        getRect(px, y, width, shadowH),
                                        getRect(px, y, width, shadowH),
                                        null);
                            } catch (Exception e) {}
                        }
                    }

            shdHor.recycle();
            shdVer.recycle();
            hShdInner.recycle();

            // Runs after every drawing pass, so nothing drawn later touches its result.
            copyAlpha(input, output);

        } catch (Exception e) {}

        // On a failure the output holds whatever was drawn so far, starting from the clone of the
        // input.
        return output;
    }



    /**
     * Builds a tile of (ww + 2*sz) by (hh + 2*sz) pixels. A black rectangle 3 pixels larger than
     * ww by hh on every side is blurred. Then the sz-wide bands above and below (horizontal) or
     * left and right (vertical) are cleared, so the shadow spills out on two sides only. The
     * caller recycles the tile.
     */
    private Bitmap GetShadowBitmap (int ww, int hh, int sz, boolean horizontal) {

        int size;
        Bitmap sbmp;
        Canvas g;
        Bitmap bmp;

        size = ww + 2*sz;
        sbmp = MyImage.NewImage(size, hh + 2*sz);
        g = new Canvas(sbmp);
        Rectangle.FillRectangle(g, sz-3, sz-3, ww+6, hh+6, Color.BLACK);
        // Blur strength grows with the tile: ww = hh = 66 gives 132 / 8 + 5 = 21, capped at 100.
        size = Math.min(100, (ww+hh)/8 + 5);
        bmp = new GaussianBlur(true, size).Apply(sbmp);
        sbmp.recycle();

        if (horizontal) {
            MyImage.MakeTransparent(bmp, 0, 0, bmp.getWidth(), sz);
            MyImage.MakeTransparent(bmp, 0, bmp.getHeight()-sz, bmp.getWidth(), sz);
        } else {
            MyImage.MakeTransparent(bmp, 0, 0, sz, bmp.getHeight());
            MyImage.MakeTransparent(bmp, bmp.getWidth()-sz, 0, sz, bmp.getHeight());
        }

        return bmp;
    }
}

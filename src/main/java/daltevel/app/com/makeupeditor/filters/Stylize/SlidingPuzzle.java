/*
 * Cuts a centered square from the image into a count×count grid of tiles and redraws them as a
 * shuffled sliding puzzle with one empty cell. Apply draws every tile in place on a new square
 * bitmap, beveling each through the shared BevelEdges filter unless Flat is set, and can leave
 * background-colored gaps between tiles. It then makes Slides random moves of the empty cell,
 * starting at the bottom-right, painting the neighbor tile into the empty spot and swapping
 * entries in the tiles grid. Finally the tile bitmaps are disposed and the last empty cell is
 * filled with the background color.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.D3Effects.BevelEdges;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class SlidingPuzzle extends Filter{
    /**
     * Built once in the constructor and reused for every tile; Apply resets its first integer
     * parameter on each call.
     */
    BevelEdges bevelEdges;

    public SlidingPuzzle(Bitmap img){
        this.effectType = Filter.EffectType.SlidingPuzzle;

        // Count is tiles per side, Slides the number of moves, Flat skips beveling and the second
        // flag adds gaps; colorPar[0] fills the gaps and the empty cell.
        this.intPar[0] = new IntParameter("Count", "", 4, 2, 100);
        this.intPar[1] = new IntParameter("Slides", "", 10, 1, 1000);
        this.boolPar[0] = new BoolParameter("Flat", false);
        this.boolPar[1] = new BoolParameter("Space between tiles", true);
        this.colorPar[0] = new BackColorParameter(Color.rgb(32, 32, 32));

        bevelEdges = new BevelEdges(img);
    }

    @Override
    public void RandomValues(boolean randomBackColor) {
        setRandomInt(0, 2, 20);
        // Slides becomes count squared, so a 10×10 grid gets 100 moves.
        this.intPar[1].setValue(this.intPar[0].getValue()*this.intPar[0].getValue());
        this.boolPar[0].value = rand.nextBoolean();
        this.boolPar[1].value = rand.nextBoolean();
        this.colorPar[0].setValue(Color.rgb(32, 32, 32));
    }

    @Override
    public Bitmap Apply(Bitmap SourceBitmap){
        int w, h;
        try{
            w = SourceBitmap.getWidth();
            h = SourceBitmap.getHeight();
            int count = this.intPar[0].getValue();
            // Tiles are square and sized by the shorter side: a 1000×800 image with count 4 gives
            // bdWidth 200, xO 100 and yO 0, a centered 800×800 crop. A side shorter than count
            // gives 0 and a plain copy is returned.
            int bdWidth = Math.min(w/count, h/count);
            if (bdWidth == 0) return MyImage.Clone(SourceBitmap);
            int xO, yO;
            if ((w > count*bdWidth) || (h > count*bdWidth)){
                xO = (w - count*bdWidth) / 2;
                yO = (h - count*bdWidth) / 2;
            }
            else{
                xO = 0;
                yO = 0;
            }
            int cellstep;
            Bitmap dstBitmap;
            if (this.boolPar[1].value){
                // At least one pixel; with bdWidth 200 the gap is 5 and the output side 4*200 +
                // 3*5 = 815.
                int gap = Math.max(1, bdWidth/40);
                cellstep = bdWidth + gap;
                w = count*bdWidth + (count-1)*gap;
                dstBitmap = MyImage.NewImage(w, w, this.colorPar[0].getValue(), false);
            }
            else{
                w = count*bdWidth;
                dstBitmap = MyImage.NewImage(w, w, this.colorPar[0].getValue(), false);
                cellstep = bdWidth;
            }
            Canvas cvs = new Canvas(dstBitmap);
            Paint pn = MyPaint.getPaint(this.colorPar[0].getValue(), false);
            // Bevel size grows with tile size and never drops below 2.
            this.bevelEdges.intPar[0].setValue(Math.max(2, bdWidth/25));

            Bitmap[][] tiles = new Bitmap[count][count];
            for(int y=0; y < count; y++){
                for(int x=0; x < count; x++){
                    // Tiles are stored column-first as tiles[x][y]; without Flat the unbeveled
                    // crop is disposed once BevelEdges has returned its own bitmap.
                    Bitmap img = MyImage.Clone(SourceBitmap, x*bdWidth + xO, y*bdWidth + yO, bdWidth, bdWidth);
                    if (this.boolPar[0].value){
                        tiles[x][y] = img;
                    }
                    else {
                        tiles[x][y] = this.bevelEdges.Apply(img);
                        MyImage.DisposeBitmap(img);
                    }
                    cvs.drawBitmap(tiles[x][y], x*cellstep, y*cellstep, null);
                }
            }

            int freecellx, freecelly, prevfreecellx, prevfreecelly, newfreecellx, newfreecelly, dir;
            // The -1 values force the while loop to pick a move on the first pass; after each move
            // newfreecell equals freecell, forcing a fresh pick again.
            newfreecellx = -1;
            newfreecelly = -1;
            freecellx = count-1;
            freecelly = count-1;
            prevfreecellx = -1;
            prevfreecelly = -1;
            for(int i=0; i<this.intPar[1].getValue(); i++){
                // Retries random directions until the target lies inside the grid and is neither
                // the current nor the previous empty cell, so no move undoes the one before; with
                // Count at least 2 every cell has two in-bounds neighbors, so a choice always
                // remains.
                while(((newfreecellx==freecellx)&&(newfreecelly==freecelly)) || ((newfreecellx==prevfreecellx)&&(newfreecelly==prevfreecelly)) ||
                        (newfreecellx<0) || (newfreecellx>=count) ||
                        (newfreecelly<0) || (newfreecelly>=count) ) {
                    dir = rand.nextInt(4);
                    if (dir==0) {
                        newfreecellx = freecellx;
                        newfreecelly = freecelly - 1;
                    }
                    else if (dir==1) {
                        newfreecellx = freecellx;
                        newfreecelly = freecelly + 1;
                    }
                    else if (dir==2) {
                        newfreecellx = freecellx - 1;
                        newfreecelly = freecelly;
                    }
                    else if (dir==3) {
                        newfreecellx = freecellx+1;
                        newfreecelly = freecelly;
                    }
                    else{
                        newfreecellx = freecellx;
                        newfreecelly = freecelly;
                    }
                }
                // The neighbor tile is drawn into the empty spot; its old area keeps a stale image
                // until a later move overwrites it or the final rectangle covers it.
                cvs.drawBitmap(tiles[newfreecellx][newfreecelly], freecellx*cellstep, freecelly*cellstep, null);
                Bitmap b = tiles[newfreecellx][newfreecelly];
                tiles[newfreecellx][newfreecelly] = tiles[freecellx][freecelly];
                tiles[freecellx][freecelly] = b;
                prevfreecellx = freecellx;
                prevfreecelly = freecelly;
                freecellx = newfreecellx;
                freecelly = newfreecelly;
            }

            for(int y=0; y < count; y++)
                for(int x=0; x < count; x++)
                    MyImage.DisposeBitmap(tiles[x][y]);
            int x1 = freecellx*cellstep;
            int y1 = freecelly*cellstep;
            // Paints the final empty cell with the background color, hiding the tile last drawn
            // there.
            cvs.drawRect( x1, y1, x1+bdWidth, y1+bdWidth, pn);
            return dstBitmap;
        }
        catch(Exception e){
            return null;
        }
    }
}

/*
 * Base for block mosaics: Init pixelates the image and sets up a grid of cx by cy cells, one per
 * block, each with a colour and a visited flag that subclasses fill and then merge. GetX and
 * MatchColors read that grid, so Init must run first in each Apply.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;

public class LegoBase extends Filter {

    protected Pixelate pixelate;
    protected Posterize posterize;

    protected int blockSize;
    protected int cx = 0;
    protected int cy = 0;
    protected int[][] colors = null;
    protected boolean[][] done = null;

    protected Bitmap Init(Bitmap bm)
    {
        blockSize = intPar[0].getValue();
        pixelate.intPar[0].setValue(blockSize);
        Bitmap result = pixelate.Apply(bm);
        int w = result.getWidth();
        int h = result.getHeight();

        // Rounds up so a partial edge block gets its own cell, e.g. width 105 with blockSize 20
        // gives cx = 6.
        cx = w/blockSize;
        cy = h/blockSize;
        if (w % blockSize > 0) cx++;
        if (h % blockSize > 0) cy++;
        colors = new int[cx][cy];
        done = new boolean[cx][cy];
        for (int x = 0; x < cx; x++) for (int y = 0; y < cy; y++)
        {
            done[x][y] = false;
        }

        return result;
    }

    /**
     * Counts the start cell plus matching cells to its right, stopping at the first mismatch or
     * after max-1 more, so it returns at least 1 even when max is 0.
     */
    protected int GetX(int x, int y, int max)
    {
        int count = 1;
        for (int posx = x + 1; posx < x+max; posx++)
        {
            if (!MatchColors(x,y,posx,y)) break;
            count++;
        }
        return count;
    }
    protected boolean MatchColors(int x1, int y1, int x2, int y2)
    {
        if (x1 < 0 || y1 < 0 || x2 < 0 || y2 < 0 ||
                x1 >= cx || y1 >= cy || x2 >= cx || y2 >= cy) return false;
        // A visited cell never matches, which keeps merged rectangles from overlapping.
        if (done[x2][y2]) return false;

        return (colors[x1][y1] == colors[x2][y2]);
    }
}

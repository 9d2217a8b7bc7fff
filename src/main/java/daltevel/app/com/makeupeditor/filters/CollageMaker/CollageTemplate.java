package daltevel.app.com.makeupeditor.filters.CollageMaker;

import android.graphics.Point;
import android.graphics.RectF;

public class CollageTemplate {

    public int count = 0, cols = 0, rows = 0; // number of images, grid columns and grid rows
    Point[] pos = null;//positions in grid cells for each image
    Point[] size = null;//size of each image as number of grid cells

    public CollageTemplate(int count, int cols, int rows, Point[] pos, Point[] size) {
        this.count = count;
        this.cols = cols;
        this.rows = rows;
        this.pos = pos;
        this.size = size;
    }

    /**
     * Returns the first index whose rectangle contains the point, so overlapping cells resolve to
     * the lower index; -1 when no rectangle holds it.
     */
    public int getIndex(float x, float y, float w, float h, int margin) {//index of rectangle containing point x,y
        for (int index = 0; index < count; index++) {
            RectF rect = getRectangle(index, w, h, margin);
            if (rect.contains(x, y)) return index;
        }
        return -1;
    }

    public RectF getRectangle(int index, float w, float h, int margin) {//frame coords of image rectangle
        // Margin scales with average side length: w=800, h=600, margin=4 gives m=(1400*4)/400=14
        // pixels.
        float m = (w + h) * margin / 400, mm = 0;
        if (m > 0) {
            mm = m;
            // Shrinking the frame by m and then offsetting only left/top by m leaves an m-wide gap
            // on every side and between neighbouring cells.
            h -= m;
            w -= m;
        }
        // pos and size must hold at least count entries and cols/rows must be non-zero, or this
        // divides by zero or indexes past the arrays.
        float cellWidth = w / cols, cellHeight = h / rows;
        float left = pos[index].x * cellWidth;
        float top = pos[index].y * cellHeight;
        float right = left + size[index].x * cellWidth;
        float bottom = top + size[index].y * cellHeight;
        RectF rect = new RectF(left + mm, top + mm, right, bottom);
        return rect;
    }
}

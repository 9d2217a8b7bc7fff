package daltevel.app.com.makeupeditor.util;

import android.graphics.Canvas;

/** Rectangles. */
public class Rectangle {

    /** Fills the w x h rectangle at (x, y) with color. */
    public static void FillRectangle(Canvas canvas, float x, float y, float w, float h, int color) {
        // Drawn without anti-aliasing, so edges on whole pixels stay sharp.
        canvas.drawRect(x, y, x + w, y + h, MyPaint.getPaint(color, false));
    }
}

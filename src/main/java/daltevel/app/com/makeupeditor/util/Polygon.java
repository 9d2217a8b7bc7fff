/*
 * Draws a closed outline through the points, either with a given paint or as an anti-aliased fill
 * of one color.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** Closed polygons. */
public class Polygon {

    public static void Draw(Canvas canvas, PointF[] pts, Paint paint) {
        canvas.drawPath(MyPath.GetPath(pts, true), paint);
    }

    public static void FillPolygon(Canvas canvas, PointF[] pts, int color) {
        Draw(canvas, pts, MyPaint.getPaint(color, true));
    }
}

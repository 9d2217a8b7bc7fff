package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.PointF;

/** One straight line: its ends in bitmap coordinates and, for the handles, on screen. */
public class LineData {
    public PointF start = new PointF(), stop = new PointF();
    public float startSX, startSY, stopSX, stopSY;

    /**
     * (dx, dy) is the image origin on screen and scale is screen pixels per bitmap pixel. Call
     * this after the ends move so the handles follow.
     */
    public void updateScreenPoints(float dx, float dy, float scale) {
        startSX = start.x * scale + dx;
        startSY = start.y * scale + dy;
        stopSX = stop.x * scale + dx;
        stopSY = stop.y * scale + dy;
    }
}

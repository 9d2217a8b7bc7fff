package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * The points of one stroke or polyline: bitmap coordinates in points, screen coordinates in
 * pointsS, and per point an angle and a size. The arrays grow as points are added.
 */
public class PencilData {
    /**
     * Only the first count slots are valid; later ones may be null or stale.
     */
    public int count = 0;
    public PointF[] points = new PointF[16];
    public PointF[] pointsS = new PointF[16];
    public int[] angles = new int[16];
    public float[] sizes = new float[16];

    public PencilData() {
    }

    public void setPoint(float x, float y, int angle, float size) {
        // When full, all four arrays double together (16, 32, 64 ...), so one index addresses the
        // same point in each.
        if (count == points.length) {
            points = Arrays.copyOf(points, count * 2);
            pointsS = Arrays.copyOf(pointsS, count * 2);
            angles = Arrays.copyOf(angles, count * 2);
            sizes = Arrays.copyOf(sizes, count * 2);
        }
        points[count] = new PointF(x, y);
        // A separate object, so updating the screen point never moves the bitmap point. It holds
        // the bitmap point until updateScreenPoints runs.
        pointsS[count] = new PointF(x, y);
        angles[count] = angle;
        sizes[count] = size;
        count++;
    }

    /** Screen point = bitmap point * scale + (dx, dy), where (dx, dy) is the image origin on screen. */
    public void updateScreenPoints(float dx, float dy, float scale) {
        for (int i = 0; i < count; i++)
            pointsS[i].set(points[i].x * scale + dx, points[i].y * scale + dy);
    }
}

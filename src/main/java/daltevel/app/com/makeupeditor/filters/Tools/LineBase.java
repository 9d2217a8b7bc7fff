package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * The drawing tools, chosen by effectType. Pencil, Eraser, Effectbrush and ColorAccent draw
 * freehand strokes, Line draws straight lines, Polyline and Polygon an open or a closed polyline.
 * Points are kept in bitmap coordinates; draw(canvas, false, ratio) draws the screen preview and
 * Apply draws the same into a copy of the picture. Effectbrush and ColorAccent paint with the
 * pixels of effectImg; the eraser makes the picture transparent.
 */
public class LineBase extends Filter {
    /** Picture the brush paints with, set by setShader. */
    public Bitmap effectImg = null;
    /** Checkerboard tile of the eraser preview, set by setBackgroundShader. */
    public Bitmap backgroundImg = null;
    /**
     * Only entries below these counts are drawn. Entries past them are dropped by the next add.
     */
    public int pencilCount = 0, lineCount = 0;
    public PencilData polyLineData = new PencilData();
    private ArrayList<PencilData> pencils = new ArrayList<>();
    private ArrayList<LineData> lines = new ArrayList<>();
    /** Paints the brush or eraser strokes of the screen preview. */
    private Shader screenShader = null;

    public LineBase(EffectType effectType, Bitmap image) {
        this.effectType = effectType;
        // Brush size is a 50th of the shorter image side, at least 2, or 10 with no image.
        int size = image == null ? 10 : Math.max(2, Math.min(image.getWidth(), image.getHeight()) / 50);
        intPar[0] = new IntParameter("Size", "px", size, 1, 200);
        intPar[1] = new OpacityParameter();
        if (effectType == EffectType.Effectbrush) {
            listPar[0] = new ListParameter("Effect", getEffectIndex(EffectType.Pixelate), brushNames(true), false);
            boolPar[3] = new BoolParameter("Draw original", false);
        }
        else if (effectType != EffectType.Eraser && effectType != EffectType.ColorAccent)
            colorPar[0] = new ColorParameter("Color", -3145728);
    }

    /** full paints in Apply; scaledToDst, the same picture at screen size, paints the preview from (left, top). */
    public void setShader(Bitmap full, Bitmap scaledToDst, int left, int top) {
        effectImg = full;
        // The preview paints from the screen-sized copy, so brush pixels line up with the
        // displayed picture.
        screenShader = MyPaint.getTexturePaint(scaledToDst, left, top).getShader();
    }

    /** The preview paints erased parts with the tile, repeated from (left, top), so they look transparent. */
    public void setBackgroundShader(Bitmap tile, int left, int top) {
        backgroundImg = tile;
        // REPEAT tiles the checkerboard over the whole view, offset to start at (left, top).
        screenShader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix m = new Matrix();
        m.setTranslate(left, top);
        screenShader.setLocalMatrix(m);
    }

    // Freehand strokes. The counts may be set back to 0 from outside, so entries past them are dropped.
    public void addPencil() {
        // Entries past the count are cleared first, so the new stroke lands at index pencilCount.
        pencils.subList(pencilCount, pencils.size()).clear();
        pencils.add(new PencilData());
        pencilCount++;
    }

    public void setPencilPoint(PointF pt) {
        if (pencilCount == 0)
            addPencil();
        // The angle is always 0 here. Size is recorded per point, but draw uses the stroke's first
        // size.
        pencils.get(pencilCount - 1).setPoint(pt.x, pt.y, 0, intPar[0].getValue());
    }

    // Lines: only the last one is edited.
    public void addLine() {
        lines.subList(lineCount, lines.size()).clear();
        lines.add(new LineData());
        lineCount++;
    }

    public LineData getLastLine() {
        // Null when there are no lines. The setLine, moveLine and getLineCenterPoint methods need
        // addLine first.
        return lineCount == 0 ? null : lines.get(lineCount - 1);
    }

    public void setLine(PointF start, PointF stop) {
        getLastLine().start.set(start);
        getLastLine().stop.set(stop);
    }

    /** which: 0 moves the start, 1 the stop. */
    public void setLine(PointF pt, int which) {
        (which == 0 ? getLastLine().start : getLastLine().stop).set(pt);
    }

    public void moveLine(float dx, float dy) {
        getLastLine().start.offset(dx, dy);
        getLastLine().stop.offset(dx, dy);
    }

    /** Screen centre of the last line. */
    public PointF getLineCenterPoint() {
        LineData l = getLastLine();
        return new PointF((l.startSX + l.stopSX) / 2, (l.startSY + l.stopSY) / 2);
    }

    // Polyline and polygon points.
    public void addPolyline(PointF pt) {
        polyLineData.setPoint(pt.x, pt.y, 0, intPar[0].getValue());
    }

    /** Puts pt in at index; the points from index on move up one. */
    public void insertPolyline(PointF pt, int index) {
        // The point is appended first so the arrays grow, then the tail shifts up over the
        // appended slot. For count 4 and index 1, p[1..2] moves to p[2..3]. index must be
        // 0..count-1 before the call.
        addPolyline(pt);
        PointF[] p = polyLineData.points;
        System.arraycopy(p, index, p, index + 1, polyLineData.count - 1 - index);
        // After arraycopy, p[index] and p[index + 1] are the same object, so index gets a new
        // PointF.
        p[index] = new PointF(pt.x, pt.y);
    }

    /**
     * Where a point on a segment goes in: i for the segment from point i - 1 to point i (for a
     * polygon also count, the closing segment), the nearest one within the line width of pt; -1
     * when pt is farther from every segment.
     */
    public int getNearestPoint(PointF pt) {
        int index = -1, n = polyLineData.count;
        // Only segments within the line width count. Since the test is <=, a later segment wins
        // ties.
        float best = intPar[0].getValue();
        PointF[] p = polyLineData.points;
        // i == n tests the closing segment p[n - 1] to p[0] for a polygon. With no points the loop
        // does not run and the result is -1.
        for (int i = 1; i < n || (i == n && effectType == EffectType.Polygon); i++) {
            float d = distance(pt, p[i - 1], p[i % n]);
            if (d <= best) {
                best = d;
                index = i;
            }
        }
        return index;
    }

    private static float distance(PointF p, PointF a, PointF b) {
        float dx = b.x - a.x, dy = b.y - a.y, len2 = dx * dx + dy * dy;
        // t is the projection onto the segment, clamped to [0, 1], so the distance is to the
        // segment, not the infinite line. A zero-length segment measures to a.
        float t = (len2 == 0) ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2));
        return MyMath.Pythagoras(p.x - a.x - t * dx, p.y - a.y - t * dy);
    }

    public void updatePolyline(PointF pt, int index) {
        polyLineData.points[index].set(pt);
    }

    /** Moves the last point. */
    public void updatePolyline(PointF pt) {
        updatePolyline(pt, polyLineData.count - 1);
    }

    public void movePolyline(float dx, float dy) {
        for (int i = 0; i < polyLineData.count; i++)
            polyLineData.points[i].offset(dx, dy);
    }

    public void deletePolyline(int index) {
        PointF[] p = polyLineData.points;
        // The points after index move down one. For count 4 and index 1, p[2..3] goes to p[1..2].
        // The last slot keeps its old reference beyond count.
        System.arraycopy(p, index + 1, p, index, polyLineData.count - 1 - index);
        polyLineData.count--;
    }

    /** Screen centre of the polyline's bounds. */
    public PointF getPolyLineCenterPoint() {
        PointF[] s = polyLineData.pointsS;
        // Needs at least one point, because s[0] is read unconditionally. It reads screen points,
        // so updateScreenPoints must follow any change.
        RectF r = new RectF(s[0].x, s[0].y, s[0].x, s[0].y);
        for (int i = 1; i < polyLineData.count; i++)
            r.union(s[i].x, s[i].y);
        return new PointF(r.centerX(), r.centerY());
    }

    public void clear() {
        pencils.clear();
        lines.clear();
        pencilCount = lineCount = 0;
        // A new PencilData is used rather than resetting count, which also drops arrays grown
        // earlier.
        polyLineData = new PencilData();
    }

    /** (originX, originY) is the image origin on screen, ratio screen pixels per bitmap pixel. */
    public void updateScreenPoints(float originX, float originY, float ratio) {
        for (int i = 0; i < pencilCount; i++)
            pencils.get(i).updateScreenPoints(originX, originY, ratio);
        for (int i = 0; i < lineCount; i++)
            lines.get(i).updateScreenPoints(originX, originY, ratio);
        polyLineData.updateScreenPoints(originX, originY, ratio);
    }

    /** originalPoints: bitmap coordinates (Apply), else the screen preview at scale. */
    public void draw(Canvas canvas, boolean originalPoints, float scale) {
        // Tools without a color parameter get black, and their shader or xfermode decides the
        // result.
        Paint paint = MyPaint.getPaint(colorPar[0] == null ? 0xFF000000 : colorPar[0].getValue(), Paint.Style.STROKE, true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Opacity is a percent, mapped to 0..255. For example, 50 gives 127.
        paint.setAlpha(255 * intPar[1].getValue() / 100);
        if (effectType == EffectType.Eraser && originalPoints)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        else if (effectType == EffectType.Eraser || effectType == EffectType.Effectbrush || effectType == EffectType.ColorAccent)
            paint.setShader(originalPoints ? MyPaint.getTexturePaint(effectImg).getShader() : screenShader);
        // A stroke keeps the size it was drawn with.
        for (int i = 0; i < pencilCount; i++) {
            PencilData d = pencils.get(i);
            // scale is 1 in Apply and the screen ratio in the preview.
            paint.setStrokeWidth(d.sizes[0] * scale);
            drawPath(canvas, d, originalPoints, false, paint);
        }
        // Lines take the current size, not the size they were drawn with.
        paint.setStrokeWidth(intPar[0].getValue() * scale);
        for (int i = 0; i < lineCount; i++) {
            LineData l = lines.get(i);
            if (originalPoints)
                canvas.drawLine(l.start.x, l.start.y, l.stop.x, l.stop.y, paint);
            else
                canvas.drawLine(l.startSX, l.startSY, l.stopSX, l.stopSY, paint);
        }
        drawPath(canvas, polyLineData, originalPoints, effectType == EffectType.Polygon, paint);
    }

    private void drawPath(Canvas canvas, PencilData d, boolean originalPoints, boolean close, Paint paint) {
        if (d.count == 0)
            return;
        PointF[] p = originalPoints ? d.points : d.pointsS;
        Path path = new Path();
        path.moveTo(p[0].x, p[0].y);
        // A single point is a zero-length line, drawn as a dot by the round cap.
        for (int i = Math.min(1, d.count - 1); i < d.count; i++)
            path.lineTo(p[i].x, p[i].y);
        if (close)
            path.close();
        canvas.drawPath(path, paint);
    }

    /** The picture with the strokes, lines and polyline drawn in; null on failure. */
    public Bitmap Apply(Bitmap image) {
        try {
            Bitmap result = MyImage.Clone(image);
            // The copy must carry alpha so pixels cleared by DST_OUT become transparent.
            result.setHasAlpha(true);
            draw(new Canvas(result), true, 1);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

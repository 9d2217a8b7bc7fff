/*
 * Builds and moves android Paths. ParsePath reads the outline text of a PathData into a Path and
 * measures its bounds. It then maps the bounds centre onto (cx, cy) while scaling and mirroring to
 * the asked size. The rotate and translate helpers change the path passed in, and GetPath joins
 * points with straight lines.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Path helpers. */
public class MyPath {
    /**
     * A token is one command letter or one number with optional sign, fraction and exponent;
     * commas and spaces never match, so they act only as separators.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcSsQqZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /**
     * Path of data scaled to w x h and centred on (cx, cy), mirrored as asked. With keepRatio
     * the outline keeps its aspect and fits in w x h (h = 0: width w, height from the aspect).
     */
    public static Path ParsePath(PathData data, float cx, float cy, float w, float h, boolean flipX, boolean flipY, boolean keepRatio) {
        Path path = parse(data.path);
        RectF b = computeBounds(path);
        // A flat outline, such as one horizontal line, keeps scale 1 on its empty axis instead of
        // dividing by zero.
        float sx = (b.width() > 0) ? w / b.width() : 1f;
        float sy = (b.height() > 0) ? h / b.height() : 1f;
        // Example: bounds 100 x 50 fitted to 200 x 200 give sx 2 and sy 4, so both become 2 and
        // the outline is 200 x 100.
        if (keepRatio) sx = sy = (h > 0) ? Math.min(sx, sy) : sx;
        Matrix m = new Matrix();
        // Moving the centre to the origin first makes the scaling and mirroring happen about the
        // outline's centre, so the result stays centred on (cx, cy).
        m.setTranslate(-b.centerX(), -b.centerY());
        m.postScale(flipX ? -sx : sx, flipY ? -sy : sy);
        m.postTranslate(cx, cy);
        path.transform(m);
        return path;
    }

    /** Reads SVG-like path text (M L H V C S Q Z, absolute and relative). */
    private static Path parse(String text) {
        Path path = new Path();
        Matcher t = TOKEN.matcher(text);
        ArrayList<String> tokens = new ArrayList<String>();
        while (t.find()) tokens.add(t.group());
        // Numbers before any letter are read as a move; x, y is the current point, sx, sy the
        // subpath start for Z, cx, cy the last control point for S.
        char cmd = 'M';
        float x = 0, y = 0, sx = 0, sy = 0, cx = 0, cy = 0;
        int i = 0;
        while (i < tokens.size()) {
            String s = tokens.get(i);
            // Without a new letter, the numbers repeat the previous command.
            if (Character.isLetter(s.charAt(0))) {
                cmd = s.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = sx;
                    y = sy;
                    continue;
                }
            }
            float[] v = new float[6];
            // Argument counts: H and V take 1, C takes 6, S and Q take 4, M and L take 2; text
            // that ends mid-command makes tokens.get throw.
            int n = "HhVv".indexOf(cmd) >= 0 ? 1 : ("CcSsQq".indexOf(cmd) >= 0 ? ("Cc".indexOf(cmd) >= 0 ? 6 : 4) : 2);
            for (int k = 0; k < n; k++) v[k] = Float.parseFloat(tokens.get(i++));
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + v[0]; y = oy + v[1];
                    path.moveTo(x, y);
                    sx = x; sy = y; cx = x; cy = y;
                    cmd = rel ? 'l' : 'L'; // further pairs are lines
                    continue;
                case 'L': x = ox + v[0]; y = oy + v[1]; path.lineTo(x, y); break;
                case 'H': x = ox + v[0]; path.lineTo(x, y); break;
                case 'V': y = (rel ? y : 0) + v[0]; path.lineTo(x, y); break;
                case 'C':
                    cx = ox + v[2]; cy = oy + v[3];
                    path.cubicTo(ox + v[0], oy + v[1], cx, cy, x = ox + v[4], y = oy + v[5]);
                    continue;
                case 'S': {
                    // S reflects the last control point through the current point: current (10,
                    // 10) and last control (6, 8) give (14, 12).
                    float x1 = 2 * x - cx, y1 = 2 * y - cy;
                    cx = ox + v[0]; cy = oy + v[1];
                    path.cubicTo(x1, y1, cx, cy, x = ox + v[2], y = oy + v[3]);
                    continue;
                }
                case 'Q':
                    cx = ox + v[0]; cy = oy + v[1];
                    path.quadTo(cx, cy, x = ox + v[2], y = oy + v[3]);
                    continue;
            }
            // After L, H or V the control point equals the current point, so a following S uses
            // that point as its first control.
            cx = x;
            cy = y;
        }
        return path;
    }

    public static RectF computeBounds(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    /** Rotates path in place by angle degrees about the centre of bounds; returns it. */
    public static Path RotatePath(Path path, RectF bounds, int angle) {
        Matrix m = new Matrix();
        m.setRotate(angle, bounds.centerX(), bounds.centerY());
        path.transform(m);
        return path;
    }

    /** Rotates path in place about its own centre. */
    public static Path RotatePath(Path path, int angle) {
        return RotatePath(path, computeBounds(path), angle);
    }

    public static Path GetPath(PointF[] pts, boolean close) {
        Path path = new Path();
        // pts needs at least one point; an empty array throws here.
        path.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++) path.lineTo(pts[i].x, pts[i].y);
        if (close) path.close();
        return path;
    }

    public static void TranslatePath(Path path, float dx, float dy) {
        path.offset(dx, dy);
    }
}

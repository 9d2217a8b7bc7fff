/*
 * Builds a closed Android Path for one ShapeType and fits it into a given box. GetPath first draws
 * the outline in the shape's own coordinates. These are mostly a 0..1 square, the unit circle
 * around the origin for ring and spokes, or 0..100 for the heart. It may then rotate the outline
 * about the origin, stretch its bounds onto the box and mirror it there. The helpers poly, ring
 * and spokes each append closed polygons to the path being built.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.util.MyPath;

/**
 * Builds the path of a ShapeType filling the box whose top-left corner is (left, top).
 */
public class ShapeProvider
{
    public static Path GetPath(ShapeType type, float left, float top, float width, float height, boolean flipX, boolean flipY)
    {
        Path path = new Path();
        String name = type.name();
        // Degrees, turned about the origin before fitting; because fitting uses the turned bounds,
        // where the origin lies does not matter.
        int rotate = 0;
        switch (type)
        {
            case Circles1: path.addOval(new RectF(0, 0, 1, 1), Path.Direction.CW); break;
            case Rectangle: path.addRect(0, 0, 1, 1, Path.Direction.CW); break;
            case TriangleBottom: poly(path, .5f,0, 1,1, 0,1); break;
            case RightTriangleBottom: poly(path, 0,0, 1,1, 0,1); break;
            case Rhombus: poly(path, .5f,0, 1,.5f, .5f,1, 0,.5f); break;
            // A single radius gives a regular polygon with one corner straight up; its size of 1
            // is only a proportion.
            case Pentagon: ring(path, 5, 1); break;
            case Hexagon: ring(path, 6, 1); break;
            case Octagon: ring(path, 8, 1); break;
            case Heart:
                path.moveTo(50, 90);
                path.cubicTo(20, 70, 0, 50, 0, 28);
                path.cubicTo(0, 12, 12, 0, 27, 0);
                path.cubicTo(38, 0, 46, 7, 50, 16);
                path.cubicTo(54, 7, 62, 0, 73, 0);
                path.cubicTo(88, 0, 100, 12, 100, 28);
                path.cubicTo(100, 50, 80, 70, 50, 90);
                path.close();
                break;
            case Kite: poly(path, .5f,0, 1,.35f, .5f,1, 0,.35f); break;
            case Lightning: poly(path, .55f,0, .15f,.55f, .45f,.55f, .3f,1, .85f,.4f, .55f,.4f, .75f,0); break;
            case SandGlass: poly(path, 0,0, 1,0, .55f,.5f, 1,1, 0,1, .45f,.5f); break;
            case Banner2: poly(path, 0,0, 1,0, .85f,.5f, 1,1, 0,1, .15f,.5f); break;
            case XFactor: poly(path, 0,0, .3f,0, .5f,.3f, .7f,0, 1,0, .65f,.5f, 1,1, .7f,1, .5f,.7f, .3f,1, 0,1, .35f,.5f); break;
            // Three separate closed subpaths: the handle, the lid and the tapering body.
            case Bin:
                path.addRect(.35f, 0, .65f, .08f, Path.Direction.CW);
                path.addRect(0, .1f, 1, .2f, Path.Direction.CW);
                poly(path, .1f,.25f, .9f,.25f, .8f,1, .2f,1);
                break;
            case ArrowLeft: case ArrowRight: case ArrowUp: case ArrowDown:
                poly(path, 0,.3f, .6f,.3f, .6f,0, 1,.5f, .6f,1, .6f,.7f, 0,.7f);
                // The outline points right, with its tip at (1, .5); with y growing downward, +90
                // maps (x, y) to (-y, x), so the tip moves to the bottom.
                rotate = type == ShapeType.ArrowLeft ? 180 : type == ShapeType.ArrowUp ? -90 : type == ShapeType.ArrowDown ? 90 : 0;
                break;
            case ArrowRightLeft: case ArrowUpDown:
                poly(path, 0,.5f, .3f,0, .3f,.3f, .7f,.3f, .7f,0, 1,.5f, .7f,1, .7f,.7f, .3f,.7f, .3f,1);
                rotate = type == ShapeType.ArrowUpDown ? 90 : 0;
                break;
            case ArrowQuad:
                poly(path, .5f,0, .65f,.15f, .57f,.15f, .57f,.43f, .85f,.43f, .85f,.35f, 1,.5f, .85f,.65f, .85f,.57f,
                        .57f,.57f, .57f,.85f, .65f,.85f, .5f,1, .35f,.85f, .43f,.85f, .43f,.57f, .15f,.57f, .15f,.65f,
                        0,.5f, .15f,.35f, .15f,.43f, .43f,.43f, .43f,.15f, .35f,.15f);
                break;
            case ArrowNotched: poly(path, 0,.3f, .6f,.3f, .6f,0, 1,.5f, .6f,1, .6f,.7f, 0,.7f, .15f,.5f); break;
            case ArrowPentagon: poly(path, 0,0, .7f,0, 1,.5f, .7f,1, 0,1); break;
            case ArrowChevron: poly(path, 0,0, .7f,0, 1,.5f, .7f,1, 0,1, .3f,.5f); break;
            case Dart: poly(path, 0,0, 1,.5f, 0,1, .3f,.5f); break;
            case Cross1: spokes(path, 4, 1/3f); break;
            case Cross2: spokes(path, 4, .2f); break;
            case Cross3: spokes(path, 4, .5f); break;
            case Cross4: poly(path, .4f,0, .6f,0, .6f,.25f, .85f,.25f, .85f,.45f, .6f,.45f, .6f,1, .4f,1, .4f,.45f, .15f,.45f, .15f,.25f, .4f,.25f); break;
            // The same plus as Cross1, turned into an X.
            case Cross5: spokes(path, 4, 1/3f); rotate = 45; break;
            case Cross6: spokes(path, 4, .2f); rotate = 45; break;
            case Cross7: poly(path, .3f,0, .7f,0, .55f,.45f, 1,.3f, 1,.7f, .55f,.55f, .7f,1, .3f,1, .45f,.55f, 0,.7f, 0,.3f, .45f,.45f); break;
            case Cross8:
                poly(path, .42f,0, .58f,0, .58f,.15f, .75f,.15f, .75f,.27f, .58f,.27f, .58f,.4f, .9f,.4f, .9f,.52f, .58f,.52f,
                        .58f,1, .42f,1, .42f,.52f, .1f,.52f, .1f,.4f, .42f,.4f, .42f,.27f, .25f,.27f, .25f,.15f, .42f,.15f);
                break;
            case Star6: ring(path, 12, 1, .58f); break;
            case Star8: ring(path, 16, 1, .55f); break;
            // A name not matched above must read prefix, number, "_" and a suffix; for example
            // "Star5_2" becomes n = 5 and first = false, so ring gets 10 corners at radii 1 and .3
            // by turns.
            default:
                // BlockCrossN_1/_2: N arms, wide or thin; StarN_1/_2/_Alternating: N points,
                // fat, thin, or long and short by turns.
                boolean block = name.startsWith("BlockCross");
                // "BlockCross" has 10 letters and "Star" has 4, so only the count and the suffix
                // are left to split.
                String[] part = name.substring(block ? 10 : 4).split("_");
                int n = Integer.parseInt(part[0]);
                boolean first = part[1].equals("1");
                // Half width sin(pi/n) * .55 makes spokes put the corners between arms at radius
                // .55 (or .3) for any n; Alternating cycles radii 1, .45, .7, .45, giving long and
                // short points with valleys between.
                if (block)
                    spokes(path, n, (float) Math.sin(Math.PI / n) * (first ? .55f : .3f));
                else if (part[1].equals("Alternating"))
                    ring(path, 2 * n, 1, n < 16 ? .45f : .75f, n < 16 ? .7f : .85f, n < 16 ? .45f : .75f);
                else
                    ring(path, 2 * n, 1, n < 16 ? (first ? .5f : .3f) : (first ? .8f : .65f));
        }
        if (rotate != 0)
        {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            path.transform(matrix);
        }
        // fit the bounds to the box, then mirror within it
        Matrix matrix = new Matrix();
        // FILL stretches each axis on its own, so proportions are not kept; the Rhombus (bounds
        // 0..1) in box (10, 20, 110, 70) maps x to 100x + 10 and y to 50y + 20.
        matrix.setRectToRect(MyPath.computeBounds(path), new RectF(left, top, left + width, top + height), Matrix.ScaleToFit.FILL);
        // Mirrored about the box centre after fitting, so the path stays inside the box; with left
        // 10 and width 100, flipX maps x to 120 - x.
        matrix.postScale(flipX ? -1 : 1, flipY ? -1 : 1, left + width / 2, top + height / 2);
        path.transform(matrix);
        return path;
    }

    /**
     * Reads xy as x, y pairs: a moveTo to the first pair, a lineTo to each further pair, then a
     * close, so each call adds one separate closed subpath.
     */
    private static void poly(Path path, float... xy)
    {
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2)
            path.lineTo(xy[i], xy[i + 1]);
        path.close();
    }

    /**
     * count corners round the centre, starting at the top, their radii taken from radii by turns.
     */
    private static void ring(Path path, int count, float... radii)
    {
        // Angles start at -pi/2, so corner 0 is (0, -1), at the top; for Pentagon, corner 1 is
        // about (.951, -.309).
        float[] xy = new float[count * 2];
        for (int i = 0; i < count; i++)
        {
            double a = 2 * Math.PI * i / count - Math.PI / 2;
            xy[2 * i] = (float) (radii[i % radii.length] * Math.cos(a));
            xy[2 * i + 1] = (float) (radii[i % radii.length] * Math.sin(a));
        }
        poly(path, xy);
    }

    /**
     * count straight arms of half width t (radius 1) from the centre, the first pointing up.
     */
    private static void spokes(Path path, int count, float t)
    {
        // Six values per arm: two end corners at 1 along the arm, offset by t on each side, then
        // the corner halfway to the next arm at r = t / sin(pi/count), where neighbouring edges
        // meet; for Cross1 the first arm gives (-1/3, -1), (1/3, -1) and (.333, -.333).
        float[] xy = new float[count * 6];
        double r = t / Math.sin(Math.PI / count);
        for (int i = 0; i < count; i++)
        {
            double a = 2 * Math.PI * i / count - Math.PI / 2, b = a + Math.PI / count;
            float cx = (float) Math.cos(a), cy = (float) Math.sin(a);
            xy[6 * i] = cx + cy * t;
            xy[6 * i + 1] = cy - cx * t;
            xy[6 * i + 2] = cx - cy * t;
            xy[6 * i + 3] = cy + cx * t;
            xy[6 * i + 4] = (float) (r * Math.cos(b));
            xy[6 * i + 5] = (float) (r * Math.sin(b));
        }
        poly(path, xy);
    }
}

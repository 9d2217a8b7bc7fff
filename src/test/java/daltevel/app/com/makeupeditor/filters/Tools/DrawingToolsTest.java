/*
 * Robolectric tests that build each drawing filter through Filter.GetFilter, set its parameters,
 * feed it points, drags or sizes, and check chosen pixels of the bitmap Apply returns. Pencil,
 * line, effect brush, eraser and polygon are driven through LineBase. The selection, inserted
 * picture and collage use their own classes, which also map picture coordinates to screen ones.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.File.FileInsert;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Selection;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

@RunWith(RobolectricTestRunner.class)
public class DrawingToolsTest {

    private static Bitmap image(int w, int h, int color) {
        return MyImage.NewImage(w, h, color, false);
    }

    private static PointF p(float x, float y) {
        return new PointF(x, y);
    }

    /**
     * Casts the filter made for the type to LineBase; a type whose filter is another class fails
     * the test with ClassCastException.
     */
    private static LineBase tool(EffectType type, Bitmap img) {
        return (LineBase) Filter.GetFilter(type, 0, img);
    }

    @Test
    public void pencilLineAndEffectBrushDrawOnThePicture() {
        Bitmap img = image(100, 100, Color.WHITE);
        LineBase pencil = tool(EffectType.Pencil, img);
        pencil.colorPar[0].setValue(Color.BLUE);
        // addPencil opens a stroke and each setPencilPoint extends it, so this is a horizontal
        // stroke along y = 50 from x 10 to 90, which passes (50,50) and misses (50,20).
        pencil.addPencil();
        pencil.setPencilPoint(p(10, 50));
        pencil.setPencilPoint(p(90, 50));
        Bitmap out = pencil.Apply(img);
        assertEquals(Color.BLUE, out.getPixel(50, 50));
        assertEquals(Color.WHITE, out.getPixel(50, 20));
        // The input bitmap is still white where the stroke ran, so Apply did not draw into img.
        assertEquals(Color.WHITE, img.getPixel(50, 50));

        // A line from (50,10) whose end is then dragged to (90,90) passes (70,50), not (50,50).
        LineBase line = tool(EffectType.Line, img);
        line.colorPar[0].setValue(Color.RED);
        line.intPar[0].setValue(6);
        line.addLine();
        line.setLine(p(50, 10), p(50, 90));
        // Index 1 moves only the end point and the start stays at (50,10), so the midpoint is
        // ((50+90)/2, (10+90)/2) = (70,50).
        line.setLine(p(90, 90), 1);
        out = line.Apply(img);
        assertEquals(Color.RED, out.getPixel(70, 50));
        assertEquals(Color.WHITE, out.getPixel(50, 50));
        // On screen at origin (10,20) and half size, the centre handle is at (45,45).
        line.updateScreenPoints(10, 20, 0.5f);
        assertEquals(45f, line.getLineCenterPoint().x, 0.01f);
        assertEquals(45f, line.getLineCenterPoint().y, 0.01f);

        // The effect brush paints the pixels of the effect picture.
        LineBase brush = tool(EffectType.Effectbrush, img);
        Bitmap effect = image(100, 100, Color.GREEN);
        brush.intPar[0].setValue(10);
        brush.setShader(effect, effect, 0, 0);
        brush.addPencil();
        // One point is enough for the brush to paint: (50,50) takes the effect picture's green,
        // while (80,80), 30 pixels off on each axis, stays white.
        brush.setPencilPoint(p(50, 50));
        out = brush.Apply(img);
        assertEquals(Color.GREEN, out.getPixel(50, 50));
        assertEquals(Color.WHITE, out.getPixel(80, 80));
    }

    @Test
    public void eraserClearsToTransparent() {
        Bitmap img = image(100, 100, Color.RED);
        LineBase eraser = tool(EffectType.Eraser, img);
        eraser.addPencil();
        eraser.setPencilPoint(p(50, 0));
        // The stroke runs down the full height at x = 50. Erased pixels get alpha 0, and (20,50),
        // 30 pixels to the left, keeps its red.
        eraser.setPencilPoint(p(50, 100));
        Bitmap out = eraser.Apply(img);
        assertEquals(0, Color.alpha(out.getPixel(50, 50)));
        assertEquals(Color.RED, out.getPixel(20, 50));
    }

    @Test
    public void polygonPointsGoIntoTheNearestSegment() {
        Bitmap img = image(100, 100, Color.WHITE);
        LineBase poly = tool(EffectType.Polygon, img);
        poly.colorPar[0].setValue(Color.BLACK);
        poly.addPolyline(p(10, 10));
        // Adding the same point twice and then updating the last one, as a drag would, leaves the
        // three points (10,10), (90,10) and (90,90).
        poly.addPolyline(p(10, 10));
        poly.updatePolyline(p(90, 10));
        poly.addPolyline(p(90, 90));
        // (50,11) is 1 pixel from edge (10,10)-(90,10), giving 1. (50,51) is about 0.7 from the
        // closing edge (90,90)-(10,10), giving 3. (10,80), about 49 pixels from its nearest edge,
        // gives -1.
        assertEquals(1, poly.getNearestPoint(p(50, 11)));
        assertEquals(3, poly.getNearestPoint(p(50, 51)));
        assertEquals(-1, poly.getNearestPoint(p(10, 80)));
        // The closing segment of the polygon is drawn.
        assertEquals(Color.BLACK, poly.Apply(img).getPixel(50, 50));

        // Inserting at index 1 puts (50,11) before (90,10), which moves to index 2; deleting index
        // 1 moves it back.
        poly.insertPolyline(p(50, 11), 1);
        assertEquals(4, poly.polyLineData.count);
        assertEquals(50f, poly.polyLineData.points[1].x, 0);
        assertEquals(90f, poly.polyLineData.points[2].x, 0);
        poly.deletePolyline(1);
        assertEquals(90f, poly.polyLineData.points[1].x, 0);
        assertEquals(3, poly.polyLineData.count);
    }

    /**
     * Counts pixels whose alpha is above 127, that is, more than half opaque.
     */
    private static int opaquePixels(Bitmap bmp) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y++)
            for (int x = 0; x < bmp.getWidth(); x++)
                if (Color.alpha(bmp.getPixel(x, y)) > 127) n++;
        return n;
    }

    @Test
    public void selectionOvalAndRectangleGiveDifferentAreas() {
        Bitmap img = image(100, 100, Color.RED);
        Selection sel = (Selection) Filter.GetFilter(EffectType.Selection, 0, img);
        sel.setSize(1.6, 1.6);
        sel.setPosition(p(50, 50));
        // Size 1.6 gives an 80-pixel side around (50,50) on this picture. The rectangle keeps 6400
        // pixels, and the oval, once boolPar[0] is true, about π·40² ≈ 5027, each within 100.
        assertEquals(80 * 80, opaquePixels(sel.Apply(img)), 100);
        sel.boolPar[0].value = true;
        assertEquals(Math.PI * 40 * 40, opaquePixels(sel.Apply(img)), 100);
        // On screen at half size the 80 x 80 selection is 40 x 40 around the given centre.
        sel.setDisplayRect(100, 100, 0.5f);
        assertEquals(80f, sel.displayRect.left, 0.01f);
        // The 80-pixel side times 0.5 is 40, and 100 minus half of that gives the left edge 80.
        assertEquals(40f, sel.displayRect.width(), 0.01f);
    }

    @Test
    public void insertedPictureLandsAtItsPositionSizeAndAngle() {
        FileInsert ins = (FileInsert) Filter.GetFilter(EffectType.FileInsert, 0, image(10, 10, Color.BLUE));
        ins.scaleParameters(100, 100);
        ins.setSize(0.4, 0.4);
        ins.setPosition(p(70, 30));
        Bitmap img = image(100, 100, Color.WHITE);
        Bitmap out = ins.Apply(img);
        // The checks fit a 20-pixel square centred on (70,30) that spans 60–80 across and 20–40
        // down: (61,21) lies inside it and (70,43) lies below it.
        assertEquals(Color.BLUE, out.getPixel(70, 30));
        assertEquals(Color.BLUE, out.getPixel(61, 21));
        assertEquals(Color.WHITE, out.getPixel(70, 43));
        assertEquals(Color.WHITE, out.getPixel(30, 70));
        // Turned by 45 degrees a corner points up and the old corner is left empty.
        ins.setAngle(45);
        out = ins.Apply(img);
        // Turned 45 degrees, the corners lie 10·√2 ≈ 14.1 from the centre, so the top corner
        // reaches y ≈ 15.9 and covers (70,18). (61,21), whose |dx| + |dy| = 18 exceeds 14.1, falls
        // outside the diamond.
        assertEquals(Color.BLUE, out.getPixel(70, 18));
        assertEquals(Color.WHITE, out.getPixel(61, 21));
    }

    @Test
    public void collageFlattensToAPictureHoldingBothPhotos() {
        Collage collage = (Collage) Filter.GetFilter(EffectType.Collage, 0, null);
        collage.setCategory(0);
        collage.setShapeType(0);
        Bitmap halves = image(60, 30, Color.BLUE);
        new Canvas(halves).drawRect(0, 0, 30, 30, MyPaint.getPaint(Color.YELLOW, false));
        collage.photo[0] = image(30, 60, Color.RED);
        collage.photo[1] = image(60, 30, Color.BLACK);
        // The checks below find the yellow and blue of halves in the right cell, not the black of
        // photo[1], so effectPhoto[1] is what Apply draws there.
        collage.effectPhoto[1] = halves;
        Bitmap bg = collage.getBackground();
        Bitmap out = collage.Apply(bg);
        int w = bg.getWidth(), h = bg.getHeight();
        assertEquals(Color.RED, out.getPixel(w / 4, h / 2));
        assertEquals(Color.YELLOW, out.getPixel(w / 2 + 20, h / 2));
        assertEquals(Color.BLUE, out.getPixel(w - 20, h / 2));
        assertEquals(Color.WHITE, out.getPixel(w / 2, h / 2));

        // Dragging the right photo far to the right stops where its left edge meets the cell's.
        Rect screen = new Rect(0, 0, w / 2, h / 2);
        // The screen rectangle is half the picture's size, so tap (3w/8, h/4) is picture point
        // (3w/4, h/2), inside the right cell, which selects index 1.
        collage.setCurIndex(screen, w * 3 / 8, h / 4);
        assertEquals(1, collage.curIndex);
        collage.setCurDisplacement(w, 0);
        // setCurDisplacement holds the drag of w to the right and setDisplacement applies it;
        // after the stop, the yellow left half covers both checked points.
        collage.setDisplacement();
        out = collage.Apply(bg);
        assertEquals(Color.YELLOW, out.getPixel(w / 2 + 20, h / 2));
        assertEquals(Color.YELLOW, out.getPixel(w - 20, h / 2));
    }
}

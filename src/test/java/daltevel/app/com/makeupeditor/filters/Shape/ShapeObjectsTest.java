/*
 * Checks the drawn objects of the Shape package: shapes, clip art, text and speech bubbles, made
 * through Filter.GetFilter with the application context and cast to PathBase. Each test draws on a
 * 200 x 200 grey picture and compares pixels with the input or with another result. This shows
 * where an object draws, that its decoration layers change the picture, and that shape, clip-art
 * and font data all load. The object helper sets the colour, turns boolPar[14] off and places the
 * object before any test applies it.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.util.MyPath;

@RunWith(RobolectricTestRunner.class)
public class ShapeObjectsTest
{
    /**
     * Robolectric supplies the application, which GetFilter and font loading need as a context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap picture()
    {
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        return bmp;
    }

    private PathBase object(EffectType type, Bitmap image, float x, float y)
    {
        // Every object starts red with boolPar[14] off, so changed pixels come from the object
        // itself.
        PathBase object = (PathBase) Filter.GetFilter(context, type, 0, image);
        object.colorPar[0].setValue(Color.RED);
        object.boolPar[14].value = false;
        object.setPosition(new PointF(x, y));
        return object;
    }

    /** Asserts that result differs from image somewhere inside box and nowhere outside it. */
    private static void assertDrawnWithin(Bitmap image, Bitmap result, RectF box)
    {
        Rect r = new Rect();
        // The box is rounded outward and then grown by one pixel on each side, so pixels touched
        // by the edge of the outline still count as inside.
        box.roundOut(r);
        r.inset(-1, -1);
        int changed = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getPixel(x, y) != result.getPixel(x, y))
                {
                    assertTrue("changed at " + x + "," + y + " outside " + r, r.contains(x, y));
                    changed++;
                }
        // More than 50 changed pixels are needed, so an object that draws nothing also fails.
        assertTrue(changed > 50);
    }

    private static int differences(Bitmap a, Bitmap b)
    {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getPixel(x, y) != b.getPixel(x, y))
                    count++;
        return count;
    }

    @Test
    public void shapeClipArtAndTextDrawOnlyAtTheirPlace()
    {
        Bitmap image = picture();

        // a rectangle of 80 x 80 (40 % of the picture) centred on (50, 60)
        PathBase shape = object(EffectType.Shape1, image, 50, 60);
        // Category 0, type 1 gives the rectangle; at 40 % of 200 its size is 80.
        shape.setCategory(0);
        shape.setShapeType(1);
        assertEquals(80, shape.getSize());
        Bitmap result = shape.Apply(image);
        // Centred on (50, 60), the 80-pixel square spans 50 plus or minus 40 by 60 plus or minus
        // 40, which is (10, 20, 90, 100).
        assertDrawnWithin(image, result, new RectF(10, 20, 90, 100));
        assertEquals(Color.RED, result.getPixel(50, 60));
        assertEquals(Color.GRAY, image.getPixel(50, 60));

        // the first heart, turned by 30 degrees: its turned bounds, centred on its place
        PathBase clipArt = object(EffectType.ClipArt1, image, 130, 120);
        clipArt.setCategory(5);
        clipArt.setShapeType(0);
        clipArt.setAngle(30);
        // The expected box is the clip-art path turned by the same 30 degrees, and its centre must
        // stay within 8 pixels of (130, 120).
        RectF bounds = MyPath.computeBounds(MyPath.RotatePath(clipArt.getPath(130, 120, 1, true), 30));
        assertEquals(130, bounds.centerX(), 8);
        assertEquals(120, bounds.centerY(), 8);
        assertDrawnWithin(image, clipArt.Apply(image), bounds);

        // text is centred on its place in the picture, but starts there on the screen
        PathBase text = object(EffectType.Text, image, 100, 150);
        text.stringPar[0].setValue("Hi");
        text.setSize(40);
        // The path for the picture (true) is compared with the one for the screen (false) at the
        // same place.
        bounds = MyPath.computeBounds(text.getPath(100, 150, 1, true));
        RectF screen = MyPath.computeBounds(text.getPath(100, 150, 1, false));
        // The picture path starts half its width further left than the screen path, which puts its
        // centre at the place.
        assertEquals(screen.left - screen.width() / 2, bounds.left, 0.01);
        assertEquals(100, bounds.centerX(), 5);
        assertEquals(150, bounds.centerY(), 8);
        assertDrawnWithin(image, text.Apply(image), bounds);
    }

    @Test
    public void speechBubbleWritesItsTextInTheBubble()
    {
        Bitmap image = picture();
        SpeechBubble bubble = (SpeechBubble) object(EffectType.SpeechBubble, image, 100, 80);
        bubble.colorPar[0].setValue(Color.WHITE);
        bubble.setCategory(2);
        bubble.stringPar[0].setValue("");
        // Drawing the bubble first with empty text gives a baseline, so the later comparison sees
        // only the letters.
        Bitmap empty = bubble.Apply(image);
        bubble.stringPar[0].setValue("WOW");
        Bitmap written = bubble.Apply(image);
        assertDrawnWithin(empty, written, bubble.getTextArea(100, 80, 1));

        // a single tail is placed below the bubble once, then follows the dragged point
        bubble.setCategory(0);
        assertTrue(bubble.singleTail());
        // setBubblePoint places the tail only on its first call and returns false once it has been
        // set.
        assertTrue(bubble.setBubblePoint(100, 80, 0, 0, 1));
        assertFalse(bubble.setBubblePoint(100, 80, 0, 0, 1));
        // The tail starts below the bubble, further down than half of intPar[12].
        assertTrue(bubble.bubblePointS.y > 80 + bubble.intPar[12].getValue() / 2);
        bubble.updateBubblePoint(new PointF(190, 190), 0);
        // The screen point is the offset plus the point times the scale: 10 + 190 * 2 = 390.
        bubble.updateScreenPoints(10, 0, 2);
        assertEquals(390, bubble.bubblePointS.x, 0.01);
        // After the drag, the bubble's path reaches the dragged tail point (190, 190).
        RectF bounds = MyPath.computeBounds(bubble.getPath(100, 80, 1, true));
        assertEquals(190, bounds.right, 1);
        assertEquals(190, bounds.bottom, 1);
    }

    @Test
    public void everyDecorationChangesThePicture()
    {
        Bitmap image = picture();
        PathBase plain = object(EffectType.Shape1, image, 100, 100);
        plain.setCategory(0);
        plain.setShapeType(0);
        // The undecorated rectangle is the reference for every decorated type below.
        Bitmap plainResult = plain.Apply(image);
        for (EffectType type : new EffectType[]{EffectType.ShapeShadow, EffectType.ShapeOutline,
                EffectType.ShapeOutlineTool, EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect})
        {
            PathBase decorated = object(type, image, 100, 100);
            decorated.setCategory(0);
            decorated.setShapeType(0);
            // Each decoration must change more than 100 pixels compared with the plain rectangle.
            assertTrue(type.name(), differences(plainResult, decorated.Apply(image)) > 100);
            // the previews switch the layers off
            decorated.drawShadow(false);
            decorated.drawOutline(false);
            decorated.drawOutlines(false);
            decorated.drawD3Effect(false);
            decorated.drawGlowEffect(false);
            // With all five draw switches off, the result must match the plain rectangle pixel for
            // pixel.
            assertEquals(type.name(), 0, differences(plainResult, decorated.Apply(image)));
        }
    }

    @Test
    public void everyShapeAndClipArtHasAnOutline()
    {
        for (ShapeType type : ShapeType.values())
        {
            // Each shape fitted to a box at (10, 20) sized 100 x 50 must fill it exactly, to (110,
            // 70) after rounding.
            RectF bounds = MyPath.computeBounds(ShapeProvider.GetPath(type, 10, 20, 100, 50, true, false));
            assertEquals(type.name(), new RectF(10, 20, 110, 70).toString(), roundedString(bounds));
        }
        Shape shape = new Shape(EffectType.Shape1, null);
        for (int c = 0; c < shape.getCategories().length; c++)
            for (int i = 0; i < shape.getShapeCount(c); i++)
            {
                shape.setCategory(c);
                shape.setShapeType(i);
                // Every shape in every category must yield a non-empty outline.
                assertFalse(c + "/" + i, MyPath.computeBounds(shape.getPath(0, 0, 1, true)).isEmpty());
            }
        ClipArtData[] clipArt = Globals.clipartData();
        // Globals holds 16 clip-art sets, and each set has items whose parsed paths are non-empty.
        assertEquals(16, clipArt.length);
        for (ClipArtData data : clipArt)
        {
            assertTrue(data.name, data.count > 0);
            for (PathData item : data.pathData)
                assertFalse(data.name, MyPath.computeBounds(MyPath.ParsePath(item, 0, 0, 50, 50, false, false, false)).isEmpty());
        }
    }

    private static String roundedString(RectF r)
    {
        // The corners are rounded to whole numbers so that tiny float differences do not break the
        // string comparison.
        return new RectF(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom)).toString();
    }

    @Test
    public void pinchKeepsClipArtRatioAndPictureSizeScalesOnce()
    {
        PathBase clipArt = (PathBase) Filter.GetFilter(context, EffectType.ClipArt1, 0, null);
        // The path is built at size 1 before orgRatio is read.
        clipArt.getPath(0, 0, 1, true);
        float ratio = clipArt.orgRatio;
        clipArt.setSize(2, 1);
        // After setSize(2, 1) the ratio of intPar[0] to intPar[12] must still match orgRatio
        // within 0.05.
        assertEquals(ratio, clipArt.intPar[0].getValue() / (float) clipArt.intPar[12].getValue(), 0.05);

        PathBase shape = (PathBase) Filter.GetFilter(context, EffectType.ShapeShadow, 0, null);
        int width = shape.getSize(), distance = shape.intPar[1].getValue();
        shape.scaleParameters(1500, 1000);
        // scaleParameters runs twice with the same picture size, yet width and distance double
        // only once.
        shape.scaleParameters(1500, 1000);
        assertEquals(width * 2, shape.getSize());
        assertEquals(distance * 2, shape.intPar[1].getValue(), 1);
    }

    @Test
    public void everyFontLoads()
    {
        // Every font listed in Globals must give a typeface with the test context.
        for (FontInfo font : Globals.fonts())
            assertNotNull(font.name, font.getTypeFace(context));
    }
}

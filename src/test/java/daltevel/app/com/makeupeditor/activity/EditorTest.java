/*
 * Exercises the editor through Robolectric the way a user would. Pictures come in by answering the
 * started-for-result intents of PhotoSelect and the gallery with PNG files, and touches reach
 * ToolsView as motion events. Each test then checks the pixels or state left in Globals.srcImg.
 * Filters that finish off the test thread are awaited by polling while idling the main looper.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        // Cleared first so a picture from an earlier test cannot pass for a newly loaded one; the
        // permissions are granted as a user would.
        Globals.srcImg = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Static fields outlive a test, so the picture, filter and result are dropped before the
        // next one.
        Globals.srcImg = null;
        MainActivity.filter = null;
        MainActivity.dstImg = null;
    }

    static Bitmap picture() {
        // Red and blue differ, 200 and 20, so a grayscale result is told apart by red equalling
        // blue.
        return picture(40, 30, Color.rgb(200, 60, 20));
    }

    static Bitmap picture(int w, int h, int color) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    /** Answers the picture picker that the editor started last with a file of bmp. */
    static void answerGallery(MainActivity main, Bitmap bmp) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        // Reads the started-for-result intent and checks it is a content pick before answering it.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picture goes through a real PNG file in the cache folder, so the editor loads it by
        // file Uri, as from a gallery.
        File file = File.createTempFile("picture", ".png", main.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the editor and answers PhotoSelect's gallery choice with a picture file. */
    static MainActivity openEditor(Bitmap bmp) throws Exception {
        // setupActivity takes the editor through create, start and resume; it asks PhotoSelect for
        // a choice right away, which the next lines check.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        Intent photoSelect = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelect_n_Activity.class.getName(), photoSelect.getComponent().getClassName());
        // The answer carries ACTION 1, after which the editor is expected to open a gallery pick,
        // answered next.
        shadow.receiveResult(photoSelect, Activity.RESULT_OK, new Intent().putExtra("ACTION", 1));
        answerGallery(main, bmp);
        return main;
    }

    static MainActivity openEditor() throws Exception {
        return openEditor(picture());
    }

    /** The picture's place on the screen, after a draw. */
    static Rect shown(ToolsView view) throws Exception {
        // Drawing into a throwaway bitmap of the view's size runs onDraw so dstRect is current;
        // the private field is then read by reflection.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Field field = ToolsView.class.getDeclaredField("dstRect");
        field.setAccessible(true);
        return (Rect) field.get(view);
    }

    /** A one-finger drag on the view between screen points, drawing as it goes. */
    static void drag(ToolsView view, float x0, float y0, float x1, float y1) throws Exception {
        // Sends down, then four moves at quarter steps, then up, each 10 ms apart. A drag from 100
        // to 200 passes 125, 150, 175 and 200, with a draw after each step.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.onTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
            shown(view);
        }
        view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x1, y1, 0));
        shown(view);
    }

    static void tap(ToolsView view, float x, float y) throws Exception {
        drag(view, x, y, x, y);
    }

    /** Mean x, in bitmap pixels, of the pixels of after that differ from before; -1 when none. */
    static float changedCentreX(Bitmap before, Bitmap after) {
        // after must be at least as large as before, or getPixel throws. Example: changes only at
        // x 10 and 20 give 15.
        long sum = 0, count = 0;
        for (int y = 0; y < before.getHeight(); y++)
            for (int x = 0; x < before.getWidth(); x++)
                if (before.getPixel(x, y) != after.getPixel(x, y)) {
                    sum += x;
                    count++;
                }
        return count == 0 ? -1 : (float) sum / count;
    }

    static void waitForResult(MainActivity main) throws Exception {
        // Waits up to 100 rounds of 50 ms while no result exists; idling runs what other threads
        // posted to the main looper. On timeout it just returns and the caller's asserts fail.
        for (int i = 0; i < 100 && MainActivity.dstImg == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launcherReachesEditor() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.card_start).performClick();
        // The started intent is only recorded, not run, so SecondActivity is built by hand from
        // it.
        Intent second = shadowOf(start).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
        SecondActivity secondActivity = Robolectric.buildActivity(SecondActivity.class, second).setup().get();
        secondActivity.findViewById(R.id.card_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(secondActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPictureIsShownAndEffectsApplyCancelUndo() throws Exception {
        MainActivity main = openEditor();
        Bitmap original = Globals.srcImg;
        assertEquals(40, original.getWidth());
        // Identity, not equality: the view must show the very bitmap that was loaded.
        assertTrue(main.toolsView.getBitmap() == original);

        main.findViewById(R.id.filterGrayscale).performClick();
        waitForResult(main);
        Bitmap shown = main.toolsView.getBitmap();
        // The preview is a new bitmap, not the source.
        assertNotSame(original, shown);
        int gray = shown.getPixel(5, 5);
        assertEquals(Color.red(gray), Color.blue(gray));

        main.onCancelClicked(null);
        assertTrue(main.toolsView.getBitmap() == original);

        main.findViewById(R.id.filterGrayscale).performClick();
        waitForResult(main);
        main.onApplyClicked(null);
        // Apply makes the gray result the source; undo then restores the original object both as
        // source and on the view.
        assertEquals(Color.red(Globals.srcImg.getPixel(5, 5)), Color.blue(Globals.srcImg.getPixel(5, 5)));
        main.onUndoClicked(null);
        assertTrue(Globals.srcImg == original && main.toolsView.getBitmap() == original);
    }

    @Test
    public void savePngWritesPictureAndOpensSavedScreen() throws Exception {
        MainActivity main = openEditor();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.filterFileSave).performClick();
        // Saving first asks for a file format; answering png leads to the saved-picture screen.
        Intent format = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FileFormatActivity.class.getName(), format.getComponent().getClassName());
        shadow.receiveResult(format, Activity.RESULT_OK, new Intent().putExtra("COMPRESSFORMAT", "png"));
        assertEquals(SavedImageActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The written file is decoded from MainActivity.saveUri and compared with the source at
        // one pixel.
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(MainActivity.saveUri.getPath()));
        assertTrue(MainActivity.saveUri.getPath().endsWith(".png"));
        assertEquals(Globals.srcImg.getPixel(3, 3), saved.getPixel(3, 3));
    }

    @Test
    public void result888EndsEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent photoSelect = shadowOf(main).getNextStartedActivityForResult().intent;
        // A result code of 888 from PhotoSelect, with no data, must finish the editor.
        shadowOf(main).receiveResult(photoSelect, 888, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void seedingFillsOverlayTableAndHidesOverlay() throws Exception {
        // DBFlow must be initialised before the select screen touches the database.
        FlowManager.init(RuntimeEnvironment.getApplication());
        PhotoSelect_n_Activity select = Robolectric.setupActivity(PhotoSelect_n_Activity.class);
        // Polls up to 200 rounds of 50 ms, about 10 s, until the overlay view R.id.relative stops
        // being visible.
        for (int i = 0; i < 200 && select.findViewById(R.id.relative).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Descending order on imageId, so the single row read holds the highest id, expected to be
        // 550.
        Overlaymodel last = SQLite.select(Overlaymodel_Table.imageId).from(Overlaymodel.class)
                .orderBy(Overlaymodel_Table.imageId, false).querySingle();
        assertEquals(550, last.getImageId());
        assertEquals(View.GONE, select.findViewById(R.id.relative).getVisibility());
    }

    @Test
    public void openFromUrlLoadsPictureFromLocalServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free loopback port, read back for the URL; the handler
        // answers with the exact PNG length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ShadowActivity shadow = shadowOf(main);
            // Drops the PhotoSelect request made at start, so the next intent read is the URL
            // dialog's.
            shadow.getNextStartedActivityForResult();
            main.findViewById(R.id.fileOpenUrl).performClick();
            Intent url = shadow.getNextStartedActivityForResult().intent;
            assertEquals(OpenFromUrlActivity.class.getName(), url.getComponent().getClassName());
            shadow.receiveResult(url, Activity.RESULT_OK,
                    new Intent().putExtra("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png"));
            // The picture arrives over HTTP off the test thread, so this polls Globals.srcImg the
            // way waitForResult polls the filter result.
            for (int i = 0; i < 100 && Globals.srcImg == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(Globals.srcImg);
            assertEquals(Color.rgb(200, 60, 20), Globals.srcImg.getPixel(1, 1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void objectsArePlacedMovedAndApplied() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        Bitmap original = Globals.srcImg;
        // Each object kind is placed, dragged, applied and undone in turn on the same 300 x 200
        // white picture.
        for (int id : new int[]{R.id.filterClipArt1, R.id.filterShape1, R.id.filterText, R.id.filterSpeechBubble}) {
            main.findViewById(id).performClick();
            assertEquals(STATE.OBJECT, main.program.state);
            Rect r = shown(main.toolsView);
            // Drags from the centre of the shown picture a quarter of its shown width to the
            // right; an object that follows the finger ends near x 225 of 300.
            drag(main.toolsView, r.centerX(), r.centerY(), r.centerX() + r.width() / 4f, r.centerY());
            main.onApplyClicked(null);
            // The mean x of the changed pixels must pass 160, right of the picture's centre at
            // 150.
            assertTrue("object " + id, changedCentreX(original, Globals.srcImg) > 160);
            main.onUndoClicked(null);
        }
    }

    @Test
    public void pencilStrokeIsAppliedOrCancelled() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        Bitmap original = Globals.srcImg;
        main.findViewById(R.id.filterPencil).performClick();
        Rect r = shown(main.toolsView);
        drag(main.toolsView, r.left + 10, r.centerY(), r.right - 10, r.centerY());
        // Cancelling the stroke and then applying must leave the very same source bitmap.
        main.onCancelClicked(null);
        main.onApplyClicked(null);
        assertTrue(Globals.srcImg == original);

        main.findViewById(R.id.filterPencil).performClick();
        drag(main.toolsView, r.left + 10, r.centerY(), r.right - 10, r.centerY());
        main.onApplyClicked(null);
        // The stroke ran along row 100, so (150, 100) is painted while (150, 10), far above it,
        // stays white.
        assertTrue(Globals.srcImg.getPixel(150, 100) != Color.WHITE);
        assertEquals(Color.WHITE, Globals.srcImg.getPixel(150, 10));
    }

    @Test
    public void cropGivesSelectionSize() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        main.findViewById(R.id.filterCrop).performClick();
        assertTrue(main.program.isSelection());
        // Applying the starting selection unchanged gives half of each side: 300 x 200 becomes 150
        // x 100.
        main.onApplyClicked(null);
        assertEquals(150, Globals.srcImg.getWidth());
        assertEquals(100, Globals.srcImg.getHeight());
    }

    @Test
    public void insertedPictureAndPastedCopyLandWhereDragged() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        main.findViewById(R.id.filterFileInsertImage).performClick();
        // Inserting uses the same gallery pick, answered with a 60 x 40 blue picture.
        answerGallery(main, picture(60, 40, Color.BLUE));
        assertEquals(STATE.INSERTED_IMAGE, main.program.state);
        Rect r = shown(main.toolsView);
        drag(main.toolsView, r.centerX(), r.centerY(), r.centerX() + r.width() / 4f, r.centerY());
        main.onApplyClicked(null);
        // Moved a quarter of the width right, the insert covers (225, 100), while (100, 100) left
        // of it stays white.
        assertEquals(Color.BLUE, Globals.srcImg.getPixel(225, 100));
        assertEquals(Color.WHITE, Globals.srcImg.getPixel(100, 100));

        // The copy is taken before grayscale is applied, so the pasted copy still differs from the
        // gray picture in its blue part.
        main.findViewById(R.id.filterFileCopy).performClick();
        main.findViewById(R.id.filterGrayscale).performClick();
        waitForResult(main);
        main.onApplyClicked(null);
        Bitmap blank = Globals.srcImg;
        main.findViewById(R.id.filterFilePaste).performClick();
        r = shown(main.toolsView);
        drag(main.toolsView, r.centerX(), r.centerY(), r.centerX() - r.width() / 4f, r.centerY());
        main.onApplyClicked(null);
        // Dragged a quarter width left, the changed pixels must centre left of 140, which is half
        // of 300 less 10.
        assertTrue(changedCentreX(blank, Globals.srcImg) < blank.getWidth() / 2f - 10);
    }

    @Test
    public void collageOfTwoPicturesFlattensAndSwaps() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        main.findViewById(R.id.filterCollage).performClick();
        assertEquals(STATE.COLLAGE, main.program.state);
        Rect r = shown(main.toolsView);
        // Each tap on an empty cell is answered with a picture: red at the left quarter point,
        // green at the right.
        tap(main.toolsView, r.left + r.width() / 4f, r.centerY());
        answerGallery(main, picture(50, 50, Color.RED));
        tap(main.toolsView, r.right - r.width() / 4f, r.centerY());
        answerGallery(main, picture(50, 50, Color.GREEN));

        // Tapping the left cell, pressing swap and tapping the right cell must exchange the two
        // pictures, leaving green left and red right after flattening.
        tap(main.toolsView, r.left + r.width() / 4f, r.centerY());
        main.onSwapClicked(null);
        tap(main.toolsView, r.right - r.width() / 4f, r.centerY());
        main.onApplyClicked(null);
        Bitmap flat = Globals.srcImg;
        assertEquals(Color.GREEN, flat.getPixel(flat.getWidth() / 4, flat.getHeight() / 2));
        assertEquals(Color.RED, flat.getPixel(flat.getWidth() * 3 / 4, flat.getHeight() / 2));
    }

    @Test
    public void dialogBubbleTailFollowsItsOwnHandle() throws Exception {
        MainActivity main = openEditor(picture(300, 200, Color.WHITE));
        main.findViewById(R.id.filterSpeechBubble).performClick();
        // The placed bubble is read from the static pathBase shared through ToolsView.
        SpeechBubble bubble = (SpeechBubble) ToolsView.pathBase;
        bubble.setCategory(1);    // Dialog: two tails
        shown(main.toolsView);
        PointF first = new PointF(bubble.bubblePointS1.x, bubble.bubblePointS1.y);
        float x = bubble.bubblePointS2.x, y = bubble.bubblePointS2.y;
        // The drag starts exactly on the second tail point, which must move about 20 px right,
        // within 1 px, while the first tail point keeps both x and y.
        drag(main.toolsView, x, y, x + 20, y + 10);
        assertEquals(x + 20, bubble.bubblePointS2.x, 1);
        assertEquals(first, bubble.bubblePointS1);
    }
}

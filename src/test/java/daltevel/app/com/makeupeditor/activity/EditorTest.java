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
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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
import java.net.InetSocketAddress;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        Globals.srcImg = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Globals.srcImg = null;
        MainActivity.filter = null;
        MainActivity.dstImg = null;
    }

    static Bitmap picture() {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 60, 20));
        return bmp;
    }

    /** Starts the editor and answers PhotoSelect's gallery choice with a picture file. */
    static MainActivity openEditor() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        Intent photoSelect = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelect_n_Activity.class.getName(), photoSelect.getComponent().getClassName());
        shadow.receiveResult(photoSelect, Activity.RESULT_OK, new Intent().putExtra("ACTION", 1));
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File file = new File(main.getCacheDir(), "test.png");
        OutputStream out = new FileOutputStream(file);
        picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return main;
    }

    static void waitForResult(MainActivity main) throws Exception {
        for (int i = 0; i < 100 && MainActivity.dstImg == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launcherReachesEditor() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.card_start).performClick();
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
        assertTrue(main.toolsView.getBitmap() == original);

        main.findViewById(R.id.filterGrayscale).performClick();
        waitForResult(main);
        Bitmap shown = main.toolsView.getBitmap();
        assertNotSame(original, shown);
        int gray = shown.getPixel(5, 5);
        assertEquals(Color.red(gray), Color.blue(gray));

        main.onCancelClicked(null);
        assertTrue(main.toolsView.getBitmap() == original);

        main.findViewById(R.id.filterGrayscale).performClick();
        waitForResult(main);
        main.onApplyClicked(null);
        assertEquals(Color.red(Globals.srcImg.getPixel(5, 5)), Color.blue(Globals.srcImg.getPixel(5, 5)));
        main.onUndoClicked(null);
        assertTrue(Globals.srcImg == original && main.toolsView.getBitmap() == original);
    }

    @Test
    public void savePngWritesPictureAndOpensSavedScreen() throws Exception {
        MainActivity main = openEditor();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.filterFileSave).performClick();
        Intent format = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FileFormatActivity.class.getName(), format.getComponent().getClassName());
        shadow.receiveResult(format, Activity.RESULT_OK, new Intent().putExtra("COMPRESSFORMAT", "png"));
        assertEquals(SavedImageActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(MainActivity.saveUri.getPath()));
        assertTrue(MainActivity.saveUri.getPath().endsWith(".png"));
        assertEquals(Globals.srcImg.getPixel(3, 3), saved.getPixel(3, 3));
    }

    @Test
    public void result888EndsEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent photoSelect = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(photoSelect, 888, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void seedingFillsOverlayTableAndHidesOverlay() throws Exception {
        FlowManager.init(RuntimeEnvironment.getApplication());
        PhotoSelect_n_Activity select = Robolectric.setupActivity(PhotoSelect_n_Activity.class);
        for (int i = 0; i < 200 && select.findViewById(R.id.relative).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
            shadow.getNextStartedActivityForResult();
            main.findViewById(R.id.fileOpenUrl).performClick();
            Intent url = shadow.getNextStartedActivityForResult().intent;
            assertEquals(OpenFromUrlActivity.class.getName(), url.getComponent().getClassName());
            shadow.receiveResult(url, Activity.RESULT_OK,
                    new Intent().putExtra("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png"));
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
}

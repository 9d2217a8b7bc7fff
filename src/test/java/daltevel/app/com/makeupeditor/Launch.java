/*
 * Finds the launcher activity through the package manager instead of naming a class and drives it
 * to the resumed state. It lets queued main-looper work run, then lays the window out at a fixed
 * 480 x 800 and draws it into a bitmap saved as PNG.
 */
package daltevel.app.com.makeupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program: launches the manifest's launcher activity in Robolectric, lets it run and
 * writes a PNG of the screen it shows (`mvn -B -q test -Prun`).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The user allows the permissions that the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // Takes the first match; a manifest with no launcher activity makes get(0) throw.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Advances the paused main looper's clock by 12 seconds, running tasks posted with delays
        // inside that span before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size makes the drawing fill the 480 x
        // 800 picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The file goes into the working directory's target folder, which must already exist for
        // the stream to open.
        String file = System.getProperty("user.dir") + "/target/screen.png";
        FileOutputStream out = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", picture: " + file);
    }
}

package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import daltevel.app.com.makeupeditor.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void openActivityReportsFileOrCamera() {
        OpenActivity open = Robolectric.setupActivity(OpenActivity.class);
        open.findViewById(R.id.firstFileOpen).performClick();
        ShadowActivity shadow = shadowOf(open);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("ACTION", 0));
        assertTrue(open.isFinishing());

        open = Robolectric.setupActivity(OpenActivity.class);
        open.findViewById(R.id.firstFileCamera).performClick();
        assertEquals(2, shadowOf(open).getResultIntent().getIntExtra("ACTION", 0));
    }

    @Test
    public void openFromUrlReturnsTypedUrlOrCancels() {
        OpenFromUrlActivity url = Robolectric.setupActivity(OpenFromUrlActivity.class);
        ((EditText) url.findViewById(R.id.editTextURL)).setText("http://127.0.0.1/a.png");
        url.onOkClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(url).getResultCode());
        assertEquals("http://127.0.0.1/a.png", shadowOf(url).getResultIntent().getStringExtra("URL"));

        url = Robolectric.setupActivity(OpenFromUrlActivity.class);
        ((EditText) url.findViewById(R.id.editTextURL)).setText("   ");
        url.onOkClicked(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(url).getResultCode());
    }
}

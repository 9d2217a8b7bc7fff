/*
 * Checks the small screens that close with a result. Each is built alone through
 * Robolectric.setupActivity and read back through its shadow's result code and intent. The class
 * also checks the seek bar widget, the discard dialog and the ads list adapter, and every test
 * builds its own activity.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import daltevel.app.com.makeupeditor.R;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.i.DialogClicker;
import sollebex.nikunj.nikads.view.util.DiscardDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void openActivityReportsFileOrCamera() {
        OpenActivity open = Robolectric.setupActivity(OpenActivity.class);
        // The open-file choice returns ACTION 1 and finishes the screen.
        open.findViewById(R.id.firstFileOpen).performClick();
        ShadowActivity shadow = shadowOf(open);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("ACTION", 0));
        assertTrue(open.isFinishing());

        open = Robolectric.setupActivity(OpenActivity.class);
        open.findViewById(R.id.firstFileCamera).performClick();
        // The camera choice returns ACTION 2, while the default 0 given to getIntExtra would show
        // a missing extra.
        assertEquals(2, shadowOf(open).getResultIntent().getIntExtra("ACTION", 0));
    }

    @Test
    public void openFromUrlReturnsTypedUrlOrCancels() {
        OpenFromUrlActivity url = Robolectric.setupActivity(OpenFromUrlActivity.class);
        ((EditText) url.findViewById(R.id.editTextURL)).setText("http://127.0.0.1/a.png");
        url.onOkClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(url).getResultCode());
        // The typed URL comes back unchanged in the URL extra.
        assertEquals("http://127.0.0.1/a.png", shadowOf(url).getResultIntent().getStringExtra("URL"));

        url = Robolectric.setupActivity(OpenFromUrlActivity.class);
        ((EditText) url.findViewById(R.id.editTextURL)).setText("   ");
        url.onOkClicked(null);
        // Text made only of spaces counts as no URL, so the screen cancels.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(url).getResultCode());
    }

    @Test
    public void fileFormatFollowsRadioButton() {
        FileFormatActivity format = Robolectric.setupActivity(FileFormatActivity.class);
        format.onOkClicked(null);
        // With no radio button touched, the format is jpg.
        assertEquals("jpg", shadowOf(format).getResultIntent().getStringExtra("COMPRESSFORMAT"));

        format = Robolectric.setupActivity(FileFormatActivity.class);
        ((RadioButton) format.findViewById(R.id.radioButtonPNG)).setChecked(true);
        format.onOkClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(format).getResultCode());
        assertEquals("png", shadowOf(format).getResultIntent().getStringExtra("COMPRESSFORMAT"));
    }

    @Test
    public void discardDialogCardsReachListener() {
        Activity activity = Robolectric.setupActivity(OpenActivity.class);
        final List<String> clicks = new ArrayList<>();
        DialogClicker clicker = new DialogClicker() {
            public void yesClicked() { clicks.add("yes"); }
            public void noClicked() { clicks.add("no"); }
        };
        // Each dialog is built fresh with the same listener, and the card views are looked up in
        // the dialog shown most recently.
        DiscardDialog dialog = new DiscardDialog().createRateDialog(activity).setButtonListner(clicker);
        dialog.show();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(sollebex.nikunj.nikads.R.id.card_yes).performClick();
        dialog = new DiscardDialog().createRateDialog(activity).setButtonListner(clicker);
        dialog.show();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(sollebex.nikunj.nikads.R.id.card_no).performClick();
        // Both clicks reached the listener, in order.
        assertEquals("[yes, no]", clicks.toString());
    }

    @Test
    public void seekBarButtonsStepAndStopAtBounds() {
        ButtonSeekBar bar = new ButtonSeekBar(Robolectric.setupActivity(OpenActivity.class));
        bar.setMax(10);
        // Child 1 of the bar is the minus button and child 2 is the plus button.
        View minus = bar.getChildAt(1), plus = bar.getChildAt(2);
        bar.setProgress(9);
        plus.performClick();
        // Plus steps by one from 9 to 10, and a second press stays at the maximum of 10.
        assertEquals(10, bar.getProgress());
        plus.performClick();
        assertEquals(10, bar.getProgress());
        bar.setProgress(1);
        minus.performClick();
        minus.performClick();
        // From 1, two minus presses give 0, not -1.
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void adsListNamesAreBlack() {
        // Picasso's provider is set up before any activity, so that Picasso can be used in this
        // test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.setupActivity(OpenActivity.class);
        List<AdsResponce> ads = new ArrayList<>();
        ads.add(new AdsResponce("App", "file:///none.png", "com_example_app"));
        AdsRecylerView adapter = new AdsRecylerView(activity, ads);
        // A plain LinearLayout from the activity serves as the parent the holder is created for.
        AdsRecylerView.Holder holder = adapter.onCreateViewHolder(new android.widget.LinearLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // The bound name is drawn in black.
        assertEquals(Color.BLACK, ((TextView) holder.itemView.findViewById(R.id.tv_item)).getCurrentTextColor());
    }
}

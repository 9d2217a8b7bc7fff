/*
 * Lets the user choose the save format between JPG and PNG and returns it in the "COMPRESSFORMAT"
 * extra as "jpg" or "png". A banner ad is loaded into the ADS1 container when the screen opens.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import sollebex.nikunj.nikads.view.handling.Banner;

import daltevel.app.com.makeupeditor.R;

public class FileFormatActivity extends Activity {

    private static String LOG_TAG = "EXAMPLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_format);

        RelativeLayout adView = findViewById(R.id.ADS1);
        Banner.Admob(this, adView);
    }
    public void onCancelClicked(View v)
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onOkClicked(View v)
    {
        try
        {
            RadioButton r = (RadioButton)findViewById(R.id.radioButtonJPG);
            Intent intent = new Intent();
            // PNG is the result whenever the JPG button is not checked.
            intent.putExtra("COMPRESSFORMAT", r.isChecked() ? "jpg" : "png");
            setResult(RESULT_OK, intent);
        }
        catch(Exception e)
        {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

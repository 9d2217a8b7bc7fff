/*
 * Reads a URL from editTextURL when OK is tapped and returns it, unchanged, as the URL extra with
 * RESULT_OK. A blank or whitespace-only entry, onCancelClicked, or an exception while reading
 * returns RESULT_CANCELED, and every path finishes the activity.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import daltevel.app.com.makeupeditor.R;

public class OpenFromUrlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_open_from_url);
	}

	public void onCancelClicked(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onOkClicked(View v)
	{
		try {
			EditText editTextURL = (EditText)findViewById(R.id.editTextURL);
			String url = "";
			if (editTextURL != null) url = editTextURL.getText().toString();
			// Blankness is judged on the trimmed text, but the untrimmed text is sent: " a " is
			// returned with its spaces, while "   " cancels.
			if (url.trim().length() > 0)
            {
                Intent data = new Intent();
                data.putExtra("URL", url);
                setResult(RESULT_OK, data);
            }
            else
            {
                setResult(RESULT_CANCELED);
            }
            finish();
            return;
		}
		catch (Exception e) { }
        // Reached only after an exception above, so a failure ends the screen as cancelled.
        setResult(RESULT_CANCELED);
        finish();
	}
}

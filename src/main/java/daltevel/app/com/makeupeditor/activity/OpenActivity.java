/*
 * Shows a chooser and reports the choice to the activity that started it. The view firstFileOpen
 * returns RESULT_OK with extra ACTION 1, firstFileCamera returns ACTION 2, and onCancelClicked or
 * any other view returns RESULT_CANCELED; each handler then finishes the screen.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import daltevel.app.com.makeupeditor.R;

public class OpenActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_open);
	}

    public void onCancelClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onFilterClicked(View v) {
        onFilterClicked(v.getId());
    }

    public void onFilterClicked(int id)
    {
        // 0 marks an id that is not recognised, which ends as a cancel with no extra.
        int action = 0;

        if (id == R.id.firstFileOpen) {
            action = 1;
        }
        else if (id == R.id.firstFileCamera) {
            action = 2;
        }

        if (action == 0) {
            setResult(RESULT_CANCELED);
        }
        else {
            Intent data = new Intent();
            data.putExtra("ACTION", action);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}

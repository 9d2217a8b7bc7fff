package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.widget.Spinner;

/**
 * Fills a Spinner with a list of names through FontSpinnerAdapter and selects one of them.
 */
public class SpinnerHelper {

    /**
     * selectedIndex is a position in items; isFont goes to FontSpinnerAdapter unchanged.
     */
    public static void PopulateSpinner(Context ctx, Spinner sp, int selectedIndex, String[] items, boolean isFont) {
        FontSpinnerAdapter adapter = new FontSpinnerAdapter(ctx, android.R.layout.simple_spinner_item, items, isFont);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setSelection(selectedIndex);
    }
}

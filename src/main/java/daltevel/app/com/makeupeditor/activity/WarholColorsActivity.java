/*
 * Lets the user edit the color palettes of a Warhol-style filter and hands the edited parameter
 * string back to the caller. onCreate binds the palette spinner, the palette view and ten include
 * checkboxes, then rebuilds the filter from the EFFECT_TYPE and PARAMETERS extras. Choosing a
 * spinner entry shows that palette's colors. Tapping a swatch with a nonzero color opens
 * ColorPickerActivity, and onActivityResult writes the picked color into both the filter and the
 * view at the remembered colorIndex. Random and Reset change the filter in place, while OK copies
 * the checkbox states into the filter and returns its getParameters() string.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;

public class WarholColorsActivity extends Activity {

    /**
     * Request code for the color picker, matched in onActivityResult to recognise its reply.
     */
    private static final int REQUEST_COLORPICKER = 1;

    private Filter filter = null;
    private AndyWarhol andyWarhol = null;
    /**
     * Parameter string received from the caller, kept so Reset can rebuild the filter from the
     * same starting state.
     */
    private String parameters = "";
    /**
     * Swatch being edited: set just before the color picker starts and read when its result comes
     * back, so it must not change in between; -1 until a swatch is tapped.
     */
    private int colorIndex = -1;
    /**
     * Lets the inner listener classes pass the activity as a Context, since `this` inside them is
     * the listener.
     */
    WarholColorsActivity self = this;
    private Spinner spinnerPalette = null;
    private ColorPaletteView colorPalette = null;
    /**
     * Fixed at ten slots; setParameters hides those at or beyond the filter's paletteCount.
     */
    private CheckBox[] checkboxInclude = new CheckBox[10];

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warhol_colors);

        initializeVariables();
        // Must follow initializeVariables, because setParameters fills the views found there.
        setParameters();
    }

    private void initializeVariables() {
        spinnerPalette = (Spinner) findViewById(R.id.spinnerpalette);
        colorPalette = (ColorPaletteView) findViewById(R.id.colorpalette1);
        checkboxInclude[0] = (CheckBox) findViewById(R.id.checkboxInclude1);
        checkboxInclude[1] = (CheckBox) findViewById(R.id.checkboxInclude2);
        checkboxInclude[2] = (CheckBox) findViewById(R.id.checkboxInclude3);
        checkboxInclude[3] = (CheckBox) findViewById(R.id.checkboxInclude4);
        checkboxInclude[4] = (CheckBox) findViewById(R.id.checkboxInclude5);
        checkboxInclude[5] = (CheckBox) findViewById(R.id.checkboxInclude6);
        checkboxInclude[6] = (CheckBox) findViewById(R.id.checkboxInclude7);
        checkboxInclude[7] = (CheckBox) findViewById(R.id.checkboxInclude8);
        checkboxInclude[8] = (CheckBox) findViewById(R.id.checkboxInclude9);
        checkboxInclude[9] = (CheckBox) findViewById(R.id.checkboxInclude10);
    }

    private void setParameters() {
        // If an exception is thrown before andyWarhol is assigned, it stays null, so Random and
        // Reset do nothing and OK returns RESULT_CANCELED.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Filter.EffectType effectType = (Filter.EffectType) bundle.getSerializable("EFFECT_TYPE");
                parameters = bundle.getString("PARAMETERS");

                // Builds a fresh filter of the requested type, then the parameter string
                // configures it; it is cast to AndyWarhol only when isWarholFilter confirms the
                // kind.
                filter = Filter.GetFilter(effectType, 0, null);

                if (filter != null && filter.isWarholFilter()) {
                    filter.setParameters(parameters);
                    andyWarhol = (AndyWarhol) filter;

                    int paletteCount = andyWarhol.paletteCount;
                    int selectedPaletteIndex = 0;
                    // Initial spinner selection is the first included palette, e.g. include
                    // {false, true, true} selects index 1; if none are included it stays 0.
                    for (int i = 0; i < paletteCount; i++) {
                        if (andyWarhol.include[i]) {
                            selectedPaletteIndex = i;
                            break;
                        }
                    }

                    int paletteIndex = 0;
                    String[] list = new String[paletteCount];
                    // Labels are one-based, so three palettes appear as "1", "2", "3" while
                    // spinner positions stay zero-based palette indices.
                    for (int i = 0; i < list.length; i++)
                        list[paletteIndex++] = String.valueOf(i + 1);
                    SpinnerHelper.PopulateSpinner(this, spinnerPalette, selectedPaletteIndex, list, false);
                    spinnerPalette.setOnItemSelectedListener(new PaletteSpinnerListener());

                    if (colorPalette != null) {
                        colorPalette.setColors(andyWarhol.getColors(0));
                        colorPalette.setOnColorChangedEventListener(new PaletteColorChangeListener());
                    }

                    // With paletteCount 4, checkboxes 0–3 mirror the include flags and 4–9 are
                    // hidden.
                    for (int i = 0; i < 10; i++) {
                        if (i < paletteCount)
                            checkboxInclude[i].setChecked(andyWarhol.include[i]);
                        else
                            checkboxInclude[i].setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onRandomClicked(View v) {
        if (andyWarhol != null) {
            // Only the palette currently selected in the spinner is randomised, and the view is
            // refreshed from the filter afterwards.
            int selectedPaletteIndex = spinnerPalette.getSelectedItemPosition();
            andyWarhol.RandomColors(selectedPaletteIndex, false);
            colorPalette.setColors(andyWarhol.getColors(selectedPaletteIndex));
            colorPalette.invalidate();
        }
    }

    public void onResetClicked(View v) {
        if (andyWarhol != null) {
            // Discards all edits by recreating the filter from the saved parameters, then restores
            // the checkboxes and the visible palette from it.
            filter = Filter.GetFilter(filter.effectType, 0, null);
            filter.setParameters(parameters);
            andyWarhol = (AndyWarhol) filter;
            for (int i = 0; i < andyWarhol.paletteCount; i++)
                checkboxInclude[i].setChecked(andyWarhol.include[i]);
            colorPalette.setColors(andyWarhol.getColors(spinnerPalette.getSelectedItemPosition()));
            colorPalette.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // See which child activity is calling us back.
            switch (requestCode) {
                case REQUEST_COLORPICKER:
                    if (resultCode == RESULT_OK && data != null && colorPalette != null) {
                        // Falls back to the swatch's current color if the reply carries no COLOR
                        // extra.
                        int pickedColor = data.getIntExtra("COLOR", colorPalette.getColor(colorIndex));
                        if (andyWarhol != null)
                            andyWarhol.setColor(spinnerPalette.getSelectedItemPosition(), colorIndex, pickedColor);
                        colorPalette.setColor(colorIndex, pickedColor);
                        colorPalette.invalidate();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exc) {
        }
    }

    public void onCancelClicked(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onOkClicked(View v) {
        try {
            if (andyWarhol == null) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // Checkbox states reach the filter only here, just before getParameters() builds
                // the result, so toggling them has no effect on a cancelled edit.
                for (int i = 0; i < andyWarhol.paletteCount; i++)
                    andyWarhol.include[i] = checkboxInclude[i].isChecked();
                Intent intent = new Intent();
                intent.putExtra("PARAMETERS", filter.getParameters());
                setResult(RESULT_OK, intent);
                finish();
                // Returning skips the trailing cancel lines, which are reached after an exception
                // in this block or after the null branch.
                return;
            }
        } catch (Exception e) {
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    class PaletteSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position is the palette index itself, because each label is its index plus one.
            colorPalette.setColors(andyWarhol.getColors(position));
            colorPalette.invalidate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    class PaletteColorChangeListener implements ColorPaletteView.OnColorChangedEventListener {

        @Override
        public void onEvent(int position) {
            int color = colorPalette.getColor(position);
            // Swatches whose color is 0 do not open the picker.
            if (color != 0) {
                colorIndex = position;
                Intent colorPickerIntent = new Intent(self, ColorPickerActivity.class);
                colorPickerIntent.putExtra("COLOR", color);
                colorPickerIntent.putExtra("HIDE_PIPETTE", true);
                startActivityForResult(colorPickerIntent, REQUEST_COLORPICKER);
            }
        }
    }

}

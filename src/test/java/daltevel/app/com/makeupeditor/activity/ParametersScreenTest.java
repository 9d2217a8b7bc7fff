/*
 * Drives the editor's child screens end to end under Robolectric. A tap in MainActivity starts a
 * screen for a result, and next builds that screen from the started intent. The test then changes
 * its widgets and presses OK or Cancel, and answer feeds the child's result code and intent back
 * into the parent. Results land in the static MainActivity.filter and, once computed, in
 * MainActivity.dstImg, which the tests read directly. For each launch, next must run before
 * answer, and the static state is cleared around every test.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.circlebutton.CircularButton;
import daltevel.app.com.makeupeditor.colorpicker2.ColorPickerView;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;

/** The parameter, colour picker and Warhol screens, started from the editor and answered to it. */
@RunWith(RobolectricTestRunner.class)
public class ParametersScreenTest {

    @Before
    public void setUp() {
        // Each test starts without a source picture unless it sets one itself.
        Globals.srcImg = null;
    }

    @After
    public void tearDown() {
        // The editor keeps source, filter and result in statics that outlive the activity, so they
        // are reset here to keep one test's filter from reaching the next.
        Globals.srcImg = null;
        MainActivity.filter = null;
        MainActivity.dstImg = null;
    }

    /** Builds the screen that activity started last for a result, with that intent. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        // Peeks at the latest launch rather than taking it, so answer can still consume the same
        // intent later.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The class check fails at once when the tap opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the create, start and resume sequence, so the returned screen has built its
        // views from the intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result to the activity that started it. */
    static void answer(Activity parent, Activity child) {
        // A result exists only once the child has called finish, so a button that does not close
        // its screen fails here rather than with a missing result.
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(parent);
        // Consumes the launch that next only peeked at, pairing each result with the request that
        // started it. receiveResult then calls the parent's result handler with the child's code
        // and data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static ParametersActivity dropShadow(MainActivity main) {
        // Picking the filter only opens its parameter screen; no result picture exists until OK
        // comes back, which the null check confirms.
        main.findViewById(R.id.filterDropShadow).performClick();
        assertEquals(null, MainActivity.dstImg);
        ParametersActivity params = next(main, ParametersActivity.class);
        // The serialized EFFECT_TYPE extra tells the screen which filter's rows to build.
        assertEquals(Filter.EffectType.DropShadow, params.getIntent().getSerializableExtra("EFFECT_TYPE"));
        return params;
    }

    static int visible(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void changedValuesComeBackAndAreComputed() throws Exception {
        MainActivity main = EditorTest.openEditor();
        ParametersActivity params = dropShadow(main);
        // DropShadow: four int rows, its visible bool rows, one colour row.
        assertEquals(View.VISIBLE, visible(params, R.id.linearlayoutintpar4));
        assertEquals(View.GONE, visible(params, R.id.linearlayoutintpar5));
        assertEquals(View.VISIBLE, visible(params, R.id.linearlayoutcolorpar1));
        assertEquals(View.GONE, visible(params, R.id.linearlayoutcolorpar2));
        assertEquals(View.GONE, visible(params, R.id.linearlayoutlistpar1));

        ((ButtonSeekBar) params.findViewById(R.id.seekbar3)).setProgress(25);    // Blur 25
        CheckBox keepSize = (CheckBox) params.findViewById(R.id.checkboxbool2);
        assertEquals("Keep size", keepSize.getText().toString());
        // OK puts the values into the result and finishes; nothing changes in the editor until
        // answer delivers that result.
        params.onOkClicked(null);
        answer(main, params);
        // The third int parameter is the Blur row that seekbar3 controls, and the filter already
        // holds it before its picture is computed.
        assertEquals(25, MainActivity.filter.intPar[2].getValue());
        EditorTest.waitForResult(main);
        // With Blur 25 and keep size off, the expected width is 40 + 2 * 35 = 110 px.
        assertEquals(40 + 2 * (25 + 10), MainActivity.dstImg.getWidth());

        // Settings reopens the screen with the applied values; a ticked checkbox comes back too.
        MainActivity.dstImg = null;
        main.findViewById(R.id.buttonSettings).performClick();
        params = next(main, ParametersActivity.class);
        // The reopened screen starts from the filter's current values, so the bar still shows 25.
        assertEquals(25, ((ButtonSeekBar) params.findViewById(R.id.seekbar3)).getProgress());
        ((CheckBox) params.findViewById(R.id.checkboxbool2)).setChecked(true);
        params.onOkClicked(null);
        answer(main, params);
        // checkboxbool2 maps to the second bool parameter.
        assertTrue(MainActivity.filter.boolPar[1].value);
        EditorTest.waitForResult(main);
        // With keep size ticked, the width falls back to 40 even though Blur is still 25.
        assertEquals(40, MainActivity.dstImg.getWidth());

        // Cancel changes nothing and starts nothing.
        main.findViewById(R.id.buttonSettings).performClick();
        params = next(main, ParametersActivity.class);
        // Cancel still finishes the screen, so answer can deliver its result, and the tick set in
        // the previous round must survive it.
        params.onCancelClicked(null);
        answer(main, params);
        assertTrue(MainActivity.filter.boolPar[1].value);
    }

    @Test
    public void resetAndRandomChangeShownValues() throws Exception {
        ParametersActivity params = dropShadow(EditorTest.openEditor());
        ButtonSeekBar[] bars = new ButtonSeekBar[4];
        // Looks up the four int-parameter bars in order, seekbar1 to seekbar4.
        for (int i = 0; i < 4; i++)
            bars[i] = (ButtonSeekBar) params.findViewById(new int[]{R.id.seekbar1, R.id.seekbar2, R.id.seekbar3, R.id.seekbar4}[i]);
        int[] start = new int[4];
        for (int i = 0; i < 4; i++) start[i] = bars[i].getProgress();
        // Random may leave some bars at their old value, so only a change in at least one of the
        // four is required.
        params.onRandomClicked(null);
        boolean changed = false;
        for (int i = 0; i < 4; i++) changed |= bars[i].getProgress() != start[i];
        assertTrue(changed);
        // Reset returns every bar to the values the screen opened with, not to the random ones.
        params.onResetClicked(null);
        for (int i = 0; i < 4; i++) assertEquals(start[i], bars[i].getProgress());
    }

    @Test
    public void colourRowOpensPickerAndTakesPickedColour() throws Exception {
        MainActivity main = EditorTest.openEditor();
        ParametersActivity params = dropShadow(main);
        CircularButton button = (CircularButton) params.findViewById(R.id.buttoncolor1);
        int shown = button.getButtonColor();
        // The colour button starts the picker from the parameter screen, not from the editor, so
        // params is the parent for next and answer here.
        button.performClick();
        ColorPickerActivity picker = next(params, ColorPickerActivity.class);
        // The picker opens on the colour the button showed.
        assertEquals(shown, ((ColorPickerView) picker.findViewById(R.id.colorPicker)).getColor());
        picker.onBlackClicked(null);
        // button1 closes the picker with the chosen colour, and answer hands that colour to
        // params, which repaints the button.
        picker.findViewById(R.id.button1).performClick();
        answer(params, picker);
        assertEquals(Color.BLACK, button.getButtonColor());
        params.onOkClicked(null);
        answer(main, params);
        // Once OK brings the value back to the editor, colorPar[0] holds black.
        assertEquals(Color.BLACK, MainActivity.filter.colorPar[0].getValue());
    }

    @Test
    public void warholPaletteEditedInWarholScreenComesBack() throws Exception {
        MainActivity main = EditorTest.openEditor();
        // Marilyn is applied first so that the Settings button reopens its parameters.
        main.findViewById(R.id.filterMarilyn).performClick();
        EditorTest.waitForResult(main);
        MainActivity.dstImg = null;
        main.findViewById(R.id.buttonSettings).performClick();
        ParametersActivity params = next(main, ParametersActivity.class);
        // The palette button closes the parameter screen and the editor then starts the Warhol
        // screen itself. That is why the result is answered to main before next looks for
        // WarholColorsActivity.
        params.findViewById(R.id.buttoncolors).performClick();
        answer(main, params);
        WarholColorsActivity warhol = next(main, WarholColorsActivity.class);
        ColorPaletteView palette = (ColorPaletteView) warhol.findViewById(R.id.colorpalette1);
        // Colour 1 of palette 0 is read before Random, to show that Random replaced it.
        int second = palette.getColor(1);
        warhol.onRandomClicked(null);
        assertNotEquals(second, palette.getColor(1));
        int first = palette.getColor(0);
        // A release at (1, 1) starts the picker for the palette's colour 0, as the next check
        // shows.
        palette.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ColorPickerActivity picker = next(warhol, ColorPickerActivity.class);
        assertEquals(first, ((ColorPickerView) picker.findViewById(R.id.colorPicker)).getColor());
        picker.onWhiteClicked(null);
        picker.findViewById(R.id.button1).performClick();
        answer(warhol, picker);
        // The picked white replaces colour 0 in the Warhol screen before OK.
        assertEquals(Color.WHITE, palette.getColor(0));
        warhol.onOkClicked(null);
        answer(main, warhol);
        // OK returns the palettes to the editor, where palette 0 of the AndyWarhol filter now
        // starts with white.
        assertEquals(Color.WHITE, ((AndyWarhol) MainActivity.filter).getColors(0)[0]);
        EditorTest.waitForResult(main);
        // The test picture's gray falls in zone 1, so the first tile shows palette 0's random colour 1.
        assertEquals(palette.getColor(1), MainActivity.dstImg.getPixel(MainActivity.dstImg.getWidth() / 6, MainActivity.dstImg.getHeight() / 6));
    }

    @Test
    public void pipetteTakesTappedPixelIntoParameter() throws Exception {
        MainActivity main = EditorTest.openEditor();
        // The middle of the picture is green, the rest keeps the test picture's colour.
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The green rectangle is drawn into Globals.srcImg before the parameter screen opens. It
        // spans 10 to 30 across and 8 to 22 down, which includes the picture's centre.
        new Canvas(Globals.srcImg).drawRect(10, 8, 30, 22, green);
        ParametersActivity params = dropShadow(main);
        // The pipette button finishes the parameter screen, and its result puts the editor into a
        // pick state with colorIndex 0, the first colour row.
        params.findViewById(R.id.buttonpipette1).performClick();
        answer(main, params);
        assertEquals(0, main.program.colorIndex);
        ToolsView view = main.toolsView;
        // The tools view is drawn once onto a scratch bitmap of its own size before it receives
        // the tap.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // A press at the view's centre falls on the green area.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // After the tap, colorIndex is -1 and the green is already stored in colorPar[0].
        assertEquals(-1, main.program.colorIndex);
        assertEquals(Color.GREEN, MainActivity.filter.colorPar[0].getValue());
        // After the pick, the editor starts the parameter screen again by itself, and the screen
        // shows the green on the colour button.
        params = next(main, ParametersActivity.class);
        assertEquals(Color.GREEN, ((CircularButton) params.findViewById(R.id.buttoncolor1)).getButtonColor());
    }

    static Intent effect(Filter.EffectType type, String parameters) {
        // Builds the two extras these screens read: the effect type and the filter's parameter
        // text from getParameters.
        return new Intent().putExtra("EFFECT_TYPE", type).putExtra("PARAMETERS", parameters);
    }

    @Test
    public void warholResetLeavesOtherFilterAlone() {
        // Built with a null bitmap, only to get a DropShadow filter and its parameter text.
        Filter shadow = Filter.GetFilter(Filter.EffectType.DropShadow, 0, null);
        WarholColorsActivity warhol = Robolectric.buildActivity(WarholColorsActivity.class,
                effect(shadow.effectType, shadow.getParameters())).setup().get();
        warhol.onResetClicked(null);
        warhol.onOkClicked(null);
        // Given the parameters of a filter that is not an AndyWarhol, reset followed by OK ends
        // with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(warhol).getResultCode());
    }

    @Test
    public void backupScreenFollowsBarsAndReturnsValues() {
        MainActivity.buttonRandom = new View(RuntimeEnvironment.getApplication());
        // A type without a filter opens an empty screen.
        Globals.srcImg = EditorTest.picture();
        // With type None and empty parameters, both screens must still set up without a filter.
        Robolectric.buildActivity(ParametersActivity.class, effect(Filter.EffectType.None, "")).setup();
        Robolectric.buildActivity(ParametersActivity_bkp.class, effect(Filter.EffectType.None, "")).setup();

        Filter shadow = Filter.GetFilter(Filter.EffectType.DropShadow, 0, null);
        // ParametersActivity_bkp is driven alone, without the editor, so its result is read from
        // its own shadow.
        ParametersActivity_bkp bkp = Robolectric.buildActivity(ParametersActivity_bkp.class,
                effect(shadow.effectType, shadow.getParameters())).setup().get();
        ((ButtonSeekBar) bkp.findViewById(R.id.seekbar3)).setProgress(25);
        // The label follows the bar: the name, a colon, the value and the parameter's unit.
        assertEquals("Blur: 25" + shadow.intPar[2].getUnit(), ((TextView) bkp.findViewById(R.id.textviewint3)).getText().toString());
        bkp.onOkClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(bkp).getResultCode());
        // Feeding the returned text back into setParameters shows that it carries the new Blur
        // value.
        shadow.setParameters(shadowOf(bkp).getResultIntent().getStringExtra("PARAMETERS"));
        assertEquals(25, shadow.intPar[2].getValue());

        // The first RoundCorner is applied at once.
        Globals.isFirsttime = true;
        Filter round = Filter.GetFilter(Filter.EffectType.RoundCorner, 0, null);
        bkp = Robolectric.buildActivity(ParametersActivity_bkp.class, effect(round.effectType, round.getParameters())).setup().get();
        // Setup alone has set RESULT_OK here; no button is pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(bkp).getResultCode());
    }
}

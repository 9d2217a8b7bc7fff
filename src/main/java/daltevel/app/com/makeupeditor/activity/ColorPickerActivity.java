/*
 * Shows a color picker as a small transparent window near the bottom of the screen and returns the
 * chosen color to the caller. The starting color comes from the "COLOR" intent extra. The main
 * button returns RESULT_OK with the picker's color in "COLOR" and "PIPETTE" set to "NO"; the
 * cancel handler returns RESULT_CANCELED. The black, white and swatch handlers only move the
 * picker to a color and do not finish.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.colorpicker2.ColorPickerView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerActivity extends AppCompatActivity {
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public Button button;
    ColorPickerView picker;
    private boolean updating;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close it, so the activity only ends from a button.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_color_picker);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With BOTTOM gravity, y is the offset up from the bottom edge, so the window floats 140
        // px above it.
        wlp.y = 140;
        // A transparent window background lets only the layout's own shapes show.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(wlp);

        button = (Button) findViewById(R.id.button1);
        picker = (ColorPickerView) findViewById(R.id.colorPicker);
        // Red is the starting color if the caller sent no "COLOR" extra.
        picker.setColor(getIntent().getIntExtra("COLOR", Color.RED));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("PIPETTE", "NO");
                intent.putExtra("COLOR", picker.getColor());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onBlackClicked(View v)
    {
        colorChanged(Color.BLACK, true);
    }

    public void onWhiteClicked(View v)
    {
        colorChanged(Color.WHITE, true);
    }

    private void colorChanged()
    {
        updating = false;
    }

    private void colorChanged(int color, boolean fromDropper)
    {
        // Sets the flag before updating the picker, so code that checks it can tell the change
        // came from a swatch and not from the user dragging.
        updating = true;
        picker.setColor(color);
    }

    public void onColorClicked(View v)
    {
        // The tapped view's background must be a ColorDrawable; any other drawable type makes this
        // cast throw.
        int color = ((ColorDrawable)v.getBackground()).getColor();
        colorChanged(color, true);
    }

    public void onOkClicked(View v)
    {

    }

    public void onCancelClicked(View v)
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setColor(int resourceId, int color)
    {
        Button btn = (Button) findViewById(resourceId);
        btn.setBackgroundColor(color);
    }

}

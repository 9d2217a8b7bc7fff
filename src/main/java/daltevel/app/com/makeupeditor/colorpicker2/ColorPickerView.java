package daltevel.app.com.makeupeditor.colorpicker2;

import android.content.Context;
import android.util.AttributeSet;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * The picker of the colour screen: the HoloColorPicker colour wheel (setColor, getColor).
 */
public class ColorPickerView extends ColorPicker {

    /**
     * Android calls this two-argument constructor when the view is inflated from an XML layout.
     */
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

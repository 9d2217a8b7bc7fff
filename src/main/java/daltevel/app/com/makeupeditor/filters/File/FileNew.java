/*
 * Creates a blank image and ignores the incoming bitmap. Its size comes either from the two pixel
 * parameters or from a preset list, and it is filled with the chosen colour or made transparent.
 */
package daltevel.app.com.makeupeditor.filters.File;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class FileNew extends Filter {
    /**
     * Preset sizes pair up with heightPresets by index. List entry k (k ≥ 1) maps to index k-1 of
     * both arrays, so both arrays must stay in the same order as the labels in the list parameter.
     */
    private final int[] widthPresets = {32, 64, 100, 640, 480, 800, 600, 1024, 768, 1600, 1200};
    private final int[] heightPresets = {32, 64, 100, 480, 640, 600, 800, 768, 1024, 1200, 1600};

    public FileNew() {
        effectType = EffectType.FileNew;
        // Both manual dimensions are bounded by Globals.MaxSize() and are read only when the
        // preset list is at its first entry.
        intPar[0] = new IntParameter("Horizontal", "px", 1600, 1, Globals.MaxSize());
        intPar[1] = new IntParameter("Vertical", "px", 1200, 1, Globals.MaxSize());
        boolPar[0] = new TransparentParameter(false);
        colorPar[0] = new ColorParameter("Color", Color.WHITE);
        listPar[0] = new ListParameter("Preset", 0,
            new String[]{
                "present",
                "32 \u00d7 32", "64 \u00d7 64", "100 \u00d7 100",
                "640 \u00d7 480", "480 \u00d7 640",
                "800 \u00d7 600", "600 \u00d7 800",
                "1024 \u00d7 768", "768 \u00d7 1024",
                "1600 \u00d7 1200", "1200 \u00d7 1600"}, false);
    }

    @Override
    public void RandomValues(boolean all) {
        // Randomising leaves the size untouched; it only turns the transparent flag off and draws
        // a random colour from PMS.
        boolPar[0].value = false;
        colorPar[0].setValue(PMS.RandomColor(rand));
    }

    @Override
    public Bitmap Apply(Bitmap bitmap){
        int width = 0, height = 0;
        int index = listPar[0].getValue();
        // Index 0 takes the manual sizes and any other index reads the presets. For example, index
        // 5 ("480 × 640") gives widthPresets[4] = 480 and heightPresets[4] = 640.
        switch(index){
            case 0:
                width = intPar[0].getValue();
                height = intPar[1].getValue();
                break;
            default:
                width = widthPresets[index-1];
                height = heightPresets[index-1];
                break;
        }
        return MyImage.NewImage(width, height, colorPar[0].getValue(), boolPar[0].value);
    }
}

package daltevel.app.com.makeupeditor.filters.Parameter;

/** Gray level 0..255 that splits dark from light pixels. */
public class ThresholdParameter extends IntParameter {
    public ThresholdParameter() {
        // Starts at 128, the middle of 0..255.
        super("Threshold", "", 128, 0, 255);
    }
}

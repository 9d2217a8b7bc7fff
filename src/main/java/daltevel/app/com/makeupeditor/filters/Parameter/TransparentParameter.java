package daltevel.app.com.makeupeditor.filters.Parameter;

/** Draws on a transparent background instead of the background colour. */
public class TransparentParameter extends BoolParameter {
    /**
     * value is the starting state; the label is fixed.
     */
    public TransparentParameter(boolean value) {
        super("Transparent", value);
    }
}

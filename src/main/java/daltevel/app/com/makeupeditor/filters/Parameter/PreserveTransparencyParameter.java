package daltevel.app.com.makeupeditor.filters.Parameter;

/** Gives the result the alpha channel of the source image. */
public class PreserveTransparencyParameter extends BoolParameter {
    /**
     * value is the starting state; the label is fixed.
     */
    public PreserveTransparencyParameter(boolean value) {
        super("Preserve transparency", value);
    }
}

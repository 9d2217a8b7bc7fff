package daltevel.app.com.makeupeditor.filters.Parameter;

/** Opacity in percent; 100 is fully opaque. */
public class OpacityParameter extends IntParameter {
    /**
     * Starts fully opaque.
     */
    public OpacityParameter() {
        this(100);
    }

    public OpacityParameter(int value) {
        super("Opacity", "%", value, 0, 100);
    }
}

package daltevel.app.com.makeupeditor.filters.Parameter;

/** Angle in degrees, 0..360 unless a range is given. */
public class AngleParameter extends IntParameter {
    public AngleParameter() {
        this(0);
    }

    /**
     * Without a range the angle runs 0..360 inclusive.
     */
    public AngleParameter(int value) {
        this(value, 0, 360);
    }

    /**
     * Used when a filter needs a different span, such as a signed one.
     */
    public AngleParameter(int value, int min, int max) {
        super("Angle", "°", value, min, max);
    }
}

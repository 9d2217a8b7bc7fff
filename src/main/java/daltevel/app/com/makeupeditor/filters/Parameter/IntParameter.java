package daltevel.app.com.makeupeditor.filters.Parameter;

/**
 * Whole-number filter setting shown as a seek bar from min to max. Values outside the range are
 * kept as set (editor filters are built without an image, so image-based ranges differ).
 */
public class IntParameter {
    public boolean hide;
    protected String name;
    protected String unit;
    protected int value;
    protected int min;
    protected int max;

    public IntParameter(String name, String unit, int value, int min, int max, boolean hide) {
        this.name = name;
        // A null unit is stored as "", so callers can compare or show it without a check.
        this.unit = (unit == null) ? "" : unit;
        this.value = value;
        this.min = min;
        this.max = max;
        this.hide = hide;
    }

    public IntParameter(String name, String unit, int value, int min, int max) {
        this(name, unit, value, min, max, false);
    }

    /**
     * A setting without a unit.
     */
    public IntParameter(String name, int value, int min, int max) {
        this(name, "", value, min, max, false);
    }

    public String getName() { return name; }
    public String getUnit() { return unit; }
    public int getValue() { return value; }
    /**
     * Stored without clamping. For example, 150 stays 150 on a 0..100 parameter.
     */
    public void setValue(int value) { this.value = value; }
    /** With force the value is kept as given, else it is held within min..max. */
    public void setValue(int value, boolean force) { this.value = force ? value : Math.max(min, Math.min(max, value)); }
    public int getMin() { return min; }
    public int getMax() { return max; }
}

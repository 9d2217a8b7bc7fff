package daltevel.app.com.makeupeditor.filters.Parameter;

/** Choice from a list of names, shown as a spinner; the value is the selected position. */
public class ListParameter {
    public boolean hide;
    public String[] values;
    /** The values are font names, shown each in its own typeface. */
    public boolean isFont;
    protected String name;
    protected int value;

    public ListParameter(String name, int value, String[] values, boolean hide) {
        this.name = name;
        // The value is not checked against the length of values.
        this.value = value;
        this.values = values;
        this.hide = hide;
    }

    /** Builds the items "prefix 1" .. "prefix count". */
    public ListParameter(String name, int value, String prefix, int count) {
        // Example: prefix "Style" with count 3 gives "Style 1", "Style 2", "Style 3". A count of 0
        // gives an empty list.
        this(name, value, new String[count], false);
        for (int i = 0; i < count; i++) values[i] = prefix + " " + (i + 1);
    }

    public String getName() { return name; }
    public int getValue() { return value; }
    /**
     * Stored as given; readers use it as an index into values.
     */
    public void setValue(int value) { this.value = value; }
}

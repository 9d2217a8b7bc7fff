/*
 * Named text setting with a getter and a setter for its String value; the two-argument constructor
 * leaves hide false, and setValue stores whatever it is given.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** Text setting, such as the words of a speech bubble. */
public class StringParameter {
    public boolean hide;
    protected String name;
    protected String value;

    public StringParameter(String name, String value, boolean hide) {
        this.name = name;
        this.value = value;
        this.hide = hide;
    }

    public StringParameter(String name, String value) {
        this(name, value, false);
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}

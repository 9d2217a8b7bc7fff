/*
 * Named on/off setting whose value filters read and write directly, as with boolPar[1].value; the
 * two-argument constructor leaves hide false.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** On/off filter setting shown as a check box. */
public class BoolParameter {
    public boolean value;
    public boolean hide;
    protected String name;

    public BoolParameter(String name, boolean value, boolean hide) {
        this.name = name;
        this.value = value;
        this.hide = hide;
    }

    public BoolParameter(String name, boolean value) {
        this(name, value, false);
    }

    public String getName() { return name; }
}

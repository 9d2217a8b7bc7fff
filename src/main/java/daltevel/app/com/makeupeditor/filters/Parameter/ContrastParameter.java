package daltevel.app.com.makeupeditor.filters.Parameter;

/** Contrast of the gray zones; 8 is the neutral middle. */
public class ContrastParameter extends IntParameter {
    public ContrastParameter() {
        // The neutral value 8 sits in the middle of 0..16, so there are eight steps each way.
        super("Contrast", "", 8, 0, 16);
    }
}

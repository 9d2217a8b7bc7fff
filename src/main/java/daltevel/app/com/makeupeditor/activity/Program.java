package daltevel.app.com.makeupeditor.activity;

/**
 * The editor's state as ToolsView reads it: the mode, whether a selection is active, and the
 * colour being picked from the picture (colorIndex -1 when none is).
 */
public class Program {
    public STATE state = STATE.IMAGE;
    public boolean selection = false;
    public int colorIndex = -1;
    /**
     * colorValue is what MainActivity's single-tap listener writes into the parameter at
     * colorIndex.
     */
    public int colorValue = 0;

    public boolean isSelection() {
        return selection;
    }
}

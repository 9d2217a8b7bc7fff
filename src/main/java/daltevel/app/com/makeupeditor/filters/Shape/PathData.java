package daltevel.app.com.makeupeditor.filters.Shape;

/**
 * One clip-art or shape outline as SVG-like path text, for example "M0,0 L10,0 L5,8 Z".
 * MyPath.ParsePath reads it (commands M L H V C S Q Z, upper case absolute, lower case relative)
 * and scales it into place, so any coordinate box works.
 */
public class PathData {
    /**
     * Never reassigned after construction, so one instance can be handed to several shapes.
     */
    public final String path;

    public PathData(String path) {
        this.path = path;
    }
}

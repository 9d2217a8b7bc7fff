/*
 * Holds one named clip-art category and its shape paths; count caches the array length and stays 0
 * when the array is null.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

public class ClipArtData
{
    public String name = "ClipArt";
    public PathData[] pathData = null;
    public int count = 0;
    public ClipArtData(String name, PathData[] pathData)
    {
        this.name = name;
        this.pathData = pathData;
        if (pathData != null)
            this.count = pathData.length;
    }
}

package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Christmas". The original art is not in the project: these are plain
 * placeholder outlines (tree, bell).
 */
public class Christmas
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths whose coordinates stay within 0 to 100 on both axes,
        // each closed with Z.
        return new ClipArtData("Christmas", new PathData[]{
                new PathData("M50,0 L80,40 H65 L95,80 H55 V100 H45 V80 H5 L35,40 H20 Z"),
                new PathData("M50,0 C75,0 80,30 80,60 L95,85 H5 L20,60 C20,30 25,0 50,0 Z")
        });
    }
}

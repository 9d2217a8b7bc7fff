package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Flowers 1". The original art is not in the project: these are plain
 * placeholder outlines (four petals, tulip).
 */
public class Flowers1
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths whose coordinates stay within 0 to 100 on both axes,
        // each closed with Z.
        return new ClipArtData("Flowers 1", new PathData[]{
                new PathData("M50,50 C20,0 80,0 50,50 C100,20 100,80 50,50 C80,100 20,100 50,50 C0,80 0,20 50,50 Z"),
                new PathData("M20,0 L35,20 L50,0 L65,20 L80,0 V50 C80,80 20,80 20,50 Z")
        });
    }
}

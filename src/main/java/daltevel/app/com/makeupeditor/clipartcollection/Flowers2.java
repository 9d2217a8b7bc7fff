package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Flowers 2". The original art is not in the project: these are plain
 * placeholder outlines (leaf, daisy).
 */
public class Flowers2
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths whose coordinates stay within 0 to 100 on both axes,
        // each closed with Z.
        return new ClipArtData("Flowers 2", new PathData[]{
                new PathData("M0,100 C0,30 30,0 100,0 C100,70 70,100 0,100 Z"),
                new PathData("M50,0 L58,30 L85,15 L70,42 L100,50 L70,58 L85,85 L58,70 L50,100 L42,70 L15,85 L30,58 L0,50 L30,42 L15,15 L42,30 Z")
        });
    }
}

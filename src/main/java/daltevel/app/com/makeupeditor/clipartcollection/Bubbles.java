package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Bubbles". The original art is not in the project: these are plain
 * placeholder outlines (round bubble, speech bubble).
 */
public class Bubbles
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths whose coordinates stay within 0 to 100 on both axes,
        // each closed with Z.
        return new ClipArtData("Bubbles", new PathData[]{
                new PathData("M50,0 C78,0 100,22 100,50 C100,78 78,100 50,100 C22,100 0,78 0,50 C0,22 22,0 50,0 Z"),
                new PathData("M0,0 H100 V70 H40 L20,100 L25,70 H0 Z")
        });
    }
}

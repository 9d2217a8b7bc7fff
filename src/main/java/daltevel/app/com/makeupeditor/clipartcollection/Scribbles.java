package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Scribbles". The original art is not in the project: these are plain
 * placeholder outlines (zigzag, wave).
 */
public class Scribbles
{
    public static ClipArtData Data()
    {
        // The wave uses Q quadratic curves, and its control points reach y 120, past the 0..100
        // box.
        return new ClipArtData("Scribbles", new PathData[]{
                new PathData("M0,20 L20,0 L40,20 L60,0 L80,20 L100,0 V30 L80,50 L60,30 L40,50 L20,30 L0,50 Z"),
                new PathData("M0,50 Q25,0 50,50 Q75,100 100,50 V70 Q75,120 50,70 Q25,20 0,70 Z")
        });
    }
}

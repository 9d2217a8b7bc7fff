package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Zap". The original art is not in the project: these are plain
 * placeholder outlines (lightning, spark).
 */
public class Zap
{
    public static ClipArtData Data()
    {
        // Both outlines use only straight segments (L and H) and are closed with Z in a 0..100
        // box.
        return new ClipArtData("Zap", new PathData[]{
                new PathData("M55,0 L15,55 H45 L30,100 L85,35 H55 L75,0 Z"),
                new PathData("M50,0 L60,40 L100,50 L60,60 L50,100 L40,60 L0,50 L40,40 Z")
        });
    }
}

package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Various". The original art is not in the project: these are plain
 * placeholder outlines (star, crescent).
 */
public class Various
{
    public static ClipArtData Data()
    {
        // The star's ten points alternate between outer tips and inner corners. The crescent is
        // closed by curves only.
        return new ClipArtData("Various", new PathData[]{
                new PathData("M50,0 L61,35 L98,35 L68,57 L79,91 L50,70 L21,91 L32,57 L2,35 L39,35 Z"),
                new PathData("M70,0 C25,5 5,55 30,85 C50,105 85,100 100,85 C60,85 40,60 45,35 C48,15 60,5 70,0 Z")
        });
    }
}

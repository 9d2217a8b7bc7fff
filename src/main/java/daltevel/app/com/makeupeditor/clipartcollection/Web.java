package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Web". The original art is not in the project: these are plain
 * placeholder outlines (pointer, pin).
 */
public class Web
{
    public static ClipArtData Data()
    {
        // The pin's first control point equals its start point, so the curve leaves the tip
        // towards the second control point.
        return new ClipArtData("Web", new PathData[]{
                new PathData("M0,0 L70,60 H40 L55,95 L45,100 L30,65 L0,90 Z"),
                new PathData("M50,100 C50,100 10,55 10,35 C10,10 30,0 50,0 C70,0 90,10 90,35 C90,55 50,100 50,100 Z")
        });
    }
}

package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Animals 2". The original art is not in the project: these are plain
 * placeholder outlines (bird, mouse).
 */
public class Animals2
{
    /**
     * Both outlines are SVG-style paths in a 0 to 100 box on each axis, each closed with Z.
     */
    public static ClipArtData Data()
    {
        return new ClipArtData("Animals 2", new PathData[]{
                new PathData("M0,40 H40 L60,10 L70,40 L100,50 L70,60 L30,80 Z"),
                new PathData("M0,60 Q50,0 100,60 Q50,90 0,60 Z")
        });
    }
}

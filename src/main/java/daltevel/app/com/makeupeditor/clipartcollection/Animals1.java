package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Animals 1". The original art is not in the project: these are plain
 * placeholder outlines (fish, cat head).
 */
public class Animals1
{
    /**
     * Both outlines are SVG-style paths in a 0 to 100 box on each axis, each closed with Z.
     */
    public static ClipArtData Data()
    {
        return new ClipArtData("Animals 1", new PathData[]{
                new PathData("M0,50 Q40,10 80,50 L100,30 V70 L80,50 Q40,90 0,50 Z"),
                new PathData("M10,100 V30 L0,0 L35,20 H65 L100,0 L90,30 V100 Z")
        });
    }
}

package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Hipster". The original art is not in the project: these are plain
 * placeholder outlines (moustache, bow tie).
 */
public class Hipster
{
    public static ClipArtData Data()
    {
        // The bow tie uses V100 for its straight right edge. Both paths are closed with Z in a
        // 0..100 box.
        return new ClipArtData("Hipster", new PathData[]{
                new PathData("M50,40 C60,20 80,20 100,45 C85,40 75,70 50,55 C25,70 15,40 0,45 C20,20 40,20 50,40 Z"),
                new PathData("M0,0 L50,35 L100,0 V100 L50,65 L0,100 Z")
        });
    }
}

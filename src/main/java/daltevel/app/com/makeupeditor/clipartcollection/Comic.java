package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Comic". The original art is not in the project: these are plain
 * placeholder outlines (burst, bolt).
 */
public class Comic
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths whose coordinates stay within 0 to 100 on both axes,
        // each closed with Z.
        return new ClipArtData("Comic", new PathData[]{
                new PathData("M50,0 L60,30 L95,15 L75,45 L100,60 L68,65 L80,100 L50,75 L20,100 L32,65 L0,60 L25,45 L5,15 L40,30 Z"),
                new PathData("M60,0 L10,60 H45 L35,100 L90,40 H55 Z")
        });
    }
}

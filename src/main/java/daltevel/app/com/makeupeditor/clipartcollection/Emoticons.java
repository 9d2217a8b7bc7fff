package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Emoticons". The original art is not in the project: these are plain
 * placeholder outlines (face, tear).
 */
public class Emoticons
{
    public static ClipArtData Data()
    {
        // Both outlines are SVG-style paths built from cubic curves, with coordinates within 0 to
        // 100 on both axes.
        return new ClipArtData("Emoticons", new PathData[]{
                new PathData("M50,0 C78,0 100,22 100,50 C100,78 78,100 50,100 C22,100 0,78 0,50 C0,22 22,0 50,0 Z"),
                new PathData("M50,0 C50,0 90,50 90,70 C90,90 70,100 50,100 C30,100 10,90 10,70 C10,50 50,0 50,0 Z")
        });
    }
}

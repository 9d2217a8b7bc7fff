package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Food". The original art is not in the project: these are plain
 * placeholder outlines (apple, ice cream).
 */
public class Food
{
    public static ClipArtData Data()
    {
        // Each outline is an SVG-style path string in a roughly 0..100 box, and each closes with Z
        // so it can be filled.
        return new ClipArtData("Food", new PathData[]{
                new PathData("M50,20 C70,0 100,10 100,45 C100,80 70,100 50,90 C30,100 0,80 0,45 C0,10 30,0 50,20 Z"),
                new PathData("M10,40 C10,0 90,0 90,40 L50,100 Z")
        });
    }
}

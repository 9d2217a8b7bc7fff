package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Various". The original art is not in the project: these are plain
 * placeholder outlines (shield, cloud).
 */
public class VariousShapes
{
    public static ClipArtData Data()
    {
        // This uses the same category name, "Various", as Various.Data(), but returns different
        // outlines.
        return new ClipArtData("Various", new PathData[]{
                new PathData("M0,0 H100 V40 C100,75 75,90 50,100 C25,90 0,75 0,40 Z"),
                new PathData("M25,80 C0,80 0,50 20,45 C15,20 45,10 55,30 C65,10 95,20 90,45 C100,50 100,80 75,80 Z")
        });
    }
}

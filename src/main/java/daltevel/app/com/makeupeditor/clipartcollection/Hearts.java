package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Hearts". The original art is not in the project: these are plain
 * placeholder outlines (heart, pointed heart).
 */
public class Hearts
{
    /**
     * Returns the category name and two closed paths, in the same form as the other categories.
     */
    public static ClipArtData Data()
    {
        // The second path's control points reach outside the 0..100 box (-10, -5, 110). Both paths
        // close with Z.
        return new ClipArtData("Hearts", new PathData[]{
                new PathData("M50,90 C20,70 0,50 0,28 C0,12 12,0 27,0 C38,0 46,7 50,16 C54,7 62,0 73,0 C88,0 100,12 100,28 C100,50 80,70 50,90 Z"),
                new PathData("M50,100 L5,50 C-10,20 20,-5 50,20 C80,-5 110,20 95,50 Z")
        });
    }
}

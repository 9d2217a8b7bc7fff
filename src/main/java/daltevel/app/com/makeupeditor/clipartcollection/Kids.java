package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/**
 * Clip-art category "Kids". The original art is not in the project: these are plain
 * placeholder outlines (balloon, house).
 */
public class Kids
{
    public static ClipArtData Data()
    {
        // The balloon ends in a short string drawn with L and H. The house uses only H and V
        // straight edges.
        return new ClipArtData("Kids", new PathData[]{
                new PathData("M50,0 C80,0 95,25 95,45 C95,70 65,85 55,90 L60,100 H40 L45,90 C35,85 5,70 5,45 C5,25 20,0 50,0 Z"),
                new PathData("M50,0 L100,45 H85 V100 H15 V45 H0 Z")
        });
    }
}

/*
 * Holds the shape tables behind the six cutout categories: four arrays of ShapeType values and two
 * clip-art sets, all static and built once when the class loads. A category number picks one of
 * them in the order Basic, Arrows, Stars, Crosses, Hearts, Various. getShapeCount, getCategories
 * and ShapeCutout.getPath must all keep that same order.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import daltevel.app.com.makeupeditor.clipartcollection.Hearts;
import daltevel.app.com.makeupeditor.clipartcollection.VariousShapes;

public class ShapeData {

    /**
     * Category 0. Its 19 entries reuse single members of the other tables, such as ArrowRight,
     * Cross1 and Star5_1.
     */
    public final static ShapeType[] SHAPE_BASIC = {
                ShapeType.Circles1,
                ShapeType.Rectangle, ShapeType.TriangleBottom, ShapeType.RightTriangleBottom, ShapeType.Rhombus,
                ShapeType.Pentagon, ShapeType.Hexagon, ShapeType.Octagon, ShapeType.ArrowRight,
                ShapeType.Cross1, ShapeType.BlockCross6_1, ShapeType.Star5_1, ShapeType.Star6,
                ShapeType.Heart, ShapeType.Kite, ShapeType.Lightning,
                ShapeType.SandGlass, ShapeType.Banner2, ShapeType.XFactor
    };
    public final static ShapeType[] SHAPE_ARROWS = {
                ShapeType.ArrowLeft, ShapeType.ArrowRight, ShapeType.ArrowUp, ShapeType.ArrowDown,
                ShapeType.ArrowRightLeft, ShapeType.ArrowUpDown, ShapeType.ArrowQuad, ShapeType.ArrowNotched,
                ShapeType.ArrowPentagon, ShapeType.ArrowChevron, ShapeType.Dart
    };
    /**
     * Category 2, the longest ShapeType table at 21 entries.
     */
    public final static ShapeType[] SHAPE_STARS = {
                ShapeType.Star3_1, ShapeType.Star3_2,
                ShapeType.Star4_1, ShapeType.Star4_2,
                ShapeType.Star5_1, ShapeType.Star5_2,
                ShapeType.Star6, ShapeType.Star6_Alternating,
                ShapeType.Star7_1, ShapeType.Star7_2,
                ShapeType.Star8, ShapeType.Star8_Alternating,
                ShapeType.Star16_1, ShapeType.Star16_2, ShapeType.Star16_Alternating,
                ShapeType.Star24_1, ShapeType.Star24_2, ShapeType.Star24_Alternating,
                ShapeType.Star32_1, ShapeType.Star32_2, ShapeType.Star32_Alternating
    };
    public final static ShapeType[] SHAPE_CROSSES = {
                ShapeType.Cross1, ShapeType.Cross2, ShapeType.Cross3, ShapeType.Cross4,
                ShapeType.Cross5, ShapeType.Cross6, ShapeType.Cross7, ShapeType.Cross8,
                ShapeType.BlockCross6_1, ShapeType.BlockCross6_2,
                ShapeType.BlockCross8_1, ShapeType.BlockCross8_2,
                ShapeType.BlockCross16_1, ShapeType.BlockCross16_2,
                ShapeType.BlockCross24_1, ShapeType.BlockCross24_2,
                ShapeType.BlockCross32_1, ShapeType.BlockCross32_2
    };


    /**
     * Clip-art sets are indexed through pathData, and their count field is used in place of an
     * array length.
     */
    public final static ClipArtData SHAPE_HEARTS = Hearts.Data();
    public final static ClipArtData SHAPE_VARIOUS =  VariousShapes.Data();


    /**
     * Returns the largest shape count of any category, which ShapeCutout uses as the shape index
     * limit. From the arrays alone it is 21 (Stars, over Basic 19, Crosses 18 and Arrows 11),
     * raised only if a clip-art set holds more.
     */
    public int getCount() {
        int count = 0;

        if (SHAPE_BASIC.length > 0) count = SHAPE_BASIC.length;
        if (SHAPE_ARROWS.length > count) count = SHAPE_ARROWS.length;
        if (SHAPE_STARS.length > count) count = SHAPE_STARS.length;
        if (SHAPE_CROSSES.length > count) count = SHAPE_CROSSES.length;
        if (SHAPE_HEARTS.count > count) count = SHAPE_HEARTS.count;
        if (SHAPE_VARIOUS.count > count) count = SHAPE_VARIOUS.count;

        return count;
    }

    public String[] getCategories() {
        // A name's position in this array is its category number, so reordering it would change
        // which table each category name reads.
        return new String[]{"Basic", "Arrows", "Stars", "Crosses", "Hearts", "Various"};
    }

    /**
     * Categories 0 to 5 follow the order of getCategories; any other number, negatives included,
     * yields 0 shapes.
     */
    public int getShapeCount(int category) {
        if (category == 0) return SHAPE_BASIC.length;
        else if (category == 1) return SHAPE_ARROWS.length;
        else if (category == 2) return SHAPE_STARS.length;
        else if (category == 3) return SHAPE_CROSSES.length;
        else if (category == 4) return SHAPE_HEARTS.count;
        else if (category == 5) return SHAPE_VARIOUS.count;
        else return 0;
    }
}

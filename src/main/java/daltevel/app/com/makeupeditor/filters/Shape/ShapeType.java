/*
 * Lists every shape that ShapeProvider.GetPath can build.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

/**
 * The shapes that ShapeProvider builds; ShapeData lists them by category.
 */
public enum ShapeType
{
    Circles1, Rectangle, TriangleBottom, RightTriangleBottom, Rhombus, Pentagon, Hexagon, Octagon,
    Heart, Kite, Lightning, SandGlass, Banner2, XFactor, Bin,
    ArrowLeft, ArrowRight, ArrowUp, ArrowDown, ArrowRightLeft, ArrowUpDown, ArrowQuad,
    ArrowNotched, ArrowPentagon, ArrowChevron, Dart,
    Cross1, Cross2, Cross3, Cross4, Cross5, Cross6, Cross7, Cross8,
    /**
     * The number is parsed from the name as the arm count, and _1 or _2 picks wide or thin arms,
     * so renaming changes the shape.
     */
    BlockCross6_1, BlockCross6_2, BlockCross8_1, BlockCross8_2, BlockCross16_1, BlockCross16_2,
    BlockCross24_1, BlockCross24_2, BlockCross32_1, BlockCross32_2,
    /**
     * Star6 and Star8 are built as their own cases; the other Star names are parsed as the point
     * count and _1, _2 or _Alternating.
     */
    Star3_1, Star3_2, Star4_1, Star4_2, Star5_1, Star5_2, Star6, Star6_Alternating,
    Star7_1, Star7_2, Star8, Star8_Alternating, Star16_1, Star16_2, Star16_Alternating,
    Star24_1, Star24_2, Star24_Alternating, Star32_1, Star32_2, Star32_Alternating
}

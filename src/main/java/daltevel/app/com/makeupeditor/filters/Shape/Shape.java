/*
 * Draws a single geometric shape: category and shape index from ShapeBase select either parsed
 * path data (categories 4 and 5) or an enumerated shape type handed to ShapeProvider (categories 0
 * to 3). Width and height come from two integer parameters times a scale factor, and flips come
 * from the base flip flags. Category and count queries are delegated to the ShapeData instance
 * built by ShapeBase.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyPath;

public class Shape extends ShapeBase
{
    public Shape(Filter.EffectType effectType, Bitmap image)
    {
        super(effectType, image);
    }

    //Category, ShapeType
    public String[] getCategories()
    {
        return shapeData.getCategories();
    }

    public int getCount()
    {
        return shapeData.getCount();
    }

    public int getShapeCount(int category)
    {
        return shapeData.getShapeCount(category);
    }

    /**
     * Path data is placed by its center, while ShapeProvider takes the top-left corner, hence the
     * half-size offsets below.
     */
    public Path getPath(float centerX, float centerY, float scale, boolean isOriginal)
    {
        Path path = null;

        float width = this.intPar[0].getValue() * scale;
        float height = this.intPar[12].getValue() * scale;
        float halfWidth = width / 2;
        float halfHeight = height / 2;

        try
        {
            int category = getCategory();
            int shapeType = getShapeType();

            if (category == 4)
                path = MyPath.ParsePath(ShapeData.SHAPE_HEARTS.pathData[shapeType], centerX, centerY, width, height, flipX(), flipY(), false);
            else if (category == 5)
                path = MyPath.ParsePath(ShapeData.SHAPE_VARIOUS.pathData[shapeType], centerX, centerY, width, height, flipX(), flipY(), false);
            else //Categories 0..3
            {
                // Stays Circles1 only if the category is none of 0 to 3.
                ShapeType shapeType2 = ShapeType.Circles1;
                if (category == 0)
                    shapeType2 = ShapeData.SHAPE_BASIC[shapeType];
                else if (category == 1)
                    shapeType2 = ShapeData.SHAPE_ARROWS[shapeType];
                else if (category == 2)
                    shapeType2 = ShapeData.SHAPE_STARS[shapeType];
                else if (category == 3)
                    shapeType2 = ShapeData.SHAPE_CROSSES[shapeType];

                path = ShapeProvider.GetPath(shapeType2, centerX - halfWidth, centerY - halfHeight, width, height, flipX(), flipY());
            }
        }
        catch (Exception exception) {path = null;}

        // Any failure or null path falls back to a rectangle of the same size centered on the same
        // point.
        if (path != null)
            return path;
        try
        {
            //default
            path = new Path();
            path.addRect(centerX - halfWidth, centerY - halfHeight,
                    centerX + halfWidth, centerY + halfHeight, Path.Direction.CW);
        }
        catch (Exception exception) {}
        return path;
    }
}

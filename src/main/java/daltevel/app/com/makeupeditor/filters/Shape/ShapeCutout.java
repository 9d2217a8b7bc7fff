/*
 * Cuts a bitmap down to a chosen shape. The category in listPar[0] and the shape index in
 * intPar[0] select either a ShapeType drawn by ShapeProvider or a clip-art path string parsed by
 * MyPath, flipped per boolPar[1] and boolPar[2]. Apply then fills that path, using a paint made
 * from the source bitmap, onto a new image of the same size whose background comes from
 * colorPar[0] and boolPar[0].
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ShapeCutout extends Filter {
    /**
     * Supplies the category names, the per-category shape counts and the shape tables that getPath
     * indexes.
     */
    private ShapeData shapeData = new ShapeData();

    public String[] getCategories() {
        return shapeData.getCategories();
    }

    public int getCount() {
        return shapeData.getCount();
    }

    public int getShapeCount(int category) {
        return shapeData.getShapeCount(category);
    }

    @Override
    public int getCategory() {
        return listPar[0].getValue();
    }

    @Override
    public void setCategory(int category) {
        listPar[0].setValue(category);
    }

    @Override
    public int getShapeType() {
        return intPar[0].getValue();
    }

    @Override
    public void setShapeType(int index) {
        intPar[0].setValue(index);
    }

    public ShapeCutout() {
        effectType = EffectType.ShapeCutout;

        // The upper limit is the largest shape count over all categories, not the count of the
        // selected one, so an index that is valid in one category can run past a shorter table.
        intPar[0] = new IntParameter("Shape", "", 0, 0, getCount(), true);
        boolPar[0] = new TransparentParameter(true);
        boolPar[1] = new BoolParameter("Flip Horizontal", false);
        boolPar[2] = new BoolParameter("Flip Vertical", false);
        colorPar[0] = new BackColorParameter();
        listPar[0] = new ListParameter("Category", 4, getCategories(), false);
        categoryIndex = 0;
    }

    @Override
    public void RandomValues(boolean autoApply) {
        colorPar[0].setValue(PMS.RandomColor(rand));
        setRandomList(0);
        // Runs after setRandomList(0), so the bound uses the category that call leaves in
        // listPar[0]; for Basic (19 shapes) the index falls in 0 to 18.
        setRandomInt(0, 0, getShapeCount(getCategory()) - 1);
    }

    @Override
    public Bitmap Apply(Bitmap bmp) {
        if (bmp == null) return null;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            Path path = getPath(bmp);
            // With no path, for example after an out-of-range index, the result is an unchanged
            // copy rather than a blank image.
            if (path == null) return MyImage.Clone(bmp);

            Paint paint = MyPaint.getTexturePaint(bmp);
            paint.setFilterBitmap(true);

            Bitmap result = MyImage.NewImage(width, height, colorPar[0].getValue(), boolPar[0].value);

            Canvas canvas = new Canvas(result);
            canvas.drawPath(path, paint);
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    private Path getPath(Bitmap bmp) {
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        float x = width / 2.0f;
        float y = height / 2.0f;

        try {
            boolean flipHorizontal = boolPar[1].value;
            boolean flipVertical = boolPar[2].value;

            int category = getCategory();
            int shapeIndex = getShapeType();

            if (category == 4) { //hearts
                // Clip-art paths are placed by their center (x, y), while ShapeProvider below is
                // given the top-left corner instead.
                return MyPath.ParsePath(shapeData.SHAPE_HEARTS.pathData[shapeIndex], x, y, width, height, flipHorizontal, flipVertical, false);
            } else if (category == 5) { //various
                return MyPath.ParsePath(shapeData.SHAPE_VARIOUS.pathData[shapeIndex], x, y, width, height, flipHorizontal, flipVertical, false);
            } else {
                ShapeType shapeType = ShapeType.Circles1;
                if (category == 0) shapeType = shapeData.SHAPE_BASIC[shapeIndex];
                else if (category == 1) shapeType = shapeData.SHAPE_ARROWS[shapeIndex];
                else if (category == 2) shapeType = shapeData.SHAPE_STARS[shapeIndex];
                else if (category == 3) shapeType = shapeData.SHAPE_CROSSES[shapeIndex];
                // x - width / 2 and y - height / 2 are both 0, so for a 400x300 bitmap the shape
                // spans 0..400 by 0..300.
                return ShapeProvider.GetPath(shapeType, x - width / 2, y - height / 2, width, height, flipHorizontal, flipVertical);
            }
        } catch (Exception ex) {
            // An index beyond the chosen table throws here; it is logged and null is returned, so
            // Apply falls back to a copy.
            Log.e("Error:ShapeCutout:", ex.toString());
        }
        return null;
    }
}

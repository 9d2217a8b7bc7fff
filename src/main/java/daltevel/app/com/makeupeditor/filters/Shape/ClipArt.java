/*
 * Supplies clip-art shapes as paths for the shape tool. GetClipArtData fills the shared
 * clipartData table with 16 categories and must run before the query methods, which otherwise
 * report nothing. getPath looks up the path data for the current category and shape and parses it
 * at the requested centre and scale. The first time a different clip art is chosen, getPath also
 * measures it and writes its width, height and aspect ratio back into the shape parameters.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import daltevel.app.com.makeupeditor.clipartcollection.Animals1;
import daltevel.app.com.makeupeditor.clipartcollection.Animals2;
import daltevel.app.com.makeupeditor.clipartcollection.Bubbles;
import daltevel.app.com.makeupeditor.clipartcollection.Christmas;
import daltevel.app.com.makeupeditor.clipartcollection.Comic;
import daltevel.app.com.makeupeditor.clipartcollection.Emoticons;
import daltevel.app.com.makeupeditor.clipartcollection.Flowers1;
import daltevel.app.com.makeupeditor.clipartcollection.Flowers2;
import daltevel.app.com.makeupeditor.clipartcollection.Food;
import daltevel.app.com.makeupeditor.clipartcollection.Hearts;
import daltevel.app.com.makeupeditor.clipartcollection.Hipster;
import daltevel.app.com.makeupeditor.clipartcollection.Kids;
import daltevel.app.com.makeupeditor.clipartcollection.Scribbles;
import daltevel.app.com.makeupeditor.clipartcollection.Various;
import daltevel.app.com.makeupeditor.clipartcollection.Web;
import daltevel.app.com.makeupeditor.clipartcollection.Zap;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ClipArt extends ShapeBase {

    /**
     * This rebuilds and replaces the shared table on every call. The array index assigned here is
     * the category index used by getPathData.
     */
    public static ClipArtData[] GetClipArtData() {
        clipartData = new ClipArtData[16];
        clipartData[0] = Animals1.Data();
        clipartData[1] = Animals2.Data();
        clipartData[2] = Christmas.Data();
        clipartData[3] = Comic.Data();
        clipartData[4] = Emoticons.Data();
        clipartData[5] = Hearts.Data();
        clipartData[6] = Flowers1.Data();
        clipartData[7] = Flowers2.Data();
        clipartData[8] = Food.Data();
        clipartData[9] = Hipster.Data();
        clipartData[10] = Kids.Data();
        clipartData[11] = Scribbles.Data();
        clipartData[12] = Bubbles.Data();
        clipartData[13] = Various.Data();
        clipartData[14] = Web.Data();
        clipartData[15] = Zap.Data();

        return clipartData;
    }

    public ClipArt(Filter.EffectType effectType, Bitmap image) {
        super(effectType, image);
    }

    public PathData[] getPathData(int categoryIndex) {
        // A missing table or an out-of-range index returns null, which getShapeCount turns into 0
        // and getClipArt turns into null.
        if (clipartData == null || categoryIndex < 0 || categoryIndex >= clipartData.length) {
            return null;
        }

        return clipartData[categoryIndex].pathData;
    }

    @Override
    public String[] getCategories() {
        if (clipartData == null)
            return new String[0];

        String[] list = new String[clipartData.length];
        for (int i = 0; i < list.length; i++)
            list[i] = clipartData[i].name;
        return list;
    }

    /**
     * This returns the largest count field across categories, not a total: categories with 30, 45
     * and 12 give 45. It reads the count field, while getShapeCount uses the path array length.
     */
    @Override
    public int getCount() {
        if (clipartData == null)
            return 0;

        int count = 0;
        for (int i = 0; i < clipartData.length; i++) {
            if (clipartData[i].count > count)
                count = clipartData[i].count;
        }

        return count;
    }

    @Override
    public int getShapeCount(int categoryIndex) {
        PathData[] pathData = getPathData(categoryIndex);
        if (pathData != null)
            return pathData.length;

        return 0;
    }

    /**
     * Precondition: getShapeType() must be below the category's shape count. Otherwise the array
     * access throws, and getPath catches and logs it.
     */
    public PathData getClipArt() {
        PathData[] pathData = getPathData(getCategory());
        if (pathData != null)
            return pathData[getShapeType()];

        return null;
    }

    @Override
    public Path getPath(float centerX, float centerY, float scale, boolean firstTime) {

        Path path = null;
        try {
            PathData clipArt = getClipArt();

            if (clipArt != null) {

                // recompute the size only when another clip art was selected
                boolean startCalc = false;

                // curCategory and curShape remember the last clip art measured, so only the first
                // call after a change asks ParsePath to start a fresh calculation.
                if (curCategory != getCategory() || curShape != getShapeType()) {
                    startCalc = true;
                    curCategory = getCategory();
                    curShape = getShapeType();
                }

                // The width comes from intPar[0] and the height from intPar[12], each multiplied
                // by scale, together with the current flip settings.
                path = MyPath.ParsePath(
                        clipArt,
                        centerX,
                        centerY,
                        intPar[0].getValue() * scale,
                        intPar[12].getValue() * scale,
                        flipX(),
                        flipY(),
                        startCalc);

                // The measured size is divided by scale so the parameters hold unscaled values.
                // For example, bounds of 300x150 at scale 1.5 store 200 and 100 and set orgRatio
                // to 2.
                if (startCalc) {
                    RectF bounds = MyPath.computeBounds(path);
                    intPar[0].setValue((int) (bounds.width() / scale));
                    intPar[12].setValue((int) (bounds.height() / scale));

                    orgRatio = bounds.width() / bounds.height();
                }
            }
        } catch (Exception e) {
            // Errors are only logged. The caller gets null, or the parsed path if the failure
            // happened after parsing.
            Log.e("Error in ClipArt:", e.toString());
        }
        return path;
    }
}

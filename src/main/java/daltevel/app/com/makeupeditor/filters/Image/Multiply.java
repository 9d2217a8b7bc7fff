/*
 * Tiles a scaled copy of the image in a grid of Width columns by Height rows, with optional
 * spacing, on a new image filled with the background colour or left transparent. Apply gets the
 * tile from AndyWarhol.GetScaledBitmap and sizes the canvas from the tile size and spacing. It
 * then draws every tile and recycles the tile.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Multiply extends Filter {
    public Multiply() {
        effectType = EffectType.Multiply;
        intPar[0] = new IntParameter("Width", "", 3, 1, 20);
        intPar[1] = new IntParameter("Height", "", 3, 1, 20);
        intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
        boolPar[0] = new BoolParameter("Square", false);
        boolPar[1] = new TransparentParameter(true);
        colorPar[0] = new BackColorParameter();
    }


    @Override
    public Bitmap Apply(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        try {
            int col = intPar[0].getValue();
            int row = intPar[1].getValue();
            // A grid of one cell or fewer returns null instead of a result.
            if(col <= 1 && row <= 1){
                return null;
            }
            int spacing = intPar[2].getValue();

            Bitmap scaled = AndyWarhol.GetScaledBitmap(bitmap, col, row, spacing, boolPar[0].value);
            int bitmapwidth = scaled.getWidth();
            int bitmapheight = scaled.getHeight();
            // Spacing is a percentage of the mean tile side: a 300×200 tile at 4% gives (500 * 4)
            // / 200 = 10 px.
            int space = spacing > 0 ? (bitmapwidth + bitmapheight) * spacing / 200 : 0;
            // Each column adds one tile plus a leading gap, and one extra gap closes the far edge:
            // 3 columns of 300 px with 10 px gaps give 3 * 310 + 10 = 940 px.
            int resultWidth = col * (space + bitmapwidth) + space;
            int resultHeight = row * (space + bitmapheight) + space;

            Bitmap res = MyImage.NewImage(resultWidth, resultHeight, colorPar[0].getValue(), boolPar[1].value);
            Canvas c = new Canvas(res);

            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++)
                    c.drawBitmap(scaled, j * (space + bitmapwidth) + space, i * (space + bitmapheight) + space, null);
            }

            // The scaled tile is needed only for drawing and is recycled before returning; the
            // input bitmap is left alone.
            scaled.recycle();
            return res;
        } catch (Exception e) {
            return null;
        }
    }
}

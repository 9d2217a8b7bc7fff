/*
 * Stacks shrinking, polaroid-framed copies of the image on a copy of itself, each centred and
 * turned a further 8 degrees. The base is a clone of the input, optionally square. Each pass
 * scales the original by a compounding percentage, frames it through a shared PolaroidPhoto and
 * draws it rotated about the result's centre.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class PolaroidDrosteEffect extends Filter {
    /**
     * Reused for every pass; its border width is set from the third integer parameter at the start
     * of Apply.
     */
    private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();

    public PolaroidDrosteEffect() {
        effectType = EffectType.PolaroidDrosteEffect;
        intPar[0] = new IntParameter("Count", "", 2, 1, 10);
        intPar[1] = new IntParameter("Shrink", "%", 60, 10, 100);
        intPar[2] = new IntParameter("Border width", "", 6, 1, 12);
        boolPar[0] = new BoolParameter("Square", false);
    }

    @Override
    public void RandomValues(boolean all) {
        // Randomising passes setRandomInt the ranges 2–5 for count, 50–80 for shrink and 1–8 for
        // border width, and sets the square flag by a coin flip.
        setRandomInt(0, 2, 5);
        setRandomInt(1, 50, 80);
        setRandomInt(2, 1, 8);
        boolPar[0].value = rand.nextBoolean();
    }

    @Override
    public Bitmap Apply(Bitmap bitmap){
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            polaroidPhoto.intPar[0].setValue(intPar[2].getValue());
            final int n = intPar[0].getValue();
            final int percent = intPar[1].getValue();

            Bitmap res = MyImage.Clone(bitmap, boolPar[0].value);
            Canvas c = new Canvas(res);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            int bitmapwidth = w;
            int bitmapheight = h;
            for (int i = 0; i < n; i++) {
                // The shrink compounds: 1000×800 at 60% gives 600×480, then 360×288. The loop
                // stops early once either side reaches 1 px or less.
                bitmapwidth = bitmapwidth * percent / 100;
                bitmapheight = bitmapheight * percent / 100;
                if (bitmapwidth <= 1 || bitmapheight <= 1)
                    break;
                // Each layer is scaled from the original, not from the previous layer, so
                // resampling errors do not pile up.
                Bitmap bitmapR = Bitmap.createScaledBitmap(bitmap, bitmapwidth, bitmapheight, true);
                Bitmap bitmap2 = polaroidPhoto.Apply(bitmapR);
                bitmapR.recycle();

                int vx = bitmap2.getWidth();
                int vy = bitmap2.getHeight();
                int nx = (res.getWidth() - vx) / 2;
                int ny = (res.getHeight() - vy) / 2;

                c.save();
                // Layer i turns by 8*(i+1) degrees about the result's centre (8, 16, 24, ...), and
                // later layers are drawn over earlier ones.
                c.rotate(8 + i * 8, res.getWidth() / 2, res.getHeight() / 2);
                c.drawBitmap(bitmap2, nx, ny, paint);
                c.restore();

                bitmap2.recycle();
            }

            return res;

        }catch(Exception ignored){
            // Any exception during processing makes Apply return null.
            return null;
        }
    }

}

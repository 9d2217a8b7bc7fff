/*
 * Scatters many water drops over a copy of the image. Apply picks random spots and rejects any
 * whose footprint overlaps a drop already placed. The shared WaterDrop draws each remaining drop,
 * always sampling the untouched input. With Round on, drops go straight onto the copy. With Round
 * off, they are drawn on a new image that is warped by Curls and then drawn over the copy.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.filters.Distort.Curls;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterDrops extends Filter {

    private WaterDrop waterDrop;
    private Curls curls;

    public WaterDrops() {
        waterDrop = new WaterDrop();
        curls = new Curls();

        effectType = EffectType.WaterDrops;

        intPar[0] = new IntParameter("Size", "%", 20, 1, 100);
        intPar[1] = new IntParameter("Density", "%", 50, 1, 100);
        boolPar[0] = new BoolParameter("Add highlight", true);
        boolPar[1] = new BoolParameter("Round", true);

        // The Curls settings are fixed here and are not changed by Apply.
        curls.intPar[0].setValue(4);
        curls.intPar[1].setValue(8);
    }

    @Override
    public void RandomValues(boolean fastPreview) {
        setRandomInt(0, 10, 25);
        setRandomInt(1, 50, 100);
        // Randomising always keeps the highlight on and flips a coin for Round.
        boolPar[0].value = true;
        boolPar[1].value = rand.nextBoolean();
    }

    @Override
    public Bitmap Apply(Bitmap image) {

        try {

            int width = image.getWidth();
            int height = image.getHeight();
            // The highlight switch is forwarded on each call because the inner drop filter keeps
            // its own parameters.
            waterDrop.boolPar[0].value = boolPar[0].value;

            Bitmap result = MyImage.Clone(image);

            Bitmap normal;

            if (boolPar[1].value) {
                normal = null;
            } else {
                normal = MyImage.NewImage(width, height);
            }

            Canvas canvas = new Canvas(normal != null ? normal : result);

            // The +20 keeps dropSize at least 20, so dropSize / 2 below is a valid positive bound
            // for nextInt. Example: 800x600 at size 20% and density 50 gives a dropSize of 140 and
            // 100 wanted drops.
            int dropSize = intPar[0].getValue() * Math.min(width, height) / 100 + 20;
            int drops = intPar[1].getValue() * 2;

            Rect[] rect = new Rect[drops];
            int d_drops = 0;
            int min_dist = Math.max(8, Math.min(width, height) / 40);

            // The loop allows at most 100 attempts per wanted drop, so a crowded image ends with
            // fewer drops instead of looping forever.
            for (int i = 0; i < drops * 100; i++) {
                if (d_drops == drops)
                    break;
                int x0 = rand.nextInt(width);
                int y0 = rand.nextInt(height);

                // Sizes run from half of dropSize to just under dropSize (70..139 for 140) and are
                // never below 20.
                int dS = dropSize / 2 + rand.nextInt(dropSize / 2);
                if (dS < 20)
                    dS = 20;
                // The footprint is a square 80% of the drop size from the drop's corner, so
                // neighbouring drops can still touch a little.
                Rect r = new Rect(x0, y0, x0 + 8 * dS / 10, y0 + 8 * dS / 10);

                // skip drops overlapping an already placed one
                boolean collision = false;
                for (int j = 0; j < d_drops; j++) {
                    if (Rect.intersects(rect[j], r)) {
                        collision = true;
                        break;
                    }
                }

                if (!collision) {
                    // ApplyDrop clips drops near the right or bottom edge. A drop with fewer than
                    // 8 pixels left draws nothing but still claims its footprint.
                    waterDrop.ApplyDrop(canvas, image, x0, y0, width, height, dS);
                    rect[d_drops] = new Rect(x0, y0, x0 + 8 * dS / 10, y0 + 8 * dS / 10);
                    d_drops++;
                }
            }
            // The curled layer is drawn over the copy at the origin, and both temporary bitmaps
            // are freed.
            if (normal != null) {
                Bitmap distort = curls.Apply(normal);
                normal.recycle();

                canvas = new Canvas(result);
                canvas.drawBitmap(distort, 0, 0, null);
                distort.recycle();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

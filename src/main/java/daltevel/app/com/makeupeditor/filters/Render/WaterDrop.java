/*
 * Renders a magnified water drop over a bitmap. Apply clones the input, sizes one drop as a
 * percentage of the shorter side, centres it and hands it to ApplyDrop. ApplyDrop asks
 * GetDropImage for the finished drop and centres it in its box. GetDropImage chains the sphere
 * mapper, an optional highlight, a random twist, a circular crop and a drop shadow, recycling each
 * intermediate bitmap once the next one exists. WaterDrops reuses ApplyDrop, so the helper filters
 * held here keep the values set by the most recent call.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.Distort.Twist;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterDrop extends Filter {

    private MapImage mapImage;
    private DropShadow dropShadow;
    private Twist twist;

    public WaterDrop() {
        mapImage = new MapImage(EffectType.MapSphere);
        dropShadow = new DropShadow();
        twist = new Twist();

        effectType = EffectType.WaterDrop;

        intPar[0] = new IntParameter("Size", "%", 40, 1, 100);
        intPar[1] = new IntParameter("Shadow strength", "%", 10, 0, 100);
        boolPar[0] = new BoolParameter("Add highlight", true);

        // The shadow filter's first flag is set once here; GetDropImage later changes only its
        // integer parameters.
        dropShadow.boolPar[0].value = true;
        mapImage.isWaterDrop = true;

    }

    @Override
    public Bitmap Apply(Bitmap image) {

        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap result = MyImage.Clone(image);

            // Example: 800x600 at the default 40% gives a drop size of 240, placed at x = 280 and
            // y = 180, so the drop is centred.
            int dropSize = intPar[0].getValue() * Math.min(width, height) / 100;

            int x = Math.max(0, (width-dropSize)/2);
            int y = Math.max(0, (height - dropSize)/2);

            ApplyDrop(new Canvas(result), image, x, y, width, height, dropSize);

            return result;
        } catch (Exception e) {
            // Any failure returns null rather than a partly drawn copy.
            return null;
        }
    }

    public void ApplyDrop(Canvas canvas, Bitmap image, int x, int y, int width, int height, int dropSize) {
        try{

            Bitmap dropImage = GetDropImage(image, x, y, width, height, dropSize);

            if (dropImage != null) {

                // The box is clipped at the right and bottom edges the same way GetDropImage clips
                // its source. The finished drop can differ from that box, since it loses a 6-pixel
                // border and gains a shadow, so half the difference centres it: a box of 240 and a
                // drop of 250 give an offset of -5.
                int w = dropSize;
                if (x+w>width)
                    w = width - x;
                w = (w - dropImage.getWidth())/2;

                int h = dropSize;
                if (y+h>height)
                    h = height - y;
                h = (h - dropImage.getHeight())/2;

                canvas.drawBitmap(dropImage, x + w, y + h, null);

                // The drop bitmap is owned here and is freed right after drawing. Exceptions are
                // swallowed and leave the canvas as it was drawn so far.
                dropImage.recycle();
            }
        } catch (Exception e) {
        }
    }

    public Bitmap GetDropImage(Bitmap image, int x, int y, int width, int height, int dropSize) {

        int w = dropSize;
        if (x + w > width)
            w = width - x;
        int h = dropSize;
        if (y + h > height)
            h = height - y;

        // Regions smaller than 8 pixels on a side produce no drop, and ApplyDrop then draws
        // nothing.
        if (w < 8 || h < 8)
            return null;

        Bitmap res = null;

        try {

            Bitmap bm = MyImage.Clone(image, x, y, w, h);
            res = mapImage.Apply(bm);
            bm.recycle();

            if (boolPar[0].value) {

                // This uses integer division: a 240-wide result gives a radius of 40 and a
                // br_radius of 32 plus 0..19. nextInt needs a positive bound, so when the result
                // is narrower than 12 pixels it throws, and the catch returns the mapped image
                // without the later steps.
                float radius = res.getWidth() / 6;

                float br_radius = radius + 2 - radius / 4 + rand.nextInt((int) (radius / 2));

                // semi-transparent white spot as the light reflection
                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                // The spot's opacity is 64..191.
                int brightness = rand.nextInt(128) + 64;
                p.setColor(Color.argb(brightness, 255, 255, 255));
                p.setAlpha(brightness);
                Canvas canvas = new Canvas(res);
                canvas.drawCircle(7 * br_radius / 4, 7 * br_radius / 4, br_radius / 2, p);
            }

            // The twist angle is 4..15 with a random sign, so each drop swirls differently.
            int angle = rand.nextInt(12) + 4;
            if (rand.nextBoolean())
                angle = -angle;
            twist.intPar[0].setValue(angle);
            Bitmap twisted = twist.Apply(res);

            res.recycle();
            res = twisted;

            // This trims 3 pixels from every side before the circular crop.
            Bitmap clone = MyImage.Clone(res, 3, 3, res.getWidth() - 6, res.getHeight() - 6);
            Bitmap circle = (new RoundCorner(EffectType.Circle)).Apply(clone);
            clone.recycle();
            res.recycle();

            res = circle;

            // The shadow scales with the drop. A 234-pixel result sets the first two shadow
            // parameters to 15, a dropSize of 240 sets the third to 45, and the fourth takes this
            // filter's shadow strength.
            int shadowSize = (int) Math.max(1, res.getWidth() / 15f);

            dropShadow.intPar[0].setValue(shadowSize);
            dropShadow.intPar[1].setValue(shadowSize);
            dropShadow.intPar[2].setValue(5 + dropSize / 6);
            dropShadow.intPar[3].setValue(intPar[1].getValue());
            Bitmap dropBitmap = dropShadow.Apply(res);
            res.recycle();

            res = dropBitmap;

        } catch (Exception e) {
        }

        // res is null for tiny regions or for a failure before mapping finishes. After a later
        // failure, it holds the last completed stage.
        return res;
    }
}

/*
 * Draws a sunburst of Count wedge-shaped rays from the image centre in Color1, over a background
 * that is a radial gradient, a copy of the source, or a plain Color2 fill. Apply first picks the
 * background from the Transparent and Gradient flags, then paints pie slices with Canvas.drawArc,
 * and finally may carry the source's alpha onto the result. RandomValues randomises through the
 * base class but keeps the preserve-transparency choice and forces Transparent and Round off.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Tools.Gradient;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Rays extends Filter {

    public Rays() {
        effectType = EffectType.Rays;

        intPar[0] = new IntParameter("Count", "", 30, 1, 100);

        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Round", false);
        boolPar[2] = new BoolParameter("Gradient", false);
        boolPar[3] = new PreserveTransparencyParameter(false);

        colorPar[0] = new ColorParameter("Color1", 0, 64, 128);
        colorPar[1] = new ColorParameter("Color2", 64, 192, 255);
    }

    @Override
    public void RandomValues(boolean preserve) {
        // Read before super.RandomValues so the preserve-transparency setting survives
        // randomising; the null check covers an unset slot.
        boolean prevAlpha = (boolPar[3] == null) ? false : boolPar[3].value;
        super.RandomValues(preserve);
        setRandomInt(0, 2, 50);
        boolPar[0].value = false;
        boolPar[1].value = false;
        boolPar[3].value = prevAlpha;
    }

    @Override
    public Bitmap Apply(Bitmap sourceMap) {
        try {
            int w = sourceMap.getWidth();
            int h = sourceMap.getHeight();
            int count = intPar[0].getValue();
            boolean trans = boolPar[0].value;
            boolean round = boolPar[1].value;

            Bitmap result;
            // The gradient applies only to an opaque background, and its two colours are swapped
            // relative to this filter: Color2 goes in its first slot and Color1 in its second.
            if ((trans == false) && boolPar[2].value) {
                Gradient radialGrad = new Gradient(EffectType.RadialGradient);
                radialGrad.colorPar[0].setValue(colorPar[1].getValue());
                radialGrad.colorPar[1].setValue(colorPar[0].getValue());
                result = radialGrad.Apply(sourceMap);
            } else if (trans == true)
                result = MyImage.Clone(sourceMap);
            else
                result = MyImage.NewImage(w, h, colorPar[1].getValue(), false);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(colorPar[0].getValue());

            // Round bounds the arcs by the oval inscribed in the image, so rays end at that oval;
            // otherwise the oval is twice the image size around the same centre, and a corner at
            // (w/2, h/2) from the centre gives 0.25 + 0.25 = 0.5 < 1 in the ellipse equation, so
            // rays reach every edge and corner.
            RectF rect = (round == true)
                        ? new RectF(0, 0, w, h)
                        : new RectF(-w / 2, -h / 2, (3 * w) / 2, (3 * h) / 2);

            // Each ray spans half of its share of the circle, so rays and gaps are equal: with
            // count 30 a ray sweeps 6 degrees and rays start every 12 degrees, at 0, 12, up to
            // 348.
            float sweep = 180.0f / (float) count;
            float offset = 360.0f / (float) count;
            Canvas c = new Canvas(result);
            for (int i = 0; i < count; ++i) {
                // useCenter true closes each arc to the oval's centre, giving a filled wedge.
                c.drawArc(rect, offset * i, sweep, true, paint);
            }

            if (boolPar[3].value) copyAlpha(sourceMap, result);

            return result;

        } catch (Exception e) {
            // Any failure while building the image yields null instead of a bitmap.
            return null;
        }
    }
}

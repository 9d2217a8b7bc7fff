/*
 * Scatters non-overlapping nested shapes over a background color or over a copy of the source.
 * Each shape is a stack of concentric rings colored from the background plus the five-entry
 * palette; the ColoredCircles type can draw squares instead. Apply picks random sizes and
 * positions and rejects any candidate whose padded box hits an earlier one. Accepted shapes go to
 * drawShape1 or drawShape2 by effect type. Both drawing methods call getOrder to shuffle the ring
 * colors.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class ColoredCircles extends Filter {

    public ColoredCircles(EffectType effectType) {
        this.effectType = effectType;

        intPar[0] = new IntParameter("Count", "", 150, 1, 300);

        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Squares", false, effectType == EffectType.RetroPopCircles1);
        boolPar[2] = new PreserveTransparencyParameter(false);

        colorPar[0] = new BackColorParameter(Color.WHITE);

        colorPalette = new ColorParameter[5];

        // Any effect type other than ColoredCircles gets the second preset palette.
        if (effectType == EffectType.ColoredCircles) {
            colorPalette[0] = new ColorParameter(0, 114, 153);
            colorPalette[1] = new ColorParameter(186, 216, 10);
            colorPalette[2] = new ColorParameter(255, 128, 0);
            colorPalette[3] = new ColorParameter(153, 0, 0);
            colorPalette[4] = new ColorParameter(255, 255, 128);
        } else {
            colorPalette[0] = new ColorParameter(0x6B, 0x4A, 0x4A);
            colorPalette[1] = new ColorParameter(0x6B, 0xC9, 0xDB);
            colorPalette[2] = new ColorParameter(0xDD, 0x59, 0);
            colorPalette[3] = new ColorParameter(0xBA, 0xB6, 0x6E);
            colorPalette[4] = new ColorParameter(0x80, 0, 0);
        }
    }

    @Override
    public void RandomValues(boolean similar) {
        setRandomInt(0, 100, 200);
        boolPar[1].value = random(33);

        colorPar[0].setValue(PMS.RandomColor(rand));

        // The loop reads k[0] to k[4], so the returned palette needs at least five colors or an
        // index exception is thrown.
        int[] k = MyPaletteList.RandomPalette(rand, true);

        for (int i = 0; i < colorPalette.length; i++) {
            if (colorPalette[i] != null){
                colorPalette[i].setValue(k[i]);
            }
        }
    }

    @Override
    public Bitmap Apply(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Bitmap engineResult = MyImage.Clone(bitmap);
            // Squares apply only to the ColoredCircles type; every other type draws circles.
            boolean square = effectType == EffectType.ColoredCircles && boolPar[1].value;

            // Without Transparent, the cloned source is overwritten with the background color;
            // with it, shapes land on the source pixels.
            if (!boolPar[0].value) {
                engineResult.eraseColor(colorPar[0].getValue());
            }

            Canvas cg = new Canvas(engineResult);
            Paint paint = MyPaint.getPaint(colorPalette[0].getValue(), !square);

            int nCircles = intPar[0].getValue();
            Rect[] circles = new Rect[nCircles];

            // An 800x600 image has a shorter side of 600, giving minSize 15 and maxSize 150, so d
            // = 15 + nextInt(150) spans 15 to 164.
            int minSize = Math.max(8, Math.min(w, h) / 40);
            int maxSize = Math.max(1, Math.min(w, h) / 4);

            // colors[0] is the background and colors[1] to colors[5] the palette, six ring colors
            // in all.
            int[] colors = new int[colorPalette.length + 1];

            colors[0] = colorPar[0].getValue();
            for (int i = 1; i < colors.length; i++) {
                colors[i] = colorPalette[i - 1].getValue();
            }
            int k = 0;
            // Attempts are capped at 100 per requested shape, so a crowded image may end with
            // fewer shapes than Count.
            for (int i = 0; i < nCircles * 100 && k != nCircles; i++) {
                int d = minSize + rand.nextInt(maxSize);
                int r = d / 2;

                // e pads the box by a twentieth of the diameter on each side (d=100 gives 5),
                // which keeps a gap between neighbors.
                int e = d / 20;

                // Subtracting r keeps the shape's center inside the image while letting the shape
                // spill past the edges.
                int x = rand.nextInt(w) - r;
                int y = rand.nextInt(h) - r;

                Rect box = new Rect(x - e, y - e, x + d + e, y + d + e);

                // skip shapes that would overlap an already placed one
                boolean ok = true;

                for (int a = 0; a < k; a++) {
                    if (Rect.intersects(circles[a], box)) {
                        ok = false;
                        break;
                    }
                }

                if (!ok) {
                    continue;
                }

                if (effectType == EffectType.ColoredCircles) {
                    drawShape1(cg, paint, square, colors, x, y, d, r);
                } else {
                    drawShape2(cg, paint, square, colors, x, y, d, r);
                }

                circles[k] = box;
                k++;
            }
            if (!boolPar[2].value) {
                return engineResult;
            }
            copyAlpha(bitmap, engineResult);
            return engineResult;
        } catch (Exception e) {
            return null;
        }
    }

    private int[] getOrder(int[] colors) {
        int n = colors.length;

        int[] order = new int[n];

        for (int i = 0; i < n; i++) {
            order[i] = i;
        }

        MyMath.ShuffleArray(order, rand);

        // the background color never goes to the outermost ring
        if (order[0] == 0) {
            // Swapping with slot 1 keeps a permutation, so each color still appears once; it needs
            // at least two colors.
            order[0] = order[1];
            order[1] = 0;
        }

        return order;
    }

    private void drawShape1(Canvas cg, Paint paint, boolean Square, int[] colors, float x, float y, float d, float r) {
        try {

            int n = colors.length;
            // e is the ring thickness. With six colors and r=60, e=10 gives circles of radius 60,
            // 50, ... 10, or squares inset 0, 10, ... 50 px per side.
            float e = r / n;

            int[] order = getOrder(colors);

            // At most one branch runs. Copying the next index into one slot gives two adjacent
            // rings the same color, forming a double-width band, and drops the color that slot
            // held.
            if (random(20)) {
                order[1] = order[2];
            } else if (random(20)) {
                order[2] = order[3];
            } else if (random(20)) {
                order[3] = order[4];
            }

            if (Square) {
                for (int i = 0; i < n; i++) {
                    paint.setColor(colors[order[i]]);
                    float dd = i * e;
                    cg.drawRect(x + dd, y + dd, x + d - dd, y + d - dd, paint);
                }
            } else {
                for (int i = 0; i < n; i++) {
                    paint.setColor(colors[order[i]]);
                    cg.drawCircle(x + r, y + r, r - i * e, paint);
                }
            }
        } catch (Exception e) {
        }
    }

    private void drawShape2(Canvas cg, Paint paint, boolean Square, int[] colors, float x, float y, float d, float r) {
        try {

            int n = colors.length;
            float e = r / n;

            int[] order = getOrder(colors);

            double f = rand.nextInt(360);

            // Each ring's center moves a further e/2 in the direction given by f while its radius
            // shrinks by e. Since e/2 never exceeds e, every ring stays inside the previous one.
            float ex = (float) Math.cos(f) * e / 2;
            float ey = (float) Math.sin(f) * e / 2;

            for (int i = 0; i < n; i++) {
                paint.setColor(colors[order[i]]);
                cg.drawCircle(x + r + ex * i, y + r + ey * i, r - i * e, paint);
            }
        } catch (Exception e) {
        }
    }
}

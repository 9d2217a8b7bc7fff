/*
 * Builds an instant-photo style frame around a bitmap: a white canvas with an even border on three
 * sides and a deeper bottom strip shaded by a vertical gradient, with the photo drawn inside.
 * Vintage mode vignettes and sepia-tones the photo before framing, then sepia-tones the whole
 * frame again. With the public makeTransparent flag set, cropping and vintage are skipped, the
 * photo is not drawn, and its window is made transparent so a caller can fill it.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class PolaroidPhoto extends Filter {
    private Vignette vignette = new Vignette();
    private Sepia sepia = new Sepia();

    /**
     * When true, Apply ignores Square and Vintage and leaves the photo window transparent.
     */
    public boolean makeTransparent = false;

    public PolaroidPhoto() {
        effectType = EffectType.PolaroidPhoto;
        // This value sets how many borders deep the bottom strip is, as (value + 1) / 2; 8 gives
        // 4.
        intPar[0] = new IntParameter("Border width","", 8, 1, 20);
        // Percentage for the gray at the foot of the gradient: 75 maps to level 191.
        intPar[1] = new IntParameter("Whiteness","%", 75, 0, 100);
        boolPar[0] = new BoolParameter("Square", true);
        boolPar[1] = new BoolParameter("Vintage", false);
    }

    @Override
    public void RandomValues(boolean layer) {
        setRandomInt(0, 6, 10);
        setRandomInt(1, 60, 100);
        // Random presets keep Square on; only border, whiteness and vintage vary.
        boolPar[0].value = true;
        boolPar[1].value = rand.nextBoolean();
    }

    @Override
    public Bitmap Apply(Bitmap image) {
        try {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            Bitmap cropped = null;

            // Cropping applies only to non-square input outside transparent mode; afterwards both
            // dimensions are read from the clone's width.
            if (boolPar[0].value && imageWidth != imageHeight && !makeTransparent) {
                cropped = MyImage.Clone(image, true);
                imageWidth = cropped.getWidth();
                imageHeight = cropped.getWidth();
            }

            boolean sepiaMode = boolPar[1].value && !makeTransparent;

            if (sepiaMode) {
                // The photo gets sepia strength 50 here; the framed result gets a lighter pass of
                // 25 below.
                sepia.intPar[0].setValue(50);
                Bitmap vignetteImage = vignette.Apply(cropped != null ? cropped : image);
                Bitmap sepiaImage = sepia.Apply(vignetteImage);
                // The vignette bitmap and any clone are released; the sepia copy takes the clone's
                // place, so the disposal after drawing frees it.
                MyImage.DisposeBitmap(vignetteImage);
                MyImage.DisposeBitmap(cropped);
                cropped = sepiaImage;
            }

            // Border is one fortieth of width plus height, at least 1: a 400x400 photo gets 20.
            int borderSize = Math.max(1, (imageWidth + imageHeight) / 40);
            int whiteSize = intPar[1].getValue() * 255 / 100;

            int w = imageWidth + borderSize + borderSize;
            // Example: 400x400, border 20, Border width 8 gives 440 wide and 400 + 20 + 20*4 = 500
            // high.
            int h = imageHeight + borderSize + borderSize * ((intPar[0].getValue() + 1) / 2);
            Bitmap resultBitmap = MyImage.NewImage(w, h, Color.WHITE, false);

            if (makeTransparent) {
                MyImage.MakeTransparent(resultBitmap, borderSize, borderSize, imageWidth, imageHeight);
            }

            int resultWidth = resultBitmap.getWidth();
            int resultHeight = resultBitmap.getHeight();

            Canvas resultCanvas = new Canvas(resultBitmap);
            Paint whitePaint = new Paint();
            // White at the photo's lower edge fades to the whiteness gray at the bottom, clamped
            // beyond; only the bottom strip is painted with it.
            whitePaint.setShader(new LinearGradient(resultWidth / 2, imageHeight + borderSize, resultWidth / 2, resultHeight,
                    Color.WHITE, Color.rgb(whiteSize, whiteSize, whiteSize), Shader.TileMode.CLAMP));
            resultCanvas.drawRect(new Rect(0, imageHeight + borderSize, resultWidth, resultHeight), whitePaint);

            if (!makeTransparent) {
                resultCanvas.drawBitmap(cropped != null ? cropped : image, borderSize, borderSize, null);
            }

            MyImage.DisposeBitmap(cropped);
            // Vintage results are toned once more and the untoned copy released.
            if (!sepiaMode) return resultBitmap;

            sepia.intPar[0].setValue(25);
            Bitmap sepiaBitmap = sepia.Apply(resultBitmap);
            MyImage.DisposeBitmap(resultBitmap);
            return sepiaBitmap;
        } catch (Exception e) {
            // Failures yield null, so callers must handle a null bitmap.
            return null;
        }
    }
}

/*
 * Paints snowflakes over an image. Black noise is generated at 1/Size of the image dimensions and
 * upscaled so each speck grows. Density then thresholds it into white flakes on black, and the
 * result is blurred. The blurred red channel serves as a per-pixel weight that blends the source
 * toward the flake color, keeping the source alpha and leaving the input bitmap unmodified.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * class Snow
 *
 */
public class Snow extends Filter
{ 
    public Snow()
    {
        super();

        effectType = EffectType.Snow;
        intPar[0] = new IntParameter("Size", "", 2, 1, 10);
        intPar[1] = new IntParameter("Density", "", 6, 1, 20);
        colorPar[0] = new ColorParameter("Color", Color.WHITE);
    }

    public Bitmap Apply(Bitmap srcBitmap)
    {
        try {
            int w = srcBitmap.getWidth();
            int h = srcBitmap.getHeight();

            // Scale (shorten the dimensions by scale parameter)
            int scale = intPar[0].getValue();

            Bitmap noiseBmp;
            // Size 1 uses a canvas matching the source. Larger sizes shrink the noise canvas so
            // flakes grow on upscaling; for example, 1200x900 at Size 3 gives 400x300.
            if (scale == 1)
                noiseBmp = MyImage.NewImage(srcBitmap, Color.BLACK, false);
            else
                noiseBmp = MyImage.NewImage(w / scale, h / scale, Color.BLACK, false);

            // Add noise
            AddNoise addNoise = new AddNoise();
            // Noise strength is fixed at 75; only Size, Density and Color come from parameters.
            addNoise.intPar[0].setValue(75);
            Bitmap newBitmap = addNoise.Apply(noiseBmp);
            noiseBmp.recycle();

            // Upscale to final size
            if ((newBitmap.getWidth() != w) || (newBitmap.getHeight() != h))
            {
                Bitmap bigBmp = MyImage.Resize(newBitmap, w, h);
                newBitmap.recycle();
                newBitmap = bigBmp;
            }

            // Apply Threshold
            Threshold threshold = new Threshold(intPar[1].getValue());
            // The threshold maps to white and black so that any one channel can later serve as a
            // 0..255 mask.
            threshold.colorPar[0].setValue(Color.WHITE);
            threshold.colorPar[1].setValue(Color.BLACK);
            Bitmap thresholdBmp = threshold.Apply(newBitmap);
            newBitmap.recycle();

            // Apply Gaussian blur
            GaussianBlur gaussianBlur = new GaussianBlur(scale + 1);
            newBitmap = gaussianBlur.Apply(thresholdBmp);
            thresholdBmp.recycle();

            int length = w * h;

            int[] srcPix = new int[length];
            int[] dstPix = new int[length];
            int[] newPix = new int[length];

            srcBitmap.getPixels(srcPix, 0, w, 0, 0, w, h);
            newBitmap.getPixels(newPix, 0, w, 0, 0, w, h);

            // Color
            int rgb = colorPar[0].getValue();
            int r0 = (rgb >> 16) & 0xFF;
            int g0 = (rgb >> 8) & 0xFF;
            int b0 = rgb & 0xFF;

            int index;
            int r;
            int g;
            int b;
            int alpha;

            for (int y = 0; y < h; y++)
            {
                for (int x = 0; x < w; x++)
                {
                    index = x + y * w;

                    // The red channel of the blurred mask is the weight of the flake color.
                    // Example: 255 gives the pure flake color, 0 the untouched source, and 128
                    // about an even mix.
                    alpha = (newPix[index] >> 16) & 0xFF;

                    r = MyMath.ClampToByte((((srcPix[index] >> 16) & 0xFF) * (255 - alpha) + r0 * alpha) / 255);
                    g = MyMath.ClampToByte((((srcPix[index] >> 8) & 0xFF) * (255 - alpha) + g0 * alpha) / 255);
                    b = MyMath.ClampToByte(((srcPix[index] & 0xFF) * (255 - alpha) + b0 * alpha) / 255);

                    dstPix[index] = (srcPix[index] & 0xFF000000) | r << 16 & 0xFF0000 | g << 8 & 0xFF00 | b & 0xFF;
                }
            }
            // Only the intermediate mask is recycled; the result is a new bitmap built from
            // dstPix.
            newBitmap.recycle();

            // return final image
            return Bitmap.createBitmap(dstPix, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception ex)
        {
            // Any exception in the pipeline makes the filter return null.
            return null;
        }
    }
}

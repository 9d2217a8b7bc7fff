/*
 * Renders a sand texture in which each pixel gets a random variation of the sand color's hue,
 * saturation and lightness. The grain is computed either at full resolution or on a smaller grid
 * that is upscaled, blurred and sharpened into larger grains. The constructor's type picks the
 * parameter set: plain sand can keep the input's alpha, while SandsOfTime adds Coverage, Relief
 * and Invert. In SandsOfTime mode an embossed copy of the input modulates the sand's lightness,
 * and the input's gray level decides per pixel whether the input or the sand shows.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Emboss;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * class Sand
 *
 */
public class Sand extends Filter
{
    /**
     * Helpers reused across calls; Apply sets the blur radius each time before using it.
     */
    private GaussianBlur gaussianBlur;
    private UnsharpMask unsharpMask;

    public Sand(EffectType type)
    {
        super();
        gaussianBlur = new GaussianBlur();
        unsharpMask = new UnsharpMask(EffectType.UnsharpMask);

        effectType = type;

        // Slot meanings differ by type: boolPar[0] is Invert for SandsOfTime but
        // preserve-transparency otherwise. Later code therefore checks effectType before reading
        // it as preserve-transparency.
        if (type == EffectType.SandsOfTime)
        {
            intPar[0] = new IntParameter("Scale", "", 1, 1, 5);
            intPar[1] = new IntParameter("Coverage", "", 160, 0, 255);
            intPar[2] = new IntParameter("Relief", "", 60, 0, 100);
            boolPar[0] = new BoolParameter("Invert", false);
            colorPar[0] = new ColorParameter("Sand Color", 0xFFCCB48C);
        }
        else
        {
            intPar[0] = new IntParameter("Scale", "", 1, 1, 5);
            boolPar[0] = new PreserveTransparencyParameter(true);
            colorPar[0] = new ColorParameter("Sand Color", 0xFFCCB48C);
        }
    }

    public void RandomValues(boolean allParams)
    {
        super.RandomValues(allParams);

        setRandomInt(0, 1, 3);
        // The color is always reset to the default sand tone rather than randomized.
        colorPar[0].setValue(0xFFCCB48C);
    }

    public Bitmap Apply(Bitmap orgBmp)
    {
        int w = orgBmp.getWidth();
        int h = orgBmp.getHeight();

        // Scale (shorten the dimensions by scale parameter)
        int scale = intPar[0].getValue();

        // Apply the effect
        Bitmap resBmp;
        // At scale 1 the grain is computed directly at the input's size. The input's pixels are
        // then read only for alpha, and only when transparency is preserved.
        if (scale == 1)
            resBmp = ApplySand(orgBmp);
        else
        {
            // Create small bitmap
            Bitmap scaleBmp = MyImage.NewImage(Math.max(1, w / scale), Math.max(1, h / scale), Color.WHITE, false);
            // Apply the effect
            Bitmap sandBmp = ApplySand(scaleBmp);
            scaleBmp.recycle();
            // Upscale to final size
            Bitmap bigBmp = MyImage.Resize(sandBmp, w, h);
            sandBmp.recycle();

            // Apply Gaussian Blur
            gaussianBlur.intPar[0].setValue(5);
            Bitmap blurBmp = gaussianBlur.Apply(bigBmp);
            bigBmp.recycle();

            // Additional sharpening for small scale
            resBmp = unsharpMask.Apply(blurBmp, (effectType != EffectType.SandsOfTime && boolPar[0].value) ? orgBmp : null);
            blurBmp.recycle();
        }

        // Extra effect for Sands of Time
        if (effectType == EffectType.SandsOfTime)
        {
            int coverage = intPar[1].getValue();
            Emboss emboss = new Emboss();
            Bitmap embossBmp = emboss.Apply(orgBmp);

            // W and H come from resBmp, while orgBmp and embossBmp are read with the same bounds.
            // Both must therefore be at least that size, or getPixels throws.
            int W = resBmp.getWidth();
            int H = resBmp.getHeight();
            int length = W * H;

            int[] srcPix = new int[length];
            int[] dstPix = new int[length];
            int[] embossPix = new int[length];

            orgBmp.getPixels(srcPix, 0, W, 0, 0, W, H);
            resBmp.getPixels(dstPix, 0, W, 0, 0, W, H);
            embossBmp.getPixels(embossPix, 0, W, 0, 0, W, H);

            int relief = intPar[2].getValue();
            boolean invert = boolPar[0].value;

            int r, g, b;
            float fReds[] = Grayscale.redValues();
            float fGreens[] = Grayscale.greenValues();
            float fBlues[] = Grayscale.blueValues();

            int index;
            HSL hsl;
            float fRed, fGreen, fBlue;
            int alpha;
            int color;

            for (int y = 0; y < H; y++)
            {
                for (int x = 0; x < W; x++)
                {
                    index = x + y * W;

                    hsl = ColorSpaceConverter.RGB2HSL(dstPix[index]);
                    // Lightness blends its own value with an emboss-weighted one, then divides by
                    // 75. With relief 60, an emboss value of 255 raises L to about 1.33L, 128
                    // gives about 0.93L, and 0 gives L*40/75, about 0.53L.
                    hsl.setL((hsl.getL() * (100 - relief) + hsl.getL() * relief * (embossPix[index] & 0xFF) / 255f) / 75f);
                    color = ColorSpaceConverter.HSL2RGB(hsl);

                    r = (srcPix[index] >> 16) & 0xFF;
                    g = (srcPix[index] >> 8) & 0xFF;
                    b = srcPix[index] & 0xFF;

                    // The Grayscale lookup tables give each channel's weighted contribution, and
                    // their sum is what gets compared with coverage.
                    fRed = fReds[r];
                    fGreen = fGreens[g];
                    fBlue = fBlues[b];

                    // Pixels whose gray level (0..255) is below coverage get alpha 0, the others
                    // 255. Invert swaps the two.
                    alpha = (fRed + fGreen + fBlue >= coverage) ? 255 : 0;
                    if (invert)
                        alpha = 255 - alpha;

                    // alpha is only 0 or 255, so each channel is either the source channel or the
                    // embossed sand color, never a mix. The source alpha byte is kept unchanged.
                    dstPix[index] = (srcPix[index] & 0xFF000000) |
                                    (((r * alpha + ((color >> 16) & 0xFF) * (255 - alpha)) / 255) << 16 & 0xFF0000) |
                                    (((g * alpha + ((color >> 8) & 0xFF) * (255 - alpha)) / 255) << 8 & 0x00FF00) |
                                    (((b * alpha + (color & 0xFF) * (255 - alpha)) / 255) & 0x0000FF);
                }
            }

            embossBmp.recycle();
            resBmp.recycle();
            // The mixed pixels replace resBmp, which was recycled just before; orgBmp is not
            // recycled here.
            resBmp = Bitmap.createBitmap(dstPix, W, H, Bitmap.Config.ARGB_8888);
        }

        // return final image
        return resBmp;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of bmp. One HSL object is reused for every pixel,
     * and all three components are reassigned each time, so no value carries over between pixels.
     */
    private Bitmap ApplySand(Bitmap bmp)
    {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] dstPix = new int[w * h];

        HSL hsl0 = ColorSpaceConverter.RGB2HSL(colorPar[0].getValue());
        HSL hsl = new HSL();

        // for each pixel in picture
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                // Color
                hsl.setH(hsl0.getH() - 5f + rand.nextInt(11));
                // nextInt(11) yields 0..10, so hue moves by -5..+5 from the base. Saturation works
                // in hundredths and moves by -6..+6.
                hsl.setS((hsl0.getS() * 100f - 6f + rand.nextInt(13)) / 100f);
                // rnd splits into four cases, with shifts in hundredths: 1% brighter by up to half
                // the base lightness, 1% darker by up to half, 48% a -5..+3 shift and 50% a
                // -11..+7 shift.
                int rnd = rand.nextInt(200);
                if (rnd < 2)
                    hsl.setL((hsl0.getL() * 100f + rand.nextInt(Math.max(1, (int) (hsl0.getL() * 50f)))) / 100f);
                else if (rnd < 4)
                    hsl.setL((hsl0.getL() * 100f - rand.nextInt(Math.max(1, (int) (hsl0.getL() * 50f)))) / 100f);
                else if (rnd < 100)
                    hsl.setL((hsl0.getL() * 100f - 5f + rand.nextInt(9)) / 100f);
                else
                    hsl.setL((hsl0.getL() * 100f - 11f + rand.nextInt(19)) / 100f);

                // Преобразование в RGB и запись в рез. битмап
                if (effectType != EffectType.SandsOfTime && boolPar[0].value)
                    dstPix[x + y * w] = ColorSpaceConverter.HSL2RGB(hsl, bmp.getPixel(x, y) >> 24 & 0xFF);
                else
                    dstPix[x + y * w] = ColorSpaceConverter.HSL2RGB(hsl);
            }
        }

        // return final image
        return Bitmap.createBitmap(dstPix, w, h, Bitmap.Config.ARGB_8888);
    }
}

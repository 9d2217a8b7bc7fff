/*
 * Reduces a bitmap to four palette colors by counting how many of each pixel's channels fall under
 * a threshold, then writes the result, optionally inset in a border of the fourth palette color.
 * When Contrast is not 100, Apply first reads its pixels from a copy made by the shared
 * AndroidGammaCorrection filter. It then tests each pixel with Darker at thresholds 80, 120, 160
 * and 200, picking the first band that matches, and stripes the 160–200 band horizontally.
 * RandomValues replaces the palette with a random one.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class YesWeCan extends Filter {
  /**
   * Reused across calls; before each use its first int parameter is overwritten with this filter's
   * Contrast value.
   */
  private AndroidGammaCorrection androidGammaCorrection = new AndroidGammaCorrection();

  public YesWeCan() {
    effectType = EffectType.YesWeCan;

    intPar[0] = new IntParameter("Contrast", "", 100, 10, 400);
    boolPar[0] = new BoolParameter("Border", true);
    boolPar[2] = new BoolParameter("TextTool", true);
    colorPalette = new ColorParameter[4];
    colorPalette[0] = new ColorParameter("Dark Blue", Color.rgb(0, 50, 77));
    colorPalette[1] = new ColorParameter("Red", Color.rgb(215, 26, 33));
    colorPalette[2] = new ColorParameter("Light Blue", Color.rgb(124, 164, 174));
    colorPalette[3] = new ColorParameter("White", Color.rgb(252, 228, 168));
  }

  @Override
  public void RandomValues(boolean HQ) {
    int[] rgb = MyPaletteList.RandomPalette(rand, true);
    colorPalette[0].setValue(rgb[0]);
    colorPalette[1].setValue(rgb[1]);
    colorPalette[2].setValue(rgb[2]);
    // The fourth color is rgb[3] half the time, rgb[4] a quarter of the time and white otherwise,
    // so the random palette must hold at least five entries.
    colorPalette[3].setValue(rand.nextBoolean() ? rgb[3] : rand.nextBoolean() ? rgb[4] : Color.WHITE);
  }


  /**
   * True when at least two of the three channels are below k; e.g. (70, 90, 50) with k = 80 passes
   * on r and b.
   */
  private boolean Darker(int k, int r, int g, int b) {
    return (r < k && g < k) || (r < k && b < k) || (g < k && b < k);
  }

  @Override
  public Bitmap Apply(Bitmap bitmap) {
    try {
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      int[] srcPix = new int[w * h];

      Bitmap bmp = null;

      // The corrected copy is recycled right after its pixels are read, so the caller's bitmap is
      // never modified.
      if (intPar[0].getValue() != 100) {
        androidGammaCorrection.intPar[0].setValue(intPar[0].getValue());
        bmp = androidGammaCorrection.Apply(bitmap);
        bmp.getPixels(srcPix, 0, w, 0, 0, w, h);
        bmp.recycle();
      } else {
        bitmap.getPixels(srcPix, 0, w, 0, 0, w, h);
      }
      // Without a border the output is written back into the source array; this works because
      // borderSize stays 0, so idx equals y * w + x and each pixel is read before its own slot is
      // written.
      int[] dstPixels = srcPix;
      int borderSize = 0;

      if (boolPar[0].value) {
        // The border scales with the shorter side, e.g. 1348 px gives 46 and 674 gives 23; shorter
        // sides under 30 px give 0.
        borderSize = Math.min(w, h) * 46 / 1348;
        dstPixels = new int[(w + 2 * borderSize) * (h + 2 * borderSize)];

        int colorWhite = colorPalette[3].getValue();
        for (int i = 0; i < dstPixels.length; i++)
          dstPixels[i] = colorWhite;
      }

      int colorBlueR = colorPalette[0].R();
      int colorBlueG = colorPalette[0].G();
      int colorBlueB = colorPalette[0].B();
      int colorRedR = colorPalette[1].R();
      int colorRedG = colorPalette[1].G();
      int colorRedB = colorPalette[1].B();
      int colorBlue2R = colorPalette[2].R();
      int colorBlue2G = colorPalette[2].G();
      int colorBlue2B = colorPalette[2].B();
      int colorWhiteR = colorPalette[3].R();
      int colorWhiteG = colorPalette[3].G();
      int colorWhiteB = colorPalette[3].B();

      // One stripe per 500 px of height plus one, e.g. h = 1200 gives 3-row stripes.
      int stripeWidth = h / 500 + 1;
      for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
          int pixel = srcPix[y * w + x];
          int r = (pixel >> 16) & 0xff;
          int g = (pixel >> 8) & 0xff;
          int b = (pixel) & 0xff;

          int colorR;
          int colorG;
          int colorB;

          if (Darker(80, r, g, b)) {
            colorR = colorBlueR;
            colorG = colorBlueG;
            colorB = colorBlueB;
          } else if (Darker(120, r, g, b)) {
            colorR = colorRedR;
            colorG = colorRedG;
            colorB = colorRedB;
          } else if (Darker(160, r, g, b) || (Darker(200, r, g, b) && y / stripeWidth % 2 == 0)) {
            colorR = colorBlue2R;
            colorG = colorBlue2G;
            colorB = colorBlue2B;
          } else {
            colorR = colorWhiteR;
            colorG = colorWhiteG;
            colorB = colorWhiteB;
          }
          int idx = (y + borderSize) * (w + 2 * borderSize) + x + borderSize;
          // Only the source alpha survives; the RGB comes entirely from the palette.
          int a = pixel & 0xff000000;
          dstPixels[idx] = a | ((colorR << 16) & 0xff0000) | ((colorG << 8) & 0xff00) | (colorB & 0xff);
        }

      return Bitmap.createBitmap(dstPixels, w + 2 * borderSize, h + 2 * borderSize, Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      return null;
    }
  }
}

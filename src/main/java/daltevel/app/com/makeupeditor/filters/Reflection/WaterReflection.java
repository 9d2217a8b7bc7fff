/*
 * Adds a rippled water reflection below a water line. When Distance exceeds 50, the image is
 * stacked above a vertically flipped copy made by RotateFlip on a taller canvas, and the line sits
 * at the canvas midpoint; otherwise the line lies inside a clone of the image. Rows below the line
 * are resampled from rows mirrored above it, with a sine offset. They are then faded by depth,
 * either in alpha or toward the fog color. Only bitmaps created here are recycled.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterReflection extends Filter {
	private RotateFlip rotateFlip = new RotateFlip(EffectType.FlipVertical);

  public WaterReflection() {
    effectType = EffectType.WaterReflection;

		intPar[0] = new IntParameter("Distance", "%", 90, 0, 100);
		intPar[1] = new IntParameter("Frequency", 10, 1, 100);
		intPar[2] = new IntParameter("Duration", 100, 1, 200);
		intPar[3] = new IntParameter("Distort", 20, -100, 100);
    boolPar[0] = new BoolParameter("Transparent", false);
    colorPar[0] = new ColorParameter("Color", Color.rgb(0, 96, 128));
	}

  @Override
  public void RandomValues(boolean HQ) {
    super.RandomValues(HQ);
		setRandomInt(0, 50, 100);
		setRandomInt(1, 5, 20);
		setRandomInt(2, 100, 150);
		setRandomInt(3, -40, 40);

    // Random fog keeps red at 0, with green from 64 to 128 and blue from 96 to 160.
    colorPar[0].setValue(Color.rgb(0, 64 + rand.nextInt(65) , 96 + rand.nextInt(65) ));
  }

	@Override
	public Bitmap Apply(Bitmap bitmap) {
    try {
      int w;
      int h = bitmap.getHeight();
      w = bitmap.getWidth();
      int waterLevel = intPar[0].getValue();
      boolean transparent = boolPar[0].value;
      int fogR = colorPar[0].R();
      int fogG = colorPar[0].G();
      int fogB = colorPar[0].B();

      Bitmap tempBitmap1 = null;

      if (waterLevel > 50) {
        Bitmap tempBitmap = null;
        int waterLevel2 = waterLevel - 1;
        // E.g. h = 1000 and Distance 90 give waterLevel2 89 and a stacked height of 1780.
        int h2 = 2 * h * waterLevel2 / 100;
        if (h2 > Globals.MaxSize()) {
          // h is chosen from the GetMaxSize y value so that the stacked height 2 * h * waterLevel2
          // / 100 comes back to that value, and the width is scaled by the same ratio.
          h = MyImage.GetMaxSize(w, h2).y * 100 / 2 / waterLevel2;
          int w2 = w * h / bitmap.getHeight();
          tempBitmap1 = Bitmap.createScaledBitmap(bitmap, w2, h, true);
          w = w2;
        }

        tempBitmap = MyImage.NewImage(w, 2 * h * waterLevel2 / 100, Color.WHITE, false);

        Bitmap bmpFlipV = rotateFlip.Apply(tempBitmap1 == null ? bitmap : tempBitmap1);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawBitmap(tempBitmap1 == null ? bitmap : tempBitmap1, 0, 0, null);
        canvas.drawBitmap(bmpFlipV, 0, h, null);
        bmpFlipV.recycle();
        if (tempBitmap1 != null) {
          tempBitmap1.recycle();
        }
        tempBitmap1 = tempBitmap;
        h = tempBitmap1.getHeight();
        w = tempBitmap1.getWidth();
      } else {
        tempBitmap1 = MyImage.Clone(bitmap);
      }

      int wh = w * h;

      int[] srcPixels = new int[wh];
      int[] dstPixels = new int[wh];

      tempBitmap1.getPixels(srcPixels, 0, w, 0, 0, w, h);

      // For Distance above 50 the line is half the stacked height, which is (Distance - 1)% of the
      // source height, where the flipped copy begins.
      double waterLevelY = h * (waterLevel > 50 ? 50 : waterLevel) / 100.0;
      double dX = intPar[3].getValue() + 2.0;

      double wy = intPar[2].getValue() / 50.0;
      double cx = w * 50.0 / 100.0;
      // This is integer division, e.g. 1000 / 10 = 100.
      double wl = h / intPar[1].getValue();

      for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
          if (y <= waterLevelY) {
            dstPixels[y * w + x] = srcPixels[y * w + x];
          } else {
            // d1 grows from 0 at the line, so the sine below oscillates fastest near the line; the
            // zero guard keeps (cx + x) / d1 finite.
            double d1 = wl * (y - waterLevelY) / waterLevelY;
            if (d1 == 0.0) d1 = 0.00001;

            // horizontal wave offset
            float kx = (float) (Math.sin((cx + x) / d1) * dX);
            // The row is mirrored about the line (2L - y) and shifted by kx; the sin(0) term adds
            // nothing.
            float ky = (float) ((waterLevelY * 2 - y) + (float) (kx + Math.sin(0) * d1));

            // Rows outside the image wrap by one height.
            if (ky < 0) ky = ky + h;
            if (ky >= h) ky = ky - h;
            float sx = x + kx;
            // When x + kx leaves the image, the offset is applied in the other direction.
            if (sx < 0) sx = x - kx;
            if (sx >= w) sx = x - kx;

            int colorOrig = srcPixels[y * w + x];
						int color = ClampBilinear(srcPixels, w, h, sx, ky, colorOrig);

            int alpha = (color >> 24) & 0xff;
            // d1 is reused as a fade factor, with wy = Duration / 50; Duration 100 gives a factor
            // of 1 at the line that falls to 0 at twice its depth.
            d1 = (wy * waterLevelY - y) / waterLevelY;

            if (transparent) {
              // In transparent mode the color is kept and only the alpha is scaled, clamped to
              // 0–255.
              dstPixels[y * w + x] = (color & 0xffffff) | (((int) Math.min(255, Math.max(0, alpha * d1)) << 24) & 0xff000000);
            } else {
              // k mixes the sample with the fog color; alpha 255 at factor 0.5 gives k ≈ 0.5, half
              // fog.
              double k = Math.min(255, Math.max(0, alpha * d1)) / 255.0;
              int red = ((int) (k * ((color >> 16) & 0xff) + (1 - k) * fogR) << 16) & 0xff0000;
              int green = ((int) (k * ((color >> 8) & 0xff) + (1 - k) * fogG) << 8) & 0xff00;
              int blue = (int) (k * (color & 0xff) + (1 - k) * fogB) & 0xff;
              dstPixels[y * w + x] = 0xff000000 | red | green | blue;
            }
          }
        }

      // This is the clone or the stacked canvas, never the input bitmap.
      tempBitmap1.recycle();
      return Bitmap.createBitmap(dstPixels, w, h, Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      return null;
    }
  }

}

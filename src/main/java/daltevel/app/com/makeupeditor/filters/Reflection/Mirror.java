/*
 * Builds a symmetric image from the first X percent of the width, or of the height when Vertical
 * is set, writing that span once as is and once mirrored from the far edge, so the output is twice
 * the span along that axis. When that size exceeds Globals.MaxSize, the work is done on a
 * half-scale copy, which is recycled afterwards.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Mirror extends Filter {
	public Mirror() {
    effectType = EffectType.Mirror;

		intPar[0] = new IntParameter("X", "%", 50, 0, 100);
		boolPar[0] = new BoolParameter("Vertical", false);
	}

  @Override
  public void RandomValues(boolean HQ) {
    super.RandomValues(HQ);
    setRandomInt(0, 40, 80);
  }

	@Override
	public Bitmap Apply(Bitmap bitmap) {
    try {
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();

      int percent = intPar[0].getValue();
      boolean vert = boolPar[0].value;

      // E.g. w = 1000: 50% gives halfSize 500 and w2 1000, while 80% gives w2 1600, wider than the
      // source; X = 0 gives a zero-sized result, which createBitmap rejects, so the catch returns
      // null.
      int halfSize = (vert ? h : w) * percent / 100;
      int w2 = vert ? w : halfSize * 2;
      int h2 = vert ? halfSize * 2 : h;

      Bitmap tempBitmap = null;
      int maxSize = Globals.MaxSize();
      // result too large: work on a half-size copy
      if (w2 > maxSize || h2 > maxSize) {
        // Halving happens only once, and the span and output size are recomputed from the scaled
        // dimensions.
        w /= 2;
        h /= 2;
        tempBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        halfSize = (vert ? h : w) * percent / 100;
        w2 = vert ? w : halfSize * 2;
        h2 = vert ? halfSize * 2 : h;
      }
      int[] srcPixels = new int[w * h];
      if (tempBitmap == null)
        bitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);
      else
        tempBitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);

      int[] dstPixels = new int[w2 * h2];

      if (vert) {
        for (int y = 0; y < halfSize; y++)
          for (int x = 0; x < w; x++) {
            // Each of the first halfSize rows is placed at row y and at row h2 - 1 - y; the two
            // ranges meet exactly at halfSize, so nothing overlaps.
            dstPixels[w2 * y + x] = srcPixels[w * y + x];
            dstPixels[w2 * (h2 - 1 - y) + x] = srcPixels[w * y + x];
          }
      } else {
        for (int y = 0; y < h; y++)
          for (int x = 0; x < halfSize; x++) {
            dstPixels[w2 * y + x] = srcPixels[w * y + x];
            // Column x is also written at w2 - 1 - x, mirroring the span across the new centre.
            dstPixels[w2 * y + w2 - 1 - x] = srcPixels[w * y + x];
          }
      }

      if (tempBitmap != null)
        tempBitmap.recycle();

      return Bitmap.createBitmap(dstPixels, w2, h2, Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      return null;
    }
  }

}

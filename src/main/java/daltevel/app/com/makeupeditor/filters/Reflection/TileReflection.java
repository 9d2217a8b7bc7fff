/*
 * Warps the image into a grid of curved squares and anti-aliases it. For each output pixel, ten
 * sub-pixel offsets are rotated into a frame tilted by the angle. Each rotated coordinate is
 * pushed outward by tan(coordinate * pi / size) * curvature, rotated back and wrapped around the
 * image edges. The ten source pixels are averaged per channel.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class TileReflection extends Filter {
	public TileReflection() {
    effectType = EffectType.TileReflection;

		intPar[0] = new AngleParameter(30, -45, 45);
		intPar[1] = new IntParameter("Square Size", "px", 40, 2, 200);
		intPar[2] = new IntParameter("Curvature", 8, -20, 20);
	}

	@Override
	public Bitmap Apply(Bitmap bitmap) {
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int wh = w * h;

			int[] srcPixels = new int[wh];
			int[] dstPixels = new int[wh];

			bitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);

			float centerX = w / 2.0f;
			float centerY = h / 2.0f;

			float sinOrigAngle = (float) Math.sin(intPar[0].getValue() * Math.PI / 180.0);
			float cosOrigAngle = (float) Math.cos(intPar[0].getValue() * Math.PI / 180.0);

			// tan(a * pi / size) repeats every size pixels, so every square bends the same way;
			// size 40 puts the poles at a = 20, 60 and so on.
			float scalePi = (float)Math.PI / intPar[1].getValue();
			// Squaring drops the sign of the parameter, so 8 and -8 both give 6.4.
			float curvature = intPar[2].getValue() * intPar[2].getValue() / 10.0f;
			if (curvature < 0.0f)
				curvature = -curvature;

			// sub-pixel sample offsets, rotated by the angle
			PointF[] samples = new PointF[10];
			samples[0] = new PointF(0.0f, 0.0f);
			for (int i = 0; i < samples.length; i++) {
				// x steps through 0, .3, .6, .9, .2, .5, .8, .1, .4, .7 while y rises from 0 to
				// .9, spreading the ten points across the unit square before rotation.
				double x = (i * 3) / 10.0 % 1;
				double y = i / 10.0;
				float tx = (float) (cosOrigAngle * x + sinOrigAngle * y);
				float ty = (float) (cosOrigAngle * y - sinOrigAngle * x);
				samples[i] = new PointF(tx, ty);
			}

			for (int y = 0; y < h; y++) {
				float y1 = y - centerY;
				for (int x = 0; x < w; x++) {
					float x1 = x - centerX;

					float sumRed = 0;
					float sumBlue = 0;
					float sumGreen = 0;
					float sumAlpha = 0;

					for (PointF sample : samples) {
						float x2 = sample.x + x1;
						float y2 = y1 - sample.y;

						float a = x2 * cosOrigAngle + y2 * sinOrigAngle;
						float b = -x2 * sinOrigAngle + y2 * cosOrigAngle;

						a = a + (float)Math.tan(a * scalePi) * curvature;
						b = b + (float)Math.tan(b * scalePi) * curvature;
						int sy = (int) (a * sinOrigAngle + b * cosOrigAngle + centerY);
						int sx = (int) (centerX + (a * cosOrigAngle - b * sinOrigAngle));
						// Java's % keeps the dividend's sign, so w is added before the remainder,
						// and once more if the result is still negative.
						sx = (sx  + w) % w;
						if (sx < 0)
							sx = (sx  + w) % w;
						sy = (sy + h) % h;
						if (sy < 0)
							sy = (sy + h) % h;
						int color = srcPixels[sy * w + sx];
						sumAlpha += (color >> 24) & 0xff;
						sumRed += (color >> 16) & 0xff;
						sumGreen += (color >> 8) & 0xff;
						sumBlue += (color) & 0xff;
					}
					// Each channel is averaged over the ten samples and truncated when packed.
					sumRed /= 10;
					sumGreen /= 10;
					sumBlue /= 10;
					sumAlpha /= 10;
					dstPixels[y * w + x] = ((int) sumAlpha << 24) & 0xff000000 | ((int) sumRed << 16) & 0xff0000 | ((int) sumGreen << 8) & 0xff00 | ((int) sumBlue) & 0xff;
				}
			}
      return Bitmap.createBitmap(dstPixels, w, h, Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      return null;
    }
  }
}

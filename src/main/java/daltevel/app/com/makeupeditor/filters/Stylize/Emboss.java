/*
 * Renders the image as a gray relief lit from the angle parameter. Apply first rebuilds a 3x3
 * kernel from that angle, then convolves each pixel's luminance with it, shifts the sum to
 * mid-gray and writes it as gray that keeps the source alpha. Any exception gives null instead of
 * a bitmap.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;

public class Emboss extends Filter {

	public Emboss() {
		effectType = EffectType.Emboss;
		intPar[0] = new AngleParameter(45);
	}

	@Override
	public Bitmap Apply(Bitmap source) {
		try {

			UpdateKernel();

			int w = source.getWidth();
			int h = source.getHeight();
			int[] pixel = new int[w * h];
			int[] newPixel = new int[w * h];
			source.getPixels(pixel, 0, w, 0, 0, w, h);

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					double sum = 0;
					for (int j = 0; j < 3; j++)
						for (int i = 0; i < 3; i++) {
							// Neighbours outside the image are clamped to the nearest edge pixel,
							// so border pixels never index out of range.
							int col = x + i - 1;
							int row = y + j - 1;
							if (col < 0)
								col = 0;
							else if (col > w - 1)
								col = w - 1;
							if (row < 0)
								row = 0;
							else if (row > h - 1)
								row = h - 1;
							int val = pixel[col + row * w];
							int r = (val >> 16) & 0xFF;
							int g = (val >> 8) & 0xFF;
							int b = val & 0xFF;
							double l = 0.299 * r + 0.587 * g + 0.114 * b;
							sum += kernel[j][i] * l;
						}
					// Opposite kernel cells hold cosines that differ by pi and cancel, so a flat
					// area sums to 0 and comes out as 128; edges push the value up or down before
					// it is clamped to 0..255.
					int val = Math.max(0, Math.min(255, 128 + (int) sum));
					final int y0 = y * w + x;
					final int alpha = 0xff000000 & (pixel[y0] >> 24 & 0xFF)
							<< 24;
					newPixel[y0] = alpha | 0xff0000 & (val << 16) | 0xff00
							& (val << 8) | 0xff & val;
				}
			}
			return Bitmap.createBitmap(newPixel, w, h, source.getConfig());

		} catch (Exception e) {
			return null;
		}
	}

	private double[][] kernel = null;

	private void UpdateKernel() {

		// directional kernel built from the light angle

		if (kernel != null)
			kernel = null;

		kernel = new double[3][3];
		double alpha = intPar[0].getValue();
		// Degrees to radians: 45 becomes pi/4, making the left cell cos(pi/4) ≈ 0.707 and the
		// right cell cos(5pi/4) ≈ -0.707.
		alpha = alpha * 2 * Math.PI / 360;
		kernel[0][0] = Math.cos(alpha + Math.PI / 4);
		kernel[0][1] = Math.cos(alpha + Math.PI / 2);
		kernel[0][2] = Math.cos(alpha + 3 * Math.PI / 4);
		kernel[1][0] = Math.cos(alpha);
		kernel[1][1] = 0;
		kernel[1][2] = Math.cos(alpha + Math.PI);
		kernel[2][0] = Math.cos(alpha - Math.PI / 4);
		kernel[2][1] = Math.cos(alpha - Math.PI / 2);
		kernel[2][2] = Math.cos(alpha - 3 * Math.PI / 4);
	}

}

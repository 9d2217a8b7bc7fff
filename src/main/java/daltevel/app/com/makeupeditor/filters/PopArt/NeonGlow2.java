/*
 * Lays out the same grid as the colorized tiles, but each cell runs an UnsharpMask built for the
 * NeonGlow effect type. Each cell gets its own tint from sixteen palette colors drawn by
 * PMS.RandomColor. The scaled cell image is made once, reused for every cell and recycled at the
 * end.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class NeonGlow2 extends Filter {

	private UnsharpMask unsharpMask;

	public NeonGlow2() {
		unsharpMask = new UnsharpMask(EffectType.NeonGlow);

		effectType = EffectType.NeonGlow2;

		// Width and Height are capped at 4, so a grid has at most 16 cells. That matches the 16
		// palette slots, which are indexed without wrapping below, so raising either cap would
		// index past the palette.
		intPar[0] = new IntParameter("Width", "", 2, 1, 4);
		intPar[1] = new IntParameter("Height", "", 2, 1, 4);
		intPar[2] = new IntParameter("Spacing", "%", 3, 0, 10);
		boolPar[0] = new BoolParameter("Square", true);

		colorPalette = new ColorParameter[16];
		for (int i = 0; i < colorPalette.length; i++)
			colorPalette[i] = new ColorParameter(PMS.RandomColor(rand));
	}

	@Override
	public void RandomValues(boolean randomizeAll) {
		for (ColorParameter cp: this.colorPalette)
			cp.setValue(PMS.RandomColor(rand));
	}

	@Override
	public Bitmap Apply(Bitmap image) {

		if (image == null)
			return null;

		try {
			int wcount = intPar[0].getValue();
			int hcount = intPar[1].getValue();
			int spacePercent = intPar[2].getValue();
			
			Bitmap origScaledImage = AndyWarhol.GetScaledBitmap(image, wcount, hcount, spacePercent, boolPar[0].value);

			int w = origScaledImage.getWidth();
			int h = origScaledImage.getHeight();
			// Spacing in pixels is (w + h) * percent / 200. A 300x300 cell at the default 3% gives
			// 9, and the canvas becomes wcount*(w+9)+9 wide.
			int space = (spacePercent > 0 ? (w + h) * spacePercent / 200 : 0);
			w = w + space;
			h = h + space;
			
			Bitmap outputImage = MyImage.NewImage(wcount * w + space, hcount * h + space, 0xFFFFFFFF, false);
			
			Canvas cv = new Canvas(outputImage);
			for (int y = 0; y < hcount; y++) {
				for (int x = 0; x < wcount; x++) {
					int i = y * wcount + x;

					// i runs from 0 to wcount*hcount-1 in row-major order, for example 0 to 3 for
					// the default 2x2 grid.
					unsharpMask.colorPar[0].setValue(colorPalette[i].getValue());

					Bitmap bitmap = unsharpMask.Apply(origScaledImage);
					cv.drawBitmap(bitmap, x * w + space, y * h + space, null);
					
					MyImage.DisposeBitmap(bitmap);
				}
			}

			origScaledImage.recycle();

			return outputImage;
		} catch (Exception ex) {
		}

		return null;
	}
}

/*
 * Builds a picture twice as tall as the cropped source. It has a background with a tilted colour
 * band, a thresholded copy of the source on top and a horizontally flipped, semi-transparent
 * thresholded copy below. RandomValues fills the four colours that Apply reads. The single
 * Threshold field is reconfigured before each of its two runs.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class BrooklynBridge2 extends BrooklynBridge {
	public BrooklynBridge2() {
		effectType = EffectType.BrooklynBridge2;
		intPar[0] = new ThresholdParameter();
		colorPalette = new ColorParameter[4];
		colorPalette[0] = new ColorParameter(0, 0, 0);
		colorPalette[1] = new ColorParameter(192, 32, 32);
		colorPalette[2] = new ColorParameter(0xFF, 0xC8, 0);
		colorPalette[3] = new ColorParameter(16, 32, 128);
		// The threshold field initializer has already run before this constructor body, so the
		// field exists here. This flag stays fixed, while Apply toggles boolPar[0].
		threshold.boolPar[1].value = true;
	}

	@Override
	public void RandomValues(boolean full) {
		if (random(25)) {
			colorPalette[0].setValue(PMS.GetDarkColor(rand));
			colorPalette[1].setValue(PMS.RandomColor(rand));
			colorPalette[2].setValue(PMS.GetLightColor(rand));
			colorPalette[3].setValue(PMS.RandomColor(rand));
		} else {
			// Entries 0, 2, 4 and 1 are read, so the returned palette must hold at least five
			// colours or the indexing throws.
			int[] palette = MyPaletteList.RandomPalette(rand, true);
			colorPalette[0].setValue(palette[0]);
			colorPalette[1].setValue(palette[2]);
			colorPalette[2].setValue(palette[4]);
			colorPalette[3].setValue(palette[1]);
		}
	}

	Threshold threshold = new Threshold();

	// Upper half: thresholded image over a tilted band; lower half: inverted, mirrored copy.
	@Override
	public Bitmap Apply(Bitmap bitmap) {
		try {
			Bitmap SourceImage = bitmap;
			boolean resize = doScale(SourceImage);
			if (resize) {
				SourceImage = MyImage.HalfSize(SourceImage);
			}
			Rect bounds = cropRect(SourceImage);

			int w = bounds.width();
			int h = bounds.height();

			// Image
			Bitmap bmpOutput = MyImage.NewImage(w, h * 2, colorPalette[1].getValue(), false);
			Canvas cvsImg = new Canvas(bmpOutput);

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(colorPalette[3].getValue());
			paint.setAntiAlias(true);
			// save and restore confine the shift and the 6-degree turn to the band. For a 500×400
			// crop the canvas moves by (-100, -200) before the 500×800 rectangle is filled.
			cvsImg.save();
			cvsImg.translate(-w / 5, -h * 2 / 4);
			cvsImg.rotate(6.0f);
			cvsImg.drawRect(new Rect(0, 0, w, h * 2), paint);
			cvsImg.restore();

			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.boolPar[0].value = false;
			threshold.colorPar[0].setValue(colorPalette[0].getValue());
			Bitmap image = threshold.Apply(SourceImage);
			Bitmap clone = MyImage.Clone(image, bounds);
			MyImage.DisposeBitmap(image);

			// The Threshold keeps the settings of the first run, so the flag and colour must be
			// changed before the second Apply.
			threshold.boolPar[0].value = true;
			threshold.colorPar[0].setValue(colorPalette[2].getValue());
			Bitmap image2 = threshold.Apply(SourceImage);
			Bitmap clone2 = MyImage.Clone(image2, bounds);
			MyImage.DisposeBitmap(image2);
			RotateFlip RF = new RotateFlip(EffectType.FlipHorizontal);
			Bitmap clone3 = RF.Apply(clone2);
			MyImage.DisposeBitmap(clone2);

			cvsImg.drawBitmap(clone, 0, 0, paint);
			MyImage.DisposeBitmap(clone);
			// Set only after the upper copy is drawn, so only the mirrored copy is at 204/255
			// opacity.
			paint.setAlpha(204);
			// Source and destination rectangles match in size, so nothing is scaled. A width of
			// 450 gives offset 30, and columns 30 to 390 are copied to the same columns one
			// image-height lower.
			int offset = clone3.getWidth() / 15;
			cvsImg.drawBitmap(clone3, new Rect(offset, 0, clone3.getWidth() + offset - offset*3, clone3.getHeight()),
					new Rect(offset, clone3.getHeight(), clone3.getWidth() + offset - offset*3, clone3.getHeight() * 2), paint);
			MyImage.DisposeBitmap(clone3);

			if (resize) {
				MyImage.DisposeBitmap(SourceImage);
			}
			return bmpOutput;
		} catch (Exception Ex) {
		}
		// Reached only after an exception, so callers get null instead of a partial image.
		return null;
	}

}

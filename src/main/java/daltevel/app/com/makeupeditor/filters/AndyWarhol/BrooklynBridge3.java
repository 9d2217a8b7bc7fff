/*
 * Builds a two-row picture from four thresholded copies of the cropped source, each coloured with
 * a different palette slot and shifted sideways; the lower pair is flipped horizontally. Both rows
 * sit on two-colour backgrounds painted first. RandomValues sets the six palette colours. Apply
 * reuses one Threshold and one destination Rect, changing only the colour and the offsets between
 * draws, and later copies are drawn over earlier ones.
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

public class BrooklynBridge3 extends BrooklynBridge {
	public BrooklynBridge3() {
		effectType = EffectType.BrooklynBridge3;
		intPar[0] = new ThresholdParameter();
		colorPalette = new ColorParameter[6];
		colorPalette[0] = new ColorParameter(32, 96, 160);
		colorPalette[1] = new ColorParameter(192, 32, 32);
		colorPalette[2] = new ColorParameter(160, 180, 64);
		colorPalette[3] = new ColorParameter(64, 140, 210);
		colorPalette[4] = new ColorParameter(16, 32, 128);
		colorPalette[5] = new ColorParameter(32, 32, 32);
		// Apply never changes these flags, so all four threshold runs differ only in colour. The
		// field initializer has already run at this point.
		threshold.boolPar[0].value = false;
		threshold.boolPar[1].value = true;
	}

	@Override
	public void RandomValues(boolean full) {
		if (random(50)) {
			colorPalette[0].setValue(PMS.RandomColor(rand));
			colorPalette[1].setValue(PMS.RandomColor(rand));
			colorPalette[2].setValue(PMS.RandomColor(rand));
			colorPalette[3].setValue(PMS.GetLightColor(rand));
			colorPalette[4].setValue(PMS.GetDarkColor(rand));
		} else {
			int[] palette = MyPaletteList.RandomPalette(rand, true);
			colorPalette[0].setValue(palette[1]);
			colorPalette[1].setValue(palette[2]);
			colorPalette[2].setValue(palette[4]);
			colorPalette[3].setValue(palette[3]);
			colorPalette[4].setValue(palette[0]);
		}
		// Slot 5 gets a dark colour whichever branch ran; the palette branch above reads entries 0
		// to 4, so it needs at least five colours.
		colorPalette[5].setValue(PMS.GetDarkColor(rand));
	}

	Threshold threshold = new Threshold();

	// Two rows of shifted, thresholded copies; the lower row is mirrored.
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

			// 1. Background
			Bitmap bmpOutput = MyImage.NewImage(w, 2 * h, colorPalette[1].getValue(), false);

			// 2. Colors
			Bitmap bmpColor1 = MyImage.NewImage(w, h, colorPalette[2].getValue(), false);
			Bitmap bmpColor2 = MyImage.NewImage(w, h, colorPalette[3].getValue(), false);
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(colorPalette[1].getValue());
			paint1.setAntiAlias(false);
			Canvas cvs1 = new Canvas(bmpColor1);
			// The rectangle is taller than the h-high bitmap and is clipped. The top row becomes a
			// colorPalette[1] left half beside a colorPalette[2] right half.
			cvs1.drawRect(new Rect(0, 0, w / 2, h * 4), paint1);
			paint1.setColor( colorPalette[2].getValue());
			Canvas cvs2 = new Canvas(bmpColor2);
			// The lower row gets a colorPalette[2] strip w/6 wide at its left edge, for example 66
			// pixels when w = 400.
			cvs2.drawRect(new Rect(0, 0, w / 6, h * 2), paint1);

			Canvas cvsOutput = new Canvas(bmpOutput);
			cvsOutput.drawBitmap(bmpColor1, 0, 0, null);
			// Placed at y = h, so the second background fills the lower half of the 2h-high
			// output.
			cvsOutput.drawBitmap(bmpColor2, 0, bmpColor1.getHeight(), null);
			MyImage.DisposeBitmap(bmpColor1);
			MyImage.DisposeBitmap(bmpColor2);

			// rectOutput is the source area for every copy and rectOffset is its destination. The
			// destination is changed between draws but always keeps width w. For w = 400 the first
			// copy lands at x 40 to 440, and its last 40 columns are clipped.
			Rect rectOutput = new Rect(0, 0, w, h);
			Rect rectOffset = new Rect(w / 10, 0, w / 10 + w, h);

			// 1. Image Parts
			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.colorPar[0].setValue(colorPalette[0].getValue());
			Bitmap image = threshold.Apply(SourceImage);
			Bitmap clone = MyImage.Clone(image, bounds);
			MyImage.DisposeBitmap(image);

			cvsOutput.drawBitmap(clone, rectOutput, rectOffset, null);
			MyImage.DisposeBitmap(clone);

			threshold.colorPar[0].setValue(colorPalette[5].getValue());
			Bitmap image2 = threshold.Apply(SourceImage);
			Bitmap clone2 = MyImage.Clone(image2, bounds);
			MyImage.DisposeBitmap(image2);
			// The second copy moves left by the same amount, to x -40 to 360 when w = 400.
			rectOffset.left = -w / 10;
			rectOffset.right = w + rectOffset.left;
			cvsOutput.drawBitmap(clone2, rectOutput, rectOffset, null);
			MyImage.DisposeBitmap(clone2);

			threshold.colorPar[0].setValue(colorPalette[2].getValue());
			Bitmap image3 = threshold.Apply(SourceImage);
			Bitmap clone3 = MyImage.Clone(image3, bounds);
			MyImage.DisposeBitmap(image3);

			RotateFlip RF = new RotateFlip(EffectType.FlipHorizontal);
			Bitmap clone4 = RF.Apply(clone3);
			MyImage.DisposeBitmap(clone3);
			// The flipped copies go to the lower row and shift by half as much, w/20. The first
			// moves left and the second moves right.
			rectOffset.top = h;
			rectOffset.bottom = h * 2;
			rectOffset.left = -w / 20;
			rectOffset.right = w + rectOffset.left;
			cvsOutput.drawBitmap(clone4, rectOutput, rectOffset, null);
			MyImage.DisposeBitmap(clone4);

			threshold.colorPar[0].setValue(colorPalette[4].getValue());
			Bitmap image5 = threshold.Apply(SourceImage);
			Bitmap clone5 = MyImage.Clone(image5, bounds);
			MyImage.DisposeBitmap(image5);
			RF = new RotateFlip(EffectType.FlipHorizontal);
			Bitmap clone6 = RF.Apply(clone5);
			MyImage.DisposeBitmap(clone5);
			rectOffset.top = h;
			rectOffset.bottom = h * 2;
			rectOffset.left = w / 20;
			rectOffset.right = w + rectOffset.left;
			cvsOutput.drawBitmap(clone6, rectOutput, rectOffset, null);
			MyImage.DisposeBitmap(clone6);

			// Only the halved copy made in this method is disposed; the caller's bitmap is left as
			// it is.
			if (resize) {
				MyImage.DisposeBitmap(SourceImage);
			}
			return bmpOutput;
		} catch (Exception Ex) {
		}
		// Any exception ends here with null.
		return null;
	}
}

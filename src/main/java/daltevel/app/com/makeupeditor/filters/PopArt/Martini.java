/*
 * Draws a square poster of concentric rings with a thresholded copy of the source in the central
 * disc. getNewSize derives the disc diameter, ring width and square side from the image size.
 * Apply calls it again on a half-size image when the side would exceed Globals.MaxSize. Rings
 * alternate the two colors, or cycle through a random palette when Random colors is on, and a
 * frame and the textured disc are drawn over them.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Martini extends Filter {

	int size;
	private float diameter;
	private float ringWidth;
	
	private Threshold threshold;

	public Martini() {
		effectType = EffectType.Martini;

		intPar[0] = new ThresholdParameter();
		boolPar[0] = new BoolParameter("Random colors", false);
		
		colorPar[0] = new ForeColorParameter(0xFF000000);
		colorPar[1] = new BackColorParameter(0xFFFFFFFF);
		
		threshold = new Threshold();
	}
	
	@Override
	public void RandomValues(boolean randomizeAll) {
		boolPar[0].value = rand.nextBoolean();
		colorPar[0].setValue(random(25) ? 0xFF000000 : PMS.GetDarkColor(rand));
		colorPar[1].setValue(random(25) ? 0xFFFFFFFF : PMS.GetNonDarkColor(rand));
	}
	
	private void getNewSize(float w, float h) {
		// The diameter is 90% of the shorter side, each ring is 1/32 of it, and the square adds
		// nine ring widths on each side. An 800x600 image gives diameter 540, ringWidth 16.875 and
		// size 843.
		diameter = Math.min(w, h) * 9f / 10f;
		ringWidth = diameter / 32;
		size = (int) (diameter + ringWidth * 18f);
	}
	
	@Override
	public Bitmap Apply(Bitmap image) {
		Bitmap textImage = null;
		Bitmap outputImage = null;
		try {
			getNewSize(image.getWidth(), image.getHeight());
			
			boolean halfImage = false;
			if (size > Globals.MaxSize()) {
				halfImage = true;
				image = MyImage.HalfSize(image);
				getNewSize(image.getWidth(), image.getHeight());
			}
			
			int[] row = null;
			boolean randomColors = boolPar[0].value;
			if (randomColors) {
				row = MyPaletteList.RandomPalette(rand, true);
				// Random-colors mode writes the palette's first and last entries into the color
				// parameters, so they keep those values after the call.
				colorPar[0].setValue(row[0]);
				colorPar[1].setValue(row[row.length - 1]);
			}

			outputImage = MyImage.NewImage(size, size, colorPar[1].getValue(), false);
			
			Canvas cv = new Canvas(outputImage);
			Paint p = MyPaint.getPaint(colorPar[0].getValue(), true);
			Paint p0 = MyPaint.getPaint(colorPar[1].getValue(), true);
			
			// r is half the square's diagonal, so the outermost ring reaches the corners. Size 843
			// gives 421*1.414, about 595, and i counts down from 36.
			double r = (double) (size / 2) * Math.sqrt(2);
			// Rings are drawn from the largest inward, so each smaller circle covers the middle of
			// the one before and leaves a band ringWidth wide.
			for (int i = (int) (r / ringWidth + 1); i >= 0; i--) {
				float s = diameter / 2 + i * ringWidth;
				if (randomColors && row != null) {
					// The index runs over 1 to row.length-1, skipping row[0], which is already the
					// foreground.
					int index = i % (row.length - 1) + 1;
					p.setColor(row[index]);
					cv.drawCircle(size / 2, size / 2, s, p);
				}
				else
					cv.drawCircle(size / 2, size / 2, s, (i % 2 == 0) ? p0 : p);
			}

			p.setColor(colorPar[0].getValue());
			// Draws a frame one ring width thick in the fore color.
			cv.drawRect(0, 0, size, ringWidth, p);
			cv.drawRect(0, size - ringWidth, size, size, p);
			cv.drawRect(0, 0, ringWidth, size, p);
			cv.drawRect(size - ringWidth, 0, size, size, p);
			
			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.colorPar[0].setValue(colorPar[0].getValue());
			threshold.colorPar[1].setValue(colorPar[1].getValue());

			textImage = threshold.Apply(image);
			
			// The halved copy is freed only after Threshold has used it. The caller's own bitmap
			// is not disposed here.
			if (halfImage)
				MyImage.DisposeBitmap(image);

			// The offsets center the thresholded image in the square, so the disc shows the
			// image's middle.
			p = MyPaint.getTexturePaint(textImage, (size - textImage.getWidth()) / 2, (size - textImage.getHeight()) / 2);
			
			cv.drawCircle(size / 2, size / 2, diameter / 2, p);			

			MyImage.DisposeBitmap(textImage);

			return outputImage;
		} catch (Exception ex) {
		}
		return null;
	}
}

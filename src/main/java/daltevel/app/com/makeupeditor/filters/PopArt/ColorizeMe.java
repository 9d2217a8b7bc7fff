/*
 * Tiles a grid of recolored copies of the source. AndyWarhol.GetScaledBitmap shrinks the image to
 * one cell, the shared Colorize helper runs once per cell with a different palette color and the
 * set opacity, and each result is drawn onto a white canvas with spacing between cells.
 * RandomValues, which the constructor also calls, fills the twenty palette slots from
 * Colorize.getBrightColor.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class ColorizeMe extends Filter {

	private Colorize colorize;
	
	public ColorizeMe() {
		colorize = new Colorize();

		effectType = EffectType.ColorizeMe;
		intPar[0] = new IntParameter("Width", "", 4, 1, 10);
		intPar[1] = new IntParameter("Height", "", 4, 1, 10);
		intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
		intPar[3] = new IntParameter("Opacity", "%", 90, 0, 100);
		boolPar[0] = new BoolParameter("Square", false);

		colorPalette = new ColorParameter[20];
		for (int i = 0; i < colorPalette.length; i++)
			colorPalette[i] = new ColorParameter();

		RandomValues(false);
	}

	@Override
	public void RandomValues(boolean randomizeAll) {
		// A start index from 0 to 2 is passed to getBrightColor and incremented for each slot, so
		// consecutive slots get consecutive indices.
		int h = rand.nextInt(3);
		for (int i = 0; i < colorPalette.length; i++)
			this.colorPalette[i].setValue(colorize.getBrightColor(rand, h++));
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
			// Spacing is a percentage of half the cell's width plus height: a 200x150 cell at 4%
			// gives 350*4/200 = 7 pixels. w and h then become the cell pitch, and one extra space
			// at the grid's end gives both edges a margin.
			int space = (spacePercent > 0 ? (w + h) * spacePercent / 200 : 0);
			w = w + space;
			h = h + space;
			
			Bitmap outputImage = MyImage.NewImage(wcount * w + space, hcount * h + space, 0xFFFFFFFF, false);
			
			colorize.intPar[0].setValue(intPar[3].getValue());
			Canvas cv = new Canvas(outputImage);
			for (int y = 0; y < hcount; y++) {
				for (int x = 0; x < wcount; x++) {
					int i = y * wcount + x;

					// A grid can be up to 10x10, more cells than the 20 palette slots, so the
					// modulo wraps: cell 20 reuses slot 0.
					colorize.colorPar[0].setValue(colorPalette[i % colorPalette.length].getValue());

					Bitmap bitmap = colorize.Apply(origScaledImage);
					cv.drawBitmap(bitmap, x * w + space, y * h + space, null);
					
					// Each colorized copy is disposed right after it is drawn, before the next
					// cell is produced.
					MyImage.DisposeBitmap(bitmap);
				}
			}

			// The scaled cell image is shared by every cell, so it is recycled only after the
			// loop.
			origScaledImage.recycle();

			return outputImage;
		} catch (Exception ex) {
		}
		return null;
	}
}

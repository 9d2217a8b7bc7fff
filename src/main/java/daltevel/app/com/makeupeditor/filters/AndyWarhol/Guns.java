/*
 * Paints two threshold layers of the source over a solid background colour. Both runs use the same
 * threshold settings but different colours. The first layer is drawn at the origin, and the second
 * is drawn semi-transparent and offset diagonally by an amount set by the Shift parameter.
 * RandomValues picks the three colours.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Guns extends Filter {
	public Guns() {
		effectType = EffectType.Guns;
		intPar[0] = new ThresholdParameter();
		intPar[1] = new IntParameter("Shift", "", 50, 0, 100);
		boolPar[0] = new BoolParameter("Invert", false);
		colorPar[0] = new BackColorParameter(160, 32, 16);
		colorPar[1] = new ColorParameter("", 28, 22, 18);
		colorPar[2] = new ColorParameter("", 218, 218, 232);
	}

	@Override
	public void RandomValues(boolean full) {
		colorPar[0].setValue(PMS.GetLightColor(rand));
		colorPar[1].setValue(PMS.GetDarkColor(rand));
		colorPar[2].setValue(PMS.RandomColor(rand));
	}

	@Override
	public Bitmap Apply(Bitmap bitmap) {
		Bitmap bitmapOut = null;
		if (bitmap != null) {
			try {
				// The clone provides the size and configuration, and its pixels are erased at once
				// to the background colour.
				bitmapOut = MyImage.Clone(bitmap);
				bitmapOut.eraseColor(colorPar[0].getValue());

				Canvas cvs = new Canvas(bitmapOut);
				int size = Math.min(bitmapOut.getWidth(), bitmapOut.getHeight());
				// offset of the dark layer, growing with the Shift parameter
				int shift = ((size / (101 - intPar[1].getValue())) - size / 101);

				Threshold threshold = new Threshold();
				threshold.intPar[0].setValue(intPar[0].getValue());
				threshold.boolPar[0].value = boolPar[0].value;
				threshold.boolPar[1].value = true;

				threshold.colorPar[0].setValue(colorPar[2].getValue());
				Bitmap bitmap1 = threshold.Apply(bitmap);
				cvs.drawBitmap(bitmap1, 0.0f, 0.0f, null);
				bitmap1.recycle();

				threshold.colorPar[0].setValue(colorPar[1].getValue());
				bitmap1 = threshold.Apply(bitmap);
				Paint paint = new Paint();
				// 0xE5 is 229 out of 255, about 90% opacity for the offset layer.
				paint.setAlpha(0xE5);
				cvs.drawBitmap(bitmap1, shift, shift, paint);
				bitmap1.recycle();
			} catch (Exception ex) {
			}
		}
		// Null input gives null. After an exception, whatever had been drawn so far is returned.
		return bitmapOut;
	}

}

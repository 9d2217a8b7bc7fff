/*
 * Builds a badge-style image in four layers. The Rays filter paints a background from the first
 * two palette colors and the Count value, and a border in the back color frames it. A disc in the
 * third palette color sits in the middle, and the Threshold filter's two-color copy of the source
 * fills that disc, slightly inset. Both helper filters are created once, and every Apply call
 * overwrites their parameters.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class CocaCola2 extends Filter {

	private Rays rays;
	private Threshold threshold;

	public CocaCola2() {
		effectType = EffectType.CocaCola2;

		intPar[0] = new ThresholdParameter();
		intPar[1] = new IntParameter("Count", "", 50, 1, 100);
		
		colorPar[0] = new ForeColorParameter(0xFFFF0000);
		colorPar[1] = new BackColorParameter(0xFFFFFFFF);
		
		colorPalette = new ColorParameter[3];
		colorPalette[0] = new ColorParameter(0xFF0E3614);
		colorPalette[1] = new ColorParameter(0xFF5A845A);
		colorPalette[2] = new ColorParameter(0xFFFFB474);

		rays = new Rays();
		threshold = new Threshold();
	}
	
	@Override
	public void RandomValues(boolean randomizeAll) {
		super.RandomValues(randomizeAll);
		setRandomInt(1, 20, 60);
		
		// Foreground takes palette[0]. random(25) chooses white or palette[4] for the background,
		// and palette[2] or palette[3] for the ring color, so the palette must hold at least five
		// entries.
		int[] palette = MyPaletteList.RandomPalette(rand, true);
		colorPar[0].setValue(palette[0]);
		colorPar[1].setValue(random(25) ? 0xFFFFFFFF : palette[4]);
		this.colorPalette[0].setValue(palette[1]);
		this.colorPalette[1].setValue(palette[2]);
		this.colorPalette[2].setValue(random(25) ? palette[2] : palette[3]);
	}

	@Override
	public Bitmap Apply(Bitmap image) {
		try {
			int w = image.getWidth();
			int h = image.getHeight();
			
			// Helper parameters are copied from this filter on each run, so changes to Count,
			// threshold or colors apply without rebuilding the helpers.
			rays.intPar[0].setValue(intPar[1].getValue());
			rays.colorPar[0].setValue(colorPalette[0].getValue());
			rays.colorPar[1].setValue(colorPalette[1].getValue());

			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.colorPar[0].setValue(colorPar[0].getValue());
			threshold.colorPar[1].setValue(colorPar[1].getValue());
			
			Bitmap fullImage = rays.Apply(image);

			Canvas cv = new Canvas(fullImage);
			Paint p = MyPaint.getPaint(colorPar[1].getValue(), false);
			// MyMath.max gets 1, w/50 and h/50; for a 1000x800 image those are 1, 20 and 16.
			int borderWidth = MyMath.max(1, w / 50, h / 50);
			cv.drawRect(0, 0, w, borderWidth, p);
			cv.drawRect(0, h - borderWidth, w, h, p);
			cv.drawRect(0, 0, borderWidth, h, p);
			cv.drawRect(w - borderWidth, 0, w, h, p);
			p.setColor(colorPalette[2].getValue());
			p.setAntiAlias(true);
			// The radius is 40% of the shorter side, for example 320 for 1000x800, which leaves a
			// margin between the disc and the border.
			float r = Math.min(w * 0.4f, h * 0.4f);
			cv.drawCircle(w / 2, h / 2, r, p);
			
			Bitmap textImage = threshold.Apply(image);
			// The texture paint starts textImage at the canvas origin, and textImage is built from
			// the same source as the rays image. Shrinking the radius by borderWidth/2 (310 in the
			// example) leaves a thin ring of the third palette color.
			p = MyPaint.getTexturePaint(textImage);
			cv.drawCircle(w / 2, h / 2, r - (borderWidth / 2), p);
			
			MyImage.DisposeBitmap(textImage);

			return fullImage;
		} catch (Exception ex) {
		}
		// Any exception in the steps above yields null instead of a bitmap.
		return null;
	}
}

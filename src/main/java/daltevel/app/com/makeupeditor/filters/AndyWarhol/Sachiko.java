/*
 * Builds a poster-style image in two layers. Apply clones the input, and DrawPolygons repaints
 * that clone as a fixed layout of flat colored polygons taken from colorPalette. Then every input
 * pixel whose gray level falls below the threshold is overwritten with the foreground color,
 * blended over the polygon layer by the opacity percent. The constructor picks one of two layouts
 * and default palettes from the effect type, and RandomValues refills the foreground and the
 * palette from a random palette.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Polygon;

public class Sachiko extends Filter {

	public Sachiko(EffectType effectType) {
		super();
		this.effectType = effectType;
		intPar[0] = new ThresholdParameter();
		intPar[1] = new OpacityParameter(80);
		colorPar[0] = new ColorParameter("Foreground", Color.BLACK);
		// Four slots: DrawPolygons uses index 3 as the full background and indexes 0, 1 and 2 as
		// the three polygon fills, so all four must be set before Apply.
		colorPalette = new ColorParameter[4];
		if(effectType == EffectType.Sachiko1){
			colorPalette[0] = new ColorParameter(255, 128, 176); // rose
			colorPalette[1] = new ColorParameter(255, 160, 144); // light rose
			colorPalette[2] = new ColorParameter(255, 128, 0); // orange
			colorPalette[3] = new ColorParameter(10, 140, 160); // blue
		}
		else{
			colorPalette[0] =  new ColorParameter(150, 128, 192); // madre
			colorPalette[1] =  new ColorParameter(255, 0, 96); // red
			colorPalette[2] =  new ColorParameter(255, 228, 64); // yellow
			colorPalette[3] =  new ColorParameter(192, 64, 64); // light red
		}
	}

	@Override
	public void RandomValues(boolean all){
		intPar[1].setValue(80);
		// rp[0] may become the foreground and rp[1] to rp[4] fill the four palette slots, so the
		// returned array needs at least five entries.
		int[] rp = MyPaletteList.RandomPalette(rand, true);
		if(random(75))
			colorPar[0].setValue(rp[0]);
		else
			colorPar[0].setValue(PMS.GetDarkGrayColor(rand));
		for (int i = 0; i < colorPalette.length; i++) {
			if(colorPalette[i] != null)
				colorPalette[i].setValue(rp[i+1]);
		}
	}

	@Override
	public Bitmap Apply(Bitmap bmp) {
		if (bmp == null)
			return null;

		try {
			// background polygons
			Bitmap newBmp = MyImage.Clone(bmp);
			// DrawPolygons wipes the clone, so newPixels holds only the polygon layer; the photo's
			// own colors survive only in pixels, which is read below.
			DrawPolygons(newBmp);

			int w = bmp.getWidth();
			int h = bmp.getHeight();
			int[] pixels = new int[w * h];
			bmp.getPixels(pixels, 0, w, 0, 0, w, h);
			int[] newPixels = new int[w * h];
			newBmp.getPixels(newPixels, 0, w, 0, 0, w, h);

			int threshold = intPar[0].getValue();
			int opacity = intPar[1].getValue();
			int invertedOpacity = 100 - opacity;
			int colorRed = colorPar[0].getRed();
			int colorGreen = colorPar[0].getGreen();
			int colorBlue = colorPar[0].getBlue();
			
			float[] redPalette = Grayscale.redValues();
			float[] greenPalette = Grayscale.greenValues();
			float[] bluePalette = Grayscale.blueValues();

			for (int i = 0; i < pixels.length; i++) {
				int color = pixels[i];
				// The gray level is the sum of three per-channel lookup values indexed by the red,
				// green and blue bytes (0 to 255); the alpha byte plays no part.
				int grayColor = (int)(redPalette[(color >> 16) & 0xff] + greenPalette[(color >> 8) & 0xff] + bluePalette[color & 0xff]);

				// Pixels at or above the threshold keep the polygon background, so only the dark
				// parts of the photo take the foreground color.
				if (grayColor < threshold) {
					if (opacity < 100) {
						// This is an integer blend: with opacity 80, foreground red 0 over
						// background red 255 gives (0*80 + 20*255)/100 = 51.
						int newRed = (colorRed * opacity + invertedOpacity * ((newPixels[i] >> 16) & 0xff)) / 100;
						int newGreen = (colorGreen * opacity + invertedOpacity * ((newPixels[i] >> 8) & 0xff)) / 100;
						int newBlue = (colorBlue * opacity + invertedOpacity * (newPixels[i] & 0xff)) / 100;
						// Alpha comes from the input pixel, not from the polygon layer.
						newPixels[i] = (color & 0xff000000)
								| ((newRed << 16) & 0xff0000)
								| ((newGreen << 8) & 0xff00)
								| (newBlue & 0xff);
					} else {
						newPixels[i] = (color & 0xff000000)
								| ((colorRed << 16) & 0xff0000)
								| ((colorGreen << 8) & 0xff00)
								| (colorBlue & 0xff);
					}
				}
			}
			newBmp.setPixels(newPixels, 0, w, 0, 0, w, h);
			return newBmp;
		} catch (Exception e) {
			return null;
		}
	}

	private void DrawPolygons(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// Slot 3 fills the whole bitmap first, and the three polygons then cover parts of it, each
		// later one painting over earlier ones where they overlap.
		bmp.eraseColor(colorPalette[3].getValue());
		Canvas can = new Canvas(bmp);

		PointF[] p;

		if (effectType == EffectType.Sachiko1) {
			p = new PointF[4];
			// Corners are integer fractions of a reference layout 680 wide and 906 tall, so the
			// shapes scale with the image; for w = 1360 the top-right x is 1360*358/680 = 716.
			p[0] = new PointF(-1, -1);
			p[1] = new PointF(w * 358 / 680, -1);
			p[2] = new PointF(w * 406 / 680, h);
			p[3] = new PointF(-1, h);
			Polygon.FillPolygon(can, p, colorPalette[2].getValue());

			p = new PointF[4];
			p[0] = new PointF(-1, -1);
			p[1] = new PointF(w * 408 / 680, -1);
			p[2] = new PointF(w * 446 / 680, h * 494 / 906);
			p[3] = new PointF(-1, h * 526 / 906);
			Polygon.FillPolygon(can, p, colorPalette[0].getValue());

			p = new PointF[4];
			p[0] = new PointF(w * 406 / 680, -1);
			p[1] = new PointF(w, -1);
			p[2] = new PointF(w, h * 456 / 906);
			p[3] = new PointF(w * 392 / 680, h * 444 / 906);
			Polygon.FillPolygon(can, p, colorPalette[1].getValue());
		} else {

			// The second layout uses a 692 by 922 reference; its slot 0 rectangle is drawn last
			// and covers the top of the slot 2 strip.
			p = new PointF[4];
			p[0] = new PointF(-1, -1);
			p[1] = new PointF(w * 242 / 692, -1);
			p[2] = new PointF(w * 336 / 692, h);
			p[3] = new PointF(-1, h);
			Polygon.FillPolygon(can, p, colorPalette[2].getValue());

			p = new PointF[4];
			p[0] = new PointF(w * 321 / 692, -1);
			p[1] = new PointF(w, -1);
			p[2] = new PointF(w, h * 565 / 922);
			p[3] = new PointF(w * 321 / 692, h * 535 / 922);
			Polygon.FillPolygon(can, p, colorPalette[1].getValue());

			p = new PointF[4];
			p[0] = new PointF(-1, -1);
			p[1] = new PointF(w * 322 / 692, -1);
			p[2] = new PointF(w * 322 / 692, h * 560 / 922);
			p[3] = new PointF(-1, h * 560 / 922);
			Polygon.FillPolygon(can, p, colorPalette[0].getValue());
		}
	}
}

/*
 * Builds a poster twice as tall as a cropped source: two tiles of flat arcs in fixed proportions,
 * each with a thresholded copy of the source drawn on top. The crop and the decision to halve the
 * source come from BrooklynBridge. The background is colour 1; arc 1 uses colour 3; arc 2 uses
 * colour 2; the band uses colour 4. The building layers are the threshold tinted with colour 0 on
 * top, and a horizontally flipped threshold tinted with colour 2 below.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Brooklyn Bridge  class
 */
public class BrooklynBridge1 extends BrooklynBridge
{
	/**
	 * Reused for every call and reconfigured before each pass.
	 */
	Threshold threshold;

	public BrooklynBridge1()
	{
		super();
		threshold = new Threshold();
		effectType = EffectType.BrooklynBridge1;
		intPar[0] = new ThresholdParameter();
		colorPalette = new ColorParameter[5];
		colorPalette[0] = new ColorParameter(0x00, 0x00, 0x80);
		colorPalette[1] = new ColorParameter(0xC0, 0x00, 0x00);
		colorPalette[2] = new ColorParameter(0xFF, 0x00, 0x80);
		colorPalette[3] = new ColorParameter(0xFF, 0xFF, 0x60);
		colorPalette[4] = new ColorParameter(0x00, 0x80, 0xFF);

		// boolPar[1] of the threshold is set once here and never changed in Apply.
		threshold.boolPar[1].value = true;
	}

	@Override
	public void RandomValues(boolean b)
	{       // first color is the darkest, fourth is the brightest
		// All five colours are randomised, then the first is replaced with a dark colour and the
		// fourth with a light one.
		for (ColorParameter color : colorPalette) color.setValue(PMS.RandomColor(rand));
		colorPalette[0].setValue(PMS.GetDarkColor(rand));
		colorPalette[3].setValue(PMS.GetLightColor(rand));
	}

	/*
	* Brooklyn Bridge filter
	*/
	@Override
	public Bitmap Apply(Bitmap source)
	{
		try
		{
			// Both offsets stay 0, so the building layers align with the arc tiles.
			int dx = 0, dy = 0;

			Paint p = new Paint();

			Bitmap bSource = source;
			// The source is halved when its crop would exceed Globals.MaxSize; that copy is
			// disposed later.
			if (doScale(source)) bSource = MyImage.HalfSize(source);
			Rect rc = cropRect(bSource);
			int cw = rc.width();
			int ch = rc.height();
			// Two tiles of crop size, one above the other, on colour 1.
			Bitmap bFinal = MyImage.NewImage(cw, ch * 2, colorPalette[1].getValue(), false);

			// brooklyn bridge arcs
			Bitmap bTemp1 = MyImage.NewImage(cw, ch, colorPalette[1].getValue(), false);
			Bitmap bTemp2 = MyImage.NewImage(cw, ch, colorPalette[1].getValue(), false);

			// draw arc 1
			p.setStyle(Paint.Style.FILL);
			p.setColor(colorPalette[3].getValue());
			p.setAntiAlias(true);
			Canvas c = new Canvas(bTemp1);
			// Shapes use a 270-unit grid across the width. Here the origin moves to 18/270 of the
			// width at the tile's bottom edge (ch*2/2 is ch), and the -86 degree turn makes the
			// rectangle rise from there.
			c.translate(18 * cw / 270, ch * 2 / 2);
			c.rotate(-86, 0, 0);

			c.drawRect(new Rect(0, 0, 117 * ch * 2 / 270, 242 * cw / 270), p);

			// draw arc 2
			c = new Canvas(bTemp2);
			p.setColor(colorPalette[2].getValue());
			c.translate(18 * cw / 270, 0);
			c.rotate(4, 0, 0);
			c.drawRect(new Rect(0, 0, 242 * cw / 270, ch * 2), p);
			c = new Canvas(bTemp2);
			c.translate(18 * cw / 270, 0);
			c.rotate(-86, 0, 0);
			c.drawRect(new Rect(0, 0, ch * 2, 242 * cw / 270), p);
			c = new Canvas(bTemp2);
			p.setAntiAlias(false);
			p.setColor(colorPalette[4].getValue());
			// The band spans x from 18/270 to 228/270 of the width and ch+1 rows, at least the
			// whole tile height.
			c.drawRect(new Rect(18 * cw / 270, 0, 18 * cw / 270 + 210 * cw / 270, ch * 2 / 2 + 1), p);

			c = new Canvas(bFinal);
			c.drawBitmap(bTemp1, 0, 0, null); // arc 1
			// Arc 2 goes directly below arc 1, at y = ch.
			c.drawBitmap(bTemp2, 0, bTemp1.getHeight(), null); // arc 2
			MyImage.DisposeBitmap(bTemp1);
			MyImage.DisposeBitmap(bTemp2);
			bTemp1 = null;
			bTemp2 = null;

			// create building
			// Part 1: background on arc and roof parallel
			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.boolPar[0].value = false; //light part (0), shadow part (1)
			threshold.colorPar[0].setValue(colorPalette[0].getValue());
			// The threshold runs on the whole, possibly halved, source; MyImage.Clone with rc then
			// takes the region chosen by cropRect.
			bTemp1 = threshold.Apply(bSource);
			bTemp2 = MyImage.Clone(bTemp1, rc);
			MyImage.DisposeBitmap(bTemp1);
			bTemp1 = null;

			// Part 2: perpendicular to roof
			threshold.boolPar[0].value = false; //light part (0), shadow part (1)
			threshold.colorPar[0].setValue(colorPalette[2].getValue());
			bTemp1 = threshold.Apply(bSource);
			// The halved copy is no longer needed after the second pass, and the caller's bitmap
			// is never disposed.
			if (bSource != source) MyImage.DisposeBitmap(bSource);
			Bitmap bPart = MyImage.Clone(bTemp1, rc);
			MyImage.DisposeBitmap(bTemp1);
			bTemp1 = null;

			RotateFlip rs = new RotateFlip(EffectType.FlipHorizontal);
			bTemp1 = rs.Apply(bPart);
			MyImage.DisposeBitmap(bPart);


			c.drawBitmap(bTemp2, dx, dy, p);
			MyImage.DisposeBitmap(bTemp2);
			// The flipped layer is drawn on the lower tile, one layer height down.
			c.drawBitmap(bTemp1, dx, dy + bTemp1.getHeight(), p);
			MyImage.DisposeBitmap(bTemp1);
			// add building
			return bFinal;

		}
		catch (Exception e)
		{
			// Any exception yields null instead of a poster.
			return null;
		}
	}
}

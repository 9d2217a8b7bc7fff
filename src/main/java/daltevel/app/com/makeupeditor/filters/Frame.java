package daltevel.app.com.makeupeditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeCutout;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Frame filter
 */
public class Frame extends Filter
{
	private RoundCorner	roundCorner;
	private ShapeCutout	shapeCutout;

	public Frame()
	{
		effectType = EffectType.Frame;

		intPar[0] = new IntParameter("Horizontal", "%", 10, 1, 100);
		intPar[1] = new IntParameter("Vertical", "%", 10, 1, 100);
		intPar[2] = new OpacityParameter();
		boolPar[0] = new BoolParameter("Vertical = Horizontal", true);
		listPar[0] = new ListParameter("Shape", 0, new String[]{"Oval","Rounded", "Heart", "Square"}, false);

		roundCorner = new RoundCorner(EffectType.RoundCorner);
		roundCorner.intPar[0].setValue(25);
		shapeCutout = new ShapeCutout();
	}

	@Override
	public void RandomValues(boolean b)
	{
		super.RandomValues(b);
		setRandomInt(0, 5, 15); // Horizontal -% frame
		setRandomInt(1, 5, 15); // Vertical -% frame
	}

	//************************************************************************
	// Apply "Frame" filter
	//************************************************************************
	public Bitmap Apply(Bitmap src, Filter texture)
	{
		if (src == null) return null;
		try
		{
			int w = src.getWidth();
			int h = src.getHeight();
			int fh = intPar[0].getValue();
			// Unequal borders take the vertical percentage, also of the width, for top and bottom.
			int fv = (boolPar[0].value) ? fh : intPar[1].getValue();
			// Border size per side is the width percentage, doubled for both sides; e.g. w=1000,
			// fh=10 gives dh=200, and dv, likewise from fv, is added to the height.
			int dh = w * fh / 100 * 2;
			int dv = w * fv / 100 * 2;
			Point dst = new Point(w + dh, h + dv);
			int m = Globals.MaxSize();
			// A canvas larger than the global limit is shrunk to the maximum size before
			// allocation.
			if (dst.x > m || dst.y > m) dst = MyImage.GetMaxSize(dst.x, dst.y);
			Bitmap bmp = MyImage.NewImage(dst.x, dst.y, Color.WHITE, false);
			if (texture != null)
			{
				// The texture filter returns a new bitmap, so the plain white one is released and
				// replaced.
				Bitmap add = texture.Apply(bmp);
				MyImage.DisposeBitmap(bmp);
				bmp = add;
			}

			// The source is cut into the chosen shape before it is placed on the frame: category 0
			// shape 0 is the oval, shape 1 the square, category 4 shape 0 the heart; Rounded takes
			// the rounded corners.
			int shape = listPar[0].getValue();
			shapeCutout.setCategory((shape == 2) ? 4 : 0);
			shapeCutout.setShapeType((shape == 3) ? 1 : 0);
			Bitmap bmpFinal = (shape == 1) ? roundCorner.Apply(src) : shapeCutout.Apply(src);

			Canvas c = new Canvas(bmp);
			Paint p = new Paint();
			p.setFilterBitmap(true);
			// Opacity is a percentage mapped to paint alpha; e.g. 50 gives 127, and 100 leaves the
			// paint opaque.
			if (intPar[2].getValue() < 100) p.setAlpha(intPar[2].getValue() * 255 / 100);
			// Draw the cut-out source inside the frame
			w = bmp.getWidth();
			h = bmp.getHeight();
			// Inset recomputed on the possibly shrunk canvas so the border keeps its ratio; e.g.
			// w=1200, fh=10 gives 1200*10/120 = 100.
			float x = w * fh / (100 + fh + fh);
			float y = w * fv / (100 + fh + fh);
			c.drawBitmap(bmpFinal, new Rect(0, 0, bmpFinal.getWidth(), bmpFinal.getHeight()), new RectF(x, y, w - x, h - y), p);
			MyImage.DisposeBitmap(bmpFinal);

			// Rounding and the category 4 cutout act on the whole framed bitmap, after the source
			// is drawn.
			Bitmap round = roundCorner.Apply(bmp);
			MyImage.DisposeBitmap(bmp);
			shapeCutout.setCategory(4);
			shapeCutout.setShapeType(0);
			bmp = shapeCutout.Apply(round);
			MyImage.DisposeBitmap(round);
			return bmp;
		}
		catch (Exception e)
		{
			// Any failure is logged and reported to the caller as a null result.
			Log.e("Error..Frame.class", "" + e.toString());
			return null;
		}
	}
}

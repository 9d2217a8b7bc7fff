/*
 * Builds a framed composite on a white canvas. Apply enlarges the frame around the input by
 * margins from computeSize and fills a skewed quadrilateral. It then runs a two-color Threshold
 * filter on the input twice and shows each result only inside a shape: a second quad for the
 * shadow layer, then a rectangle rotated -12 degrees for the line drawing. computeSize writes the
 * margin fields and Apply reads them, so computeSize must run before they are used and again after
 * the input is halved.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;
import daltevel.app.com.makeupeditor.util.Polygon;

public class SpeedSkater1 extends Filter {

	/**
	 * These are indices into colorPalette that name each color's role; RandomValues and Apply
	 * address the palette only through them.
	 */
	private static final int shadowColor = 3;
	private static final int fillColor = 2;
	private static final int borderColor = 0;
	private static final int lineColor = 1;
	private static final int bgColor = 4;
	private static final int canvasColor = 5; // background of the new image

	private int newWidth;
	private int newHeight;
	private int topMargin;
	private int sideMargin;
	private int bottomMargin;

	public SpeedSkater1(){
		super();
		effectType = EffectType.SpeedSkater1;
		intPar[0] = new ThresholdParameter();
		boolPar[0] = new BoolParameter("Invert", false);
		colorPalette = new ColorParameter[6];
		colorPalette[shadowColor] = new ColorParameter(0x37, 0x50, 0x8c);
		colorPalette[fillColor] = new ColorParameter(0x37, 0x56, 0xb4);
		colorPalette[borderColor] = new ColorParameter(0x20, 0x20, 0x28);
		colorPalette[lineColor] = new ColorParameter(0xF0, 0x5a, 0x40);
		colorPalette[bgColor] = new ColorParameter(0xff, 0xe0, 0x40);
		colorPalette[canvasColor] = new ColorParameter(Color.WHITE);
	}

	@Override
	public void RandomValues(boolean all){
		boolPar[0].value = random(20);
		if(random(25)){
			colorPalette[borderColor].setValue(PMS.GetDarkColor(rand));
			colorPalette[lineColor].setValue(PMS.RandomColor(rand));
			colorPalette[fillColor].setValue(PMS.RandomColor(rand));
			colorPalette[shadowColor].setValue(PMS.RandomColor(rand));
			colorPalette[bgColor].setValue(PMS.GetLightColor(rand));
		}
		else {
			int[] rp = MyPaletteList.RandomPalette(rand, true);
			colorPalette[borderColor].setValue(rp[0]); // border
			colorPalette[lineColor].setValue(rp[3]); // line
			colorPalette[fillColor].setValue(rp[1]); // fill
			colorPalette[shadowColor].setValue(rp[2]); // shadow
			colorPalette[bgColor].setValue(rp[4]); // garbage
		}
		// Both branches leave the canvas color white, so random runs never change the background.
		colorPalette[canvasColor].setValue(Color.WHITE);
	}

	@Override
	public Bitmap Apply(Bitmap bmp) {
		if (bmp == null)
			return null;

		try{
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			int bg = colorPalette[canvasColor].getValue();
			boolean invert = boolPar[0].value;

			// new image has more space at the top
			computeSize(w, h);

			Bitmap inBmp = null;
			boolean dispose = false;
			int maxSize = Globals.MaxSize();
			// If the enlarged frame would exceed Globals.MaxSize in either dimension, the input is
			// halved once and the margins are recomputed; the halved size is not checked against
			// the limit again.
			if(newWidth >  maxSize || newHeight > maxSize){
				inBmp = MyImage.HalfSize(bmp);
				dispose = true;
				w = inBmp.getWidth();
				h = inBmp.getHeight();
				// recompute size
				computeSize(w, h);
			}
			else
				inBmp = bmp;

			Bitmap newBmp = MyImage.NewImage(newWidth, newHeight, bg, false);
			Canvas can = new Canvas(newBmp);
			// From here on, w and h are the frame size rather than the input size, so every
			// coordinate below is in frame space.
			w = newBmp.getWidth();
			h = newBmp.getHeight();

			Threshold th = new Threshold();
			// The helper is given this filter's threshold, so both threshold passes split the
			// input at the same gray level.
			th.intPar[0].setValue(intPar[0].getValue());

			PointF[] p;
			// base
			p = new PointF[4];
			p[0] = new PointF(sideMargin, topMargin); // top left
			p[1] = new PointF(w-sideMargin, topMargin / 2); // top right
			p[2] = new PointF(w-sideMargin, h-bottomMargin-topMargin/2); // bottom right
			p[3] = new PointF(sideMargin, h-bottomMargin); // bottom left
			Polygon.FillPolygon(can, p, colorPalette[fillColor].getValue());

			// shadow
			th.colorPar[0].setValue(colorPalette[invert ? shadowColor : bgColor].getValue());
			// Invert only swaps which palette color goes to each of the helper's two color
			// parameters.
			th.colorPar[1].setValue(colorPalette[invert ? bgColor : shadowColor].getValue());
			Bitmap shadow = th.Apply(inBmp);

			Bitmap maskedShadow = MyImage.NewImage(newBmp, bg, false);
			Canvas canShadow = new Canvas(maskedShadow);
			// The offset (sideMargin, topMargin/2) places the thresholded input inside the frame,
			// centered horizontally because newWidth adds sideMargin on each side.
			canShadow.drawBitmap(shadow, sideMargin, topMargin / 2, null);
			shadow.recycle();

			p = new PointF[4];
			p[0] = new PointF(topMargin, topMargin / 2); // top left
			p[1] = new PointF(w-sideMargin, topMargin); // top right
			p[2] = new PointF(w-sideMargin, h-bottomMargin/2-sideMargin); // bottom right
			p[3] = new PointF(sideMargin*2, h-bottomMargin+sideMargin); // bottom left
			Path pth = MyPath.GetPath(p, true);
			// Filling this quad with a texture made from maskedShadow shows the shadow image only
			// inside the quad, which is shifted from the base quad.
			can.drawPath(pth, MyPaint.getTexturePaint(maskedShadow));
			maskedShadow.recycle();

			// drawing
			th.colorPar[0].setValue(colorPalette[invert ? lineColor : borderColor].getValue());
			th.colorPar[1].setValue(colorPalette[invert ? borderColor : lineColor].getValue());
			Bitmap drawing = th.Apply(inBmp);

			Bitmap maskedDrawing = MyImage.NewImage(newBmp, bg, false);
			Canvas canDrawing = new Canvas(maskedDrawing);
			canDrawing.drawBitmap(drawing, sideMargin, topMargin / 2, null);
			drawing.recycle();

			// texture from mask
			final float angle = -12;

			Path r = new Path();
			int rw = w;
			rw-=3*sideMargin;

			int rx = sideMargin*2+2*rw/5;
			// (rx, ry) lies two fifths of the way along the shadow quad's bottom edge, from its
			// bottom-left corner (2*sideMargin, h-bottomMargin+sideMargin) toward its bottom-right
			// corner; rw is that edge's horizontal span.
			int ry = h-bottomMargin+sideMargin+2*(h-bottomMargin/2-sideMargin-(h-bottomMargin+sideMargin))/5;

			// draw rectangle starting at 0,0
			r.addRect(0, -h*2/3, w, 0, Path.Direction.CW);
			// The rectangle is w wide and 2h/3 tall, with its bottom-left corner at the origin.
			// Rotating it -12 degrees about the origin and then moving the origin to (rx, ry)
			// gives a tilted window that starts at that point, and the drawing appears only inside
			// it.
			Matrix m = new Matrix();
			m.postRotate(angle);
			r.transform(m);
			MyPath.TranslatePath(r, rx, ry);
			can.drawPath(r, MyPaint.getTexturePaint(maskedDrawing));
			maskedDrawing.recycle();

			// Only the halved copy is freed; the caller's bitmap is left untouched.
			if(dispose)
				MyImage.DisposeBitmap(inBmp);

			return newBmp;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Margins scale with width only: for w = 215, sideMargin = 10 and topMargin = bottomMargin =
	 * (int)(30*215/255) = 25, so the frame is 235 wide and h + 12 + 12 tall.
	 */
	private void computeSize(int w, int h){
		sideMargin = (int)(10*(float)w/215f);
		topMargin = (int)(30*(float)w/255f);
		bottomMargin = topMargin;
		newWidth = sideMargin*2 + w;
		newHeight = topMargin/2 + h + bottomMargin/2;
	}
}

/*
 * Turns the image into square cells of one color each. GetMap works out the cell colors by scaling
 * the source down to one pixel per cell. Apply paints each cell as a filled square or a dot on a
 * new background, with optional grid lines. Extrude also uses GetMap, and the cell size decides
 * the map's dimensions.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Pixelate extends Filter {

	public Pixelate(Bitmap source) {
		effectType = EffectType.Pixelate;
		// Default size is a twentieth of the shorter side, at least 5 px, or 40 without a bitmap.
		intPar[0] = new IntParameter("Size","px",(source==null)?40: Math.max(5, Math.min(source.getWidth(), source.getHeight()) / 20), 1, 400);
		boolPar[0] = new BoolParameter("Grid", false);
		boolPar[1] = new BoolParameter("Dots", false);
		boolPar[2] = new TransparentParameter(true);
		colorPar[0] = new BackColorParameter(0, 0, 0);
	}

	@Override
	public void RandomValues(boolean isPro) {
		super.RandomValues(isPro);
		setRandomInt(0, 10, 100);
		boolPar[0].value = false;
		boolPar[2].value = false;
		colorPar[0].setValue(PMS.GetDarkColor(rand));
		
	}

	@Override
	public Bitmap Apply(Bitmap source) {
		if (source == null)
			return null;
		try {
			int size = intPar[0].getValue();
			boolean isGrid = boolPar[0].value;
			boolean isDots = boolPar[1].value;

			if (size == 1)
				return MyImage.Clone(source);

			int[][] map = GetMap(source);
			int w = map.length;
			int h = map[0].length;

			Bitmap res = MyImage.NewImage(source, colorPar[0].getValue(),
					boolPar[2].value);
			Canvas canvas = new Canvas(res);

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			if (isDots)
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			float dr = size / 2f;
			// The dot radius leaves a gap between dots: size 40 gives dr = 20 and dr1 = 18, and
			// size 10 gives dr1 = 4.
			float dr1 = dr - Math.max(1, (float) size / (float) 20);
			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++) {

					paint.setColor(map[x][y]);
					if (isDots)
						canvas.drawCircle(x * size + dr, y * size + dr, dr1,
								paint);
					else {
						float xx=x*size;
						float yy=y*size;
						canvas.drawRect(xx, yy, xx+ size,   yy+size, paint);

						if (isGrid) {
							// The line color is sampled at the top-left pixel of the cell mirrored
							// through the image center. Drawing only the top and left edges of
							// every cell builds the full grid.
							int xLast = w - 1 - x;
							int yLast = h - 1 - y;
							if (xLast >= 0 && yLast >= 0) {
								paint.setColor(source.getPixel(xLast * size,
										yLast * size));
								canvas.drawLine(xx, yy,xx+size,yy , paint);
								canvas.drawLine(xx, yy,xx,yy+size , paint);
							}
						}
					}

				}

			return res;
		} catch (Exception e) {
			return null;
		}
	}

	public int[][] GetMap(Bitmap source) {
		int size = intPar[0].getValue();
		int w1 = source.getWidth();
		int h1 = source.getHeight();

		// Cell counts round up: 1000 x 750 at size 40 gives 25 by 18, and the leftover 30 rows
		// raise h to 19, so the last row of blocks reaches past the image bottom.
		int w = w1 / size;
		int h = h1 / size;
		int[][] map;
		// At size 1 the map is the pixels themselves, copied into the same [x][y] layout used for
		// larger cells.
		if (size == 1) {
			int[] pixel = new int[w1 * h1];
			map = new int[w1][h1];
			source.getPixels(pixel, 0, w1, 0, 0, w1, h1);
			for (int x = 0; x < w1; x++)
				for (int y = 0; y < h1; y++) {
					map[x][y] = pixel[y * w1 + x];
				}
		} else {
			if (w1 % size > 0)
				w++;
			if (h1 % size > 0)
				h++;

			map = new int[w][h];
			// Scaling the source down with bitmap filtering makes each map entry a blend of the
			// pixels in its cell.
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(source, new Rect(0, 0, w1, h1), new Rect(0, 0, w,
					h), paint);
			int[] pixel = new int[w * h];

			bitmap.getPixels(pixel, 0, w, 0, 0, w, h);

			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++) {

					map[x][y] = pixel[y * w + x];
				}
		}
		return map;
	}
}

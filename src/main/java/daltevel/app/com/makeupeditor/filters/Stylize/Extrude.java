/*
 * Draws the image as a grid of square blocks that seem pushed out from the center toward the
 * viewer. A Pixelate helper, set to the same block size, gives both the flat background and a
 * per-cell color map. Apply walks that map ring by ring from the border inward, and DrawBlock
 * paints two shaded side faces and a displaced front face per cell on one canvas, so inner blocks
 * are painted after outer ones.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Polygon;

public class Extrude extends Filter {

	Pixelate pixelate;
	Paint paint = new Paint();

	public Extrude(Bitmap source) {
		effectType = EffectType.Extrude;
		// Default block size is a thirtieth of the shorter side, at least 5 px, or 40 when no
		// bitmap is given.
		int s = (source != null) ? Math.max(5, Math.min(source.getWidth(),
				source.getHeight()) / 30) : 40;
		intPar[0] = new IntParameter("Size", "px", (s), 1, 200);
		intPar[1] = new IntParameter("Depth", "%", (25), 0, 100);
		boolPar[0] = new BoolParameter("Random Depth", false);
		boolPar[1] = new BoolParameter("Solid Front Faces", true);

		pixelate = new Pixelate(source);
		paint.setStyle(Paint.Style.FILL);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

	}

	@Override
	public void RandomValues(boolean isPro) {
		setRandomInt(0, 10, 80);
		setRandomInt(1, 10, 50);
	}

	@Override
	public Bitmap Apply(Bitmap source) {
		if (source == null)
			return null;

		try {
			int size = intPar[0].getValue();

			// The pixelate helper must use this size before Apply and GetMap so the background and
			// the map cells line up with the blocks drawn here.
			pixelate.intPar[0].setValue(size);

			Bitmap c;
			if (boolPar[1].value)
				c = pixelate.Apply(source);
			else
				c = MyImage.Clone(source);

			int depth = intPar[1].getValue();
			int[][] map = pixelate.GetMap(source);

			int w = map.length;
			int h = map[0].length;
			int maxWH = Math.max(w, h);
			int max1 = w % 2 == 0 ? w / 2 : w / 2 + 1;
			int max2 = h % 2 == 0 ? h / 2 : h / 2 + 1;
			int px = w / 2;
			int py = h / 2;
			Canvas canvas = new Canvas(c);
			// Ring i covers columns i and w - i and rows i and h - i; on the first ring the index
			// w or h lies past the map and DrawBlock returns early for it.
			for (int i = 0; i < maxWH; i++) {
				if (i <= max1) {
					for (int j = i; j <= h - i; j++) {
						DrawBlock(source, canvas, map, size, depth, i, j, px,
								py, w, h);
						if (w - i > i)
							DrawBlock(source, canvas, map, size, depth, w - i,
									j, px, py, w, h);
					}
				}
				if (i <= max2) {
					for (int j = i; j <= w - i; j++) {
						DrawBlock(source, canvas, map, size, depth, j, i, px,
								py, w, h);
						if (h - i > i)
							DrawBlock(source, canvas, map, size, depth, j,
									h - i, px, py, w, h);
					}
				}
			}
			return c;
		} catch (Exception e) {
			return null;
		}

	}

	private void DrawBlock(Bitmap source, Canvas canvas, int[][] map, int size,
			int depth, int x, int y, int px, int py, int w, int h) {
		try {
			if (x >= map.length || y >= map[0].length)
				return;

			int color = map[x][y];
			HSL hsl = ColorSpaceConverter.RGB2HSL(color);

			float xx = x * size;
			float yy = y * size;
			float t = x == px && y == py ? xx : xx;
			float u = x == px && y == py ? yy : yy;
			// The center cell gets no side faces, and its front face stays on its own cell.
			if (!(x == px && y == py)) {
				float z = boolPar[0].value ? (float) (rand.nextInt(81) + 20) / 100
						: hsl.getL();
				z = depth * 2 * z;
				// The front face moves away from the center by an amount that grows with the
				// square of the cell's distance: with random depth 0.5, Depth 25, w = 10, px = 5
				// and x = 2, z = 25 and t = xx - 25 * 9 / 10 = xx - 22.5.
				t = xx - z * (px - x) * (px - x) * Math.signum(px - x) / w;
				u = yy - z * (py - y) * (py - y) * Math.signum(py - y) / h;

				try {
					// Front1
					PointF[] p = new PointF[4];
					int color2 = ColorSpaceConverter.HSL2RGB(new HSL(hsl.getH(), hsl
							.getS(), hsl.getL() * 0.90f));
					int color1 = ColorSpaceConverter.HSL2RGB(new HSL(hsl.getH(), hsl
							.getS(), hsl.getL() * 0.70f));
					// This quad joins the cell edge facing the center column to the same edge of
					// the moved front face, at 90% lightness; the next quad does the same for the
					// horizontal edge at 70%.
					p[0] = new PointF(xx + ((x < px) ? size : 0), yy);
					p[1] = new PointF((xx + ((x < px) ? size : 0)), yy + size);
					p[2] = new PointF((t + ((x < px) ? size : 0)), u + size);
					p[3] = new PointF((t + ((x < px) ? size : 0)), u);
					paint.setColor(color2);
					Polygon.Draw(canvas, p, paint);

					p[0] = new PointF(xx, (yy + ((y < py) ? size : 0)));
					p[1] = new PointF(xx + size, (yy + ((y < py) ? size : 0)));
					p[2] = new PointF(t + size, (u + ((y < py) ? size : 0)));
					p[3] = new PointF(t, (u + ((y < py) ? size : 0)));
					paint.setColor(color1);
					Polygon.Draw(canvas, p, paint);
				} catch (Exception e) {
				}
			}

			// Rectangle draw
			RectF r = new RectF(t, u, t + size, u + size);

			// With solid front faces the front is filled with the cell color; otherwise the cell's
			// own pixels are copied from the source and stretched into the moved square.
			if (boolPar[1].value) {
				paint.setColor(color);
				canvas.drawRect(r, paint);
			} else {
				Rect rs = new Rect((int) xx, (int) yy, (int) xx + size,
						(int) yy + size);
				canvas.drawBitmap(source, rs, r, null);

			}
		} catch (Exception e) {
		}
	}
}

/*
 * Covers the image with a grid of small spheres or cubes, each mapped from the part of the image
 * under it. Apply turns landscape input upright and lays a background chosen from the list.
 * Through MapImage it then draws several passes of tiles, from small to large, on one canvas. Last
 * it rotates the result back and copies the source alpha onto it.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cube;
import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Galatea extends Filter {

	private Cube cube=new Cube();

	public Galatea() {

		effectType = EffectType.Galatea;
		intPar[0] = new OpacityParameter(40);
		boolPar[0] = new BoolParameter("Cubes", false);
		colorPar[0] = new BackColorParameter(0xff0080ff);
		listPar[0] = new ListParameter("Background", 3, new String[] { "Color",
				"Transparent", "Image","Dali Style" }, false);

		cube.boolPar[0].value=true;
	}

	@Override
	public void RandomValues(boolean isPro) {
		super.RandomValues(isPro);
		boolPar[0].value = random(95);
		colorPar[0].setValue(rand.nextBoolean() ? Color.WHITE : PMS.GetDarkColor(rand));
	}

	@Override
	public Bitmap Apply(Bitmap sourceBitmap) {
		if (sourceBitmap == null)
			return null;
		try {
			boolean isHorizontal = sourceBitmap.getWidth() > sourceBitmap
					.getHeight();
			Bitmap bitmap = sourceBitmap;
			int w1 = bitmap.getWidth();
			int h1 = bitmap.getHeight();
			// The tile layout below is worked out for portrait shape only, so landscape input is
			// rotated here and rotated back at the end.
			if (isHorizontal) {
				bitmap = new RotateFlip(EffectType.Rotate90).Apply(bitmap);
				w1 = bitmap.getWidth();
				h1 = bitmap.getHeight();
			}
			int bType = listPar[0].getValue();
			Bitmap res;

			// Index 1 starts from an empty image and every other choice from a copy. Index 0 then
			// lays the chosen color at the Opacity percentage (40 gives alpha 102), and index 3
			// lays a semi-transparent vertical blue gradient.
			if (bType == 1)
				res = MyImage.NewImage(w1, h1);
			else
				res = MyImage.Clone(bitmap);

			Canvas canvas = new Canvas(res);

			if (bType == 0) {
				if (intPar[0].getValue() > 0) {
					Paint p = MyPaint.getPaint(colorPar[0].getValue(), false);
					p.setAlpha(intPar[0].getValue() * 255 / 100);
					canvas.drawRect(new Rect(0, 0, w1, h1), p);
				}
			} 
			else if (bType == 3) {
				LinearGradient shader = new LinearGradient(w1 / 2, 0, w1 / 2,
						h1, Color.argb(192, 0, 32, 0x80), Color.argb(192,
						0x63, 0xb8, 0xff), Shader.TileMode.CLAMP);
				Paint p = new Paint();
				p.setShader(shader);
				canvas.drawRect(new Rect(0, 0, w1, h1), p);
			}

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			EffectType type = boolPar[0].value ? EffectType.MapCube1
					: EffectType.MapSphere;

			MapImage mi = new MapImage(type);
			int columns = w1 > h1 * 5 / 6 ? Math.min(8, w1 * 6 / h1) : 5;
			int h0 = Math.min(w1, h1) / 5;
			// p runs from 12 down to 1, so the tile size ww = 2 * h0 / (p + 1) grows each pass and
			// larger tiles land on top. With w1 = 600 and h1 = 900 there are 5 columns and h0 =
			// 120; p = 12 gives ww = 18 centred by ww0 = 255, and p = 1 gives ww = 120 from the
			// edge.
			for (int p = 12; p >= 1; p--) {
				for (int x = 0; x < columns; x++) {
					for (int y = 0; y < 100; y++) {
						// The first three rows are drawn only when p is 8 or less, and rows from
						// the fourth on are shifted left by h0 / 3.
						if (y >= 3 || p <= 8) {
							if (y * h0 > h1)
								break;
							int ww = (h0 * 2) / (p + 1);
							int ww0 = Math.max(0, (w1 - columns * ww) / 2);
							int xx = ww0 + x * ww;
							int yy = ww0 + y * ww;

							// The crop origin is clamped so the ww-by-ww square stays inside the
							// image.
							Bitmap srcBitmap = MyImage.Clone(bitmap,
									Math.min(w1 - ww, xx),
									Math.min(h1 - ww, yy), ww, ww);

							Bitmap block = mi.Apply(srcBitmap);
							// The crop is recycled and the mapped tile disposed right after use,
							// so tiles do not pile up across the passes.
							srcBitmap.recycle();
							srcBitmap = null;
							int w2 = block.getWidth();
							int h2 = block.getHeight();
							canvas.drawBitmap(block, xx - (y < 3 ? 0 : h0 / 3)
									+ (ww - w2) / 2, yy + (ww - h2) / 2, paint);

							MyImage.DisposeBitmap(block);
						}
					}
				}
			}

			if (isHorizontal) {
				MyImage.DisposeBitmap(bitmap);
				bitmap = new RotateFlip(EffectType.Rotate270).Apply(res);
				MyImage.DisposeBitmap(res);
				res = bitmap;
			}
			copyAlpha(sourceBitmap, res);
			return res;
		} catch (Exception e) {
			return null;
		}
	}

}

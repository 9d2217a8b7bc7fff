/*
 * Turns an image into a grid of posterized copies, each tile recolouring the picture's gray zones
 * with the colours of one palette. Apply first sizes the source with GetScaledBitmap so that the
 * whole grid fits Globals.MaxSize. ApplyWarhol then sorts each pixel into a gray zone and builds
 * one bitmap per included palette, and Apply tiles those bitmaps on a white canvas. The colours,
 * include and colorCount fields are shared state: subclasses fill them through setColors,
 * RandomValues regenerates them, and getParameters/setParameters save and restore colours and
 * include flags but not the two counts.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ContrastParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Andy Warhol class
 */

public abstract class AndyWarhol extends Filter
{

	// Constants
	public static final int MAX_PALETTES = 10;
	public static final int MAX_COLORS = 10;

	/**
	 * Palette rows by gray-zone columns; ApplyWarhol reads zone indices 0 to 2 when colorCount is
	 * 3, otherwise 0 to 3.
	 */
	protected int[][] colors;
	/**
	 * Only the first paletteCount flags are consulted when tiles are built.
	 */
	public boolean[] include;
	public int paletteCount;
	/**
	 * Exactly 3 selects three gray zones, and any other value selects four.
	 */
	public int colorCount;

	public AndyWarhol()
	{
		super();
		colors = new int[MAX_PALETTES][MAX_COLORS];
		include = new boolean[MAX_PALETTES];
		paletteCount = 9;
		colorCount = 3;
		intPar[0] = new IntParameter("Width", "", 3, 1, 10);
		intPar[1] = new IntParameter("Height", "", 3, 1, 10);
		intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
		intPar[3] = new ContrastParameter();
		boolPar[0] = new BoolParameter("Square", false);

		for (int inc = 0; inc < MAX_PALETTES; inc++) include[inc] = true;
	}

	@Override
	public String getParameters()
	{
		// Appends all 100 colours and then the 10 include flags, each followed by a comma;
		// setParameters reads them back in the same order.
		String s = super.getParameters();
		for (int p = 0; p < MAX_PALETTES; p++)
			for (int i = 0; i < MAX_COLORS; i++) s = s + colors[p][i] + ",";
		for (int p = 0; p < MAX_PALETTES; p++)
			s = s + include[p] + ",";
		return s;
	}

	@Override
	public int setParameters(String txt)
	{
		if ((txt == null) || (txt.length() == 0)) return 0;
		// The base class returns the index of the first token it did not consume, so palette data
		// starts there; a short or non-numeric string throws out of this method.
		int i = super.setParameters(txt);
		String[] s = txt.split(",");
		for (int p = 0; p < MAX_PALETTES; p++)
			for (int j = 0; j < MAX_COLORS; j++)
			{
				colors[p][j] = Integer.parseInt(s[i]);
				i++;
			}
		for (int p = 0; p < MAX_PALETTES; p++)
		{
			include[p] = Boolean.parseBoolean(s[i]);
			i++;
		}
		return 0;
	}

	@Override
	public void RandomValues(boolean b)
	{
		// Spacing becomes 3 when random(25) holds, otherwise 0.
		intPar[2].setValue((random(25)) ? 3 : 0); // spacing 0 or 3%
		int i = rand.nextInt(100);
		// For i in 0..99, values 76 to 99 give all paletteCount palettes, 51 to 75 give 3, 26 to
		// 50 give 2, and 0 to 25 give 1.
		int n = (i > 75) ? paletteCount : ((i > 50) ? 3 : ((i > 25) ? 2 : 1));

		// include the first n palettes
		for (i = 0; i < MAX_PALETTES; i++) include[i] = (i < n);
		// Matched colours are only possible with three palettes or fewer.
		boolean match = ((n <= 3) && random(25));
		// All of the first paletteCount palettes are recoloured, including ones just excluded.
		for (i = 0; i < paletteCount; i++) RandomColors(i, match);
	}

	public static Bitmap GetScaledBitmap(Bitmap bmpSource, int columns, int rows, int spacing, Boolean fitToSquare)
	{
		if (bmpSource == null) return null;
		Bitmap bmpTemp = null;
		int x;
		int y;
		int w = bmpSource.getWidth();
		int h = bmpSource.getHeight();

		// Takes a centred square of side min(w, h); e.g. 800x600 crops x from 100 to 700.
		if (fitToSquare && (w != h)) // Crop to square
		{
			x = Math.min(w, h);
			bmpTemp = Bitmap.createBitmap(bmpSource, (bmpSource.getWidth() - x) / 2, (bmpSource.getHeight() - x) / 2, x, x);
			w = h = x;
		}
		// Check if image is too big then compress it
		int m = Globals.MaxSize();
		// n is the gap in pixels, spacing percent of the mean side: w=h=1000 and spacing 3 give
		// n=30, so 3 columns need 1030*3+30=3120 pixels.
		int n = (spacing > 0) ? (w + h) * spacing / 200 : 0;
		x = (spacing > 0) ? (w + n) * columns + n : w * columns;
		y = (spacing > 0) ? (h + n) * rows + n : h * rows;
		if ((x > m) || (y > m))
		{
			// GetMaxSize gives the allowed grid size, which is split into per-tile sizes; with
			// spacing the gap is recomputed from those tiles and removed again.
			Point p = MyImage.GetMaxSize(x, y);
			x = p.x / columns;
			y = p.y / rows;
			if (spacing > 0)
			{
				n = (x + y) * spacing / 200;
				x = (p.x - columns * n - n) / columns;
				y = (p.y - rows * n - n) / rows;
			}
			Bitmap bmpFinal = Bitmap.createScaledBitmap((bmpTemp != null) ? bmpTemp : bmpSource, x,
					y, true); // create a scaled bitmap

			// The scaled copy replaces the crop, so the crop is recycled here.
			if (bmpTemp != null) bmpTemp.recycle();
			return bmpFinal;
		}
		else
		{
			// Apply recycles whichever bitmap comes back from here.
			return (bmpTemp == null) ?
					MyImage.Clone(bmpSource) :
					bmpTemp;
		}
	}

	@Override
	public Bitmap Apply(Bitmap source)
	{
		if (source == null) return null;
		try
		{
			int gw = intPar[0].getValue();
			int gh = intPar[1].getValue();
			int p = intPar[2].getValue();
			Bitmap bmpSource = GetScaledBitmap(source, gw, gh, p, boolPar[0].value);

			int w = bmpSource.getWidth();
			int h = bmpSource.getHeight();
			int sw, sh;
			if (p > 0)
			{
				// Same gap formula as GetScaledBitmap, so the canvas matches the size it checked.
				sw = (w + h) * p / 200;
				sh = sw;
			}
			else
			{
				sw = 0;
				sh = 0;
			}
			int mw = w + sw;
			int mh = h + sh;
			// set final size
			Bitmap bmpFinal = MyImage.NewImage(mw * gw + sw,
					mh * gh + sh,
					Color.WHITE, false);
			Bitmap[] bmap = ApplyWarhol(bmpSource, gw, gh); // returns one bitmap per included palette
			Canvas c = new Canvas(bmpFinal);
			int nt = bmap.length;
			int k = 0;
			int r = -1;
			for (int y = 0; y < gh; y++)
				for (int x = 0; x < gw; x++)
				{
					// When gw is a multiple of nt, each row would otherwise start with the same
					// tile as the row above. Stepping back one, wrapping, shifts it: gw=3 and nt=3
					// give rows 0,1,2 / 2,0,1 / 1,2,0.
					if ((gw % nt == 0) && (x == 0) && (k == r) && (--k < 0)) k += nt; // shift rows to break the diagonal
					c.drawBitmap(bmap[k], mw * x + sw, mh * y + sh, null);
					if (x == 0) r = k;
					if (++k == nt) k = 0;
				}

			// Only the scaled copy and the tiles are recycled; the caller's source bitmap is left
			// untouched.
			bmpSource.recycle();
			for (Bitmap b : bmap) MyImage.DisposeBitmap(b);

			return bmpFinal;
		}
		catch (Exception e)
		{
			// Any failure, including a null tile left by ApplyWarhol, yields null.
			return null;
		}
	}

	//Apply Warhol rules on Image
	private Bitmap[] ApplyWarhol(Bitmap src, int columns, int rows)
	{
		if (src == null) return null;
		// calculate number of active palettes
		int num = 0;
		for (int n = 0; n < paletteCount; n++)
			if (include[n]) num++;              // This is the number of bitmaps
		// Forcing include[0] changes the filter's own state, so it also shows in later
		// getParameters output.
		if (num == 0)
		{
			include[0] = true;
			num = 1; // no palette - use the first one
		}
		// create array
		int[] p = new int[num];
		int x = 0;
		for (int n = 0; n < paletteCount; n++) // set included palettes
			if (include[n]) p[x++] = n;

		Bitmap[] bmpList = new Bitmap[num];
		int[][] pg;
		int[] pgm = null;
		try
		{
			// Map the gray level of every pixel to a palette color
			int w = src.getWidth();
			int h = src.getHeight();
			int c;
			int v;
			// The clone's pixel array serves as both input and output for the first palette; this
			// works because pixel j is read into c before any pg[x][j] is written.
			bmpList[0] = MyImage.Clone(src);
			pg = new int[num][w * h];
			pgm = pg[0];
			bmpList[0].getPixels(pgm, 0, w, 0, 0, w, h);
			int contrast = intPar[3].getValue();
			float[] rv = Grayscale.redValues();
			float[] gv = Grayscale.greenValues();
			float[] bv = Grayscale.blueValues();
			int clr;
			if (colorCount == 3)
			{
				// At contrast 8 the zones split at 100 and 150; at contrast 10 they split at 112
				// and 170.
				int cl1 = 100 + (contrast - 8) * 6; // lower boundary
				int cl2 = 150 + (contrast - 8) * 10; // upper boundary
				for (int j = 0; j < pgm.length; j++)
				{
					c = pgm[j];

					// Gray level is the sum of Grayscale's per-channel lookup values; alpha is
					// ignored, and written pixels take the palette colour whole.
					v = (int)(rv[(c >> 16) & 0xFF] + gv[(c >> 8) & 0xFF] + bv[c & 0xFF]);
					// Now V -> {0-255} and we need to convert it to three zones {0-2}
					clr = (v >= cl1) ? ((v < cl2) ? 1 : 2) : 0;
					for (x = 0; x < num; x++)
						pg[x][j] = colors[p[x]][clr];
				}
			}
			else
			{
				// At contrast 8 the four zones split at 60, 100 and 140.
				int cl1 = 60 + (contrast - 8) * 6; // lower boundary
				int cl2 = 100 + (contrast - 8) * 8; // middle boundary
				int cl3 = 140 + (contrast - 8) * 10; // upper boundary
				for (int j = 0; j < pgm.length; j++)
				{
					c = pgm[j];
					v = (int)(rv[(c >> 16) & 0xFF] + gv[(c >> 8) & 0xFF] + bv[c & 0xFF]);
					clr = (v >= cl1) ? ((v < cl2) ? 1 : ((v < cl3) ? 2 : 3)) : 0;
					for (x = 0; x < num; x++)
						pg[x][j] = colors[p[x]][clr];
				}
			}
			bmpList[0].setPixels(pgm, 0, w, 0, 0, w, h);

			// The other palettes get new bitmaps built from their arrays in the source's config.
			for (c = 1; c < num; c++) // prepare bitmaps
				bmpList[c] = Bitmap.createBitmap(pg[c], w, h, src.getConfig());
		}
		catch (Exception e)
		{
		}
		// An exception leaves the unfilled entries null, and the list is returned as it stands.
		return bmpList;
	}

	// Get Colors
	public int[] getColors(int palette)
	{
		// Returns only the first colorCount colours of the palette.
		int[] p = new int[colorCount];
		for (int i = 0; i < colorCount; i++) p[i] = colors[palette][i];

		return p;
	}

	// public Set Colors
	public void setColor(int palette, int i, int col)
	{
		colors[palette][i] = col;
	}

	protected void setColors(int palette, int color1_red, int color1_green, int color1_blue,
	                         int color2_red, int color2_green, int color2_blue,
	                         int color3_red, int color3_green, int color3_blue)
	{
		colors[palette][0] = ColorUtil.getColor(color1_red, color1_green, color1_blue);
		colors[palette][1] = ColorUtil.getColor(color2_red, color2_green, color2_blue);
		colors[palette][2] = ColorUtil.getColor(color3_red, color3_green, color3_blue);
		// colorCount is shared by all palettes, so the last setColors call decides the zone count
		// for every palette.
		colorCount = 3;
	}

	protected void setColors(int palette, int color1_red, int color1_green, int color1_blue,
	                         int color2_red, int color2_green, int color2_blue,
	                         int color3_red, int color3_green, int color3_blue,
	                         int color4_red, int color4_green, int color4_blue)
	{
		colors[palette][0] = ColorUtil.getColor(color1_red, color1_green, color1_blue);
		colors[palette][1] = ColorUtil.getColor(color2_red, color2_green, color2_blue);
		colors[palette][2] = ColorUtil.getColor(color3_red, color3_green, color3_blue);
		colors[palette][3] = ColorUtil.getColor(color4_red, color4_green, color4_blue);
		// Four-colour setters switch the filter to four gray zones.
		colorCount = 4;
	}

	// New random colours for the palette; matching colours come from one harmonious palette,
	// dark to light.
	public void RandomColors(int palette, boolean sameColors)
	{
		// One harmonious palette supplies every zone; indices wrap by PALETTE_SIZE.
		int[] rp = sameColors ? MyPaletteList.RandomPalette(rand, true) : null;
		for (int i = 0; i < colorCount; i++)
			colors[palette][i] = sameColors ? rp[i % MyPaletteList.PALETTE_SIZE] : PMS.RandomColor(rand);
	}
}

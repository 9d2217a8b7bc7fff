/*
 * Turns the source into a two-tone poster split into six vertical bands. Each pixel's gray level
 * is compared with the threshold, optionally inverted. The band the pixel falls in decides which
 * pair of the five palette colors paints its selected or unselected side. The pixel array is
 * rewritten in place and returned, keeping each pixel's alpha.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;

public class PopArtGirls extends Filter {

	public PopArtGirls() {
		effectType = EffectType.PopArtGirls;

		intPar[0] = new ThresholdParameter();
		boolPar[0] = new BoolParameter("Invert", false);

		colorPalette = new ColorParameter[5];
		colorPalette[0] = new ColorParameter(0x58, 0x36, 0x1A);
		colorPalette[1] = new ColorParameter(0xCE, 0x8B, 0x54);
		colorPalette[2] = new ColorParameter(0x6C, 0x41, 0x1F);
		colorPalette[3] = new ColorParameter(0xF2, 0xE2, 0xD3);
		colorPalette[4] = new ColorParameter(0x3B, 0x24, 0x12);
	}

	@Override
	public void RandomValues(boolean randomizeAll) {
		// When random(25) holds, the invert flag is random and the five slots take a palette's
		// first five entries in order. Otherwise invert is off and the slots are filled from
		// reordered entries. Both branches need palettes with at least five entries.
		if (random(25)) {
			boolPar[0].value = rand.nextBoolean();

			int[] row = MyPaletteList.RandomPalette(rand, false);
			for (int i = 0; i < 5; i++) {
				this.colorPalette[i].setValue(row[i]);
			}
		} else {
			boolPar[0].value = false;

			int[] row = MyPaletteList.RandomPalette(rand, true);
			this.colorPalette[0].setValue(row[1]);
			this.colorPalette[1].setValue(row[3]);
			this.colorPalette[2].setValue(row[2]);
			this.colorPalette[3].setValue(row[4]);
			this.colorPalette[4].setValue(row[0]);
		}
	}

	@Override
	public int[] Apply(int[] pixels, int w, int h) {
		try {
			int threshold = intPar[0].getValue();
			boolean invert = boolPar[0].value;

			// Band edges are fixed fractions of the width out of 444; for w = 888 they fall at
			// 120, 228, 372, 660 and 780. The tests use <=, so a boundary column belongs to the
			// band on its left.
			int x1 = w * 60 / 444;
			int x2 = w * 114 / 444;
			int x3 = w * 186 / 444;
			int x4 = w * 330 / 444;
			int x5 = w * 390 / 444;
			
			// Each palette color is unpacked into 0–255 channels once, outside the pixel loop.
			int br1 = (this.colorPalette[0].getValue() >> 16) & 0xFF;
			int bg1 = (this.colorPalette[0].getValue() >> 8) & 0xFF;
			int bb1 = (this.colorPalette[0].getValue()) & 0xFF;
			int lr1 = (this.colorPalette[1].getValue() >> 16) & 0xFF;
			int lg1 = (this.colorPalette[1].getValue() >> 8) & 0xFF;
			int lb1 = (this.colorPalette[1].getValue()) & 0xFF;

			int br2 = (this.colorPalette[2].getValue() >> 16) & 0xFF;
			int bg2 = (this.colorPalette[2].getValue() >> 8) & 0xFF;
			int bb2 = (this.colorPalette[2].getValue()) & 0xFF;
			int lr2 = (this.colorPalette[3].getValue() >> 16) & 0xFF;
			int lg2 = (this.colorPalette[3].getValue() >> 8) & 0xFF;
			int lb2 = (this.colorPalette[3].getValue()) & 0xFF;

			int tr = (this.colorPalette[4].getValue() >> 16) & 0xFF;
			int tg = (this.colorPalette[4].getValue() >> 8) & 0xFF;
			int tb = (this.colorPalette[4].getValue()) & 0xFF;

			// The gray level is the sum of three per-channel lookup tables indexed by each
			// channel's 0–255 value.
			float[] R = Grayscale.redValues();
			float[] G = Grayscale.greenValues();
			float[] B = Grayscale.blueValues();

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int i = y * w + x;
					int color = pixels[i];
					int alpha = (color >> 24) & 0xff;
					int red = (color >> 16) & 0xff;
					int green = (color >> 8) & 0xff;
					int blue = color & 0xff;
					int grayLevel = (int) (R[red] + G[green] + B[blue]);

					boolean selected = (grayLevel < threshold);
					if (invert)
						selected = !selected;

					// value is only ever 255 or 0, so getColor returns one of its two colors
					// exactly rather than a mix.
					int value = selected ? 255 : 0;

					// Selected pixels take the first color of the pair and the rest take the
					// second. Bands 1 and 3 use palette 0 over 1, band 2 palette 4 over 2, band 4
					// palette 4 over 3, band 5 palette 1 over 0, and band 6 palette 2 over 1.
					if (x <= x1)
						color = getColor(alpha, value, br1, bg1, bb1, lr1, lg1, lb1);
					else if (x <= x2)
						color = getColor(alpha, value, tr, tg, tb, br2, bg2, bb2);
					else if (x <= x3)
						color = getColor(alpha, value, br1, bg1, bb1, lr1, lg1, lb1);
					else if (x <= x4)
						color = getColor(alpha, value, tr, tg, tb, lr2, lg2, lb2);
					else if (x <= x5)
						color = getColor(alpha, value, lr1, lg1, lb1, br1, bg1, bb1);
					else
						color = getColor(alpha, value, br2, bg2, bb2, lr1, lg1, lb1);

					pixels[i] = color;
				}
			}

			return pixels;
		} catch (Exception ex) {
		}

		// If an exception stops the loop, the partly rewritten array is returned.
		return pixels;
	}

	/**
	 * Blends linearly by value: 255 yields (r1,g1,b1), 0 yields (r2,g2,b2), and 128 mixes them
	 * about evenly. Integer division rounds each channel down.
	 */
	private int getColor(int alpha, int value, int r1, int g1, int b1, int r2, int g2, int b2) {
		int red = (r1 * value + r2 * (255 - value)) / 255;
		int green = (g1 * value + g2 * (255 - value)) / 255;
		int blue = (b1 * value + b2 * (255 - value)) / 255;
		return Color.argb(alpha, red, green, blue);
	}
}

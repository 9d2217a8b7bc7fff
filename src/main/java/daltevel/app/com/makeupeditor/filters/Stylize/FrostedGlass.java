/*
 * Scatters pixels for a frosted look: each pixel is overwritten in place with a random pixel
 * within Radius of it. The result stays in the passed array and null is returned.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class FrostedGlass extends Filter {

	public FrostedGlass() {
		effectType = EffectType.FrostedGlass;
		intPar[0] = new IntParameter("Radius", "px", 8, 1, 32);
	}

	@Override
	public int[] Apply(int[] pixel, int w, int h) {
		try {

			int r = intPar[0].getValue();
			r = 2 * r + 1;
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					// Radius 8 gives r = 17 and offsets -8..8; a pick outside the image leaves the
					// pixel as it was.
					int px = x + rand.nextInt(r) - r / 2;
					int py = y + rand.nextInt(r) - r / 2;
					if (px >= 0 && py >= 0 && px < w && py < h) {
						pixel[y * w + x] = pixel[py * w + px];
					}
				}
			}

		} catch (Exception e) {
		}
		return null;
	}

}

/*
 * Sets the effect type and nine preset palette rows, indexes 0 to 8, for the AndyWarhol effect.
 * Each setColors call passes a row index and then nine values from 0 to 255. paletteCount is left
 * as inherited.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

public class Che extends AndyWarhol {
	public Che() {
		effectType = EffectType.Che;
		setColors(0, 42, 58, 154, 254, 242, 0, 128, 192, 64);
		setColors(1, 232, 10, 145, 1, 174, 240, 254, 242, 0);
		setColors(2, 42, 58, 154, 237, 31, 43, 250, 154, 192);
		setColors(3, 132, 100, 164, 249, 145, 34, 110, 210, 245);
		setColors(4, 0, 0, 0, 237, 31, 43, 255, 255, 255);
		setColors(5, 246, 128, 40, 130, 200, 68, 255, 255, 180);
		setColors(6, 232, 10, 145, 1, 135, 108, 255, 255, 230);
		setColors(7, 237, 31, 43, 254, 242, 0, 140, 200, 100);
		setColors(8, 42, 58, 154, 232, 10, 145, 246, 128, 40);
	}
}

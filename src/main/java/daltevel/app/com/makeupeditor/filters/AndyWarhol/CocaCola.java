/*
 * Sets the effect type and ten preset palette rows, indexes 0 to 9, to match paletteCount. Every
 * row uses three of the same four value triples in a different order.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

public class CocaCola extends AndyWarhol {
	public CocaCola() {
		effectType = EffectType.CocaCola;
        paletteCount = 10;
		setColors(0, 88, 151, 205, 204, 0, 64, 242, 242, 192);
		setColors(1, 204, 0, 64, 20, 34, 78, 88, 151, 205);
		setColors(2, 88, 151, 205, 242, 242, 192, 204, 0, 64);
		setColors(3, 242, 242, 192, 20, 34, 78, 204, 0, 64);
		setColors(4, 20, 34, 78, 242, 242, 192, 88, 151, 205);
		setColors(5, 242, 242, 192, 88, 151, 205, 20, 34, 78);
		setColors(6, 88, 151, 205, 204, 0, 64, 20, 34, 78);
		setColors(7, 242, 242, 192, 88, 151, 205, 204, 0, 64);
		setColors(8, 204, 0, 64, 88, 151, 205, 242, 242, 192);
		setColors(9, 20, 34, 78, 204, 0, 64, 242, 242, 192);
	}
}

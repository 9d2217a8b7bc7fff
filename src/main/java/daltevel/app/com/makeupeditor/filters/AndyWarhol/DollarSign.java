/*
 * Sets the effect type and nine preset palette rows, indexes 0 to 8. Every row ends with the same
 * triple 246, 196, 74, so only the first two triples vary.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

public class DollarSign extends AndyWarhol {
	public DollarSign() {
		effectType = EffectType.DollarSign;
		setColors(0, 191, 19, 57, 210, 90, 60, 246, 196, 74);
		setColors(1, 20, 20, 30, 142, 178, 71, 246, 196, 74);
		setColors(2, 61, 99, 153, 216, 86, 75, 246, 196, 74);
		setColors(3, 64, 54, 98, 192, 48, 64, 246, 196, 74);
		setColors(4, 192, 48, 64, 64, 84, 114, 246, 196, 74);
		setColors(5, 115, 134, 192, 142, 178, 71, 246, 196, 74);
		setColors(6, 200, 60, 64, 56, 64, 96, 246, 196, 74);
		setColors(7, 60, 60, 88, 229, 148, 183, 246, 196, 74);
		setColors(8, 216, 86, 75, 61, 99, 153, 246, 196, 74);
	}
}

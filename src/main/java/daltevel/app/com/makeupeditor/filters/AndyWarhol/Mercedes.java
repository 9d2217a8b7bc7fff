/*
 * Sets the effect type, the fixed values 2 and 4 for the two integer parameters, and false for
 * boolPar[0]. It then loads eight palette rows to match paletteCount.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

public class Mercedes extends AndyWarhol {
	public Mercedes() {
		effectType = EffectType.Mercedes;
		intPar[0].setValue(2);
		intPar[1].setValue(4);
		boolPar[0].value = false;
        paletteCount = 8;

		// Each row starts with the triple 0, 0, 0, so only the last two triples differ.
		setColors(0, 0, 0, 0, 248, 60, 30, 160, 200, 175);
		setColors(1, 0, 0, 0, 240, 20, 20, 248, 210, 10);
		setColors(2, 0, 0, 0, 240, 20, 20, 248, 92, 134);
		setColors(3, 0, 0, 0, 240, 30, 36, 255, 140, 120);
		setColors(4, 0, 0, 0, 244, 132, 50, 58, 56, 132);
		setColors(5, 0, 0, 0, 240, 30, 36, 230, 188, 200);
		setColors(6, 0, 0, 0, 248, 92, 134, 240, 44, 86);
		setColors(7, 0, 0, 0, 242, 68, 120, 242, 54, 28);
	}
}

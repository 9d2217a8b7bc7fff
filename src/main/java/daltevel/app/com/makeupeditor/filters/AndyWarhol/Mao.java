/*
 * Sets the effect type, two integer parameters and six palette rows of twelve values each. Every
 * row starts with the triple 0, 0, 0.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

public class Mao extends AndyWarhol {
	public Mao() {
		effectType = EffectType.Mao;

		// These expressions evaluate to 3 and 2.
		intPar[0].setValue((2 + 1) * 1);
		intPar[1].setValue((2 + 1) - 1);
        paletteCount = 6;

        setColors(0, 0, 0, 0, 98, 110, 108, 116, 164, 62, 240, 110, 100);
		setColors(1, 0, 0, 0, 250, 180, 56, 248, 182, 148, 184, 190, 206);
		setColors(2, 0, 0, 0, 56, 74, 146, 106, 156, 192, 58, 90, 58);
        setColors(3, 0, 0, 0, 220, 138, 70, 222, 150, 36, 212, 72, 60);
		setColors(4, 0, 0, 0, 200, 70, 90, 174, 168, 188, 218, 160, 60);
		setColors(5, 0, 0, 0, 114, 138, 74, 250, 248, 200, 236, 58, 44);
	}
}

/*
 * Small number helpers: rounding with a clamp to 0..255, hypotenuse length, largest of three ints,
 * and an in-place shuffle.
 */
package daltevel.app.com.makeupeditor.util;

import java.util.Random;

/** Number helpers. */
public class MyMath {

    /** Rounds v and clamps it to 0..255. */
    public static int ClampToByte(float v) {
        int i = Math.round(v);
        return (i < 0) ? 0 : ((i > 255) ? 255 : i);
    }

    public static float Pythagoras(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public static int max(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

    /** Shuffles a in place. */
    public static void ShuffleArray(int[] a, Random rand) {
        // Fisher-Yates: each step swaps a[i] with a random index in 0..i, fixing one position from
        // the end.
        for (int i = a.length - 1; i > 0; i--) {
            int j = rand.nextInt(i + 1);
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
    }
}

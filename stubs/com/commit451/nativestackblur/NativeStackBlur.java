// Stand-in for the NativeStackBlur library (com.commit451.nativestackblur), written from the
// project's callers: process(bitmap, radius) returns a blurred copy and leaves the input as it is.
// Two box blurs of half the radius in a row give the triangle-weighted kernel of a stack blur.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        int half = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, half, true);
            boxBlur(pixels, width, height, half, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each channel over 2r+1 pixels along every row (or column), clamping at the edges. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        int count = 2 * r + 1;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = rows ? l * width : l;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, line[clamp(i, length)], 1);
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | (sum[3] / count);
                add(sum, line[clamp(i + r + 1, length)], 1);
                add(sum, line[clamp(i - r, length)], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xFF);
        sum[2] += sign * ((color >> 8) & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}

/*
 * A small stand-in for the NativeStackBlur library (com.commit451.nativestackblur), written for this app:
 * it covers only what the app calls. process() blurs a copy of the bitmap in plain Java: two passes of a
 * box blur of the given radius, across the rows and then down the columns, which come close to a stack blur.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public final class NativeStackBlur {

    private NativeStackBlur() {
    }

    /** A blurred copy of the bitmap (radius in pixels; below 1 gives a plain copy). */
    public static Bitmap process(Bitmap original, int radius) {
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] scratch = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                boxBlur(pixels, scratch, y * width, 1, width, radius);
            }
            for (int x = 0; x < width; x++) {
                boxBlur(pixels, scratch, x, width, height, radius);
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Blurs one line of count pixels (first at start, step apart) in place, edges repeated. */
    private static void boxBlur(int[] pixels, int[] scratch, int start, int step, int count, int radius) {
        int a = 0, r = 0, g = 0, b = 0;
        int window = 2 * radius + 1;
        for (int i = -radius; i <= radius; i++) {
            int p = pixels[start + clamp(i, count) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            scratch[i] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int out = pixels[start + clamp(i - radius, count) * step];
            int in = pixels[start + clamp(i + radius + 1, count) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * step] = scratch[i];
        }
    }

    private static int clamp(int index, int count) {
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }
}

package com.alrotix.libs.blur;

import android.graphics.Bitmap;

/**
 * Stack blur in Java: each pixel becomes the mean of its neighbours within radius, weighted
 * r + 1 - distance (a tent), done as a row pass and then a column pass. The weighted sum is slid
 * along the line with two running sums, the pixels entering on the right and those leaving on
 * the left, so the cost does not grow with the radius. Edges repeat the border pixel.
 */
public class StackBlur {

    /**
     * Blurs into a copy, or into bitmap itself when canReuseInBitmap and it is mutable.
     */
    public static Bitmap blurNatively(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pixels, temp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(temp, pixels, x, w, h, radius);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs the n pixels of src at start, start + step, ... into the same places of dst. */
    private static void blurLine(int[] src, int[] dst, int start, int step, int n, int r) {
        int div = (r + 1) * (r + 1);
        int[] sum = new int[4];
        int[] in = new int[4];
        int[] out = new int[4];
        // The stack around pixel 0: weights r + 1 - |d|; "in" holds pixels 1..r+1, "out" -r..0.
        for (int d = -r; d <= r + 1; d++) {
            int p = src[start + clamp(d, n) * step];
            for (int c = 0; c < 4; c++) {
                int v = (p >>> (c * 8)) & 0xff;
                if (d <= r) {
                    sum[c] += (r + 1 - Math.abs(d)) * v;
                }
                if (d > 0) {
                    in[c] += v;
                } else {
                    out[c] += v;
                }
            }
        }
        for (int x = 0; x < n; x++) {
            int color = 0;
            for (int c = 0; c < 4; c++) {
                color |= (sum[c] / div) << (c * 8);
            }
            dst[start + x * step] = color;
            // Slide to x + 1: the right side gains a weight step, the left side (centre included) loses one.
            int pNext = src[start + clamp(x + 1, n) * step];
            int pIn = src[start + clamp(x + r + 2, n) * step];
            int pOut = src[start + clamp(x - r, n) * step];
            for (int c = 0; c < 4; c++) {
                int shift = c * 8;
                int next = (pNext >>> shift) & 0xff;
                sum[c] += in[c] - out[c];
                in[c] += ((pIn >>> shift) & 0xff) - next;
                out[c] += next - ((pOut >>> shift) & 0xff);
            }
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}

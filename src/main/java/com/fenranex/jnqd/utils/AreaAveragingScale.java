/*
 * Scales a bitmap by area averaging. The constructor copies every source pixel once. scale
 * computes each output pixel as the coverage-weighted mean of the source pixels under it,
 * separately for each ARGB channel, and getScaledBitmap wraps the result in an ARGB_8888 bitmap.
 */
package com.fenranex.jnqd.utils;

import android.graphics.Bitmap;

/**
 * 区域平均缩放：目标像素取其覆盖的源像素按覆盖面积加权的平均值（各通道分别计算）
 */
public class AreaAveragingScale {

    private final int srcWidth, srcHeight;
    private final int[] pixels;

    public AreaAveragingScale(Bitmap bitmap) {
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        pixels = new int[srcWidth * srcHeight];
        bitmap.getPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
    }

    public Bitmap getScaledBitmap(int width, int height) {
        return Bitmap.createBitmap(scale(width, height), width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 坐标放大：x 方向以 1/width、y 方向以 1/height 源像素为单位，覆盖长度都是整数
     */
    int[] scale(int width, int height) {
        int[] out = new int[width * height];
        // Each output pixel covers srcWidth × srcHeight units, and the weights of its source
        // pixels add up to exactly this area, so dividing by it gives the mean.
        double area = (double) srcWidth * srcHeight;
        for (int dy = 0; dy < height; dy++) {
            long top = (long) dy * srcHeight, bottom = top + srcHeight;
            for (int dx = 0; dx < width; dx++) {
                long left = (long) dx * srcWidth, right = left + srcWidth;
                double[] sum = new double[4];
                // Starts at the source row that contains top. Example: srcHeight 3, height 2, dy 1
                // gives top 3 and bottom 6, so row 1 gets weight 1 and row 2 gets weight 2.
                for (int sy = (int) (top / height); sy < srcHeight && (long) sy * height < bottom; sy++) {
                    long wy = Math.min(bottom, (long) (sy + 1) * height) - Math.max(top, (long) sy * height);
                    for (int sx = (int) (left / width); sx < srcWidth && (long) sx * width < right; sx++) {
                        double w = wy * (Math.min(right, (long) (sx + 1) * width) - Math.max(left, (long) sx * width));
                        int p = pixels[sy * srcWidth + sx];
                        // Channel c reads bits 24, 16, 8 and 0, which are alpha, red, green and
                        // blue.
                        for (int c = 0; c < 4; c++) sum[c] += w * ((p >>> (24 - 8 * c)) & 0xff);
                    }
                }
                int argb = 0;
                for (int c = 0; c < 4; c++) argb |= (int) Math.round(sum[c] / area) << (24 - 8 * c);
                out[dy * width + dx] = argb;
            }
        }
        return out;
    }
}

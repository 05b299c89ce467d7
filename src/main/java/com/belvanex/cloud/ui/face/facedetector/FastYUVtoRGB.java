/*
 * Works pixel by pixel in fixed-point integers and returns a new bitmap.
 */
package com.belvanex.cloud.ui.face.facedetector;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Converts an NV21 camera frame to an ARGB bitmap of the same size.
 */
public class FastYUVtoRGB {

    public FastYUVtoRGB(Context context) {
    }

    public Bitmap convertYUVtoRGB(byte[] yuv, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // Each interleaved V,U row after the luma plane serves two luma rows; with width 4 and
            // height 4, rows 0 and 1 both read from offset 16.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & yuv[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                // A V,U pair is read on even columns only, so each pair colours two neighbouring
                // pixels.
                if ((i & 1) == 0 && uvp + 1 < yuv.length) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // The 18-bit clamp and the shifts keep bits 10 to 17 of each channel, placing each
                // in its own byte of the pixel.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }
}

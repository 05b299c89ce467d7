/*
 * Loads a picture by Uri in two passes, first reading only its bounds to pick a power-of-two
 * sample size, then decoding it scaled down. Separately compresses a bitmap to JPEG in 10-point
 * quality steps and writes it to a cache file. open is called once per pass because a stream
 * cannot be rewound.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belvanex.cloud.ui.JJApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩：先按尺寸采样读取，再按质量压缩到 100KB 以内
 */
public class ImageCompressUtils {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 按 Uri 读取图片，长边不超过 1280 像素
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // If the bounds decode fails, outWidth and outHeight are -1, so sampleSize stays 1.
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Example: a 4000x3000 image tries 4000, 2000, then 1000 ≤ 1280, so sampleSize is 4 and
        // about 1000x750 is decoded.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = open(context, uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A missing scheme is treated as a plain file path.
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    /**
     * 质量压缩后写入缓存目录的 jpg 文件
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // At most ten encodes run, quality 100 down to 10; if quality 10 is still over 100 KB the
        // loop stops anyway and that output is kept.
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(JJApp.getContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            baos.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            // 写入失败时删除残缺文件，调用方的上传随之失败，不会传出残缺图片
            file.delete();
        }
        return file;
    }
}

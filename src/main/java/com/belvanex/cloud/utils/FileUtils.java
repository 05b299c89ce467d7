/*
 * File helpers built around app-specific storage and MediaStore: they locate directories, name
 * image files, copy and read files, keep a device uuid in private storage, write bitmaps to app
 * storage or the gallery, and decode base64 images. createImageFile publishes a MediaStore Uri
 * through the static uri field, shared state that each call on Android 11 or later overwrites and
 * earlier versions leave unchanged. Most helpers log IOExceptions and return "", null or false;
 * readStream instead throws.
 */
package com.belvanex.cloud.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * Android 11 及以上裁剪图片输出的 MediaStore 地址，由 createImageFile 设置
     */
    public static Uri uri;

    /**
     * 应用外部文件目录（不可用时为内部文件目录）
     */
    public static File getCurrentAppDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 扩展名，不带点，例如 a/b.jpg 得到 jpg；没有扩展名时返回空串
     */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        // Three checks: a dot exists, it is not the last character, and it comes after the last
        // slash. So "file." gives "", "a.b/c" gives "" and ".bashrc" gives "bashrc".
        if (dot > -1 && dot < filename.length() - 1 && dot > filename.lastIndexOf('/')) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    /**
     * 扩展名，带点，例如 a/b.jpg 得到 .jpg；没有扩展名时返回空串
     */
    public static String getExtensionNameNew(String filename) {
        String ext = getExtensionName(filename);
        return ext.isEmpty() ? "" : "." + ext;
    }

    /**
     * 创建图片文件；Android 11 及以上同时在相册中登记一条记录并写入 uri
     */
    public static File createImageFile(Context context, boolean isCrop) {
        // The millisecond timestamp separates names; two calls in the same millisecond with the
        // same isCrop produce the same name.
        String name = (isCrop ? "crop_" : "IMG_") + System.currentTimeMillis() + ".jpg";
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCurrentAppDir(context);
        }
        dir.mkdirs();
        // Only a File object is built; nothing exists on disk until something writes to it.
        File file = new File(dir, name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // The MediaStore row shares the name but is a separate image from the File above;
            // insert may return null, which then replaces any earlier uri.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return file;
    }

    public static void copyFile(File src, File dest) {
        // try-with-resources closes both streams; IOExceptions are logged and not rethrown.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] readStream(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * 从应用私有目录读取设备 uuid，不存在时返回空串
     */
    public static String getUuidFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try {
            // trim() drops any newline or spaces around the stored uuid.
            return new String(readStream(file.getAbsolutePath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveUuidToFile(Context context, String fileName, String uuid) {
        // FileOutputStream without append truncates, so each save replaces the previous uuid.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(uuid.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片保存到应用目录，失败返回 null
     */
    public static File saveBitmaptoLocal(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCurrentAppDir(context), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片保存到系统相册
     */
    public static boolean saveBitmap(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10, so on older versions MediaStore chooses the
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (imageUri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(imageUri)) {
            // compress returns false when encoding fails, and that becomes the result.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String name) {
        saveBitmap(bitmap, context, name + ".jpg");
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return saveBitmap(bitmap, context, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * base64 字符串（可带 data:image/...;base64, 前缀）转图片，失败返回 null
     */
    public static Bitmap stringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // 7 is the length of "base64,", so "data:image/png;base64,AAAA" yields "AAAA"; text
            // without the marker is decoded whole.
            int comma = string.indexOf("base64,");
            String data = comma >= 0 ? string.substring(comma + 7) : string;
            // This is android.util.Base64, not the project's Base64 class; invalid input throws
            // IllegalArgumentException, caught below, and non-image bytes decode to a null bitmap.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        return stringToBitmap(base64);
    }
}

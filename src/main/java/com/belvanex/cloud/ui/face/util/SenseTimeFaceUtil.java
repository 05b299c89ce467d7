package com.belvanex.cloud.ui.face.util;

import android.content.Context;

import com.belvanex.cloud.ui.JJApp;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Files and credentials of the SenseTime silent liveness check: copies the licence and models
 * from the app assets to the "assets" folders the SDK is given, stores a check's result where the
 * cloud verification reads it, and signs cloud requests.
 */
public final class SenseTimeFaceUtil {
    private static final String TAG = "SenseTimeFaceUtil";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";
    private static final String[] FILES = {
            "fff45548-935f-4325-ad12-0c2da2840c03.lic",
            "M_Detect_Hunter_SmallFace.model",
            "M_Align_occlusion.model",
            "M_Face_Quality.model",
            "M_Liveness_Cnn_half.model",
            "M_Liveness_Antispoofing.model"
    };

    private SenseTimeFaceUtil() {
    }

    public static void copySenseTimeFiles(Context context) {
        File[] dirs = {new File(context.getFilesDir(), "assets"), context.getExternalFilesDir("assets")};
        for (File dir : dirs) {
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                continue;
            }
            for (String name : FILES) {
                File target = new File(dir, name);
                if (target.exists() && target.length() > 0) {
                    continue;
                }
                try (InputStream in = context.getAssets().open(name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    target.delete();
                    Log.w(TAG, "asset not copied: " + name);
                }
            }
        }
    }

    /**
     * Writes the encrypted liveness result to jiji_protobuf and the first best frame to
     * "userId_jiji_liveness_image.jpg" in the files dir, the two files the cloud check uploads.
     */
    public static void saveDataToFile(Context context, byte[] livenessData, List<byte[]> frames, int type) {
        writeFile(new File(context.getFilesDir(), "jiji_protobuf"), livenessData);
        if (frames != null && !frames.isEmpty()) {
            String userId = JJApp.getInstance().getPersonaInfoBean() != null
                    ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
            writeFile(new File(context.getFilesDir(), userId + "_jiji_liveness_image.jpg"), frames.get(0));
        }
        Log.d(TAG, "liveness data saved, type " + type);
    }

    private static void writeFile(File file, byte[] data) {
        if (data == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "write " + file.getName() + " failed: " + e);
        }
    }

    /**
     * Authorization value "key=..,timestamp=..,nonce=..,signature=..": the signature is the
     * HMAC-SHA256 (hex) under the API secret of the sorted timestamp, nonce and key joined.
     */
    public static String genHeaderParam() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String[] parts = {timestamp, nonce, API_KEY};
        Arrays.sort(parts);
        String signature = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(API_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((parts[0] + parts[1] + parts[2]).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            signature = hex.toString();
        } catch (Exception e) {
            Log.e(TAG, "sign failed: " + e);
        }
        return "key=" + API_KEY + ",timestamp=" + timestamp + ",nonce=" + nonce + ",signature=" + signature;
    }
}

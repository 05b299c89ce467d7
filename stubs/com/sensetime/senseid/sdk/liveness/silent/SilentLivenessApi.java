// Stand-in for the SenseTime SenseID silent liveness SDK (vendor JNI SDK with a licence, not served): there is no licence here, so init always refuses it through onFailure (licence file missing or licence invalid) on the main thread, and detection never starts.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.util.ArrayList;

public class SilentLivenessApi {
    public static void init(Context context, String apiKey, String apiSecret, String licensePath, String detectModel,
                            String alignModel, String qualityModel, String livenessModel, String antiSpoofModel,
                            OnLivenessListener listener) {
        ResultCode code = licensePath == null || !new File(licensePath).isFile()
                ? ResultCode.STID_E_LICENSE_FILE_NOT_FOUND : ResultCode.STID_E_LICENSE_INVALID;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(code, null, new ArrayList<byte[]>(),
                new ArrayList<Rect>(), "licence refused", 0, 0));
    }

    public static void setFaceDistanceRate(float min, float max) {
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void release() {
    }

    public static void inputData(byte[] nv21, PixelFormat format, Size size, Rect region, boolean mirror, int rotation) {
    }
}

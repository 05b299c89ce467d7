// Stand-in for the SenseTime SenseID silent liveness SDK (vendor JNI SDK with a licence, not served): liveness callbacks.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onFaceStatusChanged(int errorCode, FaceOcclusion occlusion, int faceQuality, boolean isFarOrClose);

    void onSuccess(byte[] image, List<byte[]> frames, List<Rect> faceRects, String extra, int width, int height);

    void onOnlineCheckBegin();

    void onFailure(ResultCode code, byte[] image, List<byte[]> frames, List<Rect> faceRects, String message, int bizCode,
                   int cloudErrorCode);
}

/*
 * Maps a liveness SDK result code to an integer an activity can return through setResult, grouping
 * related failures under one code.
 */
package com.belvanex.cloud.ui.face;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

/**
 * Result codes a liveness screen hands back to its caller.
 */
public final class ActivityUtils {
    /**
     * The codes 10 to 17 lie in the user range above RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1), so a caller can tell them apart from the platform results.
     */
    private static final int RESULT_CODE_TIMEOUT = 10;
    private static final int RESULT_CODE_DETECT_FAIL = 11;
    private static final int RESULT_CODE_HACK = 12;
    private static final int RESULT_CODE_LICENSE_ERROR = 13;
    private static final int RESULT_CODE_MODEL_ERROR = 14;
    private static final int RESULT_CODE_SERVER_ERROR = 15;
    private static final int RESULT_CODE_NO_FACE = 16;
    private static final int RESULT_CODE_ERROR = 17;

    private ActivityUtils() {
    }

    public static int convertResultCode(ResultCode resultCode) {
        if (resultCode == null) {
            // No result reads as a cancel, which is 0.
            return Activity.RESULT_CANCELED;
        }
        switch (resultCode) {
            // Local and server timeouts both become 10.
            case STID_E_TIMEOUT:
            case STID_E_SERVER_TIMEOUT:
                return RESULT_CODE_TIMEOUT;
            case STID_E_DETECT_FAIL:
                return RESULT_CODE_DETECT_FAIL;
            case STID_E_HACK:
                return RESULT_CODE_HACK;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
            case STID_E_LICENSE_FILE_NOT_FOUND:
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
            case STID_E_LICENSE_EXPIRE:
            case STID_E_LICENSE_INVALID:
            // A missing or invalid API key or secret counts as a license error here, code 13.
            case STID_E_API_KEY_SECRET_NULL:
            case STID_E_API_KEY_INVALID:
                return RESULT_CODE_LICENSE_ERROR;
            case STID_E_MODEL_INVALID:
            case STID_E_MODEL_EXPIRE:
            case STID_E_MODEL_FILE_NOT_FOUND:
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                return RESULT_CODE_MODEL_ERROR;
            case STID_E_SERVER_ACCESS:
                return RESULT_CODE_SERVER_ERROR;
            case STID_E_NOFACE_DETECTED:
            // A covered face is reported the same as no face, code 16.
            case STID_E_FACE_COVERED:
                return RESULT_CODE_NO_FACE;
            // Any code not listed above falls to the generic 17.
            default:
                return RESULT_CODE_ERROR;
        }
    }
}

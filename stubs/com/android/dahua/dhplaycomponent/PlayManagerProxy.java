// Stand-in for the Dahua play component (vendor JNI media SDK, not served): keeps the windows' cameras and flags, reports play requests as started and stops as ended through the media listener; decodes and plays nothing, so snapshot, record, audio and talk calls fail.
package com.android.dahua.dhplaycomponent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.dahua.dhplaycomponent.audiotalk.param.DPSTalk;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one camera per window index and reports play requests and stops to the media listener on
 * the main thread with error 0. Only eStreamStartRequest and ePlayEnd are ever sent, unlike the
 * SDK player, which goes on to report played, first-frame and failure states. The selected window
 * never moves from 0 here, so playCurpage always starts the first page.
 */
public class PlayManagerProxy {
    private static final int FAILED = -1;

    public static class WindowChannelInfo {
        private final Camera camera;

        WindowChannelInfo(Camera camera) {
            this.camera = camera;
        }

        public Camera getCameraParam() {
            return camera;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Camera> cameras = new HashMap<>();
    private final Set<Integer> started = new HashSet<>();
    private final Set<Integer> ptz = new HashSet<>();
    private final Set<Integer> needAudio = new HashSet<>();
    private final Set<Integer> resume = new HashSet<>();
    private final Map<Integer, Long> progress = new HashMap<>();
    private int maxWindows = 1;
    private int pageCells = 1;
    private int selected;
    private int maxWindow = -1;
    private IMediaPlayListener mediaListener;

    /**
     * The context and window are ignored here, whereas the SDK attaches its player to the given
     * PlayWindow.
     */
    public void init(Context context, int maxWindows, int pageCells, PlayWindow window) {
        this.maxWindows = maxWindows;
        this.pageCells = pageCells;
    }

    public void init(Context context, PlayWindow window) {
        init(context, 1, 1, window);
    }

    public void unitPlayManager() {
        stopAll();
        cameras.clear();
        mediaListener = null;
    }

    /**
     * This stub drops the talk, PTZ and operation listeners, so none of their callbacks ever
     * arrive, whereas the SDK stores and calls them.
     */
    public void setOnTalkListener(ITalkListener listener) {
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        mediaListener = listener;
    }

    public void setOnPTZListener(IPTZListener listener) {
    }

    public void setOnOperationListener(IOperationListener listener) {
    }

    public void addCameras(List<Camera> list) {
        for (int i = 0; i < list.size() && i < maxWindows; i++) {
            addCamera(i, list.get(i));
        }
    }

    public void addCamera(int winIndex, Camera camera) {
        cameras.put(winIndex, camera);
    }

    public void playCurpage() {
        int first = selected - selected % pageCells;
        for (int i = first; i < first + pageCells; i++) {
            playSingle(i);
        }
    }

    public void playSingle(int winIndex) {
        if (cameras.containsKey(winIndex) && started.add(winIndex)) {
            report(winIndex, PlayStatusType.eStreamStartRequest);
        }
    }

    public void stopSingle(int winIndex) {
        if (started.remove(winIndex)) {
            ptz.remove(winIndex);
            report(winIndex, PlayStatusType.ePlayEnd);
        }
    }

    public void stopAll() {
        for (Integer i : new HashSet<>(started)) {
            stopSingle(i);
        }
    }

    private void report(int winIndex, PlayStatusType status) {
        handler.post(() -> {
            if (mediaListener != null) {
                mediaListener.onPlayeStatusCallback(winIndex, status, 0);
            }
        });
    }

    public int getSelectedWindowIndex() {
        return selected;
    }

    public int getPageCellNumber() {
        return pageCells;
    }

    public boolean isPlaying(int winIndex) {
        return started.contains(winIndex);
    }

    public boolean isPause(int winIndex) {
        return false;
    }

    public boolean isStreamPlayed(int winIndex) {
        return false;
    }

    public WindowChannelInfo getWindowChannelInfo(int winIndex) {
        Camera camera = cameras.get(winIndex);
        return camera == null ? null : new WindowChannelInfo(camera);
    }

    public int snapShot(int winIndex, String path, boolean notify) {
        return FAILED;
    }

    public boolean isRecording(int winIndex) {
        return false;
    }

    public boolean hasRecording() {
        return false;
    }

    public int startRecord(int winIndex, String[] paths, int type) {
        return FAILED;
    }

    public int stopRecord(int winIndex) {
        return FAILED;
    }

    public boolean isOpenAudio(int winIndex) {
        return false;
    }

    public int openAudio(int winIndex) {
        return FAILED;
    }

    public int closeAudio(int winIndex) {
        return 0;
    }

    public boolean isNeedOpenAudio(int winIndex) {
        return needAudio.contains(winIndex);
    }

    public void setNeedOpenAudio(int winIndex, boolean need) {
        if (need) {
            needAudio.add(winIndex);
        } else {
            needAudio.remove(winIndex);
        }
    }

    public boolean hasTalking() {
        return false;
    }

    public boolean isTalking(int winIndex) {
        return false;
    }

    public int startTalk(int winIndex, DPSTalk talk) {
        return FAILED;
    }

    public int stopTalk(int winIndex) {
        return 0;
    }

    public boolean isOpenPTZ(int winIndex) {
        return ptz.contains(winIndex);
    }

    public int setPTZEnable(int winIndex, boolean enable) {
        if (!started.contains(winIndex)) {
            return FAILED;
        }
        if (enable) {
            ptz.add(winIndex);
        } else {
            ptz.remove(winIndex);
        }
        return 0;
    }

    public boolean isResumeFlag(int winIndex) {
        return resume.contains(winIndex);
    }

    public void setResumeFlag(int winIndex, boolean flag) {
        if (flag) {
            resume.add(winIndex);
        } else {
            resume.remove(winIndex);
        }
    }

    public void resumeWindow(int winIndex) {
        if (resume.remove(winIndex)) {
            playSingle(winIndex);
        }
    }

    public boolean isWindowMax(int winIndex) {
        return maxWindow == winIndex;
    }

    public void maximizeWindow(int winIndex) {
        maxWindow = winIndex;
    }

    public void setEZoomEnable(int winIndex, boolean enable) {
    }

    public void seekByTime(int winIndex, int time) {
        progress.put(winIndex, (long) time);
    }

    public void setCurrentProgress(int winIndex, int value) {
        progress.put(winIndex, (long) value);
    }

    public long getCurrentProgress(int winIndex) {
        Long value = progress.get(winIndex);
        return value == null ? 0 : value;
    }
}

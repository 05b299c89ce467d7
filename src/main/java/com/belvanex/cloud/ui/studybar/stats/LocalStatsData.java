/*
 * Holds the local user's latest delay, bitrate, CPU, quality and loss figures on top of the shared
 * StatsData fields, and renders them as a multi-line text block. The subclass fields can only be
 * set from outside; toString is their only reader.
 */
package com.belvanex.cloud.ui.studybar.stats;

import java.util.Locale;

public class LocalStatsData extends StatsData {
    private int lastMileDelay;
    private int videoSendBitrate;
    private int videoRecvBitrate;
    private int audioSendBitrate;
    private int audioRecvBitrate;
    private double cpuApp;
    private double cpuTotal;
    private int sendLoss;
    private int recvLoss;

    @Override
    public String toString() {
        // Formats with the device locale, so the decimal separator follows it. Example: uid 0,
        // 640x480 at 15 fps, cpuApp 12.34 and cpuTotal 40 give lines such as Local(0), 640x480
        // 15fps and CPU app/total: 12.3%/40.0%. The doubled %% prints a single percent sign, and
        // an unset quality string prints as null.
        return String.format(Locale.getDefault(),
                "Local(%d)\n%dx%d %dfps\nLastMile delay: %dms\nVideo send/recv: %dkbps/%dkbps\n"
                        + "Audio send/recv: %dkbps/%dkbps\nCPU app/total: %.1f%%/%.1f%%\n"
                        + "Quality tx/rx: %s/%s\nLoss tx/rx: %d%%/%d%%",
                getUid(), getWidth(), getHeight(), getFramerate(), lastMileDelay,
                videoSendBitrate, videoRecvBitrate, audioSendBitrate, audioRecvBitrate,
                cpuApp, cpuTotal, getSendQuality(), getRecvQuality(), sendLoss, recvLoss);
    }

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        this.videoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        this.videoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        this.audioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        this.audioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }
}

/*
 * Holds one remote user's video delay, audio delay, jitter, loss and quality on top of the shared
 * StatsData fields, and renders them as a text block headed Remote(uid).
 */
package com.belvanex.cloud.ui.studybar.stats;

import java.util.Locale;

public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    private String audioQuality;

    @Override
    public String toString() {
        // Uses the device locale for number formatting, and an unset audioQuality or quality label
        // prints as null. Example: videoDelay 120 and audioLoss 3 show as Video delay: 120ms and
        // Audio loss/quality: 3%/Good when audioQuality is Good.
        return String.format(Locale.getDefault(),
                "Remote(%d)\n%dx%d %dfps\nVideo delay: %dms\nAudio net delay/jitter: %dms/%dms\n"
                        + "Audio loss/quality: %d%%/%s\nQuality tx/rx: %s/%s",
                getUid(), getWidth(), getHeight(), getFramerate(), videoDelay,
                audioNetDelay, audioNetJitter, audioLoss, audioQuality,
                getSendQuality(), getRecvQuality());
    }

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}

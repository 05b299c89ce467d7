/*
 * Shared settings for the video screens: preference key names plus fixed beauty and encoder size
 * presets.
 */
package com.belvanex.cloud.ui.studybar;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class Constants {
    public static final String PREF_RESOLUTION_IDX = "pref_profile_index";
    public static final String PREF_ENABLE_STATS = "pref_enable_stats";
    public static final String PREF_MIRROR_LOCAL = "pref_mirror_local";
    public static final String PREF_MIRROR_REMOTE = "pref_mirror_remote";
    public static final String PREF_MIRROR_ENCODE = "pref_mirror_encode";

    /**
     * One contrast level constant followed by three strength values.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);

    /**
     * Six sizes from 320 x 240 to 1280 x 720; RtcBaseActivity picks one by the config's video
     * dimension index, so valid indexes are 0 to 5.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(480, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720)
    };
}

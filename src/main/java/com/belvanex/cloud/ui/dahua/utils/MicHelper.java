/*
 * Checks whether the microphone can actually record by opening a mono 16-bit PCM recorder at 22050
 * Hz, starting it and reading its state. An exception or a recorder left stopped means no access.
 * The finally block releases any recorder that was created.
 */
package com.belvanex.cloud.ui.dahua.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicHelper {
    public static boolean isVoicePermission() {
        AudioRecord audioRecord = null;
        try {
            int audioSource = MediaRecorder.AudioSource.MIC;
            int sampleRateInHz = 22050;
            int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
            int recordingState = audioRecord.getRecordingState();
            // Without microphone access the recorder stays stopped after startRecording()
            if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
        } catch (Exception e) {
            // Any failure counts as no access, including a constructor rejected because
            // getMinBufferSize returned an error code.
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return true;
    }
}

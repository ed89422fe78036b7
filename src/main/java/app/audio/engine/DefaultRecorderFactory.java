/*
 * Creates a Recording for mono 16-bit PCM microphone input at 44100 Hz. The AudioRecord buffer is
 * set to the smallest size the platform reports for that format.
 */
package app.audio.engine;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class DefaultRecorderFactory implements RecorderFactory {

    @Override
    public Recording createRecorder() {
        // The rate, channel mask and encoding must match those given to AudioRecord below, because
        // the size returned applies only to that format.
        int bufferSize = AudioRecord.getMinBufferSize(
            44100,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
        // SuppressLint only silences the lint check, so the record-audio permission must already
        // be granted when this runs.
        @SuppressLint("MissingPermission") AudioRecord audioRecord =
                new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
        return new AudioRecorder(bufferSize, audioRecord);
    }
}

/*
 * Worker body that copies PCM bytes from the recorder's AudioRecord into its output stream while
 * capture is active and the recording flag stays set.
 */
package app.audio.engine;

import android.media.AudioRecord;

public class RecordingLoop implements Runnable{
    public final AudioRecorder recorder;

    public RecordingLoop(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        byte data[] = new byte[recorder.bufferSize];
        int read;
        while (recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING && recorder.recording) {
            read = recorder.audioRecord.read(data, 0, recorder.bufferSize);
            // A zero count or a negative error code from read writes nothing, and the loop simply
            // reads again.
            if (read > 0) {
                recorder.output.write(data, 0, read);
            }
        }
    }
}

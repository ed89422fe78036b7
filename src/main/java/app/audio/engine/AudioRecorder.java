/*
 * Holds the state for one microphone capture: a buffer size fixed at construction, the AudioRecord
 * to read from, the output stream and worker thread, and a flag that RecordingLoop checks on every
 * pass.
 */
package app.audio.engine;

import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;

public class AudioRecorder implements Recording {


    public final int bufferSize;
    public AudioRecord audioRecord;
    public ByteArrayOutputStream output;
    public Thread recordingThread = null;
    public boolean recording = false;

    public AudioRecorder(int bufferSize, AudioRecord audioRecord) {
        // Zero or a negative value is rejected here, before any array is sized from it.
        if (bufferSize < 1) {
            throw new IllegalArgumentException("MinBufferSize must be greater than 0.");
        }
        this.bufferSize = bufferSize;
        this.audioRecord = audioRecord;
    }
}

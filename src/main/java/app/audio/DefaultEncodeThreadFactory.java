package app.audio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.di.RecordingHost;
import app.file.DefaultFileSaver;

import java.io.File;
import java.io.IOException;

/**
 * Cleans and encodes the recording, writes it, then has the host's onRecordingSaved() run on the
 * main thread, since onRecordingSaved dismisses a dialog and changes views.
 */
public class DefaultEncodeThreadFactory implements EncodeThreadFactory {
    public final DefaultFileSaver fileSaver;
    public final AacVoiceProcessor processor;

    public DefaultEncodeThreadFactory(DefaultFileSaver fileSaver, AacVoiceProcessor processor) {
        this.fileSaver = fileSaver;
        this.processor = processor;
    }

    @Override
    public Thread createThread(RecordingHost host, byte[] data, File file) {
        return new Thread(() -> {
            try {
                fileSaver.save(processor.process(data), file);
            } catch (IOException e) {
                Log.e("Save Recording", "Can't save " + file, e);
            }
            // The host is told even after a failure, so its save dialog never stays up.
            new Handler(Looper.getMainLooper()).post(host::onRecordingSaved);
        }, "Save Thread");
    }
}

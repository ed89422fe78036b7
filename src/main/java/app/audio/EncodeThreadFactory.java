package app.audio;

import app.di.RecordingHost;

import java.io.File;

/**
 * Creates the thread that saves a recording's PCM data to its file and then reports to the host.
 */
public interface EncodeThreadFactory {
    Thread createThread(RecordingHost host, byte[] data, File file);
}

/*
 * Hides how a Recording is built; DefaultRecorderFactory returns a new microphone recorder on each
 * call.
 */
package app.audio.engine;

public interface RecorderFactory {
    Recording createRecorder();
}

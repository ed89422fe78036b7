/*
 * Marker type with no members; AudioRecorder implements it, and RecorderFactory returns it.
 */
package app.audio.engine;

public interface Recording {

}

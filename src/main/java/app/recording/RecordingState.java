/*
 * The three states a recording screen can be in: INIT, RECORDING and PREVIEW.
 */
package app.recording;

public enum RecordingState {
    INIT,
    RECORDING,
    PREVIEW
}

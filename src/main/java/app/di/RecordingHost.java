package app.di;

/**
 * The screen that a recording belongs to; the save thread calls onRecordingSaved() on it once the
 * file is written.
 */
public interface RecordingHost extends RecordingSavedListener {
}

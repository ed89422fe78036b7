package app.di;

/**
 * Told once a recording has been saved.
 */
public interface RecordingSavedListener {
    void onRecordingSaved();
}

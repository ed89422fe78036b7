/*
 * Declares the single callback that fills a RecordingActivity's injected fields.
 */
package app.di;

import com.oblato.clearmyvoice.RecordingActivity;

public interface ActivityInjector {

    void injectActivity(RecordingActivity activity);
}

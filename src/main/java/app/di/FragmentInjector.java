/*
 * Declares the single callback that fills a RecordingFragment's injected fields.
 */
package app.di;

import com.oblato.clearmyvoice.RecordingFragment;

public interface FragmentInjector {

    void injectFragment(RecordingFragment fragment);
}

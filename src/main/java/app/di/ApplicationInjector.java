/*
 * Declares the single callback for injecting the ClearMyVoiceApplication instance.
 */
package app.di;

import com.oblato.clearmyvoice.ClearMyVoiceApplication;

public interface ApplicationInjector {

    void injectApplication(ClearMyVoiceApplication application);
}

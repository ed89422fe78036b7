package app.di;

import android.app.Application;

import app.component.GeneratedComponentManager;
import app.inject.ApplicationComponentEntryPoint;
import app.inject.ApplicationComponentManager;

import com.oblato.clearmyvoice.ClearMyVoiceApplication;

/**
 * A {@link Application} that manages a generated component for dependency injection.
 */
public abstract class InjectedApplication extends Application
        implements GeneratedComponentManager<Object> {
    /**
     * Created eagerly with the application, unlike the lazy managers in activities and fragments.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ApplicationComponentEntryPoint() {
                    });

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object get() {
        return componentManager.get();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) get()).injectApplication((ClearMyVoiceApplication) this);
        super.onCreate();
    }
}

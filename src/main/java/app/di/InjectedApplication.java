package app.di;

import android.app.Application;

import com.oblato.clearmyvoice.ClearMyVoiceApplication;

/**
 * A {@link Application} that manages a generated component for dependency injection.
 */
public abstract class InjectedApplication extends Application
        implements c.a.b.a_2<Object> {
    /**
     * Created eagerly with the application, unlike the lazy managers in activities and fragments.
     */
    public final c.a.a.b.b.c_2 componentManager =
            new c.a.a.b.b.c_2(
                    new c.a.a.b.b.d() {
                    });

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object g() {
        return componentManager.g();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) g()).injectApplication((ClearMyVoiceApplication) this);
        super.onCreate();
    }
}

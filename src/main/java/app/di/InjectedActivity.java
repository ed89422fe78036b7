package app.di;

import android.os.Bundle;

import com.oblato.clearmyvoice.RecordingActivity;

/**
 * An {@link a.b.c.i} that manages a generated component for dependency injection.
 */
public abstract class InjectedActivity extends a.b.c.i
        implements c.a.b.a_2<Object> {
    public volatile c.a.a.b.b.a_2 generatedComponentManager;
    public final Object componentLock = new Object();

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object g() {
        // Double-checked creation. Volatile ensures a thread that skips the lock sees a fully
        // built manager.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager =
                            new c.a.a.b.b.a_2(this);
                }
            }
        }
        return generatedComponentManager.g();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) g()).injectActivity((RecordingActivity) this);
        super.onCreate(savedInstanceState);
    }
}

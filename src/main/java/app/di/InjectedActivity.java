/*
 * Lazily creates one ActivityComponentManager per activity and uses the component it returns to
 * inject the activity during onCreate. The manager is created with double-checked locking on a
 * volatile field, so concurrent get calls build it once. Injection needs the concrete activity to
 * be a RecordingActivity (otherwise the cast throws) and runs before the superclass's onCreate.
 */
package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.component.GeneratedComponentManager;
import app.inject.ActivityComponentManager;

import com.oblato.clearmyvoice.RecordingActivity;

/**
 * An {@link AppCompatActivity} that manages a generated component for dependency injection.
 */
public abstract class InjectedActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * skip the lock.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object get() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                // This second null check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (generatedComponentManager == null) {
                    generatedComponentManager =
                            new ActivityComponentManager(this);
                }
            }
        }
        return generatedComponentManager.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) get()).injectActivity((RecordingActivity) this);
        // Injection has already happened at this point, so injected fields are set before the
        // superclass's creation work runs.
        super.onCreate(savedInstanceState);
    }
}

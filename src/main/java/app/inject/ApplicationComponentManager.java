/*
 * Creates the application-wide component the first time get() is called and returns that same
 * instance on every later call.
 */
package app.inject;

import app.di.ApplicationInjectorImpl;
import app.component.GeneratedComponentManager;

public final class ApplicationComponentManager implements GeneratedComponentManager<Object>
{
    /**
     * Set by the constructor; get() never reads it.
     */
    public final ApplicationComponentEntryPoint entryPoint;

    /**
     * The component, created on first access.
     */
    public volatile Object component;
    /**
     * Guards component creation in get(); it is final, so every thread locks the same monitor.
     */
    public final Object lock = new Object();

    @Override
    public Object get() {
        // Double-checked locking, so that the component is created only once.
        if (component == null) {
            synchronized (lock) {
                // This second check stops a thread that waited on the lock from replacing the
                // component another thread has just set.
                if (component == null)
                    component = new ApplicationInjectorImpl(null);
            }
        }
        return component;
    }

    public ApplicationComponentManager(final ApplicationComponentEntryPoint applicationComponentEntryPoint) {
        this.entryPoint = applicationComponentEntryPoint;
    }
}

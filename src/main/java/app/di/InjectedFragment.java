/*
 * Injects a RecordingFragment once, on its first attach, and from then on reports a
 * FragmentContextWrapper as its context. The wrapper doubles as a flag, because injectIfNecessary
 * only injects while it is null. The component manager is created lazily with double-checked
 * locking. A later attach to a different activity throws rather than reusing the old wrapper.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.component.GeneratedComponentManager;
import app.inject.FragmentComponentManager;
import app.inject.FragmentContextWrapper;

import com.oblato.clearmyvoice.RecordingFragment;

/**
 * A {@link Fragment} that manages a generated component for dependency injection.
 */
public abstract class InjectedFragment extends Fragment
        implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Stays null until the first injection, and getContext returns it, so the fragment reports a
     * null context before it is attached.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    @Override
    public void onAttach(Context context) {
        // When both onAttach overloads run for one attach, the null check in injectIfNecessary
        // limits injection to a single pass.
        super.onAttach(context);

        injectIfNecessary();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = componentContext;
        if (context != null) {
            // Unwrap down to the underlying activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // This is true on a first attach, or when the unwrapped context is the very activity
        // passed in, so a re-attach to another activity fails here.
        final boolean isExpectedContext = componentContext == null || context == activity;
        if (!isExpectedContext) {
            throw new IllegalStateException(String.format(
                    "onAttach called multiple times with different Context! "
                            + "Hilt Fragments should not be retained."));
        }

        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that wraps the superclass inflater together with this
        // fragment.
        return LayoutInflater.from(new FragmentContextWrapper(inflater, this));
    }

    public final void injectIfNecessary() {
        if (componentContext == null) {
            // This calls super.getContext because this class's getContext still returns the null
            // wrapper at this point.
            Context context = super.getContext();
            componentContext = new FragmentContextWrapper(context, this);

            ((FragmentInjector) get()).injectFragment((RecordingFragment) this);
        }
    }

    public InjectedFragment() {
    }

    public InjectedFragment(int layoutId) {
        super(layoutId);
    }
}

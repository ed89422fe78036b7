package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.oblato.clearmyvoice.RecordingFragment;

/**
 * A {@link Fragment} that manages a generated component for dependency injection.
 */
public abstract class InjectedFragment extends Fragment
        implements c.a.b.a_2<Object> {
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public volatile c.a.a.b.b.e componentManager;

    /**
     * Returns the component managed by this.
     *
     * @return The component managed by this.
     */
    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new c.a.a.b.b.e(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public void I(Context context) {
        super.I(context);

        // Injects on the first attach only; later attaches skip it.
        injectIfNecessary();
    }

    @Override
    public Context l() {
        // Null until the first injection, then the wrapped context.
        return componentContext;
    }

    @Override
    public void H(Activity activity) {
        D = true;
        Context context = componentContext;
        // Reduces the stored context to its activity for comparison.
        if (context != null) {
            // Unwrap down to the underlying activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // The first attach always passes. Later attaches must bring the same activity, or an
        // exception is thrown.
        final boolean isExpectedContext = componentContext == null || context == activity;
        if (!isExpectedContext) {
            throw new IllegalStateException(String.format(
                    "onAttach called multiple times with different Context! "
                            + "Hilt Fragments should not be retained."));
        }

        injectIfNecessary();
    }

    @Override
    public LayoutInflater S(Bundle bundle) {
        LayoutInflater inflater = r();
        // Inflated views get a context wrapped with this fragment.
        return LayoutInflater.from(new c.a.a.b.b.f(inflater, this));
    }

    public final void injectIfNecessary() {
        // componentContext doubles as the injected flag. It is set before injecting, so injection
        // runs at most once per instance.
        if (componentContext == null) {
            Context context = super.l();
            componentContext = new c.a.a.b.b.f(context, this);

            ((FragmentInjector) g()).injectFragment((RecordingFragment) this);
        }
    }

    public InjectedFragment() {
    }

    public InjectedFragment(int layoutId) {
        super(layoutId);
    }
}

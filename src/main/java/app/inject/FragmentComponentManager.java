package app.inject;

import androidx.fragment.app.Fragment;

import app.di.ApplicationInjectorImpl.ActivityRetainedInjectorImpl.ActivityInjectorImpl.FragmentBuilderImpl;
import app.component.GeneratedComponentManager;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Creates the component of a fragment on first access and keeps it.
 */
public class FragmentComponentManager implements GeneratedComponentManager<Object> {

    public interface FragmentActivityEntryPoint {
        FragmentBuilderImpl createBuilder();
    }

    public final Object lock = new Object();

    /**
     * The fragment the component is built for.
     */
    public final Fragment fragment;

    /**
     * The component, created on first access.
     */
    public volatile Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the fragment component from the component of the activity the
     * fragment is attached to.
     */
    public final Object createComponent() {

        // A null getHost() fails here with this message instead of a NullPointerException in the
        // checks below.
        Objects.requireNonNull(fragment.getHost(), "Hilt Fragments must be attached before creating the component.");

        // The casts below need getHost() to be a GeneratedComponentManager whose component
        // implements FragmentActivityEntryPoint.
        if (!(fragment.getHost() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(
                String.format("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getHost().getClass()));
        }

        FragmentBuilderImpl builder = ((FragmentActivityEntryPoint) ((GeneratedComponentManager<?>) fragment.getHost())
            .get())
            .createBuilder();

        // Bind the fragment into the builder, then build the fragment component.
        Objects.requireNonNull(fragment);
        builder.fragment = fragment;
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // Each call builds a new component; get() keeps only the first.
        return builder.activityInjector.new FragmentInjectorImpl(builder.fragment);
    }

    @Override
    public Object get() {
        // Double-checked locking, so that the component is created only once.
        if (component == null) {
            synchronized (lock) {
                // If createComponent throws, component stays null and the next get() retries.
                if (component == null)
                    component = createComponent();
            }
        }
        return component;
    }
}

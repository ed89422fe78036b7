package app.inject;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import app.di.ApplicationInjectorImpl.ActivityRetainedInjectorImpl.ActivityBuilderImpl;
import app.component.GeneratedComponentManager;
import app.di.ActivityRetainedInjectorBase;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Creates the component of an activity on first access and keeps it.
 */
public class ActivityComponentManager implements GeneratedComponentManager<Object> {

    public interface ActivityComponentBuilderEntryPoint {
        ActivityBuilderImpl createBuilder();
    }

    public final Object lock = new Object();

    /**
     * Supplies the retained component, which creates the activity component builder.
     */
    public final GeneratedComponentManager<ActivityRetainedInjectorBase> componentBuilderEntryPoint;

    /**
     * The activity the component is built for.
     */
    public final Activity activity;

    /**
     * The component, created on first access.
     */
    public volatile Object component;

    /**
     * Builds the activity component. The activity's application must be a
     * GeneratedComponentManager.
     */
    public Object createComponent() {

        // Checked before any cast, so a wrong application fails with a message naming its class.
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            // A plain Application means the manifest names no subclass; any other class lacks the
            // required base.
            if (Application.class.equals(activity.getApplication().getClass())) {
                throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. "
                        + "Did you forget to specify your Application's class name in your manifest's <application />'s"
                        + " android:name attribute?");
            } else {
                throw new IllegalStateException("Hilt Activity must be attached to an @AndroidEntryPoint Application."
                        + " Found: " + activity.getApplication().getClass());
            }
        }

        // The builder comes from the retained component in ViewModelComponentManager, so it
        // outlives configuration changes.
        ActivityBuilderImpl builder = componentBuilderEntryPoint.get()
                .createBuilder();

        // Bind the activity into the builder, then build the activity component.
        Objects.requireNonNull(activity);
        builder.activity = activity;
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // Each call builds a new component; get() stores only the first one.
        return builder.activityRetainedInjector.new ActivityInjectorImpl(builder.activity);
    }

    /**
     * @param activity the activity to create a component for; must be a ComponentActivity
     */
    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        // Any Activity that is not a ComponentActivity fails here with ClassCastException.
        this.componentBuilderEntryPoint = new ViewModelComponentManager((ComponentActivity) activity);
    }

    @Override
    public Object get() {
        // Double-checked locking, so that the component is created only once.
        if (component == null) {
            // If createComponent throws, component stays null and the next get() tries again.
            synchronized (lock) {
                if (component == null)
                    component = createComponent();
            }
        }
        return component;
    }
}

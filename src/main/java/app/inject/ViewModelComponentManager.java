package app.inject;

import a.n.p;
import a.n.q;

import androidx.activity.ComponentActivity;

import app.di.ApplicationInjectorImpl.ActivityRetainedBuilderImpl;
import app.di.ApplicationInjectorImpl.ActivityRetainedInjectorImpl;
import app.component.GeneratedComponentManager;

/**
 * Keeps a component in a view model of the activity, so that it survives
 * configuration changes of that activity.
 */
public final class ViewModelComponentManager implements GeneratedComponentManager {

    public interface ViewModelComponentBuilderEntryPoint {
        c.a.a.b.a.b_2 createBuilder();
    }

    public final q viewModelProvider;

    public final Object lock = new Object();

    /**
     * Volatile, so a component written inside the lock is seen by the unlocked first check.
     */
    public volatile c.a.a.a.a_2 component;

    /**
     * @param activity whose view model store holds the component
     */
    public ViewModelComponentManager(ComponentActivity activity) {
        // The anonymous factory below creates the view model that carries a new retained
        // component.
        viewModelProvider = new q(activity.e(),
                new q.a_2() {
                    @Override
                    public <T extends p> T a(Class<T> modelClass) {
                        // The application supplies the builder of the retained component.
                        ActivityRetainedBuilderImpl builder = (ActivityRetainedBuilderImpl) ((ViewModelComponentBuilderEntryPoint) ((GeneratedComponentManager) activity.getApplication())
                              .get())
                              .createBuilder();
                        ActivityRetainedInjectorImpl retainedComponent = builder.applicationInjector.new ActivityRetainedInjectorImpl(null);
                        // Unchecked cast; correct only because the view model is requested as
                        // ViewModelComponentViewModel.
                        return (T) new ViewModelComponentViewModel(retainedComponent);
                    }
                });
    }

    @Override
    public Object get() {
        // Double-checked locking, so that the component is looked up only once.
        if (component == null) {
            synchronized (lock) {
                if (component == null)
                    component = viewModelProvider.a(ViewModelComponentViewModel.class).component;
            }
        }
        return component;
    }

    /**
     * The component is final and set once, when the factory creates this view model.
     */
    public final static class ViewModelComponentViewModel extends p {

        public final c.a.a.a.a_2 component;

        public ViewModelComponentViewModel(final c.a.a.a.a_2 component) {
            this.component = component;
        }

    }

}

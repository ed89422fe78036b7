package app.inject;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.ApplicationInjectorImpl.ActivityRetainedBuilderImpl;
import app.di.ApplicationInjectorImpl.ActivityRetainedInjectorImpl;
import app.component.GeneratedComponentManager;
import app.di.ActivityRetainedInjectorBase;

/**
 * Keeps a component in a view model of the activity, so that it survives
 * configuration changes of that activity.
 */
public final class ViewModelComponentManager implements GeneratedComponentManager {

    public interface ViewModelComponentBuilderEntryPoint {
        ActivityRetainedBuilderImpl createBuilder();
    }

    public final ViewModelProvider viewModelProvider;

    public final Object lock = new Object();

    /**
     * Volatile, so a component written inside the lock is seen by the unlocked first check.
     */
    public volatile ActivityRetainedInjectorBase component;

    /**
     * @param activity whose view model store holds the component
     */
    public ViewModelComponentManager(ComponentActivity activity) {
        // The anonymous factory below creates the view model that carries a new retained
        // component.
        viewModelProvider = new ViewModelProvider(activity.getViewModelStore(),
                new ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        // The application supplies the builder of the retained component.
                        ActivityRetainedBuilderImpl builder = ((ViewModelComponentBuilderEntryPoint) ((GeneratedComponentManager) activity.getApplication())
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
                    component = viewModelProvider.get(ViewModelComponentViewModel.class).component;
            }
        }
        return component;
    }

    /**
     * The component is final and set once, when the factory creates this view model.
     */
    public final static class ViewModelComponentViewModel extends ViewModel {

        public final ActivityRetainedInjectorBase component;

        public ViewModelComponentViewModel(final ActivityRetainedInjectorBase component) {
            this.component = component;
        }

    }

}

/*
 * Joins the application injection callback with the view-model builder entry point.
 */
package app.di;

import app.inject.ViewModelComponentManager;

public abstract class ApplicationInjectorBase
        implements ApplicationInjector, ViewModelComponentManager.ViewModelComponentBuilderEntryPoint {
}

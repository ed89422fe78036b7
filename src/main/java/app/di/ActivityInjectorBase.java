/*
 * Joins the activity injection callback with the fragment-component entry point type.
 */
package app.di;

import app.inject.FragmentComponentManager;

public abstract class ActivityInjectorBase
        implements ActivityInjector, FragmentComponentManager.FragmentActivityEntryPoint {
}

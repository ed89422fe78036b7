/*
 * Marks the retained-scope injector as an activity component builder entry point.
 */
package app.di;

import app.inject.ActivityComponentManager;

public abstract class ActivityRetainedInjectorBase
        implements ActivityComponentManager.ActivityComponentBuilderEntryPoint {
}

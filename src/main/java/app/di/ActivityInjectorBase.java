package app.di;

/**
 * Activity-level component type: injects the activity and provides the fragment builder.
 */
public abstract class ActivityInjectorBase
        implements ActivityInjector, c.a.a.b.b.e.a_2 {
}

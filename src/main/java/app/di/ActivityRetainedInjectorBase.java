package app.di;

/**
 * Component type for the scope between application and activity.
 */
public abstract class ActivityRetainedInjectorBase
        implements c.a.a.a.a_2, c.a.a.b.b.a_2.a_3 {
}

package app.di;

/**
 * Application component type combining injection with its parent interface.
 */
public abstract class ApplicationInjectorBase
        implements ApplicationInjector, c.a.a.b.b.b_2.c_2 {
}

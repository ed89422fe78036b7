/*
 * Abstract base giving fragment injectors the FragmentInjector callback type.
 */
package app.di;

public abstract class FragmentInjectorBase
        implements FragmentInjector {
}

package app.di;

/**
 * Something that can inject its own dependencies.
 */
public interface Injectable {
    void inject();
}

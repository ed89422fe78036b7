package app.component;

/**
 * Holds a component and hands it out on request.
 */
public interface GeneratedComponentManager<T> {
    /**
     * Managers in this code create the component once and then return it.
     */
    T get();
}

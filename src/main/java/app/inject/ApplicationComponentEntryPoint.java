/*
 * Marker interface with no members, kept by the application component manager.
 */
package app.inject;

public interface ApplicationComponentEntryPoint { }

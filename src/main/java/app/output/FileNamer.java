/*
 * Supplies a name for a new output file on each call.
 */
package app.output;

public interface FileNamer {
    String createFileName();
}

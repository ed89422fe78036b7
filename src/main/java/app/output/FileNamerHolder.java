/*
 * Holds one FileNamer, fixed at construction in a final field.
 */
package app.output;

public class FileNamerHolder {
    public final FileNamer namer;

    public FileNamerHolder(FileNamer namer) {
        this.namer = namer;
    }
}

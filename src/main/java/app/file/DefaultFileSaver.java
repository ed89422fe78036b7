package app.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a recording's bytes to its file.
 */
public class DefaultFileSaver {

    public void save(byte[] data, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}

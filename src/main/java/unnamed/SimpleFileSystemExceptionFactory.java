/*
 * Builds a FileSystemException that names only the affected file.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class SimpleFileSystemExceptionFactory {
    public static FileSystemException create(String file) {
        return new FileSystemException(file);
    }
}

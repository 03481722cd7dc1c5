/*
 * Builds a java.nio FileSystemException from a file, an other path and a reason string.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptionFactory {
    public static FileSystemException create(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }
}

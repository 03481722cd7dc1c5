/*
 * Casts an object to MediaParser.InputReader. Null passes through, and any other type throws
 * ClassCastException.
 */
package unnamed;

import android.media.MediaParser;

public abstract class MediaParserInputReaderCaster {
    public static MediaParser.InputReader castToInputReader(Object o) {
        return (MediaParser.InputReader) o;
    }
}

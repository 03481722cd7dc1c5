/*
 * Exposes one raw-typed ConcurrentHashMap, created with the holder, both as a public field and
 * through a static getter.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a [ConcurrentHashMap].
 */
public final class ConcurrentMapHolder {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public static final ConcurrentHashMap getEntries(ConcurrentMapHolder holder) {
        return holder.entries;
    }
}

/*
 * Callback that g.post invokes, on the posting thread, for each registered key.
 */
package android.support;

/**
 * Listens to the events of a key in g.
 */
public interface h {
    void a(i event);
}

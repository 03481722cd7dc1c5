/*
 * Callback that EventCenter.post calls with each event sent to a key it is registered on.
 */
package android.support;

/**
 * Listens to the events of a key in EventCenter.
 */
public interface EventListener {
    void onEvent(Event event);
}

/*
 * Immutable carrier of one event code that EventCenter posts to listeners.
 */
package android.support;

/**
 * An event: code is one of EventCodes'.
 */
public class Event {
    public final int code;

    public Event(int code) {
        this.code = code;
    }
}

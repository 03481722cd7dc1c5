/*
 * Immutable carrier of one event code, passed unchanged to each listener.
 */
package android.support;

/**
 * An event: o holds its code, one of f's.
 */
public class i {
    public final int o;

    public i(int code) {
        o = code;
    }
}

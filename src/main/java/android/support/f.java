package android.support;

/**
 * The codes of the events that g sends.
 */
public final class f {
    /** The app list arrived. */
    public static final int m = 1;
    /** The app list could not be had. */
    public static final int n = 2;
}

package android.support;

/**
 * The codes of the events that EventCenter sends.
 */
public final class EventCodes {
    /** The app list arrived. */
    public static final int APP_INFO_LOADED = 1;
    /** The app list could not be had. */
    public static final int APP_INFO_FAILED = 2;
}

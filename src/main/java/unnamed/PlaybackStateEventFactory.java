/*
 * Returns a new PlaybackStateEvent.Builder on each call to its static method.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEventFactory {
    public static PlaybackStateEvent.Builder newBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}

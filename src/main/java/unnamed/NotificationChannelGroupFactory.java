/*
 * Creates a NotificationChannelGroup from an id and a display name, one new group per call.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public abstract class NotificationChannelGroupFactory {
    public static NotificationChannelGroup create(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}

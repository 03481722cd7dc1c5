/*
 * Returns a new LeaveCustomAudienceRequest.Builder on each call to its only static method.
 */
package unnamed;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public abstract class LeaveCustomAudienceRequestFactory {
    public static LeaveCustomAudienceRequest.Builder newBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}

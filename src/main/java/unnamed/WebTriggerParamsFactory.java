/*
 * Starts a WebTriggerParams.Builder from a trigger Uri, with one new builder made per call.
 */
package unnamed;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public abstract class WebTriggerParamsFactory {
    public static WebTriggerParams.Builder newBuilder(Uri triggerUrl) {
        return new WebTriggerParams.Builder(triggerUrl);
    }
}

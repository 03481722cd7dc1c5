/*
 * Starts a WebSourceParams.Builder from a registration Uri, with one new builder made per call.
 */
package unnamed;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public abstract class WebSourceParamsFactory {
    public static WebSourceParams.Builder newBuilder(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }
}

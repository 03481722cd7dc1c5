/*
 * Returns a new DeletionRequest.Builder on each call to the static method.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}

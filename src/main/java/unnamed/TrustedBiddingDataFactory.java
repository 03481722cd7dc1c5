/*
 * Returns a new TrustedBiddingData.Builder on each call to the static method.
 */
package unnamed;

import android.adservices.customaudience.TrustedBiddingData;

public abstract class TrustedBiddingDataFactory {
    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }
}

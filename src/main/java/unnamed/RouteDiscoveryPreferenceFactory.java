/*
 * Starts a RouteDiscoveryPreference.Builder from the preferred route types and whether an active
 * scan is requested, with one new builder per call.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

public abstract class RouteDiscoveryPreferenceFactory {
    public static RouteDiscoveryPreference.Builder newBuilder(List<String> routeTypes,
                                                              boolean activeScanRequested) {
        return new RouteDiscoveryPreference.Builder(routeTypes, activeScanRequested);
    }
}

/*
 * Holds one static FirebaseAnalytics instance and logs named events through it with a single
 * string parameter.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * init may run again from each activity or job start, and it only replaces the stored instance.
 */
public class AnalyticsBridge {
    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs the event with the value as its "value" parameter. Does nothing before init.
     */
    public static void onFirebaseEvent(String name, String value) {
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("value", value);
        analytics.logEvent(name, params);
    }
}

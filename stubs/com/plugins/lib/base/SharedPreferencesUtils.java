/*
 * Replacement for the outside library's SharedPreferencesUtils, which no registry serves: string
 * values in the context's SharedPreferences of the given name.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The caller's apply() or commit() on the returned editor stores the value.
     */
    public SharedPreferences.Editor put(String key, String value) {
        return preferences.edit().putString(key, value);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}

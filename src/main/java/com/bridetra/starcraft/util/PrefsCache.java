/*
 * Thin wrapper over the private "dk_cache" SharedPreferences: a missing key reads as null, and
 * putString saves through apply, which writes to disk in the background. getInstance builds a new
 * wrapper on each call.
 */
package com.bridetra.starcraft.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of the server's answers, kept in SharedPreferences
 */
public class PrefsCache {
    final SharedPreferences prefs;

    PrefsCache(Context context) {
        prefs = context.getSharedPreferences("dk_cache", Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance(Context context) {
        return new PrefsCache(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

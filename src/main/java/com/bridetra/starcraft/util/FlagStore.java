/*
 * Writes int flags into the same "dk_cache" preferences that PrefsCache reads. Each getInstance
 * makes a new wrapper, and apply saves in the background.
 */
package com.bridetra.starcraft.util;

import android.content.Context;

/**
 * Flags of the library, kept beside the cache
 */
public class FlagStore extends PrefsCache {

    private FlagStore(Context context) {
        super(context);
    }

    public static FlagStore getInstance(Context context) {
        return new FlagStore(context);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}

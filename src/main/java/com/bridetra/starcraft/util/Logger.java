package com.bridetra.starcraft.util;

import android.util.Log;

/**
 * Log of the library
 */
public class Logger {

    public static void e(String message) {
        Log.e("starcraft", message);
    }
}

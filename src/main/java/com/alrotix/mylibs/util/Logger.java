package com.alrotix.mylibs.util;

import android.util.Log;

/**
 * Log.e that can be switched off for release.
 */
public class Logger {
    public static boolean IS_SHOW_LOG = true;

    public static void e(String tag, String msg) {
        if (IS_SHOW_LOG) {
            Log.e(tag, msg);
        }
    }
}

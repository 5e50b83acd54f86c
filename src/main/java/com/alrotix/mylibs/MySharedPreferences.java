/*
 * Wraps a private SharedPreferences file named after the package and reads and writes strings by
 * key.
 */
package com.alrotix.mylibs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's default preferences file.
 */
public class MySharedPreferences {
    private SharedPreferences mPreferences;

    public MySharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return mPreferences.getString(key, def);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, yet a get right after it already returns the new
        // value.
        mPreferences.edit().putString(key, value).apply();
    }
}

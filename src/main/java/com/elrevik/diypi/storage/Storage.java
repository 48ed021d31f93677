/*
 * Keeps the plug-ins' ints, booleans and strings in one private preferences file of the
 * application, looked up again on each call.
 */
package com.elrevik.diypi.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevik.invasion.Embrace;

/**
 * The plug-ins' values, kept in the application's preferences so that they outlive the process.
 */
public final class Storage {
    private static final String NAME = "diypi_storage";

    private Storage() {
    }

    private static SharedPreferences preferences() {
        // Same name and mode on each call, so every method works on one file.
        return Embrace.app().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a get straight
        // after sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}

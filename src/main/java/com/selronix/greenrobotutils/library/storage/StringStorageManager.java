package com.selronix.greenrobotutils.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * One string per key, each key in a SharedPreferences file of its own named after the key (so the
 * backup agent can pick a single key's file). Characters a file name cannot hold, such as the '/'
 * of a url, are percent-encoded; plain names stay as they are.
 */
public final class StringStorageManager {
    private static final String ENTRY = "value";

    public static boolean setString(Context context, String key, String value) {
        return edit(context, key, value).commit();
    }

    /**
     * Updates memory at once and writes to disk in the background.
     */
    public static void setStringAsync(Context context, String key, String value) {
        edit(context, key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return preferences(context, key).getString(ENTRY, null);
    }

    private static SharedPreferences.Editor edit(Context context, String key, String value) {
        return preferences(context, key).edit().putString(ENTRY, value);
    }

    private static SharedPreferences preferences(Context context, String key) {
        return context.getSharedPreferences(Uri.encode(key), Context.MODE_PRIVATE);
    }
}

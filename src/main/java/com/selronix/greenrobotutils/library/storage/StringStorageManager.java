package com.selronix.greenrobotutils.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One string per key, in the default SharedPreferences, so that Preferences.cleanPreferences (sign-out)
 * wipes the saved session and caches with them; only the bookmarks keep a file of their own named
 * after the key, which the backup agent picks.
 */
public final class StringStorageManager {
    private static final String OWN_FILE = "BookmarkedFeedEntryPool";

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
        return preferences(context, key).getString(key, null);
    }

    private static SharedPreferences.Editor edit(Context context, String key, String value) {
        return preferences(context, key).edit().putString(key, value);
    }

    private static SharedPreferences preferences(Context context, String key) {
        return OWN_FILE.equals(key) ? context.getSharedPreferences(key, Context.MODE_PRIVATE)
                : PreferenceManager.getDefaultSharedPreferences(context);
    }
}

/*
 * Saves and reads the advertising ID as a single string in Preferences under one fixed key.
 */
package com.torrodex.carthrottle.helper;

import android.content.Context;

import silk.cremy.com.silk.storage.Preferences;
import silk.cremy.com.silk.util.Logger;

public final class AdvertisingIDHelper {
    private final static String TAG = "AdvertisingIDHelper";
    private static final String TITLE_PREFS = "ADVERTISING_ID";

    public static String getAdvertisingId(Context context) {
        String adId = Preferences.getStringValue(TITLE_PREFS, context);
        return adId;
    }

    public static void setAdvertisingId(Context context, String aId) {
        // Each call overwrites the previous value stored under the same key.
        Preferences.setStringValue(TITLE_PREFS, aId, context);
        Logger.d(TAG, "Advertising ID saved...", false);
    }
}

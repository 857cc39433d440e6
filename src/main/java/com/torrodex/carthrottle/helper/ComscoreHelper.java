package com.torrodex.carthrottle.helper;

import android.content.Context;

/**
 * Audience measurement hooks, called from MyApplication and from every activity's onResume and
 * onPause. No measurement SDK is part of this build, so there is nothing to report to.
 */
public final class ComscoreHelper {

    public static void init(Context context) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}

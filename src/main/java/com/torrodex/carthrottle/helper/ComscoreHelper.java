package com.torrodex.carthrottle.helper;

import android.content.Context;

import com.comscore.Analytics;

/**
 * Audience measurement hooks, called from MyApplication and from every activity's onResume and
 * onPause: each screen that shows counts as the app being in the foreground.
 */
public final class ComscoreHelper {

    public static void init(Context context) {
        Analytics.start(context);
    }

    public static void onResume() {
        Analytics.notifyEnterForeground();
    }

    public static void onPause() {
        Analytics.notifyExitForeground();
    }
}

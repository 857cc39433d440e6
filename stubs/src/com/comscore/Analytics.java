// Stand-in for the Comscore audience-measurement SDK (com.comscore.Analytics): nothing is sent; once started, it
// counts how many of the app's screens are in the foreground now.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static Context context;
    private static int foreground;

    public static void start(Context appContext) {
        context = appContext;
    }

    public static void notifyEnterForeground() {
        if (context != null) foreground++;
    }

    public static void notifyExitForeground() {
        if (foreground > 0) foreground--;
    }

    public static boolean isInForeground() {
        return foreground > 0;
    }
}

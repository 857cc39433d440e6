/*
 * Saves the running app's version code and later compares it with the saved value to detect that a
 * newer build is running.
 */
package com.torrodex.carthrottle.preference;

import android.content.Context;

import com.selronix.greenrobotutils.library.device.CurrentApp;

import silk.cremy.com.silk.storage.Preferences;

public final class MySharedPreferencesAppVersion {

    private static final String TITLE_INSTALLED_VERSION_CODE = "installed_version_code";

    public static void updateInstalledVersionCode(final Context context) {
        Preferences.setIntValue(TITLE_INSTALLED_VERSION_CODE, CurrentApp.getAppVersionCode(context), context);
    }

    private static int getInstalledVersionCode(final Context context) {
        return Preferences.getIntValue(TITLE_INSTALLED_VERSION_CODE, context);
    }

    public static boolean isInstalledVersionCodeUpToDate(final Context context) {
        try {
            final int installedVersionCode = getInstalledVersionCode(context);
            // The check reports not up to date only when the running code is higher. For example,
            // saved 41 with running 42 returns false until updateInstalledVersionCode runs. A
            // NullPointerException in the lookup is printed, and the result is treated as up to
            // date.
            if (CurrentApp.getAppVersionCode(context) > installedVersionCode)
                return false;
        } catch (final NullPointerException ex) {
            ex.printStackTrace();
        }
        return true;
    }
}

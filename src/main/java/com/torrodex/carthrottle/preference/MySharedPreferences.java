/*
 * Static accessors over the Preferences store for the GCM ID and its update flag, the first-run
 * and onboarding-card flags, a device UUID and a notification counter. Every method reads or
 * writes one key through Preferences, using the caller's Context. The notification counter is kept
 * in step with a Samsung launcher badge. Incrementing saves the new count and sets the badge.
 * Resetting the count, or clearing all preferences, also clears the badge.
 */
package com.torrodex.carthrottle.preference;

import android.content.Context;

import com.selronix.greenrobotutils.library.manufacturer.samsung.SamsungBadgeHelper;

import silk.cremy.com.silk.storage.Preferences;
import silk.cremy.com.silk.util.Logger;

public class MySharedPreferences {

    private static final String TAG = "MySharedPreferences";

    /**
     * These strings are the stored keys, so renaming one loses any value already saved under the
     * old key.
     */
    private static final String TITLE_PREFS_FEED_ONBOARDING_CARD = "FEED_ONBOARDING_CARD";

    private static final String TITLE_PREFS_GCMID_UPDATE_NEEDED = "GCMID_UPDATE_NEEDED";
    private static final String TITLE_PREFS_GCM_ID = "GCMID";
    private static final String TITLE_PREFS_FIRST_TIME = "FT3";
    private static final String TITLE_PREFS_DEVICE_UUID = "DEVICE_UUID";
    private static final String TITLE_PREFS_NOTIFICATION = "NOTIFICATIONS2";

    // GCMID related functions

    public static String getGcmId(final Context context) {
        return Preferences.getStringValue(TITLE_PREFS_GCM_ID, context);
    }

    public static void setGcmId(final Context context, final String gcmIdValue) {
        Preferences.setStringValue(TITLE_PREFS_GCM_ID, gcmIdValue, context);
        Logger.d(TAG, "GCMID saved...", false);
    }

    public static boolean isGCMIDUpdateNeeded(final Context context) {
        return Preferences.getBooleanValue(TITLE_PREFS_GCMID_UPDATE_NEEDED, false, context);
    }

    public static void setGCMIDUpdateNeeded(final Context context, final boolean value) {
        Preferences.setBooleanValue(TITLE_PREFS_GCMID_UPDATE_NEEDED, value, context);
    }

    // First Time related functions

    public static boolean isFirstTime(final Context context) {
        // Defaults to true when nothing is stored, so a fresh install reads as first time until
        // setFirstTime is called with false.
        return Preferences.getBooleanValue(TITLE_PREFS_FIRST_TIME, true, context);
    }

    public static void setFirstTime(final Context context, final boolean firstTimeValue) {
        Preferences.setBooleanValue(TITLE_PREFS_FIRST_TIME, firstTimeValue, context);
    }

    // Has on boarding card related functions

    public static boolean hasFeedOnBoardingCardBeenDisplayed(final Context context) {
        return Preferences.getBooleanValue(TITLE_PREFS_FEED_ONBOARDING_CARD, false, context);
    }

    public static void setHasFeedOnBoardingCardBeenDisplayed(final Context context, final boolean value) {
        Preferences.setBooleanValue(TITLE_PREFS_FEED_ONBOARDING_CARD, value, context);
    }

    // Notification count and device UUID related functions

    public static int getNotificationCount(final Context context) {
        return Preferences.getIntValue(TITLE_PREFS_NOTIFICATION, context);
    }

    public static void setDeviceUUID(final Context context, final String deviceUUID) {
        Preferences.setStringValue(TITLE_PREFS_DEVICE_UUID, deviceUUID, context);
    }

    public static String getDeviceUUID(final Context context) {
        return Preferences.getStringValue(TITLE_PREFS_DEVICE_UUID, context);
    }

    // Notifications related functions

    public static int incrementNotificationCount(final Context context) {
        // Pre-increment before saving: a stored 3 is saved as 4, and that same 4 goes to the badge
        // and is returned.
        int count = getNotificationCount(context);
        Preferences.setIntValue(TITLE_PREFS_NOTIFICATION, ++count, context);

        // The badge is tied to this component name string, so it must match the launcher
        // activity's fully qualified class name.
        SamsungBadgeHelper.setBadgeCount(context, "com.torrodex.carthrottle.StartActivity", count);

        return count;
    }

    public static void resetNotificationCount(final Context context) {
        Preferences.setIntValue(TITLE_PREFS_NOTIFICATION, 0, context);

        SamsungBadgeHelper.cleanBadgeCount(context);
    }

    // Clean all shared preferences and badge count

    public static void cleanPreferences(final Context context) {
        // Clears the store first and then the badge, so the badge does not keep showing a count
        // that is no longer stored.
        Preferences.cleanPreferences(context);

        SamsungBadgeHelper.cleanBadgeCount(context);
    }
}

/*
 * Push-notification settings stored as Preferences keys: six boolean switches and an integer sound
 * choice. Each switch reads as true when unset. The class extends Preferences, so it calls the
 * inherited static getters and setters directly. The sound choice is an index used in two ways: as
 * a position in the push_notification_sounds string array for its display name, and through a
 * switch to look up a raw sound resource ID.
 */
package com.torrodex.carthrottle.preference;

import android.content.Context;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.storage.Preferences;

/*****
 * Settings > Push notifications preference
 */
public final class MySharedPreferencesSettingsPushNotifications extends Preferences {

    /**
     * These strings are the stored keys, so renaming one orphans the values already saved under
     * it.
     */
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_GENERAL = "GENERAL";
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_FOLLOWED_USERS = "FOLLOWED_USERS";
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_UPVOTES = "UPVOTES";
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_REPLIES = "REPLIES";
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_NEW_COMMENTS = "NEW_COMMENTS";
    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_POST_REMINDERS = "POST_REMINDERS";

    private static final String TITLE_PREFS_PUSH_NOTIFICATIONS_SOUND_ID = "NOTIFICATIONS_SOUND";


    public static boolean getGeneralValue(final Context context) {
        // Defaults to true, so a switch that was never set reads as on; the other five getters do
        // the same.
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_GENERAL, true, context);
    }

    public static void setGeneralValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_GENERAL, value, context);
    }

    public static boolean getFollowedUsersValue(final Context context) {
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_FOLLOWED_USERS, true, context);
    }

    public static void setFollowedUsersValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_FOLLOWED_USERS, value, context);
    }

    public static boolean getUpVotesValue(final Context context) {
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_UPVOTES, true, context);
    }

    public static void setUpVotesValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_UPVOTES, value, context);
    }

    public static boolean getRepliesValue(final Context context) {
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_REPLIES, true, context);
    }

    public static void setRepliesValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_REPLIES, value, context);
    }

    public static boolean getNewCommentsValue(final Context context) {
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_NEW_COMMENTS, true, context);
    }

    public static void setNewCommentsValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_NEW_COMMENTS, value, context);
    }

    public static boolean getPostRemindersValue(final Context context) {
        return getBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_POST_REMINDERS, true, context);
    }

    public static void setPostRemindersValue(final Context context, final boolean value) {
        setBooleanValue(TITLE_PREFS_PUSH_NOTIFICATIONS_POST_REMINDERS, value, context);
    }

    public static int getNotificationsSoundValue(final Context context) {
        // Returns the stored index, not a resource ID; getNotificationsSoundResourceId maps the
        // index to a resource.
        return getIntValue(TITLE_PREFS_PUSH_NOTIFICATIONS_SOUND_ID, context);
    }

    public static void setNotificationsSoundValue(final Context context, final int value) {
        // The value is later used unchecked as an array index in getNotificationsSoundName, so it
        // must lie within push_notification_sounds.
        setIntValue(TITLE_PREFS_PUSH_NOTIFICATIONS_SOUND_ID, value, context);
    }

    public static String getNotificationsSoundName(final Context context) {

        final int soundId = getIntValue(TITLE_PREFS_PUSH_NOTIFICATIONS_SOUND_ID, context);

        // An index outside the array throws ArrayIndexOutOfBoundsException. The array's order must
        // match the case numbers in getNotificationsSoundResourceId so that the displayed name and
        // the played sound agree.
        String name = context.getResources().getStringArray(R.array.push_notification_sounds)[soundId];

        return name;
    }

    public static int getNotificationsSoundResourceId(final Context context) {

        final int soundId = getIntValue(TITLE_PREFS_PUSH_NOTIFICATIONS_SOUND_ID, context);

        // Stays 0 for index 0 and for any index outside 1 to 6, so callers receive 0 whenever no
        // raw sound is mapped.
        int resourceId = 0;

        switch (soundId) {
            // Index 0 maps to no raw resource; for example, index 3 yields
            // R.raw.sound_push_skyline_r34_gtr.
            case 0:
                break;
            case 1:
                resourceId = R.raw.sound_push_aston_martin_vantage_s;
                break;
            case 2:
                resourceId = R.raw.sound_push_audi_r8_v10_plus;
                break;
            case 3:
                resourceId = R.raw.sound_push_skyline_r34_gtr;
                break;
            case 4:
                resourceId = R.raw.sound_push_omg;
                break;
            case 5:
                resourceId = R.raw.sound_push_rude_weight_reduction_bro;
                break;
            case 6:
                resourceId = R.raw.sound_push_rude;
                break;
        }

        return resourceId;
    }
}

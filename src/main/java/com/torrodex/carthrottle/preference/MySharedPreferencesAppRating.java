/*
 * Uses a stored counter to decide when to show an app-rating card. The card shows only while the
 * counter equals 10. setNeverDisplayAgain stores 20, and a counter above 10 only keeps growing, so
 * it never equals 10 again.
 */
package com.torrodex.carthrottle.preference;

import android.content.Context;

import silk.cremy.com.silk.storage.Preferences;

public class MySharedPreferencesAppRating {

    private static final int VALUE_NEVER_DISPLAY_AGAIN = 20;
    private static final int VALUE_LIMIT = 10;

    private static final String TITLE_APP_RATING = "app_rating_pref";

    private static int getCounter(final Context context) {
        return Preferences.getIntValue(TITLE_APP_RATING, context);
    }

    private static boolean setCounter(final Context context, final int value) {
        return Preferences.setIntValue(TITLE_APP_RATING, value, context);
    }

    public static boolean setNeverDisplayAgain(final Context context) {
        return setCounter(context, VALUE_NEVER_DISPLAY_AGAIN);
    }

    public static boolean shouldDisplayAppRatingCard(final Context context) {
        int counter = getCounter(context);

        boolean shouldDisplayAppRatingCard = false;
        // If the counter starts at 0, the first ten calls raise it to 10 and return false. The
        // eleventh and every later call returns true, because the counter is no longer
        // incremented.
        if (counter == VALUE_LIMIT) {
            shouldDisplayAppRatingCard = true;
        } else {
            setCounter(context, ++counter);
        }

        return shouldDisplayAppRatingCard;
    }
}

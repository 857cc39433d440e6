/*
 * Applies night-mode styling based on two stored copies of one flag: a persisted boolean
 * preference and an in-memory flag on MyApplication. setNightMode writes both copies, and
 * isDarkThemeEnabled reads only the stored value. applyAppTheme and the two background setters
 * read only the in-memory flag, so they reflect whatever that flag holds at call time. The
 * remaining helpers build floating action button tints from a single color and resolve an
 * attribute from an activity's current theme.
 */
package com.torrodex.carthrottle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.storage.Preferences;

public final class AppTheme {

    /**
     * Preference key shared by isDarkThemeEnabled and setNightMode, so both use the same entry.
     */
    private static final String APP_THEME = "APP_THEME_NIGHT_MODE";

    /**
     * Set the dark version of the theme for the given activity when night mode is enabled
     *
     * @param context
     * @param appTheme name of the activity
     * @return : true if activity theme has been changed, otherwise false
     */
    public static boolean applyAppTheme(Context context, String appTheme) {

        // Stays false when night mode is off or no branch matches the name, which tells the caller
        // that the context's existing theme was left unchanged.
        boolean changed = false;

        // appTheme is compared by exact, case-sensitive equality; for example "MainActivity"
        // selects MainActivityThemeTranslucentStatusBarDark. appTheme must be non-null here
        // because equals is called on it. Several names share one style, such as all eight
        // settings screens mapping to SettingsActivityThemeDark.
        if (MyApplication.getInstance().isNightModeEnabled()) {

            if (appTheme.equals("MainActivity")) {
                // setTheme only affects views inflated afterwards, so callers need to run this
                // before setContentView.
                context.setTheme(R.style.MainActivityThemeTranslucentStatusBarDark);
                changed = true;
            } else if (appTheme.equals("FeedActivity")) {
                context.setTheme(R.style.FeedActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("RevealActivity")) {
                context.setTheme(R.style.ThemePrimaryTransparentDark);
                changed = true;
            } else if (appTheme.equals("CommentActivity")) {
                context.setTheme(R.style.ThemePrimaryTransparentDark);
                changed = true;
            } else if ((appTheme.equals("SettingsActivity"))
                            || (appTheme.equals("SettingsManageMyCommunitiesActivity"))
                            || (appTheme.equals("SettingsManageMyFollowingUsersActivity"))
                            || (appTheme.equals("SettingsManageMyGarageActivity"))
                            || (appTheme.equals("SettingsApparenceActivity"))
                            || (appTheme.equals("SettingsNotificationsActivity"))
                            || (appTheme.equals("SettingsPushNotificationsActivity"))
                            || (appTheme.equals("SettingsEmailNotificationsActivity"))
                    ) {
                context.setTheme(R.style.SettingsActivityThemeDark);
                changed = true;
            } else if ((appTheme.equals("SettingsEditProfileActivity")) || (appTheme.equals("SettingsUpdatePasswordActivity"))) {
                context.setTheme(R.style.MaterialDesignPrimaryThemeDark);
                changed = true;
            } else if (appTheme.equals("CreatePostActivity")) {
                context.setTheme(R.style.CreatePostActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("CreatePostSelectTopicsActivity")) {
                context.setTheme(R.style.CreatePostSelectTopicsActivityThemeDark);
                changed = true;
            }  else if (appTheme.equals("DiscoverTopicsActivity")) {
                context.setTheme(R.style.DiscoverTopicsActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("DiscoverPhrasesActivity")) {
                context.setTheme(R.style.DiscoverPhrasesActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("DiscoverRecommendedTopicsActivity")) {
                context.setTheme(R.style.DiscoverRecommendedTopicsActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("DiscoverSuggestedPeopleActivity")) {
                context.setTheme(R.style.DiscoverSuggestedPeopleActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("WebviewActivity")) {
                context.setTheme(R.style.MaterialDesignPrimaryThemeDark);
                changed = true;
            } else if (appTheme.equals("TopicMembersActivity")) {
                context.setTheme(R.style.TopicMembersActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("PostActivity")) {
                context.setTheme(R.style.PostActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("PostLongformArticleActivity")) {
                context.setTheme(R.style.PostActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("UserFollowersActivity")) {
                context.setTheme(R.style.MaterialDesignPrimaryThemeDark);
                changed = true;
            } else if (appTheme.equals("UserProfileActivity")) {
                context.setTheme(R.style.UserProfileActivityThemeDark);
                changed = true;
            } else if (appTheme.equals("TopicsActivity")) {
                context.setTheme(R.style.ThemePrimaryTransparentDark);
                changed = true;
            } else if (appTheme.equals("FeedOrderActivity")) {
                context.setTheme(R.style.ThemePrimaryTransparentDark);
                changed = true;
            } else if (appTheme.equals("FeedEntryBottomSheet")) {
                context.setTheme(R.style.ThemePrimaryTransparentDark);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Only darkens the container in night mode; in day mode the call leaves the background as it
     * is.
     */
    public static void setFrameLayoutBackgroundColor(Context context, FrameLayout container) {

        if (MyApplication.getInstance().isNightModeEnabled()) {
            container.setBackgroundColor(context.getResources().getColor(R.color.carthrottle_background_dark));
        }

    }

    public static void setTabLayoutBackgroundColor(Context context, TabLayout container) {

        if (MyApplication.getInstance().isNightModeEnabled()) {
            container.setBackgroundColor(context.getResources().getColor(R.color.carthrottle_background_dark));
        }

    }

    /**
     * color is a color resource id resolved through the context's resources. The overload below
     * takes an already resolved ARGB value instead.
     */
    public static void setFabBackgroundResourcesColor(Context context, FloatingActionButton fab, int color) {

        // All four entries map to the same color, so the tint is identical whether the button is
        // enabled, checked, unchecked or pressed. The negated state_checked entry matches any
        // state set without checked.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_checked}, // checked
                new int[] {-android.R.attr.state_checked},
                new int[] {android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[] {
                context.getResources().getColor(color),
                context.getResources().getColor(color),
                context.getResources().getColor(color),
                context.getResources().getColor(color)
        };

        fab.setBackgroundTintList(new ColorStateList(states, colors));
    }

    /**
     * Uses the same state list as setFabBackgroundResourcesColor, but applies color as given with
     * no resource lookup.
     */
    public static void setFabBackgroundColor(FloatingActionButton fab, int color) {

        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_checked}, // checked
                new int[] {-android.R.attr.state_checked},
                new int[] {android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[] {
                color,
                color,
                color,
                color
        };

        fab.setBackgroundTintList(new ColorStateList(states, colors));
    }

    /**
     * Applies a ColorStateList built by the caller, for tints that vary by state.
     */
    public static void setFabBackgroundColor(FloatingActionButton fab, ColorStateList colors) {
        fab.setBackgroundTintList(colors);
    }

    /**
     * read night mode status from Shared Preferences
     * @param context
     */
    public static boolean isDarkThemeEnabled(Context context) {
        // Returns false when nothing has been stored under the key yet, so day mode is the
        // starting state.
        return Preferences.getBooleanValue(APP_THEME, false, context);
    }

    public static void setNightMode(Context context, boolean isNightModeEnabled) {

        // Updates the in-memory flag first so later theming calls in this process see the change,
        // then persists it for isDarkThemeEnabled.
        MyApplication.getInstance().setIsNightModeEnabled(isNightModeEnabled);

        // save in shared preferences
        Preferences.setBooleanValue(APP_THEME, isNightModeEnabled, context);
    }

    /**
     * Resolves attribute against the activity's current theme, following references because
     * resolveRefs is true. It returns the raw data field, which holds the ARGB value for a color
     * attribute, so the result depends on the theme applyAppTheme set earlier.
     */
    public static int getActivityThemeColorAttribute(Activity activity,int attribute) {

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(attribute, typedValue, true);
        return typedValue.data;

    }


}

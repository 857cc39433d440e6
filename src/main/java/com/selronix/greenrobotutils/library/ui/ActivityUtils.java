package com.selronix.greenrobotutils.library.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;

import com.selronix.greenrobotutils.library.R;

public final class ActivityUtils {

    /**
     * Shows the up button of the action bar as a white back arrow.
     */
    public static void setToolbarCustomWhiteBackArrow(Activity activity, ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back_arrow_white);
    }

    /**
     * Called right after finish(): the activity closes without a transition.
     */
    public static void cancelCloseAnimation(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}

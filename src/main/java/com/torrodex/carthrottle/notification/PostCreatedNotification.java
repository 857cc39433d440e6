/*
 * Shows a local confirmation that a post was created, and tapping it opens the main screen. It
 * needs no push payload. Unlike the other notifications here, it passes no image, sets no orange
 * light and is shown without the preference sound.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public class PostCreatedNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     */
    public static void displayNotification(Context context) {

        // The `Intent` copy constructor wraps a copy of the intent built by `MainActivity`.
        Intent notifIntent = new Intent(MainActivity.getIntentForNotification(context));
        // This is the current user's id, the same one the custom-message and new-follower
        // notifications use.
        int notifId = MyApplication.getInstance().getCurrentUser().getUser().getId();
        Resources resources = context.getResources();
        String notifTitle = resources.getString(R.string.push_notification_post_created_title);
        String notifContent = resources.getString(R.string.push_notification_post_created_content);

        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher,R.drawable.wear_image_background_notification, null, null, false, context);
        greenRobotNotification.setFlagAutoCancel();
        // `showNotification` takes neither a context nor a sound id, so the preferred notification
        // sound is not used here.
        GreenRobotNotificationCompat.showNotification(greenRobotNotification);
    }
}

/*
 * Builds, but does not post, the notification used while pictures upload, marked with the
 * library's foreground flag; the caller must display it.
 */
package com.torrodex.carthrottle.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public class UploadPicturesForegroundNotification {
    /**
     * Every call passes this same id, 500, to the builder.
     */
    private static final int ID_NOTIFICATION = 500;

    /**
     * The click intent has no action, component or extras, so it targets nothing; title and text
     * come straight from the caller.
     */
    public static Notification getNotification(Context context, String title, String text) {
        // Empty intent
        Intent intent = new Intent();

        // Prepare the notification
        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(ID_NOTIFICATION, title, text, intent,
                R.drawable.ic_notification, R.drawable.ic_notification, R.drawable.wear_image_background_notification, null, null, true, context);

        // Set the correct flag
        greenRobotNotification.setFlagForegroundNotification();

        // Return the notification
        return greenRobotNotification.getNotification();
    }
}

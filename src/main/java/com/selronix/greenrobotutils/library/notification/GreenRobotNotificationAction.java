/*
 * Holds one notification button: its icon resource, title and pending intent.
 * GreenRobotNotificationCompat reads these package-private fields when it adds actions to its
 * builder.
 */
package com.selronix.greenrobotutils.library.notification;

import android.app.PendingIntent;

/**
 * A button of a GreenRobotNotificationCompat.
 */
public class GreenRobotNotificationAction {
    final int icon;
    final String title;
    final PendingIntent intent;

    public GreenRobotNotificationAction(int icon, String title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}

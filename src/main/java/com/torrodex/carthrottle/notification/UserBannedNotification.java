/*
 * Shows a sounding, auto-cancelling notification telling the user they are banned. Title and body
 * are fixed string resources, so the only payload value used is the recipient, which becomes the
 * notification id. The click intent is empty. The steps run in order: build, read the sound
 * preference, set auto-cancel and the orange light on the builder, then hand builder and sound id
 * to showNotificationWithSound, so both settings are in place before it is shown.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public class UserBannedNotification {
    /**
     * Display the notification
     */
    public static void displayNotification(Context context, Notif notif) {
        // Building the click intent
        Intent intent = new Intent();

        // Building the title and content
        String title = context.getResources().getString(R.string.push_notification_banned_title);
        String content = context.getResources().getString(R.string.push_notification_banned_content);

        // Prepare the notification
        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notif.getRecipient(), title, content, intent,
                R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, null, null, false, context);

        // Retrieving the sound for the notifications
        int notificationSoundId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);

        // Setting the flag
        greenRobotNotification.setFlagAutoCancel();

        // Set light
        greenRobotNotification.applyOrangeLight();

        // Display notification
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, notificationSoundId);
    }
}

package com.torrodex.carthrottle.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.service.notifications.PostRemindMeLaterService;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationAction;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

/**
 * Shows a notification for a new post by a user. The payload must hold a post and a post author,
 * or the chained getters throw. The post id is the notification id.
 */
public final class UserNewPostNotification {
    /**
     * Display the notification
     */
    public static void displayNotification(Context context, Notif notif, Bitmap bitmap) {
        // Building the click intent
        Intent intent = PostActivity.getIntentForNotification(context, notif.getPayload().getPost().getPermalink(), false, notif.isLongformPost());

        // Building the title and content
        String title = context.getResources().getString(R.string.push_notification_user_post_title, notif.getPayload().getPost_author().getUsername());
        // The post title is the body text.
        String text = notif.getPayload().getPost().getTitle();

        // Pending intent for the notification
        Intent intentToRemindMeLater = PostRemindMeLaterService.getIntentForNotification(context, notif.getPayload().getPost().getId());
        // getService rather than getActivity, so remind-me-later runs PostRemindMeLaterService
        // without opening a screen. The notification id as request code keeps each button's post id.
        PendingIntent piRemindMeLater = PendingIntent.getService(context, notif.getPayload().getPost().getId(), intentToRemindMeLater, PendingIntent.FLAG_UPDATE_CURRENT);

        // Action of the notification
        GreenRobotNotificationAction actionRemindMeLater = new GreenRobotNotificationAction(R.drawable.ic_notification_reminder, context.getResources().getString(R.string.push_notification_user_new_post_action_remind_me_later), piRemindMeLater);
        // The only action offered is remind me later.
        GreenRobotNotificationAction[] actions = new GreenRobotNotificationAction[]{actionRemindMeLater};

        // Prepare the notification
        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notif.getPayload().getPost().getId(), title, text, intent,
                R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, bitmap, actions, false, context);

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

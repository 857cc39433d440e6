/*
 * Shows a notification for a new post in a topic. The title is built from the topic title and post
 * author, and the content is the post title. Tapping it opens the post's permalink. A single
 * action button starts `PostRemindMeLaterService` with the post id through a service
 * PendingIntent. Light and sound follow the same pattern as the other push notifications.
 */
package com.torrodex.carthrottle.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.service.notifications.PostRemindMeLaterService;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationAction;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

/**
 * Announces a new post in a topic, with a remind-me-later button. The post id is the notification
 * ID, which the remind-later service dismisses.
 */
public final class TopicNewPostNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     * @param notif        notif object
     * @param image        notif image
     */
    public static void displayNotification(Context context, Notif notif, Bitmap image) {

        // Like the upvote and reminder notifications, this opens the post by its permalink.
        Intent notifIntent = PostActivity.getIntentForNotification(context, notif.getPayload().getPost().getPermalink(), false, notif.isLongformPost());
        // This array is always filled below, so this notification always has its remind button.
        GreenRobotNotificationAction[] action = null;

        //Add remind me later action
        String notifTitle = context.getResources().getString(R.string.push_notification_topic_post_title, notif.getPayload().getTopic().getTitle(), notif.getPayload().getPost_author().getUsername());
        // The raw post title is used as the content, without a string resource.
        String notifContent = notif.getPayload().getPost().getTitle();

        // The service intent carries the post id, which the service receives when the button is
        // pressed.
        Intent remindMeLaterIntent = PostRemindMeLaterService.getIntentForNotification(context, notif.getPayload().getPost().getId());
        // The notification id as request code keeps each remind button's post id.
        PendingIntent deactivateSubPendingIntent = PendingIntent.getService(context, notif.getPayload().getPost().getId(), remindMeLaterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Resources resources = context.getResources();
        // The action's label comes from a string resource.
        String actionTitle = resources.getString(R.string.push_notification_user_new_post_action_remind_me_later);
        GreenRobotNotificationAction actionRemindLater = new GreenRobotNotificationAction(R.drawable.ic_notification_reminder, actionTitle, deactivateSubPendingIntent);
        // The remind action is the only button on this notification.
        action = new GreenRobotNotificationAction[] { actionRemindLater };

        //Build and display notification
        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notif.getPayload().getPost().getId(), notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, image, action, false, context);
        // The sound is read from preferences for each new-post notification.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        // Auto-cancel and the orange light are set before the notification is shown.
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

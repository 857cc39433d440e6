/*
 * Shows a reminder about a post. Tapping it opens the post's permalink, and the content formats in
 * the post title. The notification carries no image and no actions, and it uses the preference
 * sound with an orange light.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public class PostReminderNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     *  @param notif        notif object
     */
    public static void displayNotification(Context context, Notif notif) {

        // The target is the post permalink, passed with `false` in the same way as the upvote and
        // topic-post notifications.
        Intent notifIntent = PostActivity.getIntentForNotification(context,notif.getPayload().getPost().getPermalink(), false, notif.isLongformPost());

        // The post id matches the notification id `TopicNewPostNotification` uses for the same
        // post.
        int notifId = notif.getPayload().getPost().getId();
        Resources resources = context.getResources();
        String notifTitle = resources.getString(R.string.push_notification_post_reminder_title);
        // The post title is formatted into the content string, so the payload must include the
        // post.
        String notifContent = resources.getString(R.string.push_notification_post_reminder_content, notif.getPayload().getPost().getTitle());

        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher,R.drawable.wear_image_background_notification, null, null, false, context);
        // The sound is read from the push preferences each time a reminder is shown.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

/*
 * Shows a notification for one upvote or a combined batch of upvotes on a post. Tapping it opens
 * the post's permalink. The combo flag chooses between a count-based message and one naming a
 * single voter.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public final class PostUpvoteNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     * @param notif        notif object
     * @param image        notif image
     */
    public static void displayNotification(Context context, Notif notif, Bitmap image) {

        // The target is the post permalink, not the push link.
        Intent notifIntent = PostActivity.getIntentForNotification(context, notif.getPayload().getPost().getPermalink(), false, notif.isLongformPost());
        // The post id is the notification id, so upvote notifications for one post share an id.
        int notifId = notif.getPayload().getPost().getId();
        String notifTitle = "";
        String notifContent = "";
        Resources resources = context.getResources();

        // Combo notifications format the vote count with the post title. For example, a combo
        // count of 5 goes into the upvotes string with the title. A single upvote names the first
        // entry of `getUsers()` instead, so that list must then be non-empty.
        if(notif.isComboNotification()) {
            notifTitle = resources.getString(R.string.push_notification_new_upvotes_title);
            notifContent = resources.getString(R.string.push_notification_new_upvotes_content, notif.getCombo_count(), notif.getPayload().getPost().getTitle());
        }
        else {
            notifTitle = resources.getString(R.string.push_notification_new_upvote_title);
            notifContent = resources.getString(R.string.push_notification_new_upvote_content, notif.getPayload().getUsers().get(0).getUsername(), notif.getPayload().getPost().getTitle());
        }

        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, image, null, false, context);
        // The sound comes from the push-notification preferences.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

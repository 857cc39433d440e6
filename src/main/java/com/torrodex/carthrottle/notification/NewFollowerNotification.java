/*
 * Shows a notification for one new follower or a combined batch of followers. Tapping it opens the
 * feed of the first subscriber in the payload. The combo flag chooses between plural and singular
 * strings, but both name only that first subscriber.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

public final class NewFollowerNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     * @param notif        notif object
     * @param image        notif image
     */
    public static void displayNotification(Context context, Notif notif, Bitmap image) {
        // Only the first subscriber is used, so the payload must hold at least one. An empty list
        // fails here, before anything is shown.
        Intent notifIntent = FeedActivity.getIntentForNotification(context, notif.getPayload().getSubscribers().get(0).getId());
        // This id is shared with the custom-message and post-created notifications, which also use
        // the current user's id.
        int notifId = MyApplication.getInstance().getCurrentUser().getUser().getId();
        Resources resources = context.getResources();
        String notifTitle = "";
        String notifContent = "";
        // A combo notification uses the plural strings, but still names just the first subscriber
        // as the lead. For example, a batch whose first subscriber is "alice" is formatted with
        // "alice" only.
        if(notif.isComboNotification()) {
            notifTitle = resources.getString(R.string.push_notification_new_followers_title);
            notifContent = resources.getString(R.string.push_notification_new_followers_content, notif.getPayload().getSubscribers().get(0).getUsername());
        }
        else {
            notifTitle = resources.getString(R.string.push_notification_new_follower_title);
            notifContent = resources.getString(R.string.push_notification_new_follower_content, notif.getPayload().getSubscribers().get(0).getUsername());
        }

        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, image, null, false, context);
        // The sound resource comes from the push preferences on each call.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

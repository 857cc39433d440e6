/*
 * Shows the notification for a comment that mentions the user. Tapping opens the post through
 * PostActivity using the notif link. The title fills a format string with the comment author's
 * username, and the body is the comment's simplified text. A single Reply action opens
 * CommentActivity with the comment serialized to JSON by GSONHelper, plus its thread and the post
 * id. The post id serves both as the notification id and as the PendingIntent request code. The
 * caller's bitmap goes to the builder with the action, then sound from preferences, auto-cancel,
 * orange light and show follow.
 */
package com.torrodex.carthrottle.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.view.activity.post.CommentActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationAction;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

/**
 * Holds only a static entry point; nothing here keeps state between calls.
 */
public final class UserMentionedNotification {
    /**
     * Display the notification
     */
    public static void displayNotification(Context context, Notif notif, Bitmap bitmap) {
        // Building the click intent
        Intent intent = PostActivity.getIntentForNotification(context, notif.getLink(), true, notif.isLongformPost());

        // Building the title and content
        String title = context.getResources().getString(R.string.push_notification_user_mentioned_title, notif.getPayload().getComment().getAuthor().getUsername());
        // This line and the title line both require the payload to carry a comment with an author;
        // if either is missing, a NullPointerException is thrown before anything is shown.
        String text = notif.getPayload().getComment().getContentSimplified(context);

        // Pending intent for the notification : replying to the comment
        Intent intentToAddComment = CommentActivity.getIntentForNotification(context,
                GSONHelper.toJSON(notif.getPayload().getComment(), Comment.class), notif.getPayload().getComment().getThread(), notif.getPayload().getPost().getId());
        // The notification id as request code keeps each reply button's comment.
        PendingIntent piAddCommentToPost = PendingIntent.getActivity(context, notif.getPayload().getPost().getId(), intentToAddComment, PendingIntent.FLAG_UPDATE_CURRENT);

        // Action of the notification
        GreenRobotNotificationAction actionReply = new GreenRobotNotificationAction(R.drawable.ic_notification_reply, context.getResources().getString(R.string.push_notification_new_comment_action_reply), piAddCommentToPost);
        // Reply is the only action; the array goes to the builder together with the bitmap.
        GreenRobotNotificationAction[] actions = new GreenRobotNotificationAction[]{actionReply};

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

/*
 * Shows a notification for a reply to a comment on a post. Tapping it opens the post from the push
 * link. When the reply has text, a Reply action opens `CommentActivity` with the reply serialized
 * to JSON, its thread and the post id. It follows the same flow as `PostCommentNotification`, but
 * with the comment-on-comment strings. The post id is used as both the notification id and the
 * reply request code.
 */
package com.torrodex.carthrottle.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public final class PostCommentReplyNotification {

    /**
     * Display Custom notification
     *
     * @param context      context
     * @param notif        notif object
     * @param image        notif image
     */
    public static void displayNotification(Context context, Notif notif, Bitmap image) {

        // The target comes from the push link, not from the post permalink.
        Intent notifIntent = PostActivity.getIntentForNotification(context, notif.getLink(), true, notif.isLongformPost());
        GreenRobotNotificationAction[] action = null;

        // Using the post id as the notification id means this reply and a comment notification for
        // the same post share one id.
        int notifId = notif.getPayload().getPost().getId();
        Resources resources = context.getResources();
        // The first entry of the comment author list is named, so that list needs at least one
        // element.
        String notifTitle = resources.getString(R.string.push_notification_new_comment_on_comment_title, notif.getPayload().getComment_author().get(0).getUsername());
        String notifContent = "";

        //Without a comment body, show the post title instead and offer no reply action
        if(notif.getPayload().getComment() == null || notif.getPayload().getComment().getContent() == null || notif.getPayload().getComment().getContent().trim().isEmpty()) {
            // A null comment, null content or whitespace-only content all fall back to naming the
            // post title, and no Reply button is added.
            notifContent = resources.getString(R.string.push_notification_new_comment_on_comment_content_empty_content, notif.getPayload().getComment_author().get(0).getUsername(), notif.getPayload().getPost().getTitle());
        } else {
            notifContent = resources.getString(R.string.push_notification_new_comment_on_comment_content, notif.getPayload().getComment_author().get(0).getUsername(), notif.getPayload().getComment().getContent());
            String actionTitle = resources.getString(R.string.push_notification_new_comment_action_reply);
            int actionIcon = R.drawable.ic_notification_reply;
            // Serializing the reply to JSON lets the whole comment ride in the intent. The thread
            // and post id let the reply screen attach the answer in the right place.
            Intent newCommentIntent = CommentActivity.getIntentForNotification(context, GSONHelper.toJSON(notif.getPayload().getComment(), Comment.class), notif.getPayload().getComment().getThread(), notif.getPayload().getPost().getId());
            // The notification id as request code keeps each reply button's comment.
            PendingIntent newCommentPendingIntent = PendingIntent.getActivity(context, notifId, newCommentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            GreenRobotNotificationAction actionNewComment = new GreenRobotNotificationAction(actionIcon, actionTitle, newCommentPendingIntent);
            // The action array is created only on this branch and stays null otherwise.
            action = new GreenRobotNotificationAction[] { actionNewComment };
        }

        // A null `action` here means a notification without buttons.
        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, image, action, false, context);
        // The sound is looked up from the push preferences each time.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

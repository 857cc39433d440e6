/*
 * Turns a received push notification into a shown system notification in two stages.
 * doInBackground runs off the main thread and, for some types, downloads one image named in the
 * payload. onPostExecute then receives that bitmap on the UI thread, checks the matching push
 * setting where one exists, and hands context, notif and bitmap to the notification class for that
 * type. Both stages read the notif and context fields set in the constructor.
 * getUserProfilePicture is the only network step and returns null on any failure, so the
 * notification is still shown without an image.
 */
package com.torrodex.carthrottle.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.model.notification.NotifUser;
import com.torrodex.carthrottle.notification.CustomMessageNotification;
import com.torrodex.carthrottle.notification.NewFollowerNotification;
import com.torrodex.carthrottle.notification.PostCommentNotification;
import com.torrodex.carthrottle.notification.PostCommentReplyNotification;
import com.torrodex.carthrottle.notification.PostReminderNotification;
import com.torrodex.carthrottle.notification.PostUpvoteNotification;
import com.torrodex.carthrottle.notification.TopicNewPostNotification;
import com.torrodex.carthrottle.notification.UserBannedNotification;
import com.torrodex.carthrottle.notification.UserMentionedNotification;
import com.torrodex.carthrottle.notification.UserNewPostNotification;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import silk.cremy.com.silk.util.Logger;

public class DisplayPushNotificationTask extends AsyncTask<Void, Integer, Bitmap> {

    private static final String TAG = "DisplayPushNotificationTask";

    /**
     * Set once in the constructor and read on both the background thread and the UI thread; the
     * task never reassigns them.
     */
    private Notif notif;
    private Context context;

    public DisplayPushNotificationTask(Context mContext, Notif mNotif) {
        this.notif = mNotif;
        this.context = mContext;
    }


    @Override
    protected void onPreExecute() {

    }


    /**
     * Picks the image URL by notif type, so its branches must stay in step with onPostExecute.
     * post_reminder, banned_user, custom and any unknown type fall through and return null.
     * comment_on_ugc and comment_reply use the first comment author, post_upvote the first entry
     * of users, and user_subscribed the first subscriber.
     */
    @Override
    protected Bitmap doInBackground(Void... params) {

        Bitmap profilePicture = null;

        // someone commented on your post
        if (notif.getType().equals("comment_on_ugc")) {
            // A combo notification skips the download, and the display class then receives null
            // and shows no picture.
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getComment_author().get(0).getMediumPicture_url());
            }
        }
        // one of your followed users posted a new post
        else if (notif.getType().equals("user_new_post")) {
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getPost_author().getMediumPicture_url());
            }
        }
        // one of your followed tpoics has a new post
        else if (notif.getType().equals("topic_new_post")) {
            // This branch has no combo check, so a topic post always fetches the topic's small
            // cover image rather than a user picture.
            profilePicture = getUserProfilePicture(notif.getPayload().getTopic().getSmallCover_image());
        }
        // mention comment
        else if (notif.getType().equals("mention_comment")) {
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getComment().getAuthor().getMediumPicture_url());
            }
        }
        // post_upvote
        else if (notif.getType().equals("post_upvote")) {
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getUsers().get(0).getMediumPicture_url());
            }
        }
        // comment reply
        else if (notif.getType().equals("comment_reply")) {
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getComment_author().get(0).getMediumPicture_url());
            }
        }
        // user_subscribed
        else if (notif.getType().equals("user_subscribed")) {
            if(!notif.isComboNotification()) {
                profilePicture = getUserProfilePicture(notif.getPayload().getSubscribers().get(0).getMediumPicture_url());
            }
        }

        return profilePicture;

    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        // called when publishProgress(int) is called
    }

    @Override
    protected void onCancelled() {

    }

    /**
     * Runs on the UI thread with the bitmap from doInBackground, which may be null. Several types
     * read a push setting first. The image has already been downloaded at this point, so a
     * disabled setting only stops the display.
     */
    @Override
    protected void onPostExecute(Bitmap profilePicture) {

        // post reminder notification
        if (notif.getType().equals("post_reminder")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getPostRemindersValue(context);
            if (enabled) {
                PostReminderNotification.displayNotification(context, notif);
            }

        }
        // posts
        else if (notif.getType().equals("comment_on_ugc")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getNewCommentsValue(context);
            if (enabled) {
                PostCommentNotification.displayNotification(context, notif, profilePicture);
            }

        }
        // one of your followed users posted a new post
        else if (notif.getType().equals("user_new_post")) {

            // This type, like topic_new_post, mention_comment and banned_user, is shown without
            // reading any push setting.
            UserNewPostNotification.displayNotification(context, notif, profilePicture);

        }
        // one of your followed tpoics has a new post
        else if (notif.getType().equals("topic_new_post")) {

            TopicNewPostNotification.displayNotification(context, notif, profilePicture);

        }
        // ########## UP VOTE
        else if (notif.getType().equals("post_upvote")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getUpVotesValue(context);
            if (enabled) {
                PostUpvoteNotification.displayNotification(context, notif, profilePicture);
            }

        }
        // mention
        else if (notif.getType().equals("mention_comment")) {

            UserMentionedNotification.displayNotification(context, notif, profilePicture);

        }
        // ban
        else if (notif.getType().equals("banned_user")) {

            // Takes no bitmap, which matches doInBackground fetching nothing for banned_user.
            UserBannedNotification.displayNotification(context, notif);

        }
        // comment reply
        else if (notif.getType().equals("comment_reply")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getRepliesValue(context);
            if (enabled) {
                PostCommentReplyNotification.displayNotification(context, notif, profilePicture);
            }

        }
        // user_subscribed new follower
        else if (notif.getType().equals("user_subscribed")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getFollowedUsersValue(context);
            if (enabled) {
                NewFollowerNotification.displayNotification(context, notif, profilePicture);
            }

        }
        // same condition as the branch above, never reached
        else if (notif.getType().equals("user_subscribed")) {

            boolean enabled = MySharedPreferencesSettingsPushNotifications.getFollowedUsersValue(context);
            if (enabled) {
                NewFollowerNotification.displayNotification(context, notif, profilePicture);
            }

        }
        // generic custom message
        else if (notif.getType().equals("custom")) {

            // A custom message is shown only when it has no payload but has both a message and a
            // link. A custom notif that has a payload, or lacks either field, is dropped with no
            // display.
            if (notif.getPayload() == null && notif.getMessage() != null && notif.getLink() != null) {

                CustomMessageNotification.displayNotification(context, notif, profilePicture);

            }

        }

    }


    /**
     * @param url picture to download
     * @return the decoded bitmap, or null if it could not be loaded
     */
    private Bitmap getUserProfilePicture(String url) {

        Bitmap profilePicture = null;

        // A null or empty URL skips the network entirely and yields null, for example when an
        // author has no picture URL.
        if (url != null && !url.isEmpty()) {

            Logger.e(TAG, "trying to load user profile picture : "+url, false);

            try {

                URL urldisplay = new URL(url);

                URLConnection connection = urldisplay.openConnection();
                // Caps connecting and each read at 3000 ms, so a host that stalls delays the
                // notification by a few seconds at most instead of indefinitely.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null reaches onPostExecute like any other missing picture.
                    profilePicture = BitmapFactory.decodeStream(new BufferedInputStream(in));
                } finally {
                    // Closing in finally releases the stream even when decoding throws.
                    in.close();
                }

            } catch (OutOfMemoryError error) {
                // Decoding a very large image can exhaust memory. Catching the error turns that
                // into a null picture instead of ending the task.
                error.printStackTrace();
            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(SocketTimeoutException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        return profilePicture;
    }




}

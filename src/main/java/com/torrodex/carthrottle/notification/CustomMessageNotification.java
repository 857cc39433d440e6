/*
 * Turns a custom-message push into a system notification. The title is a fixed string and the
 * content is the pushed message. The tap target is chosen by testing the notification link for
 * site URL patterns in a fixed order: user feeds, posts, the add-car screen, community categories,
 * communities, suggestion screens, manufacturer feeds and the home page. A link containing the
 * app's package name that matches none of these opens the Play Store, and any other link opens
 * through ACTION_VIEW. Every notification is auto-cancelling, has an orange light and plays the
 * sound chosen in the push-notification preferences.
 */
package com.torrodex.carthrottle.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.category.TopicCategory;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Logger;

public final class CustomMessageNotification {

    /**
     * Log or request TAG
     */
    private static final String TAG = "CustomMessageNotification";

    /**
     * Display Custom notification
     *  @param context      context
     * @param notif        notif object
     * @param image        notif image
     */
    public static void displayNotification(Context context, Notif notif, Bitmap image) {
        Intent notifIntent = null;
        // The id comes from the signed-in user. `NewFollowerNotification` and
        // `PostCreatedNotification` derive theirs the same way, so all three share one id per
        // user.
        int notifId = MyApplication.getInstance().getCurrentUser().getUser().getId();
        Resources resources = context.getResources();
        String notifTitle = resources.getString(R.string.push_notification_custom_message);
        String notifContent = notif.getMessage();
        Logger.e(TAG, "Custom Notification link : " + notif.getLink(), false);
        // This intent survives only if none of the site patterns below match. The final branch
        // checks for null, so it does not overwrite this intent.
        if(notif.getLink().contains(context.getPackageName())){
            notifIntent = IntentsFactory.getGooglePlayStoreIntentOfGivenAppPackageName(context);
        }

        if(notif.getLink().contains(".site.example/user/")){
            notifIntent = FeedActivity.getIntentForNotification(context, User.getFeedUrlSuffixFromCustomNotificationLink(notif.getLink()));
        } else if(notif.getLink().contains(".site.example/post/")){
            notifIntent = PostActivity.getIntentForNotificationWithUrl(context, notif.getLink());
        } else if(notif.getLink().contains("https://www.site.example/account/manage/garage/#addcar") || notif.getLink().contains("http://dev.site.example/account/manage/garage/#addcar")){
            notifIntent = AddACarActivity.getIntentForNotification(context);
        } else if(notif.getLink().contains(".site.example/communities/category")) {
            String category = TopicCategory.extractCategoryNameFromUrl(notif.getLink());
            // A link whose category cannot be extracted falls back to the main screen without a
            // category.
            if(category != null) {
                notifIntent = MainActivity.getIntentForNotification(context, category);
            }
            else {
                notifIntent = MainActivity.getIntentForNotification(context);
            }
        } else if(notif.getLink().contains(".site.example/communities/")) {
            int topicId = Topic.extractTopicIdFromUrl(notif.getLink());
            // -1 means no topic id was found in the link, so the main screen opens instead.
            if(topicId != -1) {
                notifIntent = FeedActivity.getIntentForNotification(context, Topic.getFeedUrlSuffix(topicId));
            }
            else {
                notifIntent = MainActivity.getIntentForNotification(context);
            }
        } else if(notif.getLink().contains(".site.example/discover/suggested/users")) {
            notifIntent = DiscoverSuggestedPeopleActivity.getIntentForNotification(context);
        } else if(notif.getLink().contains(".site.example/discover/suggested/communities")) {
            notifIntent = DiscoverTopicsActivity.getIntentForNotification(context);
        } else if(notif.getLink().contains(".site.example/discover/manufacturer/")) {
            int manufacturerId = Manufacturer.extractManufacturerIdFromUrl(notif.getLink());
            // As with topics, -1 from the parser falls back to the main screen.
            if(manufacturerId != -1) {
                notifIntent = FeedActivity.getIntentForNotification(context, Manufacturer.getFeedUrlSuffix(manufacturerId));
            }
            else {
                notifIntent = MainActivity.getIntentForNotification(context);
            }
        } else if(notif.getLink().equals("https://www.site.example"+"/")) {
            notifIntent = MainActivity.getIntentForNotification(context);
        }
        else if(notifIntent == null) {
            notifIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notif.getLink()));
        }

        GreenRobotNotificationCompat greenRobotNotification = new GreenRobotNotificationCompat(notifId, notifTitle, notifContent, notifIntent, R.drawable.ic_notification, R.mipmap.ic_launcher, R.drawable.wear_image_background_notification, image, null, false, context);
        // The sound is read from preferences on every call, so a changed setting applies to the
        // next notification.
        int defaultNotificationSoundResourceId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(context);
        // Auto-cancel and the light are set before the notification is shown, so they take effect
        // on this display.
        greenRobotNotification.setFlagAutoCancel();
        greenRobotNotification.applyOrangeLight();
        GreenRobotNotificationCompat.showNotificationWithSound(context, greenRobotNotification, defaultNotificationSoundResourceId);
    }
}

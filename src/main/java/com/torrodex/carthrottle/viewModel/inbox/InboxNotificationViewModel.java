/*
 * Turns one inbox notification into the values a data-bound list row shows and into what happens
 * when that row is tapped. Text, icon, picture, date and colours are all read from the wrapped
 * Notif each time a getter is called, mostly chosen by its type string, so nothing is cached. A
 * change to the read flag therefore shows up on the next bind. The click listener marks the
 * notification read, posts an event with the row index and id, then opens a screen picked by type
 * or, for custom notifications, by link. Two static binding adapters load the row's images.
 */
package com.torrodex.carthrottle.viewModel.inbox;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.model.notification.NotifUser;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.category.TopicCategory;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalDiscoverLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalMyFeedLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.IntentsFactory;

public final class InboxNotificationViewModel extends BaseObservable
{
    /**
     * Supplies resources, theme attributes and the package name, and is the starting point for
     * every screen the click listener opens.
     */
    private Activity context;
    private Notif notif;
    /**
     * Position of this row in the list, sent in the open event so listeners can tell which row was
     * tapped.
     */
    private int index;

    public InboxNotificationViewModel(Activity context, int index, Notif notif) {
        this.context = context;
        this.notif = notif;
        this.index = index;
    }

    /**
     * A new listener is built on each call and dispatches on the id of the tapped view, so one
     * listener can serve both the picture and the whole row. A tap on a view with any other id
     * does nothing.
     */
    public View.OnClickListener onClick()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switch (view.getId()) {

                    case R.id.imageViewUserPicture : {
                        // With no payload, or with all three lists null or empty, a picture tap
                        // opens nothing. The post author is not consulted here, although
                        // getUserPicture falls back to it.
                        if (notif.getPayload() != null) {

                            // These three checks form an else-if chain, so only the first non-empty
                            // list among users, comment_author and subscribers starts a
                            // FeedActivity on one tap.
                            if (notif.getPayload().getUsers() != null && notif.getPayload().getUsers().size() > 0) {
                                FeedActivity.startMe(context, notif.getPayload().getUsers().get(0).getFeedUrlSuffix());
                            } else if (notif.getPayload().getComment_author() != null && notif.getPayload().getComment_author().size() > 0) {
                                FeedActivity.startMe(context, notif.getPayload().getComment_author().get(0).getFeedUrlSuffix());
                            } else if (notif.getPayload().getSubscribers() != null && notif.getPayload().getSubscribers().size() > 0) {
                                FeedActivity.startMe(context, notif.getPayload().getSubscribers().get(0).getFeedUrlSuffix());
                            }
                        }
                    } break;

                    case R.id.item : {

                        // The read flag is set on the wrapped Notif before the event is posted, so
                        // getTypeIcon, isRead and getDateTextColor report the read styling from
                        // the next bind on.
                        String notificationType = notif.getType();
                        notif.setIs_read(true);

                        // event 25: tells listeners the notification at this index was opened
                        UIInteractionEvent notificationEvent = new UIInteractionEvent(25);
                        notificationEvent.setInt1(index);
                        notificationEvent.setString1(notif.getId());
                        OttoBus.getInstance().post(notificationEvent);

                        // Types are matched with case-sensitive equals. An unlisted type still
                        // gets marked read and still posts the event, but opens nothing. The
                        // banned_user branch is empty, so that tap has only those two effects.
                        if (notificationType.equals("post_reminder")) {
                            PostActivity.startMe(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("comment_on_ugc")) {
                            PostActivity.startMeFromInbox(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("post_upvote")) {
                            PostActivity.startMe(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("banned_user")) {

                        } else if (notificationType.equals("comment_reply")) {
                            PostActivity.startMeFromInbox(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("post_deleted")) {
                            MyApplication.getInstance().loadUrl(context, "https://www.motorfeed.example/faq/#communityguidelines", "FAQ");

                        } else if (notificationType.equals("user_subscribed")) {
                            // This type ignores the notification link and opens the follower list
                            // of the signed-in user, whose id and username come from the
                            // application's current user.
                            UserFollowersActivity.startMe(context, MyApplication.getInstance().getCurrentUser().getUser().getId(), MyApplication.getInstance().getCurrentUser().getUser().getUsername(), 0);

                        } else if (notificationType.equals("user_new_post") || notificationType.equals("topic_new_post")) {
                            PostActivity.startMe(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("mention_comment")) {
                            PostActivity.startMeFromInbox(context, notif.getLink(), notif.isLongformPost());

                        } else if (notificationType.equals("custom")) {

                            // Custom links are tested in order and the first substring match wins,
                            // so narrower paths must stay above broader ones. A manufacturer link
                            // also contains the discover path, and a category link also contains
                            // the communities path. For example, a link containing
                            // /discover/manufacturer/12 takes the manufacturer branch, not the
                            // generic discover branch. A link containing this app's package name
                            // is checked first and opens the store page.
                            if (notif.getLink().contains(context.getPackageName())) {
                                IntentsFactory.startGooglePlayStoreIntentOfThisApp(context);
                            } else if (notif.getLink().contains(".motorfeed.example/user/")) {
                                FeedActivity.startMe(context, User.getFeedUrlSuffixFromCustomNotificationLink(notif.getLink()));
                            } else if (notif.getLink().contains(".motorfeed.example/post/")) {
                                PostActivity.startMe(context, notif.getLink(), false);
                            } else if (notif.getLink().contains(".motorfeed.example/discover/suggested/users")) {
                                DiscoverSuggestedPeopleActivity.startMe(context);
                            } else if (notif.getLink().contains(".motorfeed.example/discover/suggested/communities")) {
                                DiscoverTopicsActivity.startMe(context);
                            } else if (notif.getLink().contains(".motorfeed.example/discover/manufacturer/")) {
                                // The manufacturer id is parsed from the link and turned back into
                                // a feed suffix, so FeedActivity receives a suffix rather than the
                                // raw link.
                                int manufacturerId = Manufacturer.extractManufacturerIdFromUrl(notif.getLink());
                                FeedActivity.startMe(context, Manufacturer.getFeedUrlSuffix(manufacturerId));
                            } else if (notif.getLink().contains(".motorfeed.example/discover/")) {
                                InternalDiscoverLinkIntentActivity.startMe(context, notif.getLink());
                            } else if (notif.getLink().contains(".motorfeed.example/communities/category")) {
                                String categoryName = TopicCategory.extractCategoryNameFromUrl(notif.getLink());
                                // event 30 carries the category name taken from the link
                                UINavigationEvent navigationEvent = new UINavigationEvent(30);
                                navigationEvent.setString1(categoryName);
                                OttoBus.getInstance().post(navigationEvent);
                            } else if (notif.getLink().contains(".motorfeed.example/communities/")) {
                                // Reached only by community links that did not already match the
                                // category branch above. The topic id parsed from the link becomes
                                // a feed suffix.
                                int topicId = Topic.extractTopicIdFromUrl(notif.getLink());
                                FeedActivity.startMe(context, Topic.getFeedUrlSuffix(topicId));
                            } else if (notif.getLink().contains(".motorfeed.example/me/")) {
                                InternalMyFeedLinkIntentActivity.startMe(context, notif.getLink());
                            } else if (notif.getLink().contains(".motorfeed.example/all/")) {
                                InternalMyFeedLinkIntentActivity.startMe(context, notif.getLink());
                            } else if (notif.getLink().contains(".motorfeed.example/home/")) {
                                InternalMyFeedLinkIntentActivity.startMe(context, notif.getLink());
                            } else if (notif.getLink().contains("https://www.motorfeed.example/account/manage/garage/#addcar") ||
                                       notif.getLink().contains("http://dev.motorfeed.example/account/manage/garage/#addcar")) {
                                // Either of the two garage add-car links opens the add-a-car
                                // screen directly instead of a web page.
                                AddACarActivity.startMe(context);
                            } else if (notif.getLink().equals("https://www.motorfeed.example" + "/")) {
                                // event 31: the link points at the site root
                                UINavigationEvent navigationEvent = new UINavigationEvent(31);
                                OttoBus.getInstance().post(navigationEvent);
                            } else {
                                // Any link that matched nothing above is shown in the in-app web
                                // view, with the notification message passed alongside the link.
                                WebviewActivity.startMe(context, notif.getMessage(), notif.getLink());
                            }
                        }

                    } break;
                }
            }
        };
    }

    /**
     * Returns null for an unlisted type, and for a custom notification that has a payload or lacks
     * a message or link. When combo count is 1 the singular wording is used; any other count gives
     * the plural one. The branches assume the payload fields they read are present for their type.
     */
    public String getInboxItemTitle()
    {
        String title = null;

        String type = notif.getType();

        if (type.equals("post_reminder")) {
            title = context.getResources().getString(R.string.inbox_notification_post_reminder_title);
        } else if (type.equals("comment_on_ugc")) {
            // A single comment names its first comment author. Several comments show only the
            // combo count, for example "3" when combo count is 3.
            if (notif.getCombo_count() == 1)
                title = context.getResources().getString(R.string.inbox_notification_new_comment_on_post_title, notif.getPayload().getComment_author().get(0).getUsername());
            else
                title = context.getResources().getString(R.string.inbox_notification_new_comments_on_post_title, notif.getCombo_count());
        } else if (type.equals("post_upvote")) {
            if (notif.getCombo_count() == 1)
                title = context.getResources().getString(R.string.inbox_notification_new_upvote_title);
            else {
                // The plural upvote title needs more than one user in the payload. With combo
                // count 3 but a single listed user, the singular title is kept, which matches the
                // content below, where two names are needed for the plural wording.
                if (notif.getPayload().getUsers().size() > 1)
                    title = context.getResources().getString(R.string.inbox_notification_new_upvotes_title);
                else
                    title = context.getResources().getString(R.string.inbox_notification_new_upvote_title);
            }
        } else if (type.equals("banned_user")) {
            title = context.getResources().getString(R.string.inbox_notification_banned_title);
        } else if (type.equals("comment_reply")) {
            if (notif.getCombo_count() == 1)
                title = context.getResources().getString(R.string.inbox_notification_new_comment_on_comment_title);
            else
                title = context.getResources().getString(R.string.inbox_notification_new_comments_on_comment_title);
        } else if (type.equals("post_deleted")) {
            title = context.getResources().getString(R.string.inbox_notification_post_deleted_title);
        } else if (type.equals("user_subscribed")) {
            if (notif.getCombo_count() == 1)
                title = context.getResources().getString(R.string.inbox_notification_new_follower_title);
            else
                title = context.getResources().getString(R.string.inbox_notification_new_followers_title);
        } else if (type.equals("user_new_post")) {
            title = context.getResources().getString(R.string.inbox_notification_user_post_title, notif.getPayload().getPost_author().getUsername());
        } else if (type.equals("topic_new_post")) {
            // Needs both the topic and the post author in the payload. The topic title comes first
            // and the author name second in the format arguments.
            title = context.getResources().getString(R.string.inbox_notification_topic_post_title, notif.getPayload().getTopic().getTitle(), notif.getPayload().getPost_author().getUsername());
        } else if (type.equals("mention_comment")) {
            title = context.getResources().getString(R.string.inbox_notification_user_mentioned_title, notif.getPayload().getComment().getAuthor().getUsername());
        } else if (type.equals("custom") && notif.getPayload() == null && notif.getMessage() != null && notif.getLink() != null) {
            title = context.getResources().getString(R.string.inbox_notification_custom_title);
        }

        return title;
    }

    /**
     * Builds the body from string resources or the notification message, then parses it with
     * Html.fromHtml, so markup in either is rendered rather than shown as text.
     */
    public Spanned getInboxItemContent()
    {
        String content = null;

        String type = notif.getType();

        if (type.equals("post_reminder")) {
            content = notif.getPayload().getPost().getTitle();
        } else if (type.equals("comment_on_ugc")) {
            // getContentSimplified returns null for a comment with no text, and the image-only
            // wording is used in its place.
            String commentContentSimplified = notif.getPayload().getComment().getContentSimplified(context);
            if (commentContentSimplified != null)
                content = context.getResources().getString(R.string.inbox_notification_new_comment_on_post_content, commentContentSimplified);
            else
                content = context.getResources().getString(R.string.inbox_notification_new_comment_on_post_content_image_only);
        } else if (type.equals("post_upvote")) {
            // With combo count 1 the first upvoter is named. Otherwise two names are shown when
            // the users list holds at least two entries, and one name otherwise. Only the first
            // two users are ever named.
            if (notif.getCombo_count() == 1)
                content = context.getResources().getString(R.string.inbox_notification_new_upvote_content, notif.getPayload().getUsers().get(0).getUsername(), notif.getPayload().getPost().getTitle());
            else {
                if (notif.getPayload().getUsers().size() > 1)
                    content = context.getResources().getString(R.string.inbox_notification_new_upvotes_content, notif.getPayload().getUsers().get(0).getUsername(), notif.getPayload().getUsers().get(1).getUsername(), notif.getPayload().getPost().getTitle());
                else
                    content = context.getResources().getString(R.string.inbox_notification_new_upvote_content, notif.getPayload().getUsers().get(0).getUsername(), notif.getPayload().getPost().getTitle());
            }
        } else if (type.equals("banned_user")) {
            content = context.getResources().getString(R.string.inbox_notification_banned_content);
        } else if (type.equals("comment_reply")) {
            // A single reply names its first comment author. Several replies show the combo count
            // instead. Both versions name the post title.
            if (notif.getCombo_count() == 1)
                content = context.getResources().getString(R.string.inbox_notification_new_comment_on_comment_content, notif.getPayload().getComment_author().get(0).getUsername(), notif.getPayload().getPost().getTitle());
            else
                content = context.getResources().getString(R.string.inbox_notification_new_comments_on_comment_content, notif.getCombo_count(), notif.getPayload().getPost().getTitle());
        } else if (type.equals("post_deleted")) {
            content = context.getResources().getString(R.string.inbox_notification_post_deleted_content, notif.getPayload().getPost().getTitle(), notif.getPayload().getReason());
        } else if (type.equals("user_subscribed")) {
            if (notif.getCombo_count() == 1)
                content = context.getResources().getString(R.string.inbox_notification_new_follower_content, notif.getPayload().getSubscribers().get(0).getUsername());
            else
                content = context.getResources().getString(R.string.inbox_notification_new_followers_content, notif.getPayload().getSubscribers().get(0).getUsername(), notif.getCombo_count() - 1);
        } else if (type.equals("user_new_post")) {
            content = context.getResources().getString(R.string.inbox_notification_user_post_content, notif.getPayload().getPost().getTitle());
        } else if (type.equals("topic_new_post")) {
            content = context.getResources().getString(R.string.inbox_notification_topic_post_content, notif.getPayload().getPost().getTitle());
        } else if (type.equals("mention_comment")) {
            String commentContentSimplified = notif.getPayload().getComment().getContentSimplified(context);
            if (commentContentSimplified != null)
                content = context.getResources().getString(R.string.inbox_notification_new_comment_on_post_content, commentContentSimplified);
            else
                content = context.getResources().getString(R.string.inbox_notification_new_comment_on_post_content_image_only);
            // The comment-text string built above is nested inside the mention string. A comment
            // with no simplified text is given the image-only wording used for comment_on_ugc.
            content = context.getResources().getString(R.string.inbox_notification_user_mentioned_content, content);
        } else if (type.equals("custom") && notif.getPayload() == null && notif.getMessage() != null && notif.getLink() != null) {
            content = notif.getMessage();
        }

        // Null or empty content becomes a single space, so the bound text is never empty. This
        // covers unlisted types and custom notifications that fail the check above.
        if (content == null || content.isEmpty())
            content = " ";

        return Html.fromHtml(content);
    }

    /**
     * Binding adapter for the content image. A null url returns without touching the view.
     * Otherwise GlideHelper is asked for a 200 by 200 thumbnail.
     */
    @BindingAdapter({"bind:scr_inbox_item_content_image"})
    public static void scr_inbox_item_content_image(ImageView imageView, String url)
    {
        if (url == null)
            return;

        GlideHelper.loadStrictThumbnailImage(imageView.getContext(), imageView, url, 200, 200);
    }

    /**
     * Gives the adapter above null unless the payload holds a comment with an image url, so rows
     * without a comment image skip loading.
     */
    public String getContentImage()
    {
        return (isInboxItemContainingContentImage()) ? notif.getPayload().getComment().getCommentImageUrl() : null;
    }

    public boolean isInboxItemContainingContentImage()
    {
        return notif.getPayload() != null &&
               notif.getPayload().getComment() != null &&
               notif.getPayload().getComment().getCommentImageUrl() != null;
    }

    /**
     * Any exception while reading or formatting the timestamp, including a missing one, leaves the
     * default "Now". The failure is printed and reported to analytics with the notification id.
     */
    public String getDate()
    {
        String date = "Now";

        try {
            date = notif.getTimestamp().getFormattedDate();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.sendCustomException("Notification date parsing | id : " + notif.getId());
        }

        return date;
    }

    /**
     * Each known type has a read and an unread drawable chosen by the read flag. Several types
     * share icons: mention_comment uses the comment icons, banned_user and post_deleted use the
     * important icons, and user_subscribed and custom use the profile icons. An unlisted type
     * returns null.
     */
    public Drawable getTypeIcon()
    {
        Drawable drawable = null;

        String type = notif.getType();

        if (type.equals("post_reminder")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_reminder) : context.getResources().getDrawable(R.drawable.icon_inbox_reminder_unread);
        } else if (type.equals("comment_on_ugc")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_comment) : context.getResources().getDrawable(R.drawable.icon_inbox_comment_unread);
        } else if (type.equals("post_upvote")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_upvote) : context.getResources().getDrawable(R.drawable.icon_inbox_upvote_unread);
        } else if (type.equals("banned_user")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_important) : context.getResources().getDrawable(R.drawable.icon_inbox_important_unread);
        } else if (type.equals("comment_reply")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_reply) : context.getResources().getDrawable(R.drawable.icon_inbox_reply_unread);
        } else if (type.equals("post_deleted")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_important) : context.getResources().getDrawable(R.drawable.icon_inbox_important_unread);
        } else if (type.equals("user_subscribed")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_drawer_profile) : context.getResources().getDrawable(R.drawable.icon_drawer_profile_selected);
        } else if (type.equals("user_subscribed")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_drawer_profile) : context.getResources().getDrawable(R.drawable.icon_drawer_profile_selected);
        } else if (type.equals("user_new_post") || type.equals("topic_new_post")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_new_user_post) : context.getResources().getDrawable(R.drawable.icon_inbox_new_user_post_unread);
        } else if (type.equals("mention_comment")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_inbox_comment) : context.getResources().getDrawable(R.drawable.icon_inbox_comment_unread);
        } else if (type.equals("custom")) {
            drawable = (notif.is_read()) ? context.getResources().getDrawable(R.drawable.icon_drawer_profile) : context.getResources().getDrawable(R.drawable.icon_drawer_profile_selected);
        }

        return drawable;
    }

    /**
     * Uses the same order as the picture tap: first user, then first comment author, then first
     * subscriber. It then adds the post author as a last fallback. Returns null without a payload
     * or when none of these is present.
     */
    public String getUserPicture()
    {
        if (notif.getPayload() != null) {

            if (notif.getPayload().getUsers() != null && notif.getPayload().getUsers().size() > 0) {
                return notif.getPayload().getUsers().get(0).getSmallPicture_url();
            }

            if (notif.getPayload().getComment_author() != null && notif.getPayload().getComment_author().size() > 0) {
                return notif.getPayload().getComment_author().get(0).getSmallPicture_url();
            }

            if (notif.getPayload().getSubscribers() != null && notif.getPayload().getSubscribers().size() > 0) {
                return notif.getPayload().getSubscribers().get(0).getSmallPicture_url();
            }

            if (notif.getPayload().getPost_author() != null) {
                return notif.getPayload().getPost_author().getSmallPicture_url();
            }
        }

        return null;
    }

    /**
     * A null url shows the launcher icon. Otherwise GlideHelper loads the picture as a circle,
     * with the default topic drawable passed along.
     */
    @BindingAdapter({"bind:notificationPicture"})
    public static void notificationPicture(ImageView imageView, String url)
    {
        if (url == null)
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.ic_launcher));
        else
            GlideHelper.loadCircleImage(imageView.getContext(), imageView, url, R.drawable.image_topic_default, true);
    }

    public boolean isRead()
    {
        return notif.is_read();
    }

    /**
     * The title colour is the same for read and unread rows and comes from the activity theme's
     * primary text attribute.
     */
    public int getTitleTextColor()
    {
        return AppTheme.getActivityThemeColorAttribute(context, R.attr.primaryTextColor);
    }

    /**
     * Read rows use the theme's secondary text colour. Unread rows are white in night mode and the
     * accent colour otherwise, so the date marks unread items.
     */
    public int getDateTextColor()
    {
        if (isRead())
            return AppTheme.getActivityThemeColorAttribute(context, R.attr.secondaryTextColor);
        else
            return (MyApplication.getInstance().isNightModeEnabled()) ? Color.WHITE : context.getResources().getColor(R.color.carthrottle_accent_500);
    }
}

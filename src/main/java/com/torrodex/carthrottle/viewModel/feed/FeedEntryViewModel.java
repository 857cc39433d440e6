/*
 * Adapts one FeedEntry for Android data binding in a feed item. Getters turn the entry's fields
 * into display strings, drawables, colours and flags, and the static binding adapters load image
 * URLs into ImageViews through GlideHelper. onClick returns a listener that dispatches on the
 * clicked view's id: it opens screens, posts navigation events on the Otto bus, or toggles an
 * upvote. The upvoted_status cache is shared: isUpvoted fills it lazily from the current user, and
 * the upvote click flips it, so the colour getter and the footer views show the same state.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.YouTubeHelper;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.network.UpVotePostRequest;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.GIFViewerActivity;
import com.torrodex.carthrottle.view.activity.PictureViewActivity;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.view.activity.bottomsheet.FeedEntryBottomSheetActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class FeedEntryViewModel extends BaseObservable {

    /**
     * Must be an Activity because the startMe helpers take it and the author-click case checks its
     * concrete type with instanceof.
     */
    private Activity context; // for string resources, image view styling, default image...
    private FeedEntry feedEntry;
    /**
     * Tri-state cache of the current user's upvote on this entry. -1 means not yet read, 0 means
     * not upvoted and 1 means upvoted. Only isUpvoted and the upvote click write it.
     */
    private int upvoted_status = -1;

    /**
     * Only stores the two references; no user or resource lookup happens until a getter or the
     * click listener runs.
     */
    public FeedEntryViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    public FeedEntry getFeedEntry() {
        return feedEntry;
    }

    /**
     * Each call builds a new listener, which can be shared by several views because it branches on
     * the view id. Ids without a case are ignored.
     */
    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.feedEntryItemHeaderOverflowIconLayout:
                        // Open up the overflow bottom sheet
                        FeedEntryBottomSheetActivity.startMe(context, GSONHelper.toJSON(feedEntry, FeedEntry.class), false);
                        break;

                    case R.id.feedEntryFooterAddCarCardButton:
                        // User clicked the 'Add car' button inside the car card
                        Toaster.toast("TODO", context);
                        break;

                    // The author's picture and name share one case and both lead to the author's
                    // feed.
                    case R.id.feedEntryHeaderUserPicture:
                    case R.id.feedEntryHeaderUserName:
                        // User want to see the post author profile
                        if (!(context instanceof UserProfileActivity))
                            FeedActivity.startMe(context, feedEntry.getAuthor().getFeedUrlSuffix());
                        break;

                    case R.id.feedEntryLayoutContentImage:
                        // User want to see the content picture in high resolution
                        String highResImage = feedEntry.getHighResImage();
                        // With no high-resolution image the tap does nothing. The clicked view is
                        // passed on to PictureViewActivity together with the author's name and
                        // small picture.
                        if (highResImage != null)
                            PictureViewActivity.startMe(context, highResImage, feedEntry.getAuthor().getUsername(), feedEntry.getAuthorSmallUserPicture(), v);
                        break;

                    case R.id.feedEntryContentLinkCard:
                        // User want to go to the outbound link
                        MyApplication.getInstance().loadUrl(context, feedEntry.getOutboundLink(), feedEntry.getTitle());
                        break;

                    case R.id.feedEntryContentCardArticle:
                        // User want to see the whole content with special container
                        UINavigationEvent event = new UINavigationEvent(26);
                        event.setString1(feedEntry.getFullPermalink());
                        event.setBoolean1(feedEntry.isLongformPost());
                        event.setBoolean2(false);
                        OttoBus.getInstance().post(event);
                        break;

                    case R.id.feedEntryLayoutFooterComment:
                    case R.id.feedEntryCardArticle:
                    case R.id.feedEntryExpandButton:
                        // User wants to see the whole post
                        UINavigationEvent navigationEvent = new UINavigationEvent(26);
                        navigationEvent.setString1(feedEntry.getFullPermalink());
                        navigationEvent.setBoolean1(feedEntry.isLongformPost());
                        navigationEvent.setBoolean2(false);
                        OttoBus.getInstance().post(navigationEvent);
                        break;

                    case R.id.feedEntryCard:
                        // User want to see the whole post (clicking on non content area)
                        navigationEvent = new UINavigationEvent(26);
                        navigationEvent.setString1(feedEntry.getFullPermalink());
                        navigationEvent.setBoolean1(feedEntry.isLongformPost());
                        navigationEvent.setBoolean2(false);
                        OttoBus.getInstance().post(navigationEvent);
                        break;

                    case R.id.feedEntryFooterShare:
                        // User want to share this post content
                        FeedEntry.sharePost(context, feedEntry.getContent_type(), feedEntry.getFullPermalink(), feedEntry.getShareablePermalink());
                        break;

                    case R.id.feedEntryLayoutContentVehicleImage:
                        // User want to see the picture
                        String imageURL = feedEntry.getHighResImage();
                        if (imageURL != null)
                            PictureViewActivity.startMe(context, imageURL, feedEntry.getAuthor().getUsername(), feedEntry.getAuthorSmallUserPicture(), v);
                        break;

                    case R.id.feedEntryLayoutContentImageEmbed:
                        // User want to see the embedded media
                        if (feedEntry.getEmbed() != null && !feedEntry.getEmbed().getUrl().isEmpty()) {
                            if (feedEntry.getEmbed().getMedia_type().equals("youtube_video")) {
                                if (feedEntry.getEmbed().getOembed() != null)
                                    YouTubeHelper.startCustomYouTubePlayerActivity(context, feedEntry.getEmbed().getUrl(),
                                            feedEntry.getEmbed().getOembed().getVideo_id());
                                else
                                    YouTubeHelper.startYouTubeAppIntent(context, feedEntry.getEmbed().getUrl());
                            } else {
                                WebviewActivity.startMe(context, feedEntry.getEmbed().getTitle(), feedEntry.getEmbed().getOutboundEmbedMediaUrl());
                            }

                        }
                        break;

                    case R.id.feedEntryLayoutContentGif:
                        // imageURL is the variable declared in the vehicle-image case. A missing
                        // GIF URL makes the tap do nothing.
                        imageURL = feedEntry.getGifUrl();
                        if (imageURL != null)
                            GIFViewerActivity.startMe(context, imageURL, v);
                        break;

                    case R.id.feedEntryLayoutFooterUpvote:
                        // User want to upvote the post, check if user is allowed to : lock account because of role etc..
                        if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToVote()) {

                            if (NetworkInfoUtil.checkNetworkState(context)) {
                                // The icon and both texts are looked up inside the clicked footer
                                // layout and updated directly, not through data binding.
                                ImageView icon = (ImageView) v.findViewById(R.id.feedEntryFooterUpvoteIcon);
                                TextView text = (TextView) v.findViewById(R.id.feedEntryFooterUpvoteText);
                                TextView textEnd = (TextView) v.findViewById(R.id.feedEntryFooterUpvoteTextEnd);
                                // Both -1 (never read) and 0 take this branch and add an upvote.
                                // The else branch is reached only when the status is 1, so its
                                // condition always holds.
                                if (upvoted_status != 1) {
                                    // The score and the user's upvote list change locally before
                                    // the request is sent, so the footer updates at once without
                                    // waiting for the response.
                                    feedEntry.incrementScore(); // view instantly
                                    upvoted_status = 1;
                                    MyApplication.getInstance().getCurrentUser().getUser().addPostUpVote(feedEntry.getId());
                                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_upvote_primary));
                                    text.setTextColor(context.getResources().getColor(R.color.carthrottle_primary_500));
                                    textEnd.setTextColor(context.getResources().getColor(R.color.carthrottle_primary_500));
                                } else if (upvoted_status == 1) {
                                    // Undoing resets the icon to grey and the texts to the theme's
                                    // secondary text colour, the same colour getUpVoteTextColor
                                    // returns for a post that is not upvoted.
                                    feedEntry.decrementScore();
                                    upvoted_status = 0;
                                    MyApplication.getInstance().getCurrentUser().getUser().removePostUpVote(feedEntry.getId());
                                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_upvote_grey));
                                    text.setTextColor(AppTheme.getActivityThemeColorAttribute(context, R.attr.secondaryTextColor));
                                    textEnd.setTextColor(AppTheme.getActivityThemeColorAttribute(context, R.attr.secondaryTextColor));
                                }
                                // Both branches send the same UpVotePostRequest with listener code
                                // 19. The local changes above do not depend on its response.
                                UpVotePostRequest.go(feedEntry.getId(), new VolleyStringListener(19), new VolleyStringListenerError(19));
                                text.setText(getScore());
                                // The plural form follows the new score. For example, an upvote
                                // that raises 0 to 1 makes the label use the quantity string for
                                // 1.
                                textEnd.setText(context.getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
                            }
                            v.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700));
                        } else {
                            UserRole.displayUserRoleAlertDialog(context);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Method to know if the post is a "special" one to particularly showed
     * A feed_entry can be 'sponsored', 'pinned' or editorial
     *
     * @return boolean
     */
    public boolean isSpecial() {
        // Uses the same three conditions as getLabelText and getLabelIcon, so an entry is special
        // exactly when those return non-null. An editorial entry counts only if it is not a
        // content article post.
        return feedEntry.isSponsored() || feedEntry.isPinned() || (feedEntry.isEditorial() && !feedEntry.isContentArticlePost());
    }

    /**
     * Get the text to display
     * There are some rare cases to have conflicting cases. Like pinned and sponsored post
     * For this case, we prioritize the sponsored
     *
     * @return String to display in feed posts entry header
     */
    public String getLabelText() {
        // Priority is sponsored, then pinned, then editorial, and null when none applies. For
        // example, an entry both pinned and sponsored gets the sponsored label.
        return feedEntry.isSponsored() ?
                context.getResources().getString(R.string.feed_entry_label_sponsored) :
                feedEntry.isPinned() ?
                        context.getResources().getString(R.string.feed_entry_label_pinned) :
                        (feedEntry.isEditorial() && !feedEntry.isContentArticlePost()) ?
                                context.getResources().getString(R.string.feed_entry_label_editorial) : null;
    }

    /**
     * Same, here for the flag to show a specific icon at the top
     * There are some rare cases to have conflicting cases. Like pinned and sponsored post
     * For this case, we prioritize the sponsored
     *
     * @return Drawable which can be Sponsored, Pinned or Editorial
     */
    public Drawable getLabelIcon() {
        // Same priority as getLabelText, so the icon always matches the label text. The sponsored
        // case uses the promoted drawable and the editorial case uses the featured drawable.
        return feedEntry.isSponsored() ?
                context.getResources().getDrawable(R.drawable.icon_feed_entry_label_promoted) :
                feedEntry.isPinned() ?
                        context.getResources().getDrawable(R.drawable.icon_feed_entry_label_pinned) :
                        (feedEntry.isEditorial() && !feedEntry.isContentArticlePost()) ?
                                context.getResources().getDrawable(R.drawable.icon_feed_entry_label_featured) : null;
    }

    @BindingAdapter({"bind:headerImage"})
    public static void headerImage(ImageView imageView, String image_url) {
        // A null URL leaves the ImageView untouched. Otherwise the image loads as a circle with
        // image_topic_default as its default drawable.
        if (image_url != null)
            GlideHelper.loadCircleImage(imageView.getContext(), imageView,
                    image_url, R.drawable.image_topic_default, true);
    }

    public String getAuthorUserName() {
        return feedEntry.getAuthor().getUsername();
    }

    public String getAuthorSmallUserPicture() {
        return feedEntry.getAuthorSmallUserPicture();
    }

    public String getFormattedDate() {
        return feedEntry.getFormattedDate();
    }

    public String getCommentsCount() {
        return feedEntry.getComment_countString();
    }

    public String getCommentsCountText() {
        // The plural form is chosen from the numeric comment count, while getCommentsCount
        // supplies the entry's own count string.
        return context.getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count());
    }

    public String getScore() {
        return feedEntry.getScoreString();
    }

    public String getScoreText() {
        return context.getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore());
    }

    public Drawable getAuthorUserRoleIcon() {
        // Authors without a role get no icon; the icon is looked up by role id.
        return feedEntry.getAuthor().getRole() != null ? UserRole.getRoleIcon(feedEntry.getAuthor().getRole().getId(), context) : null;
    }

    public boolean userHasSpecificUserRole() {
        // Returns false when the author has no role; otherwise the role id decides whether it has
        // an icon.
        return feedEntry.getAuthor().getRole() != null ? UserRole.isRoleWithIcon(feedEntry.getAuthor().getRole().getId()) : false;
    }

    public boolean isPostAuthorFollowed() {
        // Asks the current user's follow data on every call; no result is cached here.
        return MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(feedEntry.getAuthor().getId());
    }

    @BindingAdapter({"bind:contentImage"})
    public static void contentImage(ImageView imageView, String image_url) {
        // Displaying image only if the image_url is not null
        if (image_url != null)
            GlideHelper.loadImage(imageView.getContext(), imageView,
                    image_url, true);
    }

    @BindingAdapter({"bind:contentResizedImage"})
    public static void contentResizedImage(ImageView imageView, String image_url) {
        // Displaying image only if the image_url is not null
        if (image_url != null)
            GlideHelper.loadResizedImage(imageView.getContext(), imageView,
                    image_url, true, 512, 512);
    }

    @BindingAdapter({"bind:contentVideoThumbnail"})
    public static void contentVideoThumbnail(ImageView imageView, String image_url) {
        if (image_url != null)
            GlideHelper.loadImage(imageView.getContext(), imageView, image_url, true);
    }

    public String getContentText() {
        // The first text is appended after a blank line only when it exists and is non-empty. For
        // example, title "A" with first text "B" gives "A\n\nB", and an empty first text gives
        // just "A".
        if (feedEntry.getContent_first_text() != null) {
            if (!feedEntry.getContent_first_text().getValue().isEmpty())
                return feedEntry.getTitle() + "\n\n" + feedEntry.getContent_first_text().getValue();
        }
        return feedEntry.getTitle();
    }

    public String getContentImageGif() {
        return feedEntry.getContentImageGif();
    }

    public String getCardImage() {
        return feedEntry.getCard_image();
    }

    public boolean hasCardImage() {
        String cardImage = feedEntry.getCard_image();
        return cardImage != null && !cardImage.isEmpty();
    }

    public boolean isUpvoted() {
        // The current user is asked once. After that the cached status answers, so after an upvote
        // click flips it the getter follows the click without reading the user again.
        if (upvoted_status == -1) {
            boolean upvoted = MyApplication.getInstance().getCurrentUser().getUser().isPostUpVoted(feedEntry.getId());
            if (upvoted) {
                upvoted_status = 1;
                return true;
            } else {
                upvoted_status = 0;
                return false;
            }
        } else {
            if (upvoted_status == 0)
                return false;
            else
                return true;
        }

    }

    public boolean isContainingAdditionalContent() {
        // True only for entries with content length above zero that are not content article posts,
        // so article posts never report extra content.
        return (feedEntry.getContent_length() > 0) && (!feedEntry.isContentArticlePost());
    }

    public String getArticleDescription() {
        // Null when either the description or its value is missing; otherwise the value is
        // returned.
        return feedEntry.getDescription() != null ?
                feedEntry.getDescription().getValue() != null ? feedEntry.getDescription().getValue() : null : null;
    }

    public String getArticleTitle() {
        return feedEntry.getTitle();
    }

    public String getAppRatingSubtitle() {
        return context.getResources().getString(R.string.general_app_rating_google_play_subtitle);
    }

    @BindingAdapter({"bind:loadGif"})
    public static void loadGif(ImageView imageView, String image_url) {
        // Displaying image only if the image_url is not null
        if (image_url != null)
            GlideHelper.loadGifPreview(imageView.getContext(), imageView, image_url);
    }

    /**
     * Content link part
     */
    public String getContentLinkTitle() {
        // Null when there is no embed or its title is null or empty.
        // getContentImageEmbedFooterTitle applies the same rule.
        if (feedEntry.getEmbed() != null)
            if (feedEntry.getEmbed().getTitle() != null && !feedEntry.getEmbed().getTitle().isEmpty())
                return feedEntry.getEmbed().getTitle();
        return null;
    }

    public String getContentLinkProviderName() {
        // Needs both the embed and its oembed data, and a non-empty provider name; otherwise null.
        if (feedEntry.getEmbed() != null && feedEntry.getEmbed().getOembed() != null)
            if (feedEntry.getEmbed().getOembed().getProvider_name() != null && !feedEntry.getEmbed().getOembed().getProvider_name().isEmpty())
                return feedEntry.getEmbed().getOembed().getProvider_name();
        return null;
    }

    /**
     * Content embed media footer part
     */
    public String getContentImageEmbedFooterTitle() {
        if (feedEntry.getEmbed() != null)
            if (feedEntry.getEmbed().getTitle() != null && !feedEntry.getEmbed().getTitle().isEmpty())
                return feedEntry.getEmbed().getTitle();
        return null;
    }

    public Drawable getContentImageEmbedFooterIcon() {
        // An icon is returned only when the embed's driver is non-empty. The "youtube_video" media
        // type gets the YouTube icon and every other type gets the generic play image.
        if (feedEntry.getEmbed() != null)
            if (feedEntry.getEmbed().getDriver() != null && !feedEntry.getEmbed().getDriver().isEmpty())
                return feedEntry.getEmbed().getMedia_type().equals("youtube_video") ?
                        context.getResources().getDrawable(R.drawable.icon_youtube) :
                        context.getResources().getDrawable(R.drawable.image_play_media);
        return null;
    }

    public int getUpVoteTextColor() {
        // Calling isUpvoted fills the cache if needed. The two colours are the ones the upvote
        // click applies, so a rebind after a click keeps the same look.
        return isUpvoted() ? context.getResources().getColor(R.color.carthrottle_primary_500) :
                AppTheme.getActivityThemeColorAttribute(context, R.attr.secondaryTextColor);
    }

    /**
     * Set of method dealing with the card image extra images thumbnails
     *
     * @return String
     */
    public String getCardExtraThumbnail1() {
        // The three thumbnail getters read indexes 0, 1 and 2 of the card image set.
        return feedEntry.getCard_imagesetThumbnail(0);
    }

    public String getCardExtraThumbnail2() {
        return feedEntry.getCard_imagesetThumbnail(1);
    }

    public String getCardExtraThumbnail3() {
        return feedEntry.getCard_imagesetThumbnail(2);
    }

    public boolean isCardExtraThumbnailsHasMoreImages() {
        return feedEntry.getCard_imageset().hasMoreImages();
    }

    public String getCardExtraThumbnailsMoreCount() {
        // Prefixes the remaining count with a plus sign, so a more count of 4 displays as "+4".
        return "+" + feedEntry.getCard_imageset().getMore_count();
    }

}

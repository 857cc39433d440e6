/*
 * Backs the topic profile card in the feed. It supplies the description, member count, five member
 * thumbnails, cover image and unseen-post counter to data binding, and handles taps on the card.
 * Follow and pin state live in two places: the topic's selected flag and the isPinned field. Both
 * are reloaded from the current user whenever binding calls isFollowed or isPinned, and the join
 * and pin taps toggle them locally before sending the matching request. Navigation and theme
 * colour changes are not done here; they are posted as UINavigationEvents on the shared Otto bus.
 * The cover adapter extracts a colour from the loaded bitmap with Palette.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTopicProfile;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.button.join.CustomJoinButtonView;
import com.torrodex.carthrottle.ui.button.pin.CustomPinButtonView;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.StringUtil;
import silk.cremy.com.silk.util.Toaster;

public final class FeedEntryCardTopicProfileViewModel extends BaseObservable {

    private Activity context;
    private FeedEntryCardTopicProfile feedEntry;

    /**
     * Starts false and holds a value taken from the user only after binding calls isPinned(). Pin
     * taps toggle it, and it is cleared when the topic is left.
     */
    private boolean isPinned = false;

    public FeedEntryCardTopicProfileViewModel(Activity context, FeedEntryCardTopicProfile feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    /**
     * One listener serves every clickable child and dispatches on the view id. Ids not listed do
     * nothing.
     */
    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.feedEntryTopicProfileOverflowMenuIcon: {
                        // The menu items come from an array resource. Only index 0 is handled, and
                        // it opens the members screen, the same as tapping the member count.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setCancelable(true);
                        builder.setItems(R.array.menu_feed_entry_item_topic_profile_overflow, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        startTopicMembersActivity();
                                        break;
                                    }
                                }
                            }
                        });
                        builder.show();
                        break;
                    }
                    case R.id.feedEntryTopicProfileMembers: {
                        startTopicMembersActivity();
                        break;
                    }
                    case R.id.feedEntryItemCardTopicProfileTopicDescription: {
                        ((TextView) view).setText(feedEntry.getTopic().getDescription());
                        break;
                    }
                    case R.id.customButtonPin: {
                        // Pinning needs the network. When offline, the state stays unchanged and
                        // only a toast is shown.
                        if (NetworkInfoUtil.checkNetworkState(context)) {
                            // The flag is flipped first, then the button view is told of the
                            // click, then the request for the new state is sent. For example,
                            // false becomes true, and pinTopic is called with an analytics event.
                            if (isPinned) {
                                isPinned = false;
                            } else {
                                isPinned = true;
                            }

                            ((CustomPinButtonView) view).onClick();

                            if (isPinned) {
                                AnalyticsHelper.sendEvent("Events Communities", "Pin topic");
                                Topics.pinTopic(context, feedEntry.getTopic().getId());
                            } else {
                                AnalyticsHelper.sendEvent("Events Communities", "Unpin topic");
                                Topics.unPinTopic(context, feedEntry.getTopic().getId());
                            }
                        } else {
                            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
                        }
                        break;
                    }
                    case R.id.customButtonJoin: {
                        // Joining has no network check. The topic's selected flag is toggled
                        // directly on the shared topic object.
                        if (feedEntry.getTopic().isSelected()) {
                            feedEntry.getTopic().setSelected(false);
                        } else {
                            feedEntry.getTopic().setSelected(true);
                        }

                        ((CustomJoinButtonView) view).onClick();

                        // The pin button is looked up from the root view, not from the clicked
                        // view's parent.
                        CustomPinButtonView customButtonPin = (CustomPinButtonView) view.getRootView().findViewById(R.id.customButtonPin);

                        if (feedEntry.getTopic().isSelected()) {
                            customButtonPin.setVisibility(View.VISIBLE);
                        } else {
                            // Leaving a topic hides the pin button and clears the pin state in
                            // both the field and the button. No unpin request is sent from here.
                            customButtonPin.setVisibility(View.GONE);
                            isPinned = false;
                            customButtonPin.setState(isPinned);
                        }

                        // The request follows the new selected state: follow when joined, unfollow
                        // when left.
                        if (feedEntry.getTopic().isSelected()) {
                            Topics.followTopic(feedEntry.getTopic().getId(), 96);
                        } else {
                            Topics.unFollowTopic(feedEntry.getTopic().getId(), 97);
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * A null URL leaves the view as it is. The thumbnail getters return null for an empty slot or
     * a wrong count, so those slots are not loaded.
     */
    @BindingAdapter(value = {"bind:mainMemberThumbnail"}, requireAll = true)
    public static void mainMemberThumbnail(ImageView view, String imageUrl) {
        if (imageUrl != null) {
            GlideHelper.loadCircleImage(view.getContext(), view, imageUrl, R.drawable.image_topic_default, true);
        }
    }

    @BindingAdapter(value = {"bind:setJoinTopicButtonState"}, requireAll = true)
    public static void setJoinTopicButtonState(CustomJoinButtonView view, boolean state) {
        view.setState(state);
    }

    @BindingAdapter(value = {"bind:coverImage"}, requireAll = true)
    public static void coverImage(final ImageView view, String imageUrl) {
        if (imageUrl != null) {
            // Clearing first cancels any earlier load into this view, so a reused view cannot
            // later receive a previous topic's cover.
            Glide.clear(view);
            Glide
                    .with(view.getContext())
                    .load(imageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.image_cover_default)
                    .error(R.drawable.image_cover_default)
                    .into(new BitmapImageViewTarget(view) {

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load posts event 23, the same event the null-URL path
                            // posts.
                            super.onLoadFailed(e, errorDrawable);

                            OttoBus.getInstance().post(new UINavigationEvent(23));
                        }

                        @Override
                        public void onResourceReady(Bitmap appCoverImage, GlideAnimation anim) {
                            try {
                                // The bitmap is set by hand because this override does not call
                                // super. Palette then runs asynchronously and posts its result
                                // later.
                                view.setImageBitmap(appCoverImage);

                                // Derive the theme colour from the cover image
                                new Palette.Builder(appCoverImage).generate(new Palette.PaletteAsyncListener() {
                                    public void onGenerated(Palette palette) {
                                        if (palette != null) {
                                            UINavigationEvent uiNavigationEvent = new UINavigationEvent(21);
                                            // The dark vibrant swatch is preferred, then dark
                                            // muted. If neither exists, event 23 is posted, as
                                            // with no palette, so the toolbar keeps its colour.
                                            if (palette.getDarkVibrantSwatch() != null) {
                                                uiNavigationEvent.setInt1(palette.getDarkVibrantSwatch().getRgb());
                                            } else if (palette.getDarkMutedSwatch() != null) {
                                                uiNavigationEvent.setInt1(palette.getDarkMutedSwatch().getRgb());
                                            } else {
                                                uiNavigationEvent = new UINavigationEvent(23);
                                            }
                                            OttoBus.getInstance().post(uiNavigationEvent);
                                        } else {
                                            OttoBus.getInstance().post(new UINavigationEvent(23));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // An exception here is printed and swallowed, and no navigation
                                // event is posted.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // With no URL, the default cover is shown and event 23 is posted at once.
            view.setImageResource(R.drawable.image_cover_default);
            OttoBus.getInstance().post(new UINavigationEvent(23));
        }
    }

    public String getTopicDescription() {
        return feedEntry.getTopic().getDescription();
    }

    public Spanned getTopicShortenedDescription() {
        return feedEntry.getTopic().getShortenedDescription(context);
    }

    public boolean isThereTopicDescription() {
        // True only for a non-null, non-empty description.
        return feedEntry.getTopic().getDescription() != null && !feedEntry.getTopic().getDescription().isEmpty();
    }

    public String getLargeCoverImage() {
        return feedEntry.getTopic().getLargeCover_image();
    }

    public String getMembers() {
        // The raw user count selects the plural form, and the formatted count is passed as the
        // display argument.
        return context.getResources().getQuantityString(R.plurals.topics_selection_activity_item_members_count, feedEntry.getTopic().getUsers(), StringUtil.separateNumericValueWithComma(feedEntry.getTopic().getUsers()));
    }

    /**
     * Calling this also refreshes the topic's selected flag through isFollowed.
     */
    public boolean shouldPinButtonBeVisible() {
        return isFollowed();
    }

    public boolean isPinned() {
        // This getter has a side effect: each binding read overwrites the local pin flag with the
        // current user's stored state.
        isPinned = MyApplication.getInstance().getCurrentUser().getUser().isThisTopicPinned(feedEntry.getTopic().getId());
        return isPinned;
    }

    public boolean isFollowed() {
        // Also has a side effect: it overwrites the topic's selected flag, so the join handler
        // then toggles from the user's stored state.
        feedEntry.getTopic().setSelected(MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(feedEntry.getTopic().getId()));
        return feedEntry.getTopic().isSelected();
    }

    public boolean isThereFiveMainMemberThumbnails() {
        // Requires exactly five thumbnails. Four or six give false.
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5;
    }

    public String getMainMember0Thumbnail() {
        // Each slot getter returns null unless the array holds exactly five entries and that slot
        // is non-empty. Slot 0 with an empty string gives null.
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5 && !feedEntry.getTopic().get_user_thumbnails()[0].isEmpty() ? feedEntry.getTopic().get_user_thumbnails()[0] : null;
    }

    public String getMainMember1Thumbnail() {
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5 && !feedEntry.getTopic().get_user_thumbnails()[1].isEmpty() ? feedEntry.getTopic().get_user_thumbnails()[1] : null;
    }

    public String getMainMember2Thumbnail() {
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5 && !feedEntry.getTopic().get_user_thumbnails()[2].isEmpty() ? feedEntry.getTopic().get_user_thumbnails()[2] : null;
    }

    public String getMainMember3Thumbnail() {
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5 && !feedEntry.getTopic().get_user_thumbnails()[3].isEmpty() ? feedEntry.getTopic().get_user_thumbnails()[3] : null;
    }

    public String getMainMember4Thumbnail() {
        return feedEntry.getTopic().get_user_thumbnails() != null && feedEntry.getTopic().get_user_thumbnails().length == 5 && !feedEntry.getTopic().get_user_thumbnails()[4].isEmpty() ? feedEntry.getTopic().get_user_thumbnails()[4] : null;
    }

    public String getFeedPostCounterNumber() {
        final int UNSEEN_POST_COUNT_MAX = 99;
        int unseenPostCount = feedEntry.getUnseen_posts_count();
        // Counts above 99 are capped. For example, 150 gives "99+", 99 gives "99" and 0 gives "0".
        if (unseenPostCount > UNSEEN_POST_COUNT_MAX) {
            return "99+";
        } else {
            return String.valueOf(unseenPostCount);
        }
    }

    public String getFeedPostCounterText() {
        // A positive count picks the plural form by count. Zero or less uses the separate "none"
        // string.
        if (feedEntry.getUnseen_posts_count() > 0) {
            return context.getResources().getQuantityString(R.plurals.feed_activity_topic_and_user_profile_entry_card_feed_indicator, feedEntry.getUnseen_posts_count());
        } else {
            return context.getResources().getString(R.string.feed_activity_topic_and_user_profile_entry_card_feed_indicator_none);
        }
    }

    public boolean isThereUnseenPosts() {
        return feedEntry.getUnseen_posts_count() > 0;
    }

    public int getFeedPostCounterColor() {
        // A positive count gets the accent colour. Otherwise the theme's disabledTextColor
        // attribute is used.
        if (feedEntry.getUnseen_posts_count() > 0) {
            return context.getResources().getColor(R.color.carthrottle_accent_500);
        } else {
            return AppTheme.getActivityThemeColorAttribute(context, R.attr.disabledTextColor);
        }
    }

    /**
     * Shared by overflow item 0 and the members tap. It posts event 27 with the topic id in int1.
     */
    private void startTopicMembersActivity() {
        UINavigationEvent uiNavigationEvent = new UINavigationEvent(27);
        uiNavigationEvent.setInt1(feedEntry.getTopic().getId());
        OttoBus.getInstance().post(uiNavigationEvent);
    }
}

package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.SocialProfile;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardUserProfile;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.button.follow.CustomFollowButtonView;
import com.torrodex.carthrottle.ui.button.pin.CustomPinButtonView;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.settings.SettingsEditProfileActivity;
import com.torrodex.carthrottle.viewModel.SocialProfileViewModel;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Toaster;

/**
 * ViewModel for Feed Entry Card User Profile.
 **/
public final class FeedEntryCardUserProfileViewModel extends BaseObservable {
    /**
     * Activity used for navigation, resources, toasts and network checks.
     */
    private Activity context;
    private FeedEntryCardUserProfile feedEntry;
    /**
     * Local copy of the pin state. isPinned() refreshes it during binding, a pin click flips it,
     * and unfollowing resets it to false.
     */
    private boolean isPinned = false;

    /***** Constructor *****/

    public FeedEntryCardUserProfileViewModel(final Activity context, FeedEntryCardUserProfile feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }


    /***** Inner Classes *****/

    public View.OnClickListener onClick() {
        // One listener serves every clickable view on the card and dispatches by view id. Unknown
        // ids are ignored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.feedEntryItemCardUserProfileInfosBioTextView:
                        // Replaces the displayed text (for example the shortened bio) with the
                        // user's full bio.
                        expandOrReduceUserInfo(v, feedEntry.getUser());
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosCarsArrowImageView:
                        // The cars arrow, image and text all open the same garage feed. Keep these
                        // three cases in step.
                        FeedActivity.startMe(context, feedEntry.getUser().getFeedGarageUrlSuffix());
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosCarsImageView:
                        FeedActivity.startMe(context, feedEntry.getUser().getFeedGarageUrlSuffix());
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosCarsTextView:
                        FeedActivity.startMe(context, feedEntry.getUser().getFeedGarageUrlSuffix());
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosFollowersArrowImageView:
                        // The followers arrow, image and text post the same event carrying the
                        // user's id and username. Keep these three cases in step.
                        final UINavigationEvent navigationEvent = new UINavigationEvent(29);
                        navigationEvent.setInt1(feedEntry.getUser().getId());
                        navigationEvent.setString1(feedEntry.getUser().getUsername());
                        OttoBus.getInstance().post(navigationEvent);
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosFollowersImageView:
                        final UINavigationEvent navigationEvent2 = new UINavigationEvent(29);
                        navigationEvent2.setInt1(feedEntry.getUser().getId());
                        navigationEvent2.setString1(feedEntry.getUser().getUsername());
                        OttoBus.getInstance().post(navigationEvent2);
                        break;

                    case R.id.feedEntryItemCardUserProfileInfosFollowersTextView:
                        final UINavigationEvent navigationEvent3 = new UINavigationEvent(29);
                        navigationEvent3.setInt1(feedEntry.getUser().getId());
                        navigationEvent3.setString1(feedEntry.getUser().getUsername());
                        OttoBus.getInstance().post(navigationEvent3);
                        break;

                    case R.id.customButtonFollow:
                        // Checked first, so when offline no follow state, button or request
                        // changes and only a toast is shown.
                        if (NetworkInfoUtil.checkNetworkState(context)) {
                            // Compute the follow state
                            if (feedEntry.getUser().isSelected()) {
                                feedEntry.getUser().setSelected(false);
                            } else {
                                feedEntry.getUser().setSelected(true);
                            }

                            // Update UI
                            ((CustomFollowButtonView) v).onClick();              // Update the follow button
                            // The pin button is found from the root view, so it must sit in the
                            // same hierarchy as the follow button. It stays visible only while the
                            // user is followed.
                            final CustomPinButtonView pinButton = (CustomPinButtonView) v.getRootView().findViewById(R.id.customButtonPin);   // Update the pin button
                            if (feedEntry.getUser().isSelected()) {
                                pinButton.setVisibility(View.VISIBLE);
                            } else {
                                pinButton.setVisibility(View.GONE);
                                // Unfollowing also resets the local pin flag and shows the pin
                                // button as unpinned.
                                isPinned = false;
                                pinButton.setState(isPinned);
                            }

                            if (feedEntry.getUser().isSelected()) { // Users is followed: FOLLOW action
                                // The request sent matches the state just toggled: follow when now
                                // selected, unfollow otherwise.
                                Users.followUserRetrofit(context, feedEntry.getUser().getId(), 98);
                            } else {    // User is UNfollowed: UNFOLLOW action
                                Users.unFollowUserRetrofit(context, feedEntry.getUser().getId(), 99);
                            }
                        } else {
                            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
                        }
                        break;

                    case R.id.customButtonPin:
                        // Same offline guard as follow. The local flag flips first, then the
                        // button, analytics and server call follow the new value.
                        if (NetworkInfoUtil.checkNetworkState(context)) {
                            // Compute the pin state
                            if (isPinned) {
                                isPinned = false;
                            } else {
                                isPinned = true;
                            }

                            // Update UI
                            ((CustomPinButtonView) v).onClick();

                            if (isPinned) {
                                AnalyticsHelper.sendEvent("Events User Profile", "Pin user");   // Log Analytics event
                                Users.pinUser(context, feedEntry.getUser().getId()); // Pin the user on the server
                            } else {
                                AnalyticsHelper.sendEvent("Events User Profile", "Unpin user"); // Log Analytics event
                                Users.unPinUser(context, feedEntry.getUser().getId()); // UNPin the user on the server
                            }
                        } else {
                            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
                        }
                        break;

                    case R.id.customButtonEdit:
                        SettingsEditProfileActivity.startMe(context);
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /***** UI methods *****/

    private static void expandOrReduceUserInfo(View v, User user) {
        // Only bound to the bio TextView, so the cast holds for that id.
        final TextView text = (TextView) v;
        if ((user.getBio() != null) && (!user.getBio().isEmpty())) {
            text.setText(user.getBio());
        }
    }


    /***** Binding methods *****/

    /**
     * Give access to the username of the corresponding user.
     */
    public String getUsername() {
        return feedEntry.getUser().getUsername();
    }

    /**
     * Give access to the corresponding user.
     */
    public User getUser() {
        return feedEntry.getUser();
    }

    /**
     * Return the Bio of the User.
     * Return a standard text if absence of Bio.
     */
    public String getBio() {
        // Falls back to the placeholder summary, formatted with the username, when the bio is null
        // or empty.
        return ((feedEntry.getUser().getBio() != null) && (!feedEntry.getUser().getBio().isEmpty())) ? feedEntry.getUser().getBio() : context.getResources().getString(R.string.user_profile_activity_about_placeholder_summary, feedEntry.getUser().getUsername());
    }

    /**
     * Return the Shortened Bio if exists or a standard text if not.
     */
    public Spanned getShortenedBio() {
        final Spanned result = feedEntry.getUser().getShortenedBio(context);
        // A null shortened bio becomes the placeholder, passed through Html.fromHtml so the return
        // type stays Spanned.
        if (result == null) {
            return Html.fromHtml(context.getResources().getString(R.string.user_profile_activity_about_placeholder_summary, feedEntry.getUser().getUsername()));
        } else {
            return result;
        }
    }

    /**
     * Give access to the score of the user formatted for the string resource.
     */
    public Spanned getScore() {
        // The raw score picks the plural form, and the preformatted score string is the text
        // shown.
        return Html.fromHtml(context.getResources().getQuantityString(R.plurals.feed_activity_user_profile_entry_card_score, feedEntry.getUser().getScore(), feedEntry.getUser().getScoreString()));
    }

    /**
     * Give access to the followers number of the user formatted for the string resource.
     */
    public Spanned getFollowers() {
        return Html.fromHtml(context.getResources().getQuantityString(R.plurals.feed_activity_user_profile_entry_card_followers, feedEntry.getUser().getFollowers(), feedEntry.getUser().getFollowersString()));
    }

    /**
     * Give access to the cars number of the user formatted for the string resource.
     */
    public Spanned getCarsCount() {
        // The same vehicle count both picks the plural form and fills the placeholder.
        return Html.fromHtml(context.getResources().getQuantityString(R.plurals.feed_activity_user_profile_entry_card_cards, feedEntry.getUser().getVehicle_posts_count(), feedEntry.getUser().getVehicle_posts_count()));
    }

    /**
     * Give access to the location of the user.
     */
    public String getLocation() {
        return feedEntry.getUser().getLocation();
    }

    /**
     * Returns true if there is a User location, false if not.
     */
    public boolean isThereLocation() {
        return (feedEntry.getUser().getLocation() != null) && (!feedEntry.getUser().getLocation().isEmpty());
    }

    /**
     * Give access to the Date the user joined the app.
     */
    public String getJoinedDate() {
        return feedEntry.getUser().getJoinedDate();
    }

    /**
     * Give access to the user_model picture url.
     */
    public String getUserPicture() {
        return feedEntry.getUser().getSmallPicture_url();
    }

    public String getSmallCoverImage() {
        return feedEntry.getUser().getSmallCover_image();
    }

    // Binding adapter for the user_model picture, load it as a circle image
    @BindingAdapter("bind:userPicture")
    public static void userPicture(final ImageView view, final String imageUrl) {
        // A null url skips loading and leaves the view as it is.
        if (imageUrl != null) {
            GlideHelper.loadCircleImage(view.getContext(), view, imageUrl, R.drawable.image_topic_default, true);
        }
    }

    // Binding adapter for the user_model Cover picture, load it and post its dark swatch color
    @BindingAdapter("bind:userCoverImage")
    public static void userCoverImage(final ImageView view, final String imageUrl) {
        if (imageUrl != null) {
            // Clears any earlier request on this view, so a pending load for a previous url cannot
            // land in it.
            Glide.clear(view);
            Glide.with(view.getContext())
                    .load(imageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.image_cover_default)
                    .error(R.drawable.image_cover_default)
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            try {
                                view.setImageBitmap(resource);

                                // Compute darkVibrantSwatch if exists
                                new Palette.Builder(resource).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(final Palette palette) {
                                        if (palette != null) {
                                            final UINavigationEvent navigationEvent = new UINavigationEvent(22);
                                            if (palette.getDarkVibrantSwatch() != null) {
                                                navigationEvent.setInt1(palette.getDarkVibrantSwatch().getRgb());
                                            } else {    // Replace with DarkMutedSwatch if darkVibrantSwatch is null
                                                if (palette.getDarkMutedSwatch() != null) {
                                                    navigationEvent.setInt1(palette.getDarkMutedSwatch().getRgb());
                                                }
                                            }
                                            OttoBus.getInstance().post(navigationEvent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Failures while setting the bitmap or building the palette are
                                // printed and swallowed rather than thrown.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // A null url shows the default cover instead of loading.
            view.setImageResource(R.drawable.image_cover_default);
        }
    }

    /**
     * Return if the current user_model observed is the user_model logged in or not.
     */
    public boolean isMe() {
        // Compares by id with the logged-in user, so getCurrentUser() and its user must be set.
        return feedEntry.getUser().getId() == MyApplication.getInstance().getCurrentUser().getUser().getId();
    }

    /**
     * Return if the Pin button should be visible.
     * Check if the user displayed is Follower and not ME
     */
    public boolean shouldPinButtonBeVisible() {
        // isFollowed() also rewrites the user's selected flag, so this check is not a pure read.
        return (!isMe()) && (isFollowed());
    }

    /**
     * Return if the user has a user role or not
     * Can be used to conditional show/hide the role icon view
     */
    public boolean userHasSpecificUserRole() {
        return (feedEntry.getUser().getRole() != null) ? UserRole.isRoleWithIcon(feedEntry.getUser().getRole().getId()) : false;
    }

    /**
     * Returns the drawable related to the user role or null
     */
    public Drawable getAuthorUserRoleIcon() {
        return (feedEntry.getUser().getRole() != null) ? UserRole.getRoleIcon(feedEntry.getUser().getRole().getId(), context) : null;
    }

    /**
     * Returns the followed state of the User.
     */
    public boolean isFollowed() {
        // Sync the selected state with the logged in user's followed users
        feedEntry.getUser().setSelected(MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(feedEntry.getUser().getId()));
        // Binding overwrites any local toggle with the follow state held by the logged-in user.
        return feedEntry.getUser().isSelected();
    }

    /**
     * Returns the pin state of the User.
     */
    public boolean isPinned() {
        // Overwrites the cached pin flag on every call, so the click handler starts from the
        // logged-in user's data.
        isPinned = MyApplication.getInstance().getCurrentUser().getUser().isThisUserPinned(feedEntry.getUser().getId());
        return isPinned;
    }

    // Binding adapter for the User follow button state
    @BindingAdapter("bind:setFollowUserButtonState")
    public static void setFollowUserButtonState(final CustomFollowButtonView button, final boolean selected) {
        button.setState(selected);
    }

    // Binding adapter for the User pin button state
    @BindingAdapter("bind:setPinUserButtonState")
    public static void setPinUserButtonState(final CustomPinButtonView button, final boolean selected) {
        button.setState(selected);
    }

    /**
     * Populate the social_profiles_layout with the available social profiles if any.
     * Will be set to GONE if no profile is set
     */
    @BindingAdapter("bind:populateSocialProfilesLayout")
    public static void populateSocialProfilesLayout(final LinearLayout view, final User user) {
        // Clears earlier rows first, so rebinding the same layout does not duplicate profiles.
        view.removeAllViews();

        if (user.hasAtLeastOneSocialProfile() == true) {
            view.setVisibility(View.VISIBLE);
            // Rows are added in a fixed order: Facebook, Twitter, Instagram, website. Null or
            // empty entries are skipped.
            if ((user.getFacebook_username() != null) && (!user.getFacebook_username().isEmpty())) {
                new SocialProfileViewModel(view.getContext(), user.getFacebook_username(), SocialProfile.TYPE_FACEBOOK).addMe(view);
            }
            if ((user.getTwitter_username() != null) && (!user.getTwitter_username().isEmpty())) {
                new SocialProfileViewModel(view.getContext(), user.getTwitter_username(), SocialProfile.TYPE_TWITTER).addMe(view);
            }
            if ((user.getInstagram_username() != null) && (!user.getInstagram_username().isEmpty())) {
                new SocialProfileViewModel(view.getContext(), user.getInstagram_username(), SocialProfile.TYPE_INSTAGRAM).addMe(view);
            }
            if ((user.getWebsite() != null) && (!user.getWebsite().isEmpty())) {
                new SocialProfileViewModel(view.getContext(), user.getWebsite(), SocialProfile.TYPE_WEBSITE).addMe(view);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Return the Feed Post Counter
     */
    public String getFeedPostCounterNumber() {
        final int unseen_posts_count = feedEntry.getUnseen_posts_count();

        // The counter is capped: 150 gives "99+", 99 gives "99", 0 gives "0".
        return (unseen_posts_count > 99) ? "99+" : String.valueOf(unseen_posts_count);
    }


    /**
     * Return the Feed Indicator Text
     * 1 - unseen posts text if unseen_posts available
     * 2 - garage feed text for a garage feed
     * 3 - none text otherwise
     */
    public String getFeedPostCounterText() {
        // Priority is unseen posts, then garage feed, then none. The plural form is picked by the
        // unseen count.
        return (feedEntry.getUnseen_posts_count() > 0) ? context.getResources().getQuantityString(R.plurals.feed_activity_topic_and_user_profile_entry_card_feed_indicator, feedEntry.getUnseen_posts_count()) : ((feedEntry.isGarageFeed()) ? context.getResources().getString(R.string.feed_activity_topic_and_user_profile_entry_card_feed_indicator_garage_feed) : context.getResources().getString(R.string.feed_activity_topic_and_user_profile_entry_card_feed_indicator_none));
    }

    /**
     * Check whether there is unseen posts
     */
    public boolean isThereUnseenPosts() {
        return feedEntry.getUnseen_posts_count() > 0;
    }

    /**
     * Return the Feed Indicator Counter color
     * 1 - accent color if unseen_posts available
     * 2 - disabled text color if no new post available
     */
    public int getFeedPostCounterColor() {
        // Accent color when there are unseen posts, otherwise the theme's disabled text color.
        return (feedEntry.getUnseen_posts_count() > 0) ? context.getResources().getColor(R.color.carthrottle_accent_500) : AppTheme.getActivityThemeColorAttribute(context, R.attr.disabledTextColor);
    }
}

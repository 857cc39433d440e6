/*
 * Fills the About page of a user profile. onCreateView binds the views and records the activity
 * and either a numeric user id or a username. loadData then resets the action buttons and requests
 * the profile over the network; offline, it shows the signed-in user from the local copy if the id
 * matches, and otherwise shows an indefinite retry snackbar. displayData stores the User, fills
 * name, bio, stats, location, role icon, social links, avatar and cover, and picks Edit for one's
 * own profile or Follow/Following otherwise. Follow and unfollow go through the Users helper after
 * setFollowStateLoading swaps the buttons for a spinner. The cover's palette is passed to the host
 * UserProfileActivity.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.SocialProfile;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.network.GetUserProfileRequest;
import com.torrodex.carthrottle.view.activity.settings.SettingsEditProfileActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;
import com.torrodex.carthrottle.viewModel.SocialProfileViewModel;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * Plain holder, not a View subclass. One onCreateView overload must run before any other method,
 * because every method reads the views bound there and the activity stored there. The click
 * handlers and follow actions also read user, which only displayData sets.
 */
public final class UserAboutLayout {

    private final static String TAG = "UserAboutLayout";

    /**
     * VIEW
     */

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.layoutContent)
    ScrollView layoutContent;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.userCoverImage)
    ImageView userCoverImage;

    @Bind(R.id.userPicture)
    ImageView userPicture;

    @Bind(R.id.userDisplayName)
    TextView userDisplayName;

    @Bind(R.id.userRoleIcon)
    ImageView userRoleIcon;

    @Bind(R.id.userScore)
    TextView userScore;

    @Bind(R.id.userFollowers)
    TextView userFollowers;

    @Bind(R.id.userFollowing)
    TextView userFollowing;

    @Bind(R.id.userBio)
    TextView userBio;

    @Bind(R.id.userLocationLayout)
    LinearLayout userLocationLayout;

    @Bind(R.id.userLocation)
    TextView userLocation;

    @Bind(R.id.userJoinedDate)
    TextView userJoinedDate;

    @Bind(R.id.userLocationIcon)
    ImageView userLocationIcon;

    @Bind(R.id.buttonFollow)
    FrameLayout buttonFollow;

    @Bind(R.id.buttonFollowing)
    FrameLayout buttonFollowing;

    @Bind(R.id.buttonEdit)
    FrameLayout buttonEdit;

    @Bind(R.id.progressBarFollowing)
    ProgressBar progressBarFollowing;

    @Bind(R.id.layoutSocialProfiles)
    LinearLayout layoutSocialProfiles;

    @Bind(R.id.cardSocialProfiles)
    CardView cardSocialProfiles;

    /**
     * DATA
     */

    private int idUser = 0;

    /**
     * idUser stays 0 and username stays null unless set by the matching onCreateView overload;
     * loadData treats idUser == 0 as the sign to look the user up by username.
     */
    private String username = null;

    /**
     * CONTEXT
     */

    private Activity activity = null;

    /**
     * MODEL
     */

    private User user = null;


    /**
     * BUTTERKNIFE
     */

    @OnClick(R.id.buttonEdit)
    public void buttonEdit (View view) {
        // The Edit button is made visible only by setEditState, which displayData runs for the
        // signed-in user's own profile.
        SettingsEditProfileActivity.startMe(activity);
    }

    @OnClick(R.id.userFollowersLayout)
    public void layoutStatsFollowers(View view) {
        // user is null until displayData runs, so this handler relies on the profile having been
        // shown; a user without a username gets no navigation.
        if (user.getUsername() != null ) {
            UserProfileActivity userProfileActivity = (UserProfileActivity) activity;
            // The cast requires the host activity to be a UserProfileActivity, whose palette
            // colour is passed on. The last argument is 0 here and 1 in layoutStatsFollowing, the
            // only difference between the two handlers.
            UserFollowersActivity.startMeFromUserProfileActivity(activity, user.getId(), user.getUsername(), userProfileActivity.getPaletteColor(), 0);
        }
    }

    @OnClick(R.id.userFollowingLayout)
    public void layoutStatsFollowing (View view) {
        if (user.getUsername() != null ) {
            UserProfileActivity userProfileActivity = (UserProfileActivity) activity;
            UserFollowersActivity.startMeFromUserProfileActivity(activity, user.getId(), user.getUsername(), userProfileActivity.getPaletteColor(), 1);
        }
    }

    @OnClick(R.id.buttonFollow)
    public void buttonFollow (View view) {
        // Follow starts the request straight away, with no confirmation step.
        followUser();
    }

    @OnClick(R.id.buttonFollowing)
    public void buttonFollowing (View view) {
        // The Following button asks for confirmation first; the unfollow itself runs only from the
        // dialog's Yes button.
        displayUnfollowAlertDialog();
    }

    /**
     * METHODS
     */

    public View onCreateView (Activity context, View view, int initial_idUser) {

        // BUTTERKNIFE
        ButterKnife.bind(this, view);

        // CONTEXT
        activity = context;

        // DATA
        idUser = initial_idUser;

        // LOAD DATA
        loadData();

        // Returns the same view it was given, after binding and after loadData has started.
        return view;
    }

    /**
     * Username variant: idUser keeps its default of 0, which makes loadData request the profile by
     * username instead of by id.
     */
    public View onCreateView (Activity context, View view, String initial_username) {

        // BUTTERKNIFE
        ButterKnife.bind(this, view);

        // CONTEXT
        activity = context;

        // DATA
        username = initial_username;

        // LOAD DATA
        loadData();

        return view;
    }

    /**
     * Runs on create and again from the offline snackbar's Retry action. It hides all four
     * follow/edit controls first so that none left from an earlier load shows before the new data
     * decides which one applies.
     */
    private void loadData () {

        // RESET STATE
        buttonFollow.setVisibility(View.GONE);
        buttonFollowing.setVisibility(View.GONE);
        buttonEdit.setVisibility(View.GONE);
        progressBarFollowing.setVisibility(View.GONE);

        // CHECK CONNECTION
        if (NetworkInfoUtil.checkNetworkState(activity)) {

            // SET LOADING STATE
            startLoading();

            // GO
            if (idUser == 0) {
                // The same listener and error-listener types are used for both lookups; only the
                // key differs, either the username or the numeric id.
                GetUserProfileRequest.go(username, new VolleyStringListener(27), new VolleyStringListenerError(27));
            } else {
                GetUserProfileRequest.go(idUser, new VolleyStringListener(27), new VolleyStringListenerError(27));
            }

        }
        else {

            // CHECK LOCALLY STORED USERS & DISPLAY DATA IF WE FIND A MATCH;
            if (MyApplication.getInstance().getCurrentUser().getUser().isMe(idUser)) {
                // Offline fallback: only the signed-in user's own profile can be filled, from the
                // locally held copy, without any request.
                displayData(MyApplication.getInstance().getCurrentUser().getUser());
                stopLoading();
            }
            else {
                // Any other profile cannot be shown offline, so an indefinite snackbar stays until
                // Retry, which reruns loadData and rechecks the connection.
                SnackBarUtils.showActionSnackbarIndefinite(rootView, activity.getResources().getString(R.string.general_network_unreachable), activity.getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }

        }

    }

    /**
     * Display user data.
     * @param remoteUser
     */

    public void displayData (User remoteUser) {

        // CONTEXT
        user = remoteUser;

        // DISPLAY USER NAME
        userDisplayName.setText(user.getUsername());

        // DISPLAY USER BIO
        if (user.getBio() != null) {
            // A null bio hides the view, while an empty string leaves it visible but blank; the
            // placeholder step below may fill it later.
            userBio.setVisibility(View.VISIBLE);
            userBio.setText(user.getBio());
        } else {
            userBio.setVisibility(View.GONE);
        }

        // DISPLAY MENU BUTTON
        if (MyApplication.getInstance().getCurrentUser().getUser().isMe(user.getId())) {
            // The signed-in user sees Edit on their own profile; any other profile gets Follow or
            // Following, based on the current user's follow list.
            setEditState();
        } else {
            setFollowState();
        }

        // USER STATS
        String userScoreString = user.getScoreString();
        // The score, followers and following strings are formatted into string resources and then
        // parsed as HTML, so those resources can carry markup around the number.
        String resultScore = activity.getString(R.string.navigation_drawer_header_score, userScoreString);
        userScore.setText(Html.fromHtml(resultScore));

        // FOLLOWERS
        String userFollowersString = user.getFollowersString();
        String resultFollowers = activity.getResources().getString(R.string.navigation_drawer_header_followers, userFollowersString);
        userFollowers.setText(Html.fromHtml(resultFollowers));

        // FOLLOWING
        String userFollowingString = user.getFollowingString();
        String resultFollowing = activity.getResources().getString(R.string.navigation_drawer_header_following, userFollowingString);
        userFollowing.setText(Html.fromHtml(resultFollowing));

        // LOCATION
        if (user.getLocation() != null && !user.getLocation().isEmpty()) {
            userLocation.setText(user.getLocation());
            userLocationLayout.setVisibility(View.VISIBLE);
        } else {
            userLocationLayout.setVisibility(View.GONE);
        }

        // JOINED
        userJoinedDate.setText(user.getJoinedDate());

        // DISPLAY MODERATOR ICON
        Drawable roleIcon = UserRole.getRoleIcon(user.getRole().getId(), activity);
        // getRoleIcon gives null for a role without an icon, and then the icon view is hidden.
        if (roleIcon != null) {
            userRoleIcon.setImageDrawable(roleIcon);
        } else {
            userRoleIcon.setVisibility(View.GONE);
        }

        // SOCIAL PROFILE
        layoutSocialProfiles.removeAllViews();
        // The rows are cleared first so that a repeated displayData call does not append a second
        // set of links.
        if (user.hasAtLeastOneSocialProfile()) {

            // Each network is added only for a non-empty value, and the order of these checks sets
            // the order of the rows in the card.
            if (user.getFacebook_username() != null && !user.getFacebook_username().isEmpty()) {
                new SocialProfileViewModel(activity, user.getFacebook_username(), SocialProfile.TYPE_FACEBOOK).addMe(layoutSocialProfiles);
            }

            if (user.getTwitter_username() != null && !user.getTwitter_username().isEmpty()) {
                new SocialProfileViewModel(activity, user.getTwitter_username(), SocialProfile.TYPE_TWITTER).addMe(layoutSocialProfiles);
            }

            if (user.getInstagram_username() != null && !user.getInstagram_username().isEmpty()) {
                new SocialProfileViewModel(activity, user.getInstagram_username(), SocialProfile.TYPE_INSTAGRAM).addMe(layoutSocialProfiles);
            }

            if (user.getWebsite() != null && !user.getWebsite().isEmpty()) {
                new SocialProfileViewModel(activity, user.getWebsite(), SocialProfile.TYPE_WEBSITE).addMe(layoutSocialProfiles);
            }

        } else {

            // With no social profile at all, the whole card is hidden rather than left empty.
            cardSocialProfiles.setVisibility(View.GONE);

        }

        // DISPLAY PLACEHOLDER
        if (!user.hasAtLeastOneSocialProfile() && (user.getBio() == null || user.getBio().isEmpty()) && (user.getLocation() == null || user.getLocation().isEmpty())) {
            // An empty bio or location string counts as missing here, matching how the location
            // row above treats it.
            userBio.setText(activity.getResources().getString(R.string.user_profile_activity_about_placeholder_summary, user.getUsername()));
            // The summary is built with the username and makes userBio visible again, even when
            // the bio step above hid it for a null bio.
            userBio.setVisibility(View.VISIBLE);
        }

        // PICTURE
        try {

            // User Picture
            String userPictureUrl = user.getMediumPicture_url();
            // A null avatar URL leaves the view as it is; otherwise GlideHelper loads the image as
            // a circle, with the default user image as fallback.
            if (userPictureUrl != null) {
                GlideHelper.loadCircleImage(activity, userPicture, userPictureUrl, R.drawable.image_user_default, true);
            }

            // Cover Image
            String smallCover = user.getSmallCover_image();
            // The cover is loaded as a Bitmap into a SimpleTarget rather than straight into the
            // view, because the same bitmap is needed to build a colour palette; the default cover
            // is used both while loading and on error.
            if (smallCover != null) {

                // Load Image
                Glide
                        .with(activity)
                        .load(smallCover)
                        .asBitmap()
                        .placeholder(R.drawable.image_cover_default)
                        .error(R.drawable.image_cover_default)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {

                                // Errors while setting the bitmap or starting palette generation
                                // are swallowed, so a bad cover never breaks the rest of the page.
                                try {

                                    // Apply Image
                                    userCoverImage.setImageBitmap(bitmap);

                                    // Generate Palette
                                    Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                                    // generate with a listener builds the palette asynchronously
                                    // and calls back later, so applyPaletteColor runs after
                                    // displayData has already returned.
                                    paletteBuilder.generate(new Palette.PaletteAsyncListener() {
                                        public void onGenerated(Palette palette) {

                                            if (palette != null) {
                                               applyPaletteColor(palette);
                                            }

                                        }
                                    });

                                } catch (Exception e) {
                                    // CAN FAIL
                                }

                            }
                });

            } else {
                // Without a cover URL, the default image is set directly and no palette is made,
                // so the activity's colour is left unchanged.
                userCoverImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_cover_default));
            }

        } catch (IllegalArgumentException iae) {
            // Glide rejects a load for an activity that is already destroyed with
            // IllegalArgumentException; catching it here lets stopLoading below still run.
            iae.printStackTrace();
        }

        // DISPLAY VIEW
        stopLoading();
    }

    public void displayPlaceholder () {

    }

    /**
     * Hands the palette to the host UserProfileActivity, which later supplies getPaletteColor to
     * the stats handlers; the cast throws ClassCastException for any other activity type.
     */
    private void applyPaletteColor(Palette palette) {

        if (palette != null) {

            UserProfileActivity userProfileActivity = (UserProfileActivity) activity;

            if (userProfileActivity != null) {

                userProfileActivity.setPaletteColor(palette);

            }

        }

    }

    private void followUser () {

        // Check Connection
        if (NetworkInfoUtil.checkNetworkState(activity)) {

            // Set State
            setFollowStateLoading(true);

            // Build User Ids
            ListIds userIds = new ListIds();
            // Users.followUsers takes a list, so this profile's single id is wrapped in a
            // one-element ListIds.
            userIds.add(user.getId());

            // Perform Follow
            Users.followUsers(userIds, 28);

        } else {
            // Offline, the Retry action calls followUser again, which rechecks the connection; any
            // exception from the retry is printed rather than thrown out of the click.
            SnackBarUtils.showActionSnackbar(rootView, activity.getResources().getString(R.string.general_network_unreachable), activity.getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        followUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Mirror of followUser for the Following button: false tells setFollowStateLoading to fade the
     * Following button, and the call takes one id, so no list is built.
     */
    private void unFollowUser () {

        // Check Connection
        if (NetworkInfoUtil.checkNetworkState(activity)) {

            // Set State
            setFollowStateLoading(false);

            // Perform Unfollow
            Users.unFollowUser(user.getId(), 29);

        } else {
            SnackBarUtils.showActionSnackbar(rootView, activity.getResources().getString(R.string.general_network_unreachable), activity.getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        unFollowUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only Yes leads to unFollowUser; No, or cancelling the dialog, just closes it and leaves the
     * follow state unchanged.
     */
    private void displayUnfollowAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setTitle(activity.getResources().getString(R.string.ad_unfollow_user_title));

        builder.setCancelable(true);

        builder.setMessage(activity.getResources().getString(R.string.ad_unfollow_user_content, user.getUsername()));

        builder.setPositiveButton(activity.getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                unFollowUser();
            }
        });

        builder.setNegativeButton(activity.getResources().getString(R.string.general_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.show();

    }

    /**
     * isFollowing names the action being started, not the current state: true when a follow begins
     * and false when an unfollow begins. All three buttons are hidden and the spinner shown;
     * setFollowState hides the spinner again.
     */
    public void setFollowStateLoading (boolean isFollowing) {

        // RESET
        buttonFollow.setVisibility(View.GONE);
        buttonFollowing.setVisibility(View.GONE);
        buttonEdit.setVisibility(View.GONE);

        progressBarFollowing.setVisibility(View.VISIBLE);

        // true fades out the Follow button and false fades out the Following button, each over 500
        // ms.
        if (isFollowing) {
            buttonFollow.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
        } else {
            buttonFollowing.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
        }

    }

    public void setFollowState () {

        // Reads the follow list of the locally held current user, so the button shown reflects
        // that copy; user must already be set by displayData.
        if (MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(user.getId())) {

            buttonFollow.setVisibility(View.GONE);
            buttonFollowing.setVisibility(View.VISIBLE);
            progressBarFollowing.setVisibility(View.GONE);
            buttonEdit.setVisibility(View.GONE);

            // Only the Following button fades in; the Follow branch below shows its button without
            // animation.
            buttonFollowing.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(500));

        } else {

            buttonFollow.setVisibility(View.VISIBLE);
            buttonFollowing.setVisibility(View.GONE);
            progressBarFollowing.setVisibility(View.GONE);
            buttonEdit.setVisibility(View.GONE);

        }

    }

    public void setEditState () {

        buttonFollow.setVisibility(View.GONE);
        buttonFollowing.setVisibility(View.GONE);
        progressBarFollowing.setVisibility(View.GONE);
        buttonEdit.setVisibility(View.VISIBLE);

    }

    /**
     * startLoading and stopLoading swap the scroll content and the full-page spinner, keeping
     * exactly one of the two visible.
     */
    private void startLoading () {
        layoutContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoading () {
        layoutContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}

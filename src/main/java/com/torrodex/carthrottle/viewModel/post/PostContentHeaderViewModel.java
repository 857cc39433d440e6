/*
 * Builds the post header: the author's picture, role icon, username and formatted date, plus a
 * follow button. The constructor inflates and binds the layout and fills the texts from the
 * FeedEntry's author. It then sets the role icon, the starting follow state, the picture and the
 * click listeners, reading the shared current user from MyApplication. This object is the single
 * listener for the picture, the username and the follow button, and onClick routes by view id. The
 * picture and the username open the author's feed; the button toggles and posts a follow or
 * unfollow event on the OttoBus.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.ui.button.follow.AnimatedFollowButtonView;
import com.torrodex.carthrottle.view.activity.FeedActivity;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Toaster;

public final class PostContentHeaderViewModel extends PostContentGenericViewModel {

    // Binded Objects
    private ImageView postHeaderUserPicture;
    private ImageView postHeaderUserRoleIcon;
    private AnimatedFollowButtonView animatedFollowButtonView;
    private TextView postHeaderUsername;
    private TextView postHeaderDate;

    // Objects
    private FeedEntry feedEntry;

    // View Binding
    public PostContentHeaderViewModel(Activity context, FeedEntry feedEntry) {

        super();
        this.context = context;
        this.feedEntry = feedEntry;

        // Add the view
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_header, null);

        // Retrieve binded views
        postHeaderUserPicture = (ImageView) this.paramView.findViewById(R.id.postHeaderUserPicture);
        postHeaderUserRoleIcon = (ImageView) this.paramView.findViewById(R.id.postHeaderUserRoleIcon);
        animatedFollowButtonView = (AnimatedFollowButtonView) this.paramView.findViewById(R.id.animatedFollowButtonView);
        postHeaderUsername = (TextView) this.paramView.findViewById(R.id.postHeaderUsername);
        postHeaderDate = (TextView) this.paramView.findViewById(R.id.postHeaderDate);

        // Populate text views
        postHeaderUsername.setText(this.feedEntry.getAuthor().getUsername());
        // The author must be non-null here; getAuthor() is dereferenced throughout this class
        // without checks.
        postHeaderDate.setText(this.feedEntry.getFormattedDate());

        // Set user role icon
        setUserRoleIcon();
        // Set follow status icon
        displayFollowStatusIcon();

        // Load user picture
        loadUserPicture();

        // Set the On Click Listener
        setAuthorOnClickListener();
        setFollowOnClickListener();

    }

    private void displayFollowStatusIcon() {
        // For the logged-in user's own post, the button is made INVISIBLE rather than GONE, so it
        // still takes its space in the layout; its click listener is still registered afterwards.
        if (MyApplication.getInstance().getCurrentUser().getUser().isMe(feedEntry.getAuthor().getId())) {
            // Do not display any icon if the author of the post is the current logged in user
            animatedFollowButtonView.setVisibility(View.INVISIBLE);
        } else {
            // Only the followed case changes the button; otherwise it keeps whatever start state
            // the view has after inflation.
            if (MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(feedEntry.getAuthor().getId())) {
                // Set the start state of the button
                animatedFollowButtonView.setState(true);
            }
        }
    }

    private void setAuthorOnClickListener() {
        postHeaderUserPicture.setOnClickListener(this);
        postHeaderUsername.setOnClickListener(this);
    }

    private void setFollowOnClickListener() {
        animatedFollowButtonView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.postHeaderUserPicture:
                FeedActivity.startMe(context, feedEntry.getAuthor().getFeedUrlSuffix());
                break;
            case R.id.postHeaderUsername:
                FeedActivity.startMe(context, feedEntry.getAuthor().getFeedUrlSuffix());
                break;
            case R.id.animatedFollowButtonView:
                // With no network, the button is left untouched and no event is posted; a toast
                // with the network-unreachable string is shown instead.
                if (NetworkInfoUtil.checkNetworkState(context)) {

                    // The returned value is taken as the follow state after the tap: true posts
                    // ACTION_FOLLOW and false posts ACTION_UNFOLLOW. Either event carries the
                    // author and the literal "PostActivity".
                    boolean newFollowState = animatedFollowButtonView.onClick();
                    int newState = FollowUnfollowUserBusEvent.ACTION_FOLLOW;
                    if (newFollowState) {
                        OttoBus.getInstance().post(new FollowUnfollowUserBusEvent(feedEntry.getAuthor(), "PostActivity", newState));
                    } else {
                        newState = FollowUnfollowUserBusEvent.ACTION_UNFOLLOW;
                        OttoBus.getInstance().post(new FollowUnfollowUserBusEvent(feedEntry.getAuthor(), "PostActivity", newState));
                    }
                } else {
                    Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
                }
                break;
        }

    }

    // The role icon of the author
    // Hidden when the role has no icon
    private void setUserRoleIcon() {
        Drawable roleIcon = UserRole.getRoleIcon(feedEntry.getAuthor().getRole().getId(), context);

        if (roleIcon != null) {
            postHeaderUserRoleIcon.setImageDrawable(roleIcon);
        } else {
            // GONE rather than INVISIBLE also removes the icon's space from the layout.
            postHeaderUserRoleIcon.setVisibility(View.GONE);
        }
    }

    // Load user picture
    // Author picture
    private void loadUserPicture() {

        String authorSmallUserPicture = feedEntry.getAuthorSmallUserPicture();

        // With no small picture URL, no load is started and the view keeps its inflated image;
        // taps on it still open the author's feed.
        if (authorSmallUserPicture != null) {
            GlideHelper.loadCircleImage(
                    context,
                    postHeaderUserPicture,
                    authorSmallUserPicture,
                    R.drawable.image_user_default,
                    false);
        }
    }

}

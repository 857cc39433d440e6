/*
 * Builds a standalone view for editing one comment, entirely inside the constructor. It inflates
 * item_post_content_comment_edit, looks up the child views, fills them from the Comment and from
 * the signed-in user's follow and vote state, loads the images, and registers itself as click
 * listener. Because this happens in a fixed order before the constructor returns, getRootView and
 * getCommentText give fully populated views. onClick handles the clicks: the author name and
 * picture open the author's feed, a non-GIF comment image opens PictureViewActivity, and the reply
 * id posts a UIInteractionEvent on the Otto bus. context and paramView are fields inherited from
 * PostContentGenericViewModel.
 */
package com.torrodex.carthrottle.viewModel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.PictureViewActivity;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * EditCommentViewModel class
 */
public final class EditCommentViewModel extends PostContentGenericViewModel {

    /**
     * Views
     */
    private Comment comment;
    private LinearLayout rootView;
    private ImageView commentUserRoleIcon;
    private ImageView commentFollowingStatusIcon;
    private TextView commentUsername;
    private TextView commentDate;
    private TextView commentScore;
    private EditText commentText;
    private ImageView commentUserPicture;
    private LinearLayout commentLayoutContent;
    private ImageView commentImage;

    /**
     * Constructor
     *
     * @param context Context
     * @param comment Comment
     */
    public EditCommentViewModel(Activity context, Comment comment) {
        this.context = context;
        this.comment = comment;
        // Inflated with no parent, so the result is not attached to any hierarchy; the caller must
        // add the root view itself.
        this.paramView = context.getLayoutInflater().inflate(R.layout.item_post_content_comment_edit, null);

        // Each cast assumes the widget type declared in the layout; a different type throws
        // ClassCastException here.
        rootView = (LinearLayout) paramView.findViewById(R.id.rootView);
        commentUserRoleIcon = (ImageView) paramView.findViewById(R.id.commentUserRoleIcon);
        commentFollowingStatusIcon = (ImageView) paramView.findViewById(R.id.commentFollowingStatusIcon);
        commentUsername = (TextView) paramView.findViewById(R.id.commentUsername);
        commentDate = (TextView) paramView.findViewById(R.id.commentDate);
        commentScore = (TextView) paramView.findViewById(R.id.commentScore);
        commentText = (EditText) paramView.findViewById(R.id.commentText);
        commentUserPicture = (ImageView) paramView.findViewById(R.id.commentUserPicture);
        commentLayoutContent = (LinearLayout) paramView.findViewById(R.id.commentLayoutContent);
        commentImage = (ImageView) paramView.findViewById(R.id.commentImage);

        commentUsername.setText(comment.getAuthor().getUsername());
        commentDate.setText(comment.getFormattedDate());
        commentScore.setText(comment.get_scoreString());

        //Set comment text and display links
        if (comment.getContent() == null || comment.getContent().trim().isEmpty()) {
            commentText.setVisibility(View.GONE);
        } else {
            // When the comment has mentions, the field is first passed to the inherited
            // setTextClickResponsive and then gets getContentWithUserMentions. Otherwise it gets
            // the plain content.
            if (comment.has_mentions()) {
                setTextClickResponsive(commentText);
                commentText.setText(comment.getContentWithUserMentions());
            } else {
                commentText.setText(comment.getContent());
            }
        }

        // The helpers that follow only make views visible or recolour them when their condition
        // holds. In every other case the layout's own defaults stay in effect.
        displayUserRoleIcon();
        displayFollowStatusIcon();

        setScoreTextColor();

        loadUserPicture();

        loadCommentImage();

        initOnClickListeners();
    }

    /**
     * Display follow status icon
     */
    private void displayFollowStatusIcon() {
        // Reads the signed-in user through getCurrentUser; the icon is only ever made visible here,
        // never hidden again.
        boolean isFollowed = MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(comment.getAuthor().getId());

        if (isFollowed) {
            commentFollowingStatusIcon.setVisibility(View.VISIBLE);
            commentFollowingStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_people_following_followed));
        }
    }

    /**
     * Display user role icon
     */
    private void displayUserRoleIcon() {
        // The role icon appears only for roles where UserRole.isRoleWithIcon is true, using the
        // drawable that getRoleIcon returns for the same role id.
        if (UserRole.isRoleWithIcon(comment.getAuthor().getRole().getId())) {
            commentUserRoleIcon.setImageDrawable(UserRole.getRoleIcon(comment.getAuthor().getRole().getId(), context));
            commentUserRoleIcon.setVisibility(View.VISIBLE);
        }
    }

    private void setViewStateUpVotedEnabled() {

    }

    private void setViewStateUpVotedDisabled() {

    }

    private void setViewStateDownVotedEnabled() {

    }

    private void setViewStateDownVotedDisabled() {

    }

    /**
     * Load comment image
     */
    private void loadCommentImage() {
        String imageUrl = comment.getCommentImageUrl();
        if (imageUrl != null) {
            // Non-GIF images are drawn with a corner radius of 5 and become clickable to open the
            // full-screen viewer. GIFs play animated but get no click listener here. A null URL
            // leaves the image view unchanged.
            if (!ImageHelper.isGifImage(imageUrl)) {
                GlideHelper.loadRoundedCornersImage(context, commentImage, imageUrl, 5);
                commentImage.setOnClickListener(this);
            } else {
                GlideHelper.loadGifAnimated(context, commentImage, imageUrl);
            }
            commentImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load user picture
     */
    private void loadUserPicture() {
        String url = comment.getAuthorSmallUserPicture();

        if (url != null) {
            // Loads a circular author picture, passing image_topic_default. A null URL skips the
            // load.
            GlideHelper.loadCircleImage(context, commentUserPicture, url, R.drawable.image_topic_default, true);
        }
    }

    /**
     * Set text color
     */
    private void setScoreTextColor() {
        // Both checks run in order. If neither reports a vote, the colour stays as it is. If both
        // reported true, red would win because it is applied last.
        if (MyApplication.getInstance().getCurrentUser().getUser().isCommentUpVoted(comment.getId())) {
            commentScore.setTextColor(context.getResources().getColor(R.color.carthrottle_green));
        }

        if (MyApplication.getInstance().getCurrentUser().getUser().isCommentDownVoted(comment.getId())) {
            commentScore.setTextColor(context.getResources().getColor(R.color.carthrottle_red));
        }
    }

    /**
     * Get view root
     *
     * @return View
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Get comment
     *
     * @return Comment
     */
    public Comment getComment() {
        return comment;
    }

    /**
     * Init onClick listeners
     */
    private void initOnClickListeners() {
        // Only the author name and picture are wired here; the comment image gets its listener in
        // loadCommentImage.
        commentUsername.setOnClickListener(this);
        commentUserPicture.setOnClickListener(this);
    }

    /**
     * View.OnClickListener implementation
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Views registered with this listener are told apart by id. Ids with no matching case are
        // ignored.
        switch (v.getId()) {
            case R.id.commentUserPicture:
                FeedActivity.startMe(context, comment.getAuthor().getFeedUrlSuffix());
                break;
            case R.id.commentUsername:
                //Go to user feed
                FeedActivity.startMe(context, comment.getAuthor().getFeedUrlSuffix());
                break;
            case R.id.commentActionReply:
                // Choose this comment as parent for a reply
                UIInteractionEvent interactionEvent = new UIInteractionEvent(3);
                interactionEvent.setObject(comment);
                OttoBus.getInstance().post(interactionEvent);
                break;
            case R.id.commentImage:
                // The high-resolution URL is checked separately from the thumbnail URL. If it is a
                // GIF, the tap does nothing. Otherwise the author's name and picture, along with
                // the commentImage view itself, go to PictureViewActivity.
                String commentUrl = comment.getCommentHighResImageUrl();
                if (!ImageHelper.isGifImage(commentUrl)) {
                    PictureViewActivity.startMe(
                            context,
                            commentUrl,
                            comment.getAuthor().getUsername(),
                            comment.getAuthorSmallUserPicture(),
                            commentImage
                    );
                }
                break;
        }
    }

    /**
     * Exposes the EditText so the caller can read the edited text.
     */
    public EditText getCommentText() {
        return commentText;
    }

}

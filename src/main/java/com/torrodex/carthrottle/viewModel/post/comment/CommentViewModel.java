/*
 * Builds and drives the view for one comment in a post's comment list. The constructor picks a
 * plain or image layout from whether the comment has an image URL, then binds author, date, score
 * and text. It also applies nesting indentation and role, follow and vote styling, then wires
 * clicks according to the index and the deleted state. Clicks on the row, the vote buttons and
 * reply become UIInteractionEvent objects posted on the shared OttoBus, and vote clicks also
 * update the score and icons locally. Owners collapse and restore rows through hideComment and
 * showComment, and a long press opens a role-dependent action menu.
 */
package com.torrodex.carthrottle.viewModel.post.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.PictureViewActivity;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.util.Toaster;

public final class CommentViewModel extends PostContentGenericViewModel {

    //region Constants
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_COMMENT_WITH_IMAGE = 1;
    /**
     * Theme colors are cached in static fields, so every instance shares them and they come from
     * the first activity that builds a comment. A value of 0 means not yet resolved.
     */
    private static int COLOR_COMMENT_USERNAME_DEFAULT = 0;
    private static int COLOR_COMMENT_USERNAME_HIDED = 0;
    private static int COLOR_COMMENT_SCORE_DEFAULT = 0;

    //endregion

    //region Variables
    private boolean dynamicNestLevelPaddingLeft = true;
    /**
     * Set true by hideComment and false by showComment; it is sent with the row-click event so the
     * receiver can tell whether this row is currently collapsed.
     */
    private boolean isHided = false;
    /**
     * Position handed in by the owner and echoed in the row-click event. A value of -1 marks a row
     * standing for a hidden comment group, which gets no action layout and no row listeners.
     */
    private int index = 0;
    /**
     * Vote flags are seeded from the current user in setScoreTextColor and changed by the vote
     * click handlers, which use them to choose the next state.
     */
    private boolean isUpvoted = false;
    private boolean isDownvoted = false;

    private Comment comment;

    /**
     * Becomes TYPE_COMMENT_WITH_IMAGE exactly when getCommentImageUrl is non-null at construction;
     * it decides the inflated layout and whether the image views are looked up.
     */
    private int type = TYPE_COMMENT;
    //endregion

    //region Views
    private LinearLayout rootView;
    private ImageView commentUserRoleIcon;
    private ImageView commentFollowingStatusIcon;
    private TextView commentUsername;
    private TextView commentDate;
    private TextView commentScore;
    private TextView commentText;
    private ImageView commentUserPicture;
    private LinearLayout commentLayoutContent;
    private LinearLayout commentLayoutActions;
    private LinearLayout commentActionUpvote;
    private FrameLayout commentActionDownvote;
    private LinearLayout commentActionReply;
    private ImageView commentActionUpvoteIcon;
    private ImageView commentActionDownvoteIcon;

    /**
     * Looked up only for TYPE_COMMENT_WITH_IMAGE and null otherwise, so each use is guarded by a
     * type check.
     */
    private ImageView commentImage;
    private ImageView commentGifPlayIcon;
    //endregion

    //region Init
    public CommentViewModel(Activity context, Comment comment, boolean dynamicNestLevelPaddingLeft, int index) {
        this.context = context;
        this.index = index;

        // The colors are resolved only while either username color is still 0; the score color is
        // refreshed alongside them but is not part of the check.
        if (COLOR_COMMENT_USERNAME_DEFAULT == 0 || COLOR_COMMENT_USERNAME_HIDED == 0) {
            COLOR_COMMENT_USERNAME_DEFAULT = AppTheme.getActivityThemeColorAttribute(context, R.attr.primaryTextColor);
            COLOR_COMMENT_USERNAME_HIDED = AppTheme.getActivityThemeColorAttribute(context, R.attr.disabledTextColor);

            COLOR_COMMENT_SCORE_DEFAULT = AppTheme.getActivityThemeColorAttribute(context, R.attr.secondaryTextColor);
        }

        this.dynamicNestLevelPaddingLeft = dynamicNestLevelPaddingLeft;

        this.comment = comment;

        // An image URL alone decides the type, even when the comment also has text.
        String imageUrl = this.comment.getCommentImageUrl();

        if (imageUrl != null) {
            this.type = TYPE_COMMENT_WITH_IMAGE;
        }

        // The type must be set before inflating, and the layout must exist before every
        // findViewById below, because only the image layout carries commentImage and
        // commentGifPlayIcon.
        if (this.type == TYPE_COMMENT_WITH_IMAGE) {
            paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_comment_with_image, null);
        } else {
            paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_comment, null);
        }


        //region Assign Views
        rootView = (LinearLayout) paramView.findViewById(R.id.rootView);
        commentUserRoleIcon = (ImageView) paramView.findViewById(R.id.commentUserRoleIcon);
        commentFollowingStatusIcon = (ImageView) paramView.findViewById(R.id.commentFollowingStatusIcon);
        commentUsername = (TextView) paramView.findViewById(R.id.commentUsername);
        commentDate = (TextView) paramView.findViewById(R.id.commentDate);
        commentScore = (TextView) paramView.findViewById(R.id.commentScore);
        commentText = (TextView) paramView.findViewById(R.id.commentText);
        commentUserPicture = (ImageView) paramView.findViewById(R.id.commentUserPicture);
        commentLayoutContent = (LinearLayout) paramView.findViewById(R.id.commentLayoutContent);
        commentLayoutActions = (LinearLayout) paramView.findViewById(R.id.commentLayoutActions);
        commentActionUpvote = (LinearLayout) paramView.findViewById(R.id.commentActionUpvote);
        commentActionDownvote = (FrameLayout) paramView.findViewById(R.id.commentActionDownvote);
        commentActionReply = (LinearLayout) paramView.findViewById(R.id.commentActionReply);
        commentActionUpvoteIcon = (ImageView) paramView.findViewById(R.id.commentActionUpvoteIcon);
        commentActionDownvoteIcon = (ImageView) paramView.findViewById(R.id.commentActionDownvoteIcon);

        if (this.type == TYPE_COMMENT_WITH_IMAGE) {
            commentImage = (ImageView) paramView.findViewById(R.id.commentImage);
            commentGifPlayIcon = (ImageView) paramView.findViewById(R.id.commentGifPlayIcon);
        }

        //endregion


        //region Assign data
        commentUsername.setText(this.comment.getAuthor().getUsername());
        commentDate.setText(this.comment.getFormattedDate());
        commentScore.setText(this.comment.get_scoreString());

        // Null or whitespace-only content hides the text view. showComment applies the same test
        // before making it visible again.
        if (this.comment.getContent() == null || this.comment.getContent().trim().isEmpty()) {
            // comment with only image
            commentText.setVisibility(View.GONE);
        } else {
            // With mentions, the base class makes the TextView click-responsive before the
            // mention-formatted content is set; otherwise the raw content is used.
            if (this.comment.has_mentions()) {
                super.setTextClickResponsive(commentText);
                commentText.setText(this.comment.getContentWithUserMentions());
            } else {
                commentText.setText(this.comment.getContent());
            }
        }

        // The current user's own comments get the primary color on the username. showComment
        // repeats this check when it restores a collapsed row.
        if (this.comment.getAuthor().getId() == MyApplication.getInstance().getCurrentUser().getUser().getId()) {
            commentUsername.setTextColor(this.context.getResources().getColor(R.color.carthrottle_primary_500));
        }

        // These run after the views are assigned and the text is bound. setScoreTextColor also
        // seeds isUpvoted and isDownvoted, which the vote handlers rely on.
        setUpNestLevelPaddingLeft();
        displayUserRoleIcon();
        displayFollowStatusIcon();
        setScoreTextColor();
        loadUserPicture();

        // GIFs start as a static preview with a play icon, and other images load with rounded
        // corners. In both cases a tap on the image reaches onClick.
        if( type == TYPE_COMMENT_WITH_IMAGE){

            if (ImageHelper.isGifImage(imageUrl)) {
                loadGifPreview(imageUrl);
            } else {
                loadImage();
            }
            commentImage.setOnClickListener(this);
        }

        //endregion

        initOnClickListeners();

        //region Set group rootView clickability state passed from index (indicator)
        if (this.index == -1) {
            // hide action layout for a comment that stands for a hidden comment group
            commentLayoutActions.setVisibility(View.GONE);
        } else {
            // A deleted comment is reduced to a placeholder and gets neither the row click nor the
            // long press, so it can't be collapsed or opened in the action menu.
            if (this.comment.is_deleted()) {
                hideDeletedComment();
            } else {
                // update for visual group hidding
                rootView.setOnClickListener(this);
                initOnLongClickListener();
            }
        }
        //endregion
    }
    //endregion

    //region Setting Views states
    private void displayFollowStatusIcon(){
        // display different FollowStatusIcon in case current user follows this comment author
        // indicating the users status
        if(MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(this.comment.getAuthor().getId())){
            // Only the followed case changes the icon; otherwise it stays as the layout defines
            // it.
            commentFollowingStatusIcon.setVisibility(View.VISIBLE);
            commentFollowingStatusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_people_following_followed));

        }
    }

    /**
     * Only roles that UserRole reports as having an icon show one, looked up by the author's role
     * id.
     */
    private void displayUserRoleIcon() {
        if(UserRole.isRoleWithIcon(this.comment.getAuthor().getRole().getId())){
            commentUserRoleIcon.setImageDrawable(UserRole.getRoleIcon(this.comment.getAuthor().getRole().getId(), context));
            commentUserRoleIcon.setVisibility(View.VISIBLE);;
        }
    }

    /**
     * Turning an upvote on also clears the downvote flag and greys the downvote icon, then bounces
     * the upvote icon for 700 ms.
     */
    private void setViewStateUpVotedEnabled() {
        this.isUpvoted = true;
        this.isDownvoted = false;

        commentActionUpvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_upvote_green));
        commentActionDownvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_downvote_grey));

        commentScore.setTextColor(this.context.getResources().getColor(R.color.carthrottle_green));

        commentActionUpvoteIcon.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700));
    }

    /**
     * Only the upvote side is reset here, and the score color returns to the cached default.
     */
    private void setViewStateUpVotedDisabled() {
        this.isUpvoted = false;

        commentActionUpvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_upvote_grey));

        commentScore.setTextColor(COLOR_COMMENT_SCORE_DEFAULT);

    }

    /**
     * Mirror of setViewStateUpVotedEnabled: it clears the upvote, colors the score red and bounces
     * the downvote icon.
     */
    private void setViewStateDownVotedEnabled() {
        this.isUpvoted = false;
        this.isDownvoted = true;

        commentActionUpvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_upvote_grey));
        commentActionDownvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_downvote_red));

        commentScore.setTextColor(this.context.getResources().getColor(R.color.carthrottle_red));

        commentActionDownvoteIcon.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700));
    }

    private void setViewStateDownVotedDisabled() {
        this.isDownvoted = false;

        commentActionDownvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_downvote_grey));

        commentScore.setTextColor(COLOR_COMMENT_SCORE_DEFAULT);

    }
    //endregion

    //region Expandable group view state
    public void hideComment(boolean hideWholerootView) {
        // With true, the whole row leaves the layout. With false, the row stays as a dimmed header
        // (hidden-user color, half-alpha icons) with score, date, text, image and actions removed.
        // Both paths set isHided.
        if (hideWholerootView) {
            rootView.setVisibility(View.GONE);
        } else {
            commentUsername.setTextColor(COLOR_COMMENT_USERNAME_HIDED);
            commentUserPicture.setAlpha(0.5f);
            commentFollowingStatusIcon.setAlpha(0.5f);
            commentUserRoleIcon.setAlpha(0.5f);

            commentScore.setVisibility(View.GONE);
            commentDate.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);

            if( type == TYPE_COMMENT_WITH_IMAGE){
                commentImage.setVisibility(View.GONE);
                commentGifPlayIcon.setVisibility(View.GONE);
            }

            commentLayoutActions.setVisibility(View.GONE);
        }
        this.isHided = true;
    }

    public void showComment(boolean showWholeComment) {
        if (showWholeComment) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // Restores the username color: the primary color for the current user's comments, the
            // cached default otherwise.
            if (this.comment.getAuthor().getId() == MyApplication.getInstance().getCurrentUser().getUser().getId()) {
                commentUsername.setTextColor(this.context.getResources().getColor(R.color.carthrottle_primary_500));
            } else {
                commentUsername.setTextColor(COLOR_COMMENT_USERNAME_DEFAULT);
            }
            commentUserPicture.setAlpha(1f);
            commentFollowingStatusIcon.setAlpha(1f);
            commentUserRoleIcon.setAlpha(1f);

            commentScore.setVisibility(View.VISIBLE);
            commentDate.setVisibility(View.VISIBLE);
            // Text returns only for non-blank content, so image-only comments keep it hidden.
            if (this.comment.getContent() != null && !this.comment.getContent().trim().isEmpty()) {
                commentText.setVisibility(View.VISIBLE);
            }

            // For a GIF the preview is reloaded, which also brings back the play icon. For other
            // images only the view is shown again, with the already loaded picture.
            if( type == TYPE_COMMENT_WITH_IMAGE){
                commentImage.setVisibility(View.VISIBLE);
                if (ImageHelper.isGifImage(this.comment.getCommentImageUrl())) {
                    loadGifPreview(this.comment.getCommentImageUrl());
                }
            }

            commentLayoutActions.setVisibility(View.VISIBLE);
        }
        this.isHided = false;
    }

    /**
     * The user picture is made INVISIBLE rather than GONE, so its space is kept while the other
     * parts are removed and the username shows the deleted-comment text.
     */
    public void hideDeletedComment() {
        commentUsername.setText(this.context.getResources().getString(R.string.comment_comment_deleted));
        commentUsername.setTextColor(COLOR_COMMENT_USERNAME_DEFAULT);
        commentUserPicture.setVisibility(View.INVISIBLE);
        commentFollowingStatusIcon.setVisibility(View.GONE);
        commentUserRoleIcon.setVisibility(View.GONE);
        commentScore.setVisibility(View.GONE);
        commentDate.setVisibility(View.GONE);
        commentText.setVisibility(View.GONE);

        if( type == TYPE_COMMENT_WITH_IMAGE){
            commentImage.setVisibility(View.GONE);
            commentGifPlayIcon.setVisibility(View.GONE);
        }

        commentLayoutActions.setVisibility(View.GONE);

    }
    //endregion

    //region Load images
    private void loadImage() {
        // The URL is loaded through GlideHelper with a corner argument of 5, and the view is made
        // visible only when a URL exists.
        String imageUrl = this.comment.getCommentImageUrl();
        if (imageUrl != null) {
            GlideHelper.loadRoundedCornersImage(this.context, commentImage, imageUrl,5);
            commentImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the play icon visible; onClick uses that icon as the marker that the static preview,
     * not the animation, is on screen.
     */
    private void loadGifPreview(String url) {
        // load preview static picture instead of gif animation
        if (url != null) {
            GlideHelper.loadGifPreview(this.context, commentImage, url);
            commentImage.setVisibility(View.VISIBLE);
            commentGifPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the play icon marks the animated state for the next image tap, and the alpha-down
     * animation is then started on the icon.
     */
    private void loadGifAnimated (String url) {
        if (url != null) {
            GlideHelper.loadGifAnimated(this.context, commentImage, url);
            commentGifPlayIcon.setVisibility(View.GONE);
            commentGifPlayIcon.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
        }

    }
    //endregion

    //region Helper Methods
    private void loadUserPicture() {
        // A null picture leaves the view as the layout sets it. Otherwise the picture is loaded as
        // a circle, with R.drawable.image_topic_default passed to GlideHelper.
        String image = this.comment.getAuthorSmallUserPicture();
        if (image != null) {
            GlideHelper.loadCircleImage(this.context, commentUserPicture,image, R.drawable.image_topic_default, true);
        }
    }

    private void setUpNestLevelPaddingLeft() {
        // Padding is in pixels. 24 is used as is for nest level 0 and whenever dynamic padding is
        // off. Level 1 converts 34 dp and any other level 68 dp, so at a density of 2.0 they give
        // 68 and 136 pixels. Only the left padding changes.
        int newPaddingLeft = 24;
        if (this.dynamicNestLevelPaddingLeft) {
            switch (this.comment.get_nestlevel()) {
                case 0:
                    break;
                case 1:
                    newPaddingLeft = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 34, commentLayoutContent.getContext().getResources().getDisplayMetrics()));
                    break;
                default:
                    newPaddingLeft = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 68, commentLayoutContent.getContext().getResources().getDisplayMetrics()));
                    break;
            }
        }

        commentLayoutContent.setPadding(newPaddingLeft, commentLayoutContent.getPaddingTop(), commentLayoutContent.getPaddingRight(), commentLayoutContent.getPaddingBottom());
    }

    /**
     * Reads the current user's vote record for this comment. The downvote check runs second, so if
     * both are reported the score ends red.
     */
    private void setScoreTextColor() {
        // specify state of certain comment
        this.isUpvoted = MyApplication.getInstance().getCurrentUser().getUser().isCommentUpVoted(this.comment.getId());
        if (this.isUpvoted) {
            commentScore.setTextColor(this.context.getResources().getColor(R.color.carthrottle_green));
            commentActionUpvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_upvote_green));
        }

        this.isDownvoted = MyApplication.getInstance().getCurrentUser().getUser().isCommentDownVoted(this.comment.getId());
        if (this.isDownvoted) {
            commentScore.setTextColor(this.context.getResources().getColor(R.color.carthrottle_red));
            commentActionDownvoteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_downvote_red));
        }
    }
    //endregion

    //region Getters
    public LinearLayout getRootView() {
        return rootView;
    }

    public Comment getComment() {
        return comment;
    }
    //endregion

    //region OnClick Listeners
    private void initOnClickListeners() {
        // All of these route to onClick. rootView is registered separately in the constructor,
        // only for normal rows that aren't deleted.
        commentUsername.setOnClickListener(this);
        commentUserPicture.setOnClickListener(this);
        commentActionUpvote.setOnClickListener(this);
        commentActionDownvote.setOnClickListener(this);
        commentActionReply.setOnClickListener(this);
    }

    /**
     * Returning true consumes the long press, so it does not also fire the row click.
     */
    private void initOnLongClickListener() {
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                displayOverflowMenu(view);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rootView:
                //region Expand comment threat
                // Post UIInteractionEvent for expanding or collapsing the comment group
                UIInteractionEvent uiInteractionEvent = new UIInteractionEvent(27);
                // The receiver gets the comment id, this row's index and its collapsed state, and
                // decides whether to expand or collapse. Nothing changes locally here.
                uiInteractionEvent.setInt2(this.comment.getId());
                uiInteractionEvent.setInt1(this.index);
                uiInteractionEvent.setBool1(this.isHided);
                OttoBus.getInstance().post(uiInteractionEvent);
                //endregion
                break;


            // The username and the picture both open the author's feed through FeedActivity with
            // the author's feed suffix.
            case R.id.commentUserPicture:
                //region Open user feed
                FeedActivity.startMe(this.context, this.comment.getAuthor().getFeedUrlSuffix());

                //endregion
                break;
            case R.id.commentUsername:
                //region Open user feed
                FeedActivity.startMe(this.context, this.comment.getAuthor().getFeedUrlSuffix());
                //endregion
                break;
            // Offline, a toast is shown and neither the event nor the local score changes.
            case R.id.commentActionUpvote:
                //region Upvote or reverse up-voting
                if (NetworkInfoUtil.checkNetworkState(this.context)) {

                    UIInteractionEvent interactionEvent = new UIInteractionEvent(4);
                    // comment id
                    interactionEvent.setInt1(this.comment.getId());
                    // bool1 is false for an upvote and true in the downvote branch. The event is
                    // posted before the local state changes, for votes and reversals alike.
                    interactionEvent.setBool1(false);

                    OttoBus.getInstance().post(interactionEvent);

                    // From a score of 10: neutral becomes 11 and upvoted; downvoted becomes 11 and
                    // neutral, since only the downvote is cleared; upvoted becomes 9 and neutral.
                    if (!this.isUpvoted) {
                        // upvote
                        commentScore.setText(String.valueOf(this.comment.incrementScore()));
                        if (!this.isDownvoted) {
                            // If comment is not DOWN voted yet
                            setViewStateUpVotedEnabled();
                        } else {
                            // comment was previously DOWN voted
                            setViewStateDownVotedDisabled();
                        }
                    } else {
                        // revers upvote
                        commentScore.setText(String.valueOf(this.comment.decrementScore()));
                        setViewStateUpVotedDisabled();
                    }
                } else {
                    Toaster.toast(this.context.getResources().getString(R.string.general_network_unreachable), this.context);
                }
                //endregion
                break;
            case R.id.commentActionDownvote:
                //region Downvote or reverse down-voting
                if (NetworkInfoUtil.checkNetworkState(this.context)) {


                    UIInteractionEvent interactionEvent = new UIInteractionEvent(4);
                    // comment id
                    interactionEvent.setInt1(this.comment.getId());
                    interactionEvent.setBool1(true);
                    OttoBus.getInstance().post(interactionEvent);

                    // Mirror of the upvote branch, from a score of 10: neutral becomes 9 and
                    // downvoted; upvoted becomes 9 and neutral; downvoted becomes 11 and neutral.
                    if (!this.isDownvoted) {
                        // downvote
                        commentScore.setText(String.valueOf(this.comment.decrementScore()));
                        if (!this.isUpvoted) {
                            // If comment is not UP voted yet
                            setViewStateDownVotedEnabled();
                        } else {
                            // comment was previously UP voted
                            setViewStateUpVotedDisabled();
                        }
                    } else {
                        // reverse downvote
                        commentScore.setText(String.valueOf(this.comment.incrementScore()));
                        setViewStateDownVotedDisabled();
                    }
                } else {
                    Toaster.toast(this.context.getResources().getString(R.string.general_network_unreachable), this.context);
                }
                //endregion
                break;
            case R.id.commentActionReply:
                //region Reply to comment
                UIInteractionEvent replyInteractionEvent = new UIInteractionEvent(3);
                // The whole Comment object is attached to the event for the receiver.
                replyInteractionEvent.setObject(this.comment);
                OttoBus.getInstance().post(replyInteractionEvent);
                //endregion
                break;

            case R.id.commentImage :

                String url =  this.comment.getCommentImageUrl();

                // For GIFs the tap toggles. With the play icon hidden the animation is running, so
                // the static preview is restored; with the icon visible the animation starts.
                if (ImageHelper.isGifImage(url)){
                    if (commentGifPlayIcon.getVisibility() == View.GONE) {
                        loadGifPreview(url);
                    } else {
                        loadGifAnimated(url);
                    }
                } else {

                    // Non-GIF images open PictureViewActivity with the high-resolution URL, the
                    // author's name and picture, and commentImage passed as the view.
                    url = this.comment.getCommentHighResImageUrl();

                    // animatedView
                    PictureViewActivity.startMe(this.context, url, this.comment.getAuthor().getUsername(), this.comment.getAuthorSmallUserPicture(),commentImage);
                }

                break;

        }
    }
    //endregion

    //region Comment actions

    public void displayOverflowMenu(View anchor) {

        // Staff get the admin menu whoever wrote the comment. Otherwise the comment's author gets
        // the author menu and everyone else the normal one.
        int menuRessource = R.array.menu_comment_actions_normal;

        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isStaffMember()){
            menuRessource = R.array.menu_comment_actions_admin;
        } else {
            if (MyApplication.getInstance().getCurrentUser().getUser().getId() == this.comment.getAuthor().getId()) {
                // menu for the comment's author
                menuRessource = R.array.menu_comment_actions_author;
            }
        }

        // The dialog is built on the anchor's context with the device default light theme and can
        // be cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(anchor.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(true);
        builder.setItems(menuRessource, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Actions are chosen by position alone (0 report, 1 edit, 2 delete, 3 ban)
                // whichever array was shown, so the items of every menu array must follow this
                // order.
                switch (which) {
                    case 0:
                        // report comment
                        Comment.report(context, comment.getId());
                        break;

                    case 1:
                        // edit comment
                        UIInteractionEvent editComment = new UIInteractionEvent(2);
                        editComment.setObject(comment);
                        OttoBus.getInstance().post(editComment);
                        break;

                    case 2:
                        // delete comment
                        Comment.displayDeleteCommentAlertDialog(context, comment.getId(), comment.getAuthor().getUsername());
                        break;

                    case 3:
                        // ban User
                        User.displayBanUserAlertDialog(context, comment.getAuthor().getId(), comment.getAuthor().getUsername());
                        break;

                }
            }
        });
        builder.show();
        
    }

    //endregion
}

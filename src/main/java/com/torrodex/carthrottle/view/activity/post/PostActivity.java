/*
 * Shows one post with its comments, a comment composer that supports an attached image and user
 * mentions, and an upvote toggle. onCreate binds the views and reads the launch intent in
 * getExtras into the permalink, the comment-thread context and the scroll and colour options. It
 * then registers with the OttoBus and calls loadData, which fetches the post with Retrofit and
 * re-posts the result on the bus. Nearly all later results, from the post fetch to comment pages,
 * votes and moderation actions, come back as bus events that the @Subscribe methods filter by
 * integer tag, so the registration in onCreate and its removal in onDestroy frame the screen's
 * whole life. Post data, vote state, the attached comment image and the comment view models live
 * in fields inherited from PostActivityGeneric, whose builders draw the post and comments into
 * layoutPost and layoutComments.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.FabTransitionLayoutHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.comment.Comments;
import com.torrodex.carthrottle.model.comment.ServerResponseComment;
import com.torrodex.carthrottle.model.comment.light.CommentLight;
import com.torrodex.carthrottle.model.comment.light.CommentReport;
import com.torrodex.carthrottle.model.comment.light.CommentVote;
import com.torrodex.carthrottle.model.comment.parser.CommentsJsonParser;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.PostFeed;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntry;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntryBoost;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.model.post.Post;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.network.NewCommentRequest;
import com.torrodex.carthrottle.network.UpVotePostRequest;
import com.torrodex.carthrottle.network.VoteCommentRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FeedDataNotifierBusEvent;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.otto.customevents.PaginationBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.edittext.CTUserMentionEditText;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.torrodex.carthrottle.viewModel.post.comment.CommentViewModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * Besides extending the superclass, it implements the mention edit text's callback interface and
 * ActivityInterface. onCreate hands this activity to editTextNewComment as that callback, and the
 * overridden methods near the end serve those contracts.
 */
public final class PostActivity extends PostActivityGeneric implements CTUserMentionEditText.ICTUserMentionEditText, ActivityInterface {
    /**
     * Anchor view for every snackbar shown by this screen.
     */
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Its scroll Y is saved across recreation and is driven by the delayed scroll helpers at the
     * end of this class.
     */
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.layoutContent)
    LinearLayout layoutContent;
    @Bind(R.id.layoutPost)
    LinearLayout layoutPost;
    /**
     * Holds the comment views built for commentViewModels, followed by a page changer when
     * total_pages is above 1, or a placeholder when a page has no comments.
     */
    @Bind(R.id.layoutComments)
    LinearLayout layoutComments;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.buttonNewComment)
    FrameLayout buttonNewComment;
    @Bind(R.id.buttonNewCommentText)
    TextView buttonNewCommentText;
    @Bind(R.id.newCommentAddImageIcon)
    ImageView newCommentAddImageIcon;
    @Bind(R.id.newCommentSelectedImageLayout)
    FrameLayout newCommentSelectedImageLayout;
    @Bind(R.id.newCommentAddImageFrame)
    FrameLayout newCommentAddImageFrame;
    @Bind(R.id.newCommentSelectedImage)
    ImageView newCommentSelectedImage;
    /**
     * Custom edit text that is handed this activity as its callback in onCreate; its getMentions
     * supplies the mentions attached to a sent comment.
     */
    @Bind(R.id.editTextNewComment)
    CTUserMentionEditText editTextNewComment;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;
    @Bind(R.id.newCommentLayout)
    LinearLayout newCommentLayout;
    @Bind(R.id.tabBestComments)
    TextView tabBestComments;
    @Bind(R.id.tabLatestComments)
    TextView tabLatestComments;
    /**
     * The two indicators are recoloured so only the selected tab shows the primary colour.
     */
    @Bind(R.id.tabBestCommentsIndicator)
    View tabBestCommentsIndicator;
    @Bind(R.id.tabLatestCommentsIndicator)
    View tabLatestCommentsIndicator;
    @Bind(R.id.layoutPostFooter)
    LinearLayout layoutPostFooter;
    /**
     * Hidden while the view is restricted to one comment thread context (idCommentParent not 0);
     * see stopLoading.
     */
    @Bind(R.id.layoutCommentsTabs)
    RelativeLayout layoutCommentsTabs;
    @Bind(R.id.buttonUpVote)
    FrameLayout buttonUpVote;
    @Bind(R.id.buttonUpVoteIcon)
    ImageView buttonUpVoteIcon;
    @Bind(R.id.buttonUpVoteText)
    TextView buttonUpVoteText;
    @Bind(R.id.buttonCommentsText)
    TextView buttonCommentsText;
    @Bind(R.id.buttonUpVoteTextEnd)
    TextView buttonUpVoteTextEnd;
    @Bind(R.id.buttonCommentsTextEnd)
    TextView buttonCommentsTextEnd;
    @Bind(R.id.recyclerView)
    LinearRecyclerView recyclerView;
    /**
     * Card holding recyclerView, visible only while mention search results are shown.
     */
    @Bind(R.id.cardViewUserMention)
    CardView cardViewUserMention;
    /**
     * Banner shown when the intent points at a comment thread context; its button clears that
     * context and reloads all comments.
     */
    @Bind(R.id.layoutCommentsContextRestricted)
    LinearLayout layoutCommentsContextRestricted;

    /**
     * Also used as the view tag that bus events must carry for this screen to act on them, and
     * passed to the image picker and the theme helper.
     */
    public final static String TAG = "PostActivity";

    /**
     * Extra holding a colour int for the toolbar and status bar; 0 or absent leaves the theme
     * colours.
     */
    private final static String EXTRA_COLOR_UI = "EXTRA_COLOR_UI";

    /**
     * Created on the first non-empty mention result, then refilled with setItems for later
     * searches.
     */
    private UserAdapter peopleMentionAdapter;

    /**
     * Sends only if the trimmed text is non-empty or an uploaded image is attached, so "   " with
     * no image does nothing. The user's role must allow commenting, otherwise a role dialog
     * appears. With no network, an indefinite snackbar offers a retry that re-runs this method
     * with the same view. The server reply arrives as a BusEventString with tag 24, handled in
     * onGetNewCommentBusEventReceived.
     */
    @OnClick(R.id.buttonNewComment)
    public void clickButtonSend(final View view) {
        String newCommentContent = editTextNewComment.getText().toString().trim();
        if (!newCommentContent.isEmpty() || newCommentAddedImage != null) {
            if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment()) {
                if (NetworkInfoUtil.checkNetworkState(this)) {
                    CommentLight comment = new CommentLight();
                    comment.setContent(newCommentContent);
                    // The comment is filed under the post's comment thread, with the current user
                    // as author and the mentions collected by the edit text.
                    comment.setThread(feedEntry.getComment_thread().getValue());
                    comment.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    comment.setMentions(editTextNewComment.getMentions());

                    // Within this class newCommentAddedImage is set only after a successful upload
                    // in onUploadNewCommentImageBusEventReceived, so an image that is still
                    // uploading is not attached.
                    if (newCommentAddedImage != null) {
                        comment.setImage(newCommentAddedImage);
                        AnalyticsHelper.sendEvent("Events Comments", "New Comment (With image)");
                    } else {
                        AnalyticsHelper.sendEvent("Events Comments", "New Comment");
                    }
                    NewCommentRequest.go(comment, new VolleyStringListener(24), new VolleyStringListenerError(24));
                    // The input is cleared as soon as the request is sent, before the server
                    // answers. newCommentAddedImage itself stays set until the tag 24 success
                    // handler calls removeNewCommentSelectedImage.
                    editTextNewComment.setText("");
                    editTextNewComment.clearFocus();
                    newCommentSelectedImageLayout.setVisibility(View.GONE);
                    ScreenUtil.hideKeyboard(this, editTextNewComment);
                } else {
                    SnackBarUtils.showActionSnackbarIndefinite(
                            rootView
                            , getResources().getString(R.string.general_network_unreachable)
                            , getResources().getString(R.string.snackbar_button_retry)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View retryView) {
                                    try {
                                        clickButtonSend(view);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                UserRole.displayUserRoleAlertDialog(this);
            }
        }
    }

    /**
     * Needs the same role permission as sending. The picker is started with TAG, and
     * onUIInteractionEventBusEventReceived accepts a tag 5 image event only when its string2
     * equals TAG.
     */
    @OnClick(R.id.newCommentAddImageFrame)
    public void clickButtonAddImageToNewComment(View view) {
        if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment()) {
            CameraRollActivity.startMe(this, PostActivity.TAG);
        } else {
            UserRole.displayUserRoleAlertDialog(this);
        }
    }

    /**
     * Rebuilds the list in "best" order: it clears the current comment views, shows the loader,
     * moves the highlight and fade-in to this tab, then loads page 1. The 64 passed is one of the
     * tags onGetCommentsBusEventReceived accepts, and in displayComments it selects scrolling back
     * to the comments tab.
     */
    @OnClick(R.id.tabBestComments)
    public void clickTabBestComments(View view) {
        layoutComments.removeAllViews();
        super.addPostCommentsLoader(layoutComments);
        tabBestComments.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.setBackgroundColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(600));
        tabLatestCommentsIndicator.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.dividerColor));
        tabLatestComments.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        currentCommentSortMethod = "best";
        super.loadComments(1, 64, layoutComments);
    }

    /**
     * Mirror image of clickTabBestComments, with the colours swapped and the sort set to "latest".
     */
    @OnClick(R.id.tabLatestComments)
    public void clickTabLatestComments(View view) {
        layoutComments.removeAllViews();
        super.addPostCommentsLoader(layoutComments);
        tabLatestComments.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.dividerColor));
        tabLatestCommentsIndicator.setBackgroundColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabLatestCommentsIndicator.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(600));
        tabBestComments.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        currentCommentSortMethod = "latest";
        super.loadComments(1, 64, layoutComments);
    }

    /**
     * Logs the share with the content type and full permalink, then opens the system share sheet
     * with getShareablePermalink rather than the full permalink used for analytics.
     */
    @OnClick(R.id.buttonShare)
    public void clickButtonShare(View view) {
        AnalyticsHelper.sendEvent("Events Posts", "Post Shared : " + feedEntry.getContent_type(), feedEntry.getFullPermalink());
        IntentsFactory.startShareIntent(this, feedEntry.getShareablePermalink(), getResources().getString(R.string.general_car_throttle_post_share_title));
    }

    /**
     * Toggles the vote from upvoted_status: 1 leads to downVotePost, and any other value,
     * including the unresolved -1, leads to upVotePost. Offline taps change nothing but still play
     * the bounce animation. Users whose role cannot vote get the role dialog instead.
     */
    @OnClick(R.id.buttonUpVote)
    public void clickbuttonUpVote(View view) {
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToVote()) {
            if (NetworkInfoUtil.checkNetworkState(PostActivity.this)) {
                if (upvoted_status != 1) {
                    upVotePost();
                } else if (upvoted_status == 1) {
                    downVotePost();
                }
            }
            buttonUpVote.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700));
        }else{
            UserRole.displayUserRoleAlertDialog(this);
        }
    }

    /**
     * Tapping the preview discards the attached or uploading image.
     */
    @OnClick(R.id.newCommentSelectedImageLayout)
    public void clickButtonNewCommentSelectedImageLayout(View view) {
        removeNewCommentSelectedImage();
    }

    /**
     * Drops the thread context by setting idCommentParent to 0, swaps the banner for the sort tabs
     * and reloads the comments as on first display. The notification receiver's refresh snackbar
     * also calls this, so a refresh always shows the whole comment list.
     */
    @OnClick(R.id.layoutCommentsContextRestrictedButton)
    public void layoutCommentsContextRestrictedButton(View view) {
        idCommentParent = 0;
        layoutCommentsContextRestricted.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.VISIBLE);
        layoutComments.removeAllViews();
        super.addPostCommentsLoader(layoutComments);
        super.loadCommentsFirstTime(layoutComments);
    }

    /**
     * Longform posts go to PostLongformArticleActivity. Other posts open here with the permalink,
     * no scroll to comments, and the source marked as in-app.
     */
    public static void startMe(Activity activity, String feedEntryPermalink, boolean isLongformPost) {
        if (isLongformPost) {
            PostLongformArticleActivity.startMe(activity, feedEntryPermalink);
        } else {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("EXTRA_POST_PERMALINK", feedEntryPermalink);
            intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", false);
            intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as the three-argument startMe, plus a UI colour that getExtras reads back.
     */
    public static void startMe(Activity activity, String feedEntryPermalink, boolean isLongform, int colorUi) {
        if (isLongform) {
            PostLongformArticleActivity.startMe(activity, feedEntryPermalink);
        } else {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("EXTRA_POST_PERMALINK", feedEntryPermalink);
            intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", false);
            intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            intent.putExtra(EXTRA_COLOR_UI, colorUi);
            activity.startActivity(intent);
        }
    }

    /**
     * The URL goes in the intent data instead of the extras, so getExtras takes its data branch:
     * it checks for a first launch and marks the post as opened from an external source.
     */
    public static Intent getIntentForNotificationWithUrl(Context context, String postUrl) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.setData(Uri.parse(postUrl));
        return intent;
    }

    /**
     * Like startMe, but with EXTRA_SCROLL_TO_COMMENTS set, so the first comment page scrolls to
     * the comments tab when no saved scroll position exists.
     */
    public static void startMeFromInbox(Activity activity, String feedEntryPermalink, boolean isLongformPost) {
        if (isLongformPost) {
            PostLongformArticleActivity.startMeFromInbox(activity, feedEntryPermalink);
        } else {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("EXTRA_POST_PERMALINK", feedEntryPermalink);
            intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", true);
            intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Full variant: the caller chooses whether to scroll to comments, and longform posts keep that
     * choice.
     */
    public static void startMe(Activity activity, String feedEntryPermalink, boolean scrollToComments, boolean isLongformPost, int colorUi) {
        if (isLongformPost) {
            PostLongformArticleActivity.startMe(activity, feedEntryPermalink, scrollToComments);
        } else {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("EXTRA_POST_PERMALINK", feedEntryPermalink);
            intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", scrollToComments);
            intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            intent.putExtra(EXTRA_COLOR_UI, colorUi);
            activity.startActivity(intent);
        }
    }

    /**
     * Builds an intent for a notification rather than starting it. FLAG_ACTIVITY_NEW_TASK is
     * required because context need not be an activity. The timestamp action makes intents built
     * at different milliseconds differ under Intent.filterEquals, which ignores extras, so a
     * PendingIntent made from one does not reuse another's extras.
     */
    public static Intent getIntentForNotification(Context context, String feedEntryPermalink, boolean scrollToComments, boolean isLongformPost) {
        if (isLongformPost) {
            return PostLongformArticleActivity.getIntentForNotification(context, feedEntryPermalink, scrollToComments);
        } else {
            Intent intent = new Intent(context, PostActivity.class);
            intent.putExtra("EXTRA_POST_PERMALINK", feedEntryPermalink);
            intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", scrollToComments);
            intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            return intent;
        }
    }

    /**
     * The theme is applied before super.onCreate so views inflated afterwards use it.
     * ButterKnife.bind must follow setContentView and precede getExtras, which already touches
     * toolbar and layoutCommentsContextRestricted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppTheme.applyAppTheme(this, PostActivity.TAG);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);

        // Gives the edit text this activity as its callback before any input arrives.
        editTextNewComment.setIctUserMentionEditText(this);

        getExtras(getIntent());

        // The send button starts disabled, using the theme's disabled text colour.
        setButtonCommentStateDisabled();

        // On builds that FabTransitionLayoutHelper accepts, focus on the comment box is tracked in
        // isKeyboardDisplayed.
        if (FabTransitionLayoutHelper.isBuildCompatible()) {
            editTextNewComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isKeyboardDisplayed = true;
                    } else {
                        isKeyboardDisplayed = false;
                    }
                }
            });
        }

        initToolBar();

        // Registered before loadData so the tag 20 post response, posted later from the Retrofit
        // callback, reaches onBusEventReceived.
        OttoBus.getInstance().register(this);

        loadData();

        // displayComments uses this under scroll behaviour 0, in preference to jumping to the
        // comments tab.
        if (savedInstanceState != null) {
            savedScrollYPosition = savedInstanceState.getInt("BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y");
        }
    }

    /**
     * The activity is reused for a new post: the new intent's extras replace the current ones and
     * the post is fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getExtras(intent);
        loadData();
    }

    /**
     * Retrieve extras from intent
     */
    @Override
    public void getExtras(Intent intent) {
        // Retrieve values from intent
        if (intent.getExtras() != null) {
            // If the intent has no extras, these two flags keep their previous values.
            this.startedFromExternalSource = intent.getExtras().getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            this.scrollToComments = intent.getExtras().getBoolean("EXTRA_SCROLL_TO_COMMENTS", false);
        }
        // Any exception inside this block, such as the NullPointerException when the intent has
        // neither data nor extras, is printed and the remaining steps are skipped, leaving
        // permalink unchanged. If permalink is still null, loadData then shows the placeholder.
        try {
            // Get permalink either from extras or from intent data
            if (intent.getData() == null) {
                this.fullPermalink = intent.getExtras().getString("EXTRA_POST_PERMALINK");
            } else {
                // Check if it's the first time this device uses the app -> Walkthrough
                if (MySharedPreferences.isFirstTime(this)) {
                    // On the device's first launch a link opens the walkthrough instead, and this
                    // activity finishes without taking fullPermalink from the data.
                    WalkthroughActivity.startMe(this);
                    finish();
                } else {
                    this.fullPermalink = intent.getData().toString();
                    // A post opened from a link is always treated as coming from an external
                    // source, whatever the extras said.
                    startedFromExternalSource = true;
                }
            }
            // Extract permalink from full URL
            if (fullPermalink.matches("https?://[^/]+/.*")) {
                this.permalink = Post.extractPostHandleFromUrl(fullPermalink);
                this.idCommentParent = Post.extractPostCommentThreadContextFromUrl(fullPermalink);
            } else {
                this.permalink = Post.extractPostHandleFromPermalink(fullPermalink);
                this.idCommentParent = Post.extractPostCommentThreadContextFromPermalink(fullPermalink);
            }
            // App indexing is registered for the full permalink once it is known.
            super.initAppIndexing(this, fullPermalink, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Change Color UI if EXTRA_COLOR_UI not 0
        try {
            int colorUi;
            // getInt returns 0 when the key is missing, so only an explicitly passed non-zero
            // colour recolours the toolbar, and a darker shade of it the status bar. With no
            // extras at all the call throws and is caught below.
            colorUi = intent.getExtras().getInt(EXTRA_COLOR_UI);
            if (colorUi != 0) {
                toolbar.setBackgroundColor(colorUi);
                StatusBarUtils.setDarkerStatusBarColor(getWindow(), colorUi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every intent, including ones from onNewIntent, so the banner always reflects
        // the latest idCommentParent.
        if (this.idCommentParent != 0) {
            layoutCommentsContextRestricted.setVisibility(View.VISIBLE);
        } else {
            layoutCommentsContextRestricted.setVisibility(View.GONE);
        }
    }

    /**
     * A post launched through a plain startMe can still turn out to be longform once loaded. It is
     * then handed to PostLongformArticleActivity as if from an external source, and this screen
     * finishes without drawing the post.
     */
    private void redirectIfLongformPost() {
        if (feedEntry.isLongformPost()) {
            PostLongformArticleActivity.startMeFromExternalSource(this, fullPermalink);
            finish();
        } else {
            displayData();
        }
    }

    /**
     * The saved scroll Y comes back in onCreate as savedScrollYPosition.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y", scrollView.getScrollY());
        Logger.d(TAG, "onSaveInstanceState | Scroll Y saved : " + scrollView.getScrollY(), false);
    }


    /**
     * Pairs with the registration in onResume. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is printed rather than allowed to escape onPause.
     */
    @Override
    protected void onPause() {

        if (mBroadcastReceiver != null) {
            try {
                this.unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        ComscoreHelper.onPause();
        super.onPause();
    }

    /**
     * The receiver is registered only while the screen is resumed. Priority 2 places it ahead of
     * receivers with a lower priority for the same ordered broadcast, which lets onReceive abort
     * it before they see it.
     */
    @Override
    protected void onResume() {

        if (mBroadcastReceiver != null) {
            IntentFilter filter = new IntentFilter(getPackageName() + ".NOTIFICATION_RECEIVED");
            filter.setPriority(2);
            this.registerReceiver(mBroadcastReceiver, filter);
        }

        super.onResume();

        ComscoreHelper.onResume();
    }

    /**
     * Reacts to a push notification only when it concerns the post on screen. New comments or
     * replies offer a refresh snackbar, an upvote bumps the score locally, and a deletion shows a
     * toast and closes the screen. Any failure, such as a missing bundle or a post not yet loaded,
     * is printed and reported to analytics with the current user id.
     */
    final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Notif notif = new Notif(intent.getBundleExtra("NotificationDispatcherBroadcastReceiver").getString("type"), intent.getBundleExtra("NotificationDispatcherBroadcastReceiver"));
                Logger.d(TAG, "Notification received while inside the app : " + notif.getType(), false);
                if (notif.getPayload() != null && notif.getPayload().getPost() != null) {
                    if (notif.getPayload().getPost().getId() == feedEntry.getId()) {
                        if (notif.getType().equals("comment_on_ugc") || notif.getType().equals("comment_reply")) {
                            SnackBarUtils.showActionSnackbar(rootView, getResources().getString(R.string.snackbar_push_notification_post_new_comment), getResources().getString(R.string.snackbar_button_refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        layoutCommentsContextRestrictedButton(rootView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (notif.getType().equals("post_upvote")) {
                            incrementScore();
                        } else if (notif.getType().equals("post_deleted")) {
                            Toaster.toast(getResources().getString(R.string.snackbar_push_notification_post_deleted_notification), PostActivity.this);
                            finish();
                        }
                        // Aborted for every notification about this post, whatever its type, so
                        // lower-priority receivers do not also handle it.
                        abortBroadcast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsHelper.sendCustomException("Push parsing | User id : " + MyApplication.getInstance().getCurrentUser().getUser().getId());
            }
        }
    };

    /**
     * Otto calls this for every RetrofitHelper.BusEvent, and only tags 113, 101 and 20 are
     * handled. A null retrofit response means the request failed before any HTTP reply, so only an
     * exception message is available. When the error body cannot be read, the HTTP status message
     * is shown instead.
     */
    @Subscribe
    public void onBusEventReceived(RetrofitHelper.BusEvent busEvent) {

        if (busEvent.getEventTag() == 113) {
            // GET COMMENTS
            if (busEvent.getRetrofitResponse() != null) {
                Response response = (Response) busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);
                if (response.isSuccessful()) {
                    // Tag 113 itself is passed as the scroll behaviour, which in displayComments
                    // scrolls to the bottom.
                    displayComments(((Comments) response.body()).getComments(), ((Comments) response.body()).getMeta().getPage(), ((Comments) response.body()).getMeta().getTotal_pages(), busEvent.getEventTag());
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        } else if (busEvent.getEventTag() == 101)  {
            // USER MENTION SEARCH RESULT

            if (busEvent.getRetrofitResponse() != null) {
                Response response = (Response) busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);
                if (response.isSuccessful()) {
                    displayMentionUserList((Users) response.body());
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }

        } else if (busEvent.getEventTag() == 20) {
            // GET POST
            if (busEvent.getRetrofitResponse() != null) {
                Response response = (Response) busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);
                if (response.isSuccessful()) {
                    // Loading ends before redirectIfLongformPost so the content area is visible
                    // when displayData fills it; dismissNotification runs only after a successful
                    // fetch.
                    stopLoading();
                    feedEntry = ((PostFeed) response.body()).getEntry();
                    redirectIfLongformPost();
                    super.dismissNotification();
                } else {
                    // A failed fetch shows the placeholder instead of empty content, then reports
                    // the error.
                    stopLoading();
                    displayPlaceholder();
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }
            } else {
                stopLoading();
                displayPlaceholder();
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }
    }

    /**
     * Every subscriber in this class taking BusEventString receives each such event, so each of
     * the four filters by tag. This one hands comment page responses for tags 22, 63, 64 and 65 to
     * CommentsJsonParser along with TAG and the tag. onGetDataFromParser then accepts only results
     * whose view tag equals TAG.
     */
    @Subscribe
    public void onGetCommentsBusEventReceived(BusEventString busEventString) {
        //GET COMMENTS
        if (busEventString.getTag() == 22 || busEventString.getTag() == 65 || busEventString.getTag() == 63 || busEventString.getTag() == 64) {
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                CommentsJsonParser parser = new CommentsJsonParser(TAG, busEventString.getTag(), busEventString.getResponse());
                parser.execute();
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    @Subscribe
    public void onGetDataFromParser(CommentsJsonParser.CommentsBusEvent event) {
        // Results parsed for other screens carry a different view tag and are ignored.
        if (event.getViewTag().equals(TAG)) {
            if (event.getComments() != null) {
                // Tag 22 becomes scroll behaviour 0, which handles scrollToComments. Tag 65
                // appends a further page, and any other tag is passed through unchanged as the
                // scroll behaviour.
                if (event.getEventTag() == 22) {
                    displayComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages(), 0);
                } else if (event.getEventTag() == 65) {
                    appendComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages());
                } else {
                    displayComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages(), event.getEventTag());
                }
            } else {
                // A null comment list means parsing failed, and the parser's exception is
                // reported.
                NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, event.getEventTag(), event.getException());
            }
        }
    }

    /**
     * Handles the reply to a comment sent from this screen (24), plus tags 47 and 48, which both
     * reload the current comment page with scroll behaviour 63, scrolling to the bottom. Only 47
     * also increments the shown comment count and notifies other bus subscribers.
     */
    @Subscribe
    public void onGetNewCommentBusEventReceived(BusEventString busEventString) {
        // ADD NEW COMMENT && NEW REPLY
        if (busEventString.getTag() == 24) {
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {

                try {
                    ServerResponseComment serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseComment.class);
                    addCommentToLayout(serverResponse.getEntry());
                    removeNewCommentSelectedImage();
                    // Other bus subscribers learn that a comment was added to this post id.
                    OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED, feedEntry.getId()));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }

            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 47) {
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    incrementCommentCount();
                    refreshCommentPage(63, layoutComments);
                    OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED, feedEntry.getId()));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 48) {
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    refreshCommentPage(63, layoutComments);
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * Tag 1 opens the topic feed given by string2; tag 3 passes string1 to the superclass, which
     * closes this screen after an internal link.
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent event){
        if (event.getTag() == 1){
            super.openTopicFeed(event.getString2());
        } else if (event.getTag() == 3){
            super.closeActivityAfterInternalDiscoverLinkClicked(event.getString1());
        }
    }

    /**
     * Applies follow (82) and unfollow (83) replies to the current user's local followed set;
     * these tags match the requests sent in onGetFollowUnfollowUserBusEventReceived. A reply whose
     * body flags an error changes nothing. A follow reply can add several user ids at once, while
     * an unfollow removes the single returned id.
     */
    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString busEventString) {
        if (busEventString.getTag() == 82) {
            if (busEventString.isSuccess()) {
                try {
                    ServerResponseUserIds parsedServerResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!parsedServerResponse.isError()) {
                        int nbUserIds = parsedServerResponse.getUser_ids().size();
                        for (int i = 0; i < nbUserIds; i++) {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(parsedServerResponse.getUser_ids().get(i));
                        }
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 83) {
            if (busEventString.isSuccess()) {
                try {
                    ServerResponseUserIds parsedServerResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!parsedServerResponse.isError()) {
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(parsedServerResponse.getUser_id());
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * Handles the upload of the image attached to a new comment (tag 16), reading only the first
     * element of the response list. A success stores that element in newCommentAddedImage, which
     * clickButtonSend then attaches, and shows its micro thumbnail. Every failure path, whether an
     * error flag, an HTTP error or a missing response, clears the attachment so the add-image
     * frame is usable again.
     */
    @Subscribe
    public void onUploadNewCommentImageBusEventReceived(CustomImage.CustomImageBusEvent event) {
        if (event.getEventTag() == 16) {
            if (event.getRetrofitResponse() != null) {
                Logger.e(TAG, "onUploadNewCommentImage : " + event.getRetrofitResponse().raw().toString(), false);
                if (event.getRetrofitResponse().isSuccessful()) {
                    if (!event.getRetrofitResponse().body().get(0).isError()) {
                        newCommentAddedImage = event.getRetrofitResponse().body().get(0);
                        showAddNewCommentImageMicroThumbnail(newCommentAddedImage.getMicroThumbnail());
                    } else {
                        removeNewCommentSelectedImage();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_upload_new_comment_image_fail));
                    }

                } else {
                    removeNewCommentSelectedImage();
                    try {
                        NetworkErrorHandler.displayErrors(this, rootView, event.getRetrofitResponse().code(), event.getEventTag(), event.getRetrofitResponse().errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this, rootView, event.getRetrofitResponse().code(), event.getEventTag(), event.getRetrofitResponse().message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, 16, event.getExceptionMessage());
                removeNewCommentSelectedImage();
            }
        }
    }

    /**
     * Updates the screen before the server answers. It sets upvoted_status to 1, recolours the
     * button, adds one to the score, records the vote in the current user's local set, sends the
     * request and notifies other bus subscribers.
     */
    private void upVotePost() {
        upvoted_status = 1;
        buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_primary));
        buttonUpVoteText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        buttonUpVoteTextEnd.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        incrementScore();
        MyApplication.getInstance().getCurrentUser().getUser().addPostUpVote(feedEntry.getId());
        // Both directions send the same UpVotePostRequest with tag 21; only the post id is passed,
        // not the direction.
        UpVotePostRequest.go(feedEntry.getId(), new VolleyStringListener(21), new VolleyStringListenerError(21));
        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED, feedEntry.getId()));
    }

    /**
     * Exact reverse of upVotePost: upvoted_status becomes 0, the grey icon returns and one is
     * removed from the score.
     */
    private void downVotePost() {
        upvoted_status = 0;
        buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_grey));
        buttonUpVoteText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        buttonUpVoteTextEnd.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        decrementScore();
        MyApplication.getInstance().getCurrentUser().getUser().removePostUpVote(feedEntry.getId());
        UpVotePostRequest.go(feedEntry.getId(), new VolleyStringListener(21), new VolleyStringListenerError(21));
        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED, feedEntry.getId()));
    }

    /**
     * The null checks cover a destroy that happens before the views were bound. The bus is
     * unregistered before super.onDestroy so no later event reaches this screen.
     */
    @Override
    protected void onDestroy() {
        if (layoutComments != null) {
            layoutComments.removeAllViews();
        }
        if (layoutPost != null) {
            layoutPost.removeAllViews();
        }
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * permalink is null when getExtras could not derive it. The screen then shows the placeholder
     * and logs an analytics error instead of requesting anything.
     */
    private void loadData() {
        if (permalink != null) {
            startLoading();
            getPostFromServer();
        } else {
            AnalyticsHelper.sendEvent("Errors", "Permalink is NULL for post : ");
            displayPlaceholder();
        }
    }

    /**
     * Online, the post is requested with the user's token and advertising id, and both callbacks
     * post a tag 20 bus event: the response on success, only the error message on failure.
     * Offline, a bookmarked copy found by full permalink is displayed directly without the bus. If
     * there is none, the loader stays and an indefinite snackbar offers to retry this method.
     */
    private void getPostFromServer() {
        if (NetworkInfoUtil.checkNetworkState(PostActivity.this)) {
            Logger.e(TAG, "Post requested : " + permalink, false);
            RetrofitHelper.getPostsAPI().getPost((MyApplication.getInstance().getCurrentUser().getToken()), MyApplication.getInstance().getAdvertisingID(), permalink).enqueue(new Callback<PostFeed>() {
                @Override
                public void onResponse(Call<PostFeed> call, Response<PostFeed> response) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 20));
                }

                @Override
                public void onFailure(Call<PostFeed> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 20));
                }
            });
        } else {
            // Try to find post inside bookmarked posts
            FeedEntry feedEntry = BookmarkedFeedEntryPool.getFeedEntry(this, fullPermalink);
            if (feedEntry != null) {
                Logger.e(TAG, "Post is bookmarked : " + permalink, false);
                this.feedEntry = feedEntry;
                redirectIfLongformPost();
                stopLoading();
            } else {
                SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            getPostFromServer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the post area from feedEntry in a fixed order. The order is header, title, first
     * content unless the post consists only of blocks, then the vote and comment counts,
     * additional content, photographer credits, and finally the comment loader and the first
     * comment request.
     */
    private void displayData() {
        layoutPost.removeAllViews();
        // Disabled comments hide the composer, but the existing comments are still loaded below.
        if (feedEntry.isDisable_comments()) {
            newCommentLayout.setVisibility(View.GONE);
        }
        // Null content becomes an empty list so the superclass builders receive a list.
        if (feedEntry.getContent() == null) {
            feedEntry.setContent(new ArrayList<>());
        }
        super.addPostHeader(layoutPost);
        super.addPostTitle(layoutPost, false);
        if (!feedEntry.isBlocksOnlyPost()) {
            super.populatePostFirstContent(layoutPost);
        }
        buttonUpVoteText.setText(feedEntry.getScoreString());
        buttonCommentsText.setText(feedEntry.getComment_countString());
        // The plural label is chosen from the raw count: a score of 1 selects the singular
        // wording, while the number itself comes from getScoreString.
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));
        // isPostUpvoted also resolves upvoted_status from -1 and stores the result the first time
        // it runs.
        if (isPostUpvoted()) {
            buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_primary));
            buttonUpVoteText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
            buttonUpVoteTextEnd.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        } else {
            buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_grey));
            buttonUpVoteText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
            buttonUpVoteTextEnd.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        }
        super.populatePostAdditionalContent(layoutPost, false);
        super.addPostPhotographerCredits(layoutPost);
        super.addPostCommentsLoader(layoutComments);
        super.loadCommentsFirstTime(layoutComments);
    }


    /**
     * Inserts a newly posted comment into the current list without reloading. A lone placeholder
     * is removed first; when a page changer is the last child, the comment goes just before it.
     * Example: 6 children ending in a page changer give index 5, 3 comments with no page changer
     * give index 3, and a lone placeholder is removed and gives index 0.
     */
    private void addCommentToLayout(Comment comment) {
        int childCount = layoutComments.getChildCount();
        int offset = 0;
        if (childCount == 1) {
            // Manage Placeholder
            if (layoutComments.getChildAt(childCount - 1).findViewById(R.id.textViewPlaceHolder) != null) {
                layoutComments.removeAllViews();
            }
        } else if (childCount > 1) {
            // Manage Page Changer
            if (layoutComments.getChildAt(childCount - 1).findViewById(R.id.textViewPageChanger) != null) {
                offset = 1;
            }
        }

        // Insert before the page changer if there is one
        int index = 0;
        if (offset != 0) {
            index = layoutComments.getChildCount() - 1;
        } else {
            index = layoutComments.getChildCount();
        }
        // The same index serves as the view model's position, the layout insertion point and the
        // list position; afterwards the count goes up by one and the view scrolls to the bottom.
        CommentViewModel commentViewModel = super.populateCommentViewModel(comment, true, index);
        commentViewModel.addMe(layoutComments, index);
        commentViewModels.add(index, commentViewModel);
        incrementCommentCount();
        fullScrollDown();
    }

    /**
     * Replaces the whole comment list with one page. commentViewModels is cleared first and
     * refilled in display order, each view model getting its position i. An empty page skips
     * removeAllViews and hands layoutComments to addPostCommentsPlaceHolder. eventTag then selects
     * the scroll that follows.
     */
    private void displayComments(ArrayList<Comment> commentsAPI, int page, int total_pages, int eventTag) {
        commentViewModels.clear();
        this.currentCommentPage = page;
        ArrayList<Comment> commentsParsed = new ArrayList<>();
        if (commentsAPI.size() > 0) {
            layoutComments.removeAllViews();
            // commentsParsed is filled by the superclass from the API comments, and each of its
            // entries becomes one view directly in layoutComments.
            setCommentsRecursivelyOnOneLevel(commentsAPI, commentsParsed);
            int nbComments = commentsParsed.size();
            for (int i = 0; i < nbComments; i++) {
                CommentViewModel commentViewModel = super.populateCommentViewModel(commentsParsed.get(i), true, i);
                commentViewModel.addMe(layoutComments);
                commentViewModels.add(commentViewModel);
            }
            // The page changer is appended last; addCommentToLayout and appendComments rely on
            // this when they inspect the final child.
            if (total_pages > 1) {
                addPostCommentsPageChanger(layoutComments, page, total_pages);
            }
        } else {
            super.addPostCommentsPlaceHolder(layoutComments);
        }
        // Runs before the scroll switch; scrollToCommentsTab later reads
        // tabBestCommentsPositions[1].
        initCommentsTabPosition(this.tabBestComments);
        Logger.e(TAG, "Scroll behavior is " + eventTag, false);
        switch (eventTag) {
            case 0:
                // A saved position wins over scrollToComments. With scrollToComments true and
                // savedScrollYPosition 0 the view jumps to the tab, but a saved 840 restores 840
                // instead. With neither set, nothing scrolls.
                if (scrollToComments && savedScrollYPosition == 0) {
                    scrollToCommentsTab();
                } else if (savedScrollYPosition != 0) {
                    scrollToSavedYPosition(savedScrollYPosition);
                }
                break;
            // 63 and 113 scroll to the bottom and 64 scrolls to the comments tab; any other tag
            // leaves the scroll alone.
            case 63:
                fullScrollDown();
                break;
            case 113:
                fullScrollDown();
                break;
            case 64:
                scrollToCommentsTab();
                break;
            default:
                break;
        }
    }

    /**
     * Adds a further page below the current one. The last child is removed first; after a page
     * with more than one total page, that child is the page changer. View model positions continue
     * from the current list size, so with 20 existing models the new ones take 20, 21 and so on.
     * An empty page only removes that last child.
     */
    private void appendComments(ArrayList<Comment> commentsAPI, int page, int total_pages) {
        layoutComments.removeViewAt(layoutComments.getChildCount() - 1);
        this.currentCommentPage = page;
        ArrayList<Comment> commentsParsed = new ArrayList<>();
        if (commentsAPI.size() > 0) {
            int additionalCommentViewModelTag = commentViewModels.size();
            setCommentsRecursivelyOnOneLevel(commentsAPI, commentsParsed);
            int nbComments = commentsParsed.size();
            for (int i = 0; i < nbComments; i++) {
                CommentViewModel commentViewModel = super.populateCommentViewModel(commentsParsed.get(i), true, additionalCommentViewModelTag + i);
                commentViewModel.addMe(layoutComments);
                commentViewModels.add(commentViewModel);
            }
            if (total_pages > 1) {
                addPostCommentsPageChanger(layoutComments, page, total_pages);
            }
        }
    }

    /**
     * upvoted_status is tri-state: -1 unresolved, 0 not upvoted, 1 upvoted. On -1 it is resolved
     * from the current user's local upvote set and stored, so later calls skip the lookup.
     * Example: status -1 with the post id in the set becomes 1, and the method returns true.
     */
    public boolean isPostUpvoted() {
        boolean upvoted = true;
        if (upvoted_status == -1) {
            if (MyApplication.getInstance().getCurrentUser().getUser().isPostUpVoted(feedEntry.getId())) {
                upvoted_status = 1;
            } else {
                upvoted_status = 0;
                upvoted = false;
            }
        } else if (upvoted_status == 0) {
            upvoted = false;
        }
        return upvoted;
    }

    /**
     * The action bar title is set to an empty string and the back arrow replaced by a white one.
     */
    @Override
    public void initToolBar() {
        setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, this.getSupportActionBar());
    }

    /**
     * Shows only the progress bar. Content, footer, sort tabs and placeholder stay hidden until
     * stopLoading or displayPlaceholder.
     */
    @Override
    public void startLoading() {
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
        layoutPostFooter.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.GONE);
    }

    /**
     * Reveals content and footer. The sort tabs stay hidden while a comment thread context is
     * active, where the banner takes their place.
     */
    @Override
    public void stopLoading() {
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        layoutPostFooter.setVisibility(View.VISIBLE);
        if (idCommentParent != 0) {
            layoutCommentsTabs.setVisibility(View.GONE);
        } else {
            layoutCommentsTabs.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Unlike startLoading, this also hides the comment composer, and it leaves the progress bar as
     * it is.
     */
    public void displayPlaceholder() {
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        newCommentLayout.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);
        layoutPostFooter.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.GONE);
    }

    /**
     * Routes actions raised by comment and mention views. Tags 2 and 3 open CommentActivity to
     * edit or reply, passing the comment as JSON and the post's thread id. Tag 27 shows or hides a
     * comment according to bool1, using int2 and int1. Tag 4 sends a comment vote whose reply
     * returns with tag 40. Tag 28 loads page int1 for appending.
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {

        if (event.getTag() == 2) {
            CommentActivity.startMeForCommentEdit(this, GSONHelper.toJSON((Comment) event.getObject(), Comment.class), feedEntry.getComment_thread().getValue());

        } else if (event.getTag() == 27) {
            if (event.isBool1()) {
                showComment(event.getInt2(), event.getInt1());
            } else {
                hideComment(event.getInt2(), event.getInt1());
            }

        } else if (event.getTag() == 3) {
            CommentActivity.startMeForCommentReply(this, GSONHelper.toJSON((Comment) event.getObject(), Comment.class), feedEntry.getComment_thread().getValue());

        } else if (event.getTag() == 4) {
            VoteCommentRequest.go(event.getInt1(), event.isBool1(), new VolleyStringListener(40), new VolleyStringListenerError(40));

        } else if (event.getTag() == 5) {
            // Only image events addressed to this screen are handled. Offline, the retry reopens
            // the image picker through clickButtonAddImageToNewComment rather than retrying the
            // upload.
            if (event.getString2().equals(PostActivity.TAG)) {
                if (NetworkInfoUtil.checkNetworkState(PostActivity.this)) {
                    super.addNewCommentImage(event);
                    // The preview stays in its loading state and the add-image frame stays
                    // disabled until onUploadNewCommentImageBusEventReceived handles the result.
                    displayAddNewCommentImageLoadingState();
                } else {
                    SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                clickButtonAddImageToNewComment(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (event.getTag() == 28) {
            super.loadComments(event.getInt1(), 65, layoutComments);


        } else if (event.getTag() == 29) {
            // A user chosen from the mention list closes the list, then replaces the partial
            // mention in the edit text using string1 and int1.
            if (event.getString2().equals(PostActivity.TAG)) {
                hideMentionUserList();
                editTextNewComment.confirmLastUserMention(event.getString1(), event.getInt1());
            }
        }

    }

    /**
     * Only follow actions tagged with TAG are handled; the replies come back with tags 82 and 83
     * to onFollowUnfollowUserBusEventReceived.
     */
    @Subscribe
    public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent event) {
        if (event.getViewTag().equals(PostActivity.TAG)) {
            if (event.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW) {
                Users.followUser(event.getUser().getId(), 82);
            } else {
                Users.unFollowUser(event.getUser().getId(), 83);
            }
        }
    }

    /**
     * A pagination request tagged with TAG loads that page with tag 65, which onGetDataFromParser
     * sends to appendComments.
     */
    @Subscribe
    public void onCommentPageNeededBusEventReceived(PaginationBusEvent event) {
        if (event.getTag().equals(TAG)) {
            super.loadComments(event.getPage(), 65, layoutComments);
        }
    }

    @Subscribe
    public void onPostActionBusEventReceived(BusEventString busEventString) {
        if (busEventString.getTag() == 33) {
            // SCHEDULE REMINDER
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_reminder_set_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 13) {
            // REPORT POST
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_reported));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 34) {
            // DELETE POST
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    // For deletion, the screen closes only if the returned entry is marked hidden;
                    // otherwise nothing is shown.
                    ServerResponseFeedEntry response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntry.class);
                    if (response.getEntry().isHidden()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));
                        finish();
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 71) {
            // RECATEGORISE
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    ServerResponseFeedEntry response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntry.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_recategorise_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 35) {
            // BOOST POST
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    ServerResponseFeedEntryBoost response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntryBoost.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_boosted_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 36) {
            // FEATURE POST
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_feature_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 40) {
            // COMMENT VOTE
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    CommentVote vote = GSONHelper.fromJSON(busEventString.getResponse(), CommentVote.class);

                    // A successful vote puts the comment id in the matching up or down set of the
                    // current user and removes it from the other, so the two stay exclusive. An
                    // unsuccessful one removes it from both.
                    if (vote.isSuccess()) {
                        if (vote.getDirection().equals("up")) {
                            MyApplication.getInstance().getCurrentUser().getUser().addCommentUpVote(vote.getComment_id());
                            MyApplication.getInstance().getCurrentUser().getUser().removeCommentDownVote(vote.getComment_id());
                        } else {
                            MyApplication.getInstance().getCurrentUser().getUser().addCommentDownVote(vote.getComment_id());
                            MyApplication.getInstance().getCurrentUser().getUser().removeCommentUpVote(vote.getComment_id());
                        }
                    } else {
                        MyApplication.getInstance().getCurrentUser().getUser().removeCommentUpVote(vote.getComment_id());
                        MyApplication.getInstance().getCurrentUser().getUser().removeCommentDownVote(vote.getComment_id());
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 41) {
            // COMMENT REPORT
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    CommentReport report = GSONHelper.fromJSON(busEventString.getResponse(), CommentReport.class);
                    // A successful report reply shows the "report added" message; otherwise the
                    // "report removed" message is shown.
                    if (report.isSuccess()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_report_added));
                    } else {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_report_removed));
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 45) {
            // COMMENT DELETE
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess()) {
                try {
                    CommentReport report = GSONHelper.fromJSON(busEventString.getResponse(), CommentReport.class);
                    // Only a successful deletion lowers the count, reloads the current page with
                    // scroll behaviour 63 and notifies other bus subscribers.
                    if (report.isSuccess()) {
                        decrementCommentCount();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_deleted));
                        refreshCommentPage(63, layoutComments);
                        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED, feedEntry.getId()));
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(PostActivity.this, PostActivity.TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(PostActivity.this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * The feedEntry increment and decrement methods change the stored count and return the text
     * for the number, which goes straight into the label. The plural word is then refreshed from
     * the new count.
     */
    private void incrementCommentCount() {
        buttonCommentsText.setText(feedEntry.incrementCommentCount());
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));
    }

    private void decrementCommentCount() {
        buttonCommentsText.setText(feedEntry.decrementCommentCount());
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));
    }

    /**
     * Same pattern for the score; it is used by voting and by upvote notifications.
     */
    private void incrementScore() {
        buttonUpVoteText.setText(feedEntry.incrementScore());
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
    }

    private void decrementScore() {
        buttonUpVoteText.setText(feedEntry.decrementScore());
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
    }

    /**
     * While an image uploads, its preview area is shown, the add-image frame is disabled and
     * dimmed to half opacity so no second image can be picked, and the send button is enabled.
     */
    private void displayAddNewCommentImageLoadingState() {
        newCommentSelectedImageLayout.setVisibility(View.VISIBLE);
        newCommentAddImageFrame.setEnabled(false);
        newCommentAddImageFrame.setAlpha(0.5f);
        this.setButtonCommentStateEnabled();
    }

    /**
     * Resets the picked picture and the uploaded image together and re-enables the add-image
     * frame. It is called on removal, on upload failure and after a comment is posted.
     */
    private void removeNewCommentSelectedImage() {
        newCommentSelectedImageLayout.setVisibility(View.GONE);
        selectedPicture = null;
        newCommentAddedImage = null;
        newCommentAddImageFrame.setEnabled(true);
        newCommentAddImageFrame.setAlpha(1f);
    }

    /**
     * A null URL leaves the preview image as it is; otherwise the thumbnail is loaded at 100 by
     * 100.
     */
    private void showAddNewCommentImageMicroThumbnail(String microThumbnailUrl) {
        if (microThumbnailUrl != null) {
            GlideHelper.loadStrictThumbnailImage(PostActivity.this, newCommentSelectedImage, microThumbnailUrl, 100, 100);
        }
    }

    /**
     * The scroll runs on the UI thread after a 300 ms pause on a background thread, giving views
     * added just before the call time to be laid out first.
     */
    void fullScrollDown() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same delayed pattern, restoring the Y position saved in onSaveInstanceState.
     */
    void scrollToSavedYPosition(final int _position) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, _position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A recorded tab position of 0 counts as unknown and skips the scroll. Otherwise the view
     * stops 250 pixels above the tab, so a tab at 1400 scrolls to 1150.
     */
    void scrollToCommentsTab() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((tabBestCommentsPositions[1]) != 0) {
                                scrollView.scrollTo(0, tabBestCommentsPositions[1] - 250);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * A null entry list changes nothing. An empty list, or an edit text where no mention is active
     * any more, hides the card. Otherwise the adapter is created once or refilled, then set on
     * recyclerView each time.
     */
    private void displayMentionUserList(Users userList) {
        if (userList.getEntries() != null) {
            if (userList.getEntries().size() > 0 && editTextNewComment.isUserMentionActive()) {
                if (peopleMentionAdapter == null) {
                    peopleMentionAdapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_MENTION, userList.getEntries(), PostActivity.TAG);
                } else {
                    peopleMentionAdapter.setItems(userList.getEntries(), 1);
                }
                recyclerView.setAdapter(peopleMentionAdapter);
                cardViewUserMention.setVisibility(View.VISIBLE);
            } else {
                cardViewUserMention.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also called after a mention is picked in onUIInteractionEventBusEventReceived.
     */
    @Override
    public void hideMentionUserList() {
        cardViewUserMention.setVisibility(View.GONE);
    }

    /**
     * Searches users for the typed mention, and the reply is posted on the bus with tag 101 for
     * onBusEventReceived. Offline, an indefinite snackbar retries the same search string.
     */
    @Override
    public void doUserMentionSearch(final String _search) {
        if (NetworkInfoUtil.checkNetworkState(PostActivity.this)) {
            RetrofitHelper.getSearchAPI().searchUsers(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), _search).enqueue(new Callback<Users>() {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 101));
                }

                @Override
                public void onFailure(Call<Users> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 101));
                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        doUserMentionSearch(_search);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows the send text in the primary colour. It is called when an image upload starts, among
     * other places, since the button starts disabled from onCreate.
     */
    @Override
    public void setButtonCommentStateEnabled() {
        buttonNewCommentText.setEnabled(true);
        buttonNewCommentText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
    }

    /**
     * Disables the send text and greys it with the theme's disabled text colour.
     */
    @Override
    public void setButtonCommentStateDisabled() {
        buttonNewCommentText.setEnabled(false);
        buttonNewCommentText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.disabledTextColor));
    }
}

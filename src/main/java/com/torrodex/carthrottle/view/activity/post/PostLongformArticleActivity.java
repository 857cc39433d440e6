/*
 * Shows one long-form article post: its cover picture and title, upvote and comment counters, a
 * paged comment list with best and latest tabs, and a box for writing a comment with an optional
 * image and user mentions. onCreate reads the permalink from the intent, and loadData then fetches
 * the post through Retrofit. Nearly every network result, whether from a Retrofit callback or a
 * Volley listener, comes back as an Otto bus event, and the @Subscribe methods sort these by
 * numeric tag. The post entry, vote status, comment view models and comment context live in shared
 * fields that the parent class's helpers also read, so displayData has to set feedEntry before
 * counters, votes or comments are touched. When offline, a bookmarked copy of the post is shown if
 * one exists.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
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

public final class PostLongformArticleActivity extends PostActivityGeneric implements AppBarLayout.OnOffsetChangedListener, CTUserMentionEditText.ICTUserMentionEditText, ActivityInterface
{
    // TAG
    public static final String TAG = "PostLongformArticleActivity";

    // UI - Toolbars
    @Bind(R.id.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.toolbar)           Toolbar toolbar;
    @Bind(R.id.appBarLayout)      AppBarLayout appBarLayout;

    // UI - Views
    @Bind(R.id.rootView)         RelativeLayout rootView;
    /**
     * Its vertical scroll offset is what onSaveInstanceState stores, and every scroll helper at
     * the bottom of the class moves this view.
     */
    @Bind(R.id.scrollView)       NestedScrollView scrollView; // Parent scroll view
    @Bind(R.id.layoutContent)    LinearLayout layoutContent;
    @Bind(R.id.layoutPost)       LinearLayout layoutPost;
    /**
     * Holds one child per comment view model, followed by at most one page changer, or a single
     * placeholder when there are no comments. addCommentToLayout and appendComments both rely on
     * this arrangement.
     */
    @Bind(R.id.layoutComments)   LinearLayout layoutComments;
    /**
     * Shown instead of the post by displayPlaceholder when there is no permalink or the post
     * request fails.
     */
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;
    @Bind(R.id.layoutPostFooter) LinearLayout layoutPostFooter;
    @Bind(R.id.progressBar)      ProgressBar progressBar;

    // UI - Post header and footer
    @Bind(R.id.articleCoverPicture) ImageView articleCoverPicture;
    @Bind(R.id.articleTitle) TextView articleTitle;
    @Bind(R.id.buttonUpVote) FrameLayout buttonUpVote;
    @Bind(R.id.buttonUpVoteIcon) ImageView buttonUpVoteIcon;
    @Bind(R.id.buttonUpVoteText) TextView buttonUpVoteText;
    @Bind(R.id.buttonCommentsText) TextView buttonCommentsText;
    @Bind(R.id.buttonUpVoteTextEnd) TextView buttonUpVoteTextEnd;
    @Bind(R.id.buttonCommentsTextEnd) TextView buttonCommentsTextEnd;

    // UI - New Comment
    @Bind(R.id.newCommentLayout) LinearLayout newCommentLayout;
    @Bind(R.id.buttonNewComment) FrameLayout buttonNewComment;
    @Bind(R.id.buttonNewCommentText) TextView buttonNewCommentText;
    @Bind(R.id.newCommentAddImageIcon) ImageView newCommentAddImageIcon;
    @Bind(R.id.newCommentSelectedImageLayout) FrameLayout newCommentSelectedImageLayout;
    @Bind(R.id.newCommentAddImageFrame) FrameLayout newCommentAddImageFrame;
    @Bind(R.id.newCommentSelectedImage) ImageView newCommentSelectedImage;
    /**
     * Set up in onCreate to call back into this activity for mention searches and for the
     * send-button enabled state.
     */
    @Bind(R.id.editTextNewComment)      CTUserMentionEditText editTextNewComment;
    /**
     * Stays hidden until a mention search returns users while a mention is still being typed.
     */
    @Bind(R.id.cardViewUserMention)     CardView cardViewUserMention;
    @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;

    // UI - Comments Details
    @Bind(R.id.tabBestComments)           TextView tabBestComments;
    @Bind(R.id.tabLatestComments)         TextView tabLatestComments;
    /**
     * Only the indicator of the selected tab gets the primary colour and the fade-in; the other is
     * set back to the divider colour.
     */
    @Bind(R.id.tabBestCommentsIndicator)   View tabBestCommentsIndicator;
    @Bind(R.id.tabLatestCommentsIndicator) View tabLatestCommentsIndicator;
    @Bind(R.id.layoutCommentsTabs)        RelativeLayout layoutCommentsTabs;

    // UI - Comment context restricted view.
    @Bind(R.id.layoutCommentsContextRestricted) LinearLayout layoutCommentsContextRestricted;
    /**
     * Sends a comment when there is non-blank text or an uploaded image, after checking the user's
     * role and the network. The CommentLight carries the thread value, the current user's id and
     * the mentions held by the edit text. It is sent with tag 24, and the server's reply is
     * handled in onGetNewCommentBusEventReceived.
     */
    @OnClick(R.id.buttonNewComment)
    public void clickButtonSend(final View v)
    {
        // Trimming makes text of only spaces count as empty, so such text with no image does
        // nothing at all.
        String commentText = editTextNewComment.getText().toString().trim();

        // Send button for text comment, with or without image
        if (!commentText.isEmpty() || newCommentAddedImage != null)
        {
            // Users whose role forbids commenting get the role dialog, and nothing is sent.
            if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment())
            {
                // When offline, an indefinite snackbar offers a retry that calls this method again
                // with the same view, so the text, role and network checks all run a second time.
                if (NetworkInfoUtil.checkNetworkState(this))
                {
                    // Create a CommentLight object
                    CommentLight newCommentLight = new CommentLight();
                    newCommentLight.setContent(commentText);
                    newCommentLight.setThread(feedEntry.getComment_thread().getValue());
                    newCommentLight.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    newCommentLight.setMentions(editTextNewComment.getMentions());

                    // Does the comment have an image.
                    if (newCommentAddedImage != null)
                    {
                        // newCommentAddedImage is only set once an upload succeeds, so a comment
                        // is sent with an image only after the server has accepted it.
                        newCommentLight.setImage(newCommentAddedImage);
                        AnalyticsHelper.sendEvent("Events Comments", "New Comment (With image)");
                    }
                    else
                        AnalyticsHelper.sendEvent("Events Comments", "New Comment");

                    // Send the comment and reset UI
                    NewCommentRequest.go(newCommentLight, new VolleyStringListener(24), new VolleyStringListenerError(24));
                    // The text field and image preview are reset right after queuing the request,
                    // without waiting for the reply. newCommentAddedImage stays set until
                    // removeNewCommentSelectedImage runs, which the tag 24 success path does.
                    editTextNewComment.setText("");
                    editTextNewComment.clearFocus();
                    newCommentSelectedImageLayout.setVisibility(View.GONE);

                    // Hide keyboard
                    ScreenUtil.hideKeyboard(this, editTextNewComment);
                }
                else SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        try
                        {
                            clickButtonSend(v);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else
                UserRole.displayUserRoleAlertDialog(this);
        }
    }
    /**
     * The activity's TAG goes to the camera roll; the tag 5 branch of
     * onUIInteractionEventBusEventReceived accepts a picked image only when its string2 equals
     * TAG.
     */
    @OnClick(R.id.newCommentAddImageFrame)
    public void clickButtonAddImageToNewComment(View v)
    {
        // The tag tells which view requested the image
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment())
            CameraRollActivity.startMe(this, TAG);
        else
            UserRole.displayUserRoleAlertDialog(this);
    }
    /**
     * Clears the list and shows the loader, highlights this tab and dims the other, then loads
     * page 1 sorted by "best". The 64 passed here is the same value that onGetDataFromParser hands
     * to displayComments as the scroll behavior, which ends in scrollToCommentsTab.
     */
    @OnClick(R.id.tabBestComments)
    public void clickTabBestComments(View v)
    {
        // Clear layout
        layoutComments.removeAllViews();
        super.addPostCommentsLoader(layoutComments);

        // UI
        tabBestComments.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.setBackgroundColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(600));
        tabLatestCommentsIndicator.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.dividerColor));
        tabLatestComments.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));

        // Fetch comments from server
        currentCommentSortMethod = "best";
        super.loadComments(1, 64, layoutComments);
    }
    /**
     * Mirror of the best tab: it highlights latest, dims best, sets the sort to "latest" and
     * reloads page 1 with 64.
     */
    @OnClick(R.id.tabLatestComments)
    public void clickTabLatestComments(View v)
    {
        // Clear layout
        layoutComments.removeAllViews();
        super.addPostCommentsLoader(layoutComments);

        // UI
        tabLatestComments.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabBestCommentsIndicator.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.dividerColor));
        tabLatestCommentsIndicator.setBackgroundColor(getResources().getColor(R.color.carthrottle_primary_500));
        tabLatestCommentsIndicator.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(600));
        tabBestComments.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));

        // Fetch comments from server
        currentCommentSortMethod = "latest";
        super.loadComments(1, 64, layoutComments);
    }
    /**
     * Logs the share with the post's content type and full permalink, then starts a share intent
     * with the shareable permalink and a localized title.
     */
    @OnClick(R.id.buttonShare)
    public void clickButtonShare(View v)
    {
        AnalyticsHelper.sendEvent("Events Posts", "Post Shared : " + feedEntry.getContent_type(), feedEntry.getFullPermalink());
        IntentsFactory.startShareIntent(this, feedEntry.getShareablePermalink(), getResources().getString(R.string.general_car_throttle_post_share_title));
    }
    /**
     * Toggles the user's upvote on the post. Any status other than 1, including -1 (not yet
     * known), upvotes; 1 removes the upvote. When offline, nothing changes, but allowed users
     * still see the bounce animation.
     */
    @OnClick(R.id.buttonUpVote)
    public void clickbuttonUpVote(View v)
    {
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToVote())
        {
            if (NetworkInfoUtil.checkNetworkState(this))
            {
                if (upvoted_status != 1) upVotePost();
                else if (upvoted_status == 1) downVotePost();
            }
            buttonUpVote.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700));
        }
        else
        {
            UserRole.displayUserRoleAlertDialog(this);
        }

    }
    /**
     * Discards the picked or uploaded image, which also re-enables the add-image frame.
     */
    @OnClick(R.id.newCommentSelectedImageLayout)
    public void clickButtonNewCommentSelectedImageLayout(View v)
    {
        removeNewCommentSelectedImage();
    }
    /**
     * Leaves the restricted comment context. idCommentParent is reset to 0, the value that
     * getExtras and stopLoading treat as "no context", the banner is swapped for the tabs, and the
     * first comment page is loaded again. The refresh action of the new-comment notification
     * snackbar also calls this.
     */
    @OnClick(R.id.layoutCommentsContextRestrictedButton)
    public void layoutCommentsContextRestrictedButton(View v)
    {
        // Set comment parent to 0 and remove the layout view
        idCommentParent = 0;
        layoutCommentsContextRestricted.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.VISIBLE);
        layoutComments.removeAllViews();

        // Put the loader in place
        super.addPostCommentsLoader(layoutComments);
        super.loadCommentsFirstTime(layoutComments);
    }

    // Data
    private UserAdapter peopleMentionAdapter;
    /**
     * Zero means no palette colour has been found. applyPaletteColor only overwrites it when a
     * dark swatch exists, so otherwise the last non-zero colour is kept.
     */
    private int paletteColor = 0;

    //////////////////////
    //  START METHODS   //
    //////////////////////
    public static void startMe(Activity activity, String permalink)
    {
        // Every start helper puts the same three extras, which getExtras reads back. They differ
        // only in the scroll-to-comments flag and the external-source flag.
        Intent intent = new Intent(activity, PostLongformArticleActivity.class);
        intent.putExtra("EXTRA_POST_PERMALINK", permalink);
        intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", false);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        activity.startActivity(intent);
    }
    public static void startMeFromExternalSource(Activity activity, String permalink)
    {
        Intent intent = new Intent(activity, PostLongformArticleActivity.class);
        intent.putExtra("EXTRA_POST_PERMALINK", permalink);
        intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", false);
        // Marks the launch as external, for callers outside the app's own navigation.
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
        activity.startActivity(intent);
    }
    public static void startMeFromInbox(Activity activity, String permalink)
    {
        Intent intent = new Intent(activity, PostLongformArticleActivity.class);
        intent.putExtra("EXTRA_POST_PERMALINK", permalink);
        // Opening from the inbox sets the flag that makes the first comment page scroll to the
        // comment tabs.
        intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", true);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        activity.startActivity(intent);
    }
    public static void startMe(Activity activity, String permalink, boolean scrollToComments)
    {
        Intent intent = new Intent(activity, PostLongformArticleActivity.class);
        intent.putExtra("EXTRA_POST_PERMALINK", permalink);
        intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", scrollToComments);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        activity.startActivity(intent);
    }
    public static Intent getIntentForNotification(Context context, String permalink, boolean scrollToComments)
    {
        // Built for a notification and started from a plain Context, so FLAG_ACTIVITY_NEW_TASK is
        // added, as Android requires when starting an activity outside an activity context.
        Intent intent = new Intent(context, PostLongformArticleActivity.class);
        intent.putExtra("EXTRA_POST_PERMALINK", permalink);
        intent.putExtra("EXTRA_SCROLL_TO_COMMENTS", scrollToComments);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Unique action so that each notification keeps its own intent
        intent.setAction(Long.toString(System.currentTimeMillis()));
        return intent;
    }

    ////////////////////
    //  CONSTRUCTORS  //
    ////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Apply the theme before calling super
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);

        // Layout
        setContentView(R.layout.activity_post_article_longform);
        // Binding must come after setContentView, because every bound view is required. Everything
        // after it in onCreate, including getExtras setting the banner visibility, uses the bound
        // fields.
        ButterKnife.bind(this);

        //  CTUserMentionEditText
        editTextNewComment.setIctUserMentionEditText(this);

        // Toolbar
        appBarLayout.addOnOffsetChangedListener(this);

        // Get extras
        getExtras(getIntent());

        // Default comment button state is disabled
        setButtonCommentStateDisabled();

        // Track whether the keyboard is displayed from the text field focus
        if(FabTransitionLayoutHelper.isBuildCompatible())
        {
            // isKeyboardDisplayed simply follows the focus of the comment field. It is only
            // tracked on builds that FabTransitionLayoutHelper accepts.
            editTextNewComment.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        isKeyboardDisplayed = true;
                    }
                    else isKeyboardDisplayed = false;
                }
            });
        }

        // Init Toolbar
        initToolBar();

        // Subscribe to Otto Events
        OttoBus.getInstance().register(this);

        // Get data
        loadData();

        // Restore state
        if(savedInstanceState != null)
        {
            // The saved offset is read after loadData has already started the request. It is only
            // used once comments arrive, in the behavior 0 branch of displayComments.
            savedScrollYPosition = savedInstanceState.getInt("BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y");
        }
    }
    /**
     * The same instance can be reused for another post; extras are read again and the post is
     * reloaded. displayData and displayComments then replace the old views and view models.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        getExtras(intent);
        loadData();
    }
    /**
     * Fills startedFromExternalSource, scrollToComments, permalink, fullPermalink and
     * idCommentParent from the intent. An intent with data is an outside link: on a first run the
     * walkthrough starts and this screen finishes; otherwise the link becomes the permalink.
     * fullPermalink keeps the unparsed value, which the offline bookmark lookup and the context
     * parsing use. Any exception while parsing is only printed.
     */
    @Override
    public void getExtras(Intent intent)
    {
        //  Get startedFromExternalSource value  ///////////////////////////////////////////////////////////////////////////////////
        if(intent.getExtras() != null)
        {
            // Both flags default to false when the extra is missing.
            startedFromExternalSource = intent.getExtras().getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
            scrollToComments          = intent.getExtras().getBoolean("EXTRA_SCROLL_TO_COMMENTS", false);
        }

        // Get permalink value
        try
        {
            if(intent.getData() == null) // from Intent
            {
                permalink = intent.getExtras().getString("EXTRA_POST_PERMALINK");
            }
            else // External Intent
            {
                // Check if this is the very first time that the app is run, if it is, launch the walkthrough
                if(MySharedPreferences.isFirstTime(PostLongformArticleActivity.this))
                {
                    WalkthroughActivity.startMe(this);
                    finish();
                }
                else
                {
                    permalink = intent.getData().toString();
                    startedFromExternalSource = true;
                }
            }

            fullPermalink = permalink;
            if(permalink.matches("https?://[^/]+/.*"))
            {
                permalink = Post.extractPostHandleFromUrl(permalink);
                idCommentParent = Post.extractPostCommentThreadContextFromUrl(fullPermalink);
            }
            else
            {
                permalink = Post.extractPostHandleFromPermalink(permalink);
                idCommentParent = Post.extractPostCommentThreadContextFromPermalink(fullPermalink);
            }

            // App indexing
            super.initAppIndexing(this, permalink, "", "");

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Runs even when parsing threw, so the banner reflects whatever value idCommentParent
        // holds at that point.
        if(idCommentParent != 0) layoutCommentsContextRestricted.setVisibility(View.VISIBLE);
        else layoutCommentsContextRestricted.setVisibility(View.GONE);
    }
    /**
     * Only the scroll offset is saved; after recreation the post and comments are fetched again by
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y", scrollView.getScrollY());
        Logger.d(TAG, "onSaveInstanceState | Scroll Y saved : " + scrollView.getScrollY(), false);
    }
    /**
     * Registration is paired with onResume, so in-app notifications are intercepted only while
     * this screen is in the foreground. The IllegalArgumentException from unregistering a receiver
     * that is not registered is caught and printed.
     */
    @Override
    protected void onPause()
    {
        // Unregister our receiver
        if (mBroadcastReceiver != null)
        {
            try
            {
                unregisterReceiver(mBroadcastReceiver);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }

        // Comscore
        ComscoreHelper.onPause();

        super.onPause();
    }
    @Override
    protected void onResume()
    {
        // Register our receiver
        if(mBroadcastReceiver != null)
        {
            // The action is built from the package name. For an ordered broadcast, priority 2 lets
            // this receiver run before lower-priority receivers, so abortBroadcast in onReceive
            // can keep them from handling it.
            final IntentFilter filter = new IntentFilter(getPackageName() + ".NOTIFICATION_RECEIVED");
            filter.setPriority(2);
            registerReceiver(mBroadcastReceiver, filter);
        }

        super.onResume();

        // Comscore
        ComscoreHelper.onResume();
    }
    /**
     * Removing the children of both containers lets go of the post and comment views before the
     * activity is destroyed, and unregistering stops bus delivery to it.
     */
    @Override
    protected void onDestroy()
    {
        // Clear views
        if(layoutComments != null) layoutComments.removeAllViews();
        if(layoutPost     != null) layoutPost.removeAllViews();

        // Unregister
        OttoBus.getInstance().unregister(this);

        super.onDestroy();
    }

    /////////////////////
    //  BROADCAST RCV  //
    /////////////////////
    final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        // Turns the broadcast's bundle into a Notif and acts only when the notification's post id
        // equals this post's id. A new comment or reply shows a refresh snackbar, an upvote bumps
        // the shown score, and a deletion shows a toast and finishes the screen. The broadcast is
        // aborted only in that matching case, so notifications for other posts pass on. Any
        // parsing failure is printed and reported to analytics along with the current user's id.
        @Override
        public void onReceive(Context context, final Intent intent)
        {
            try
            {
                Notif notification = new Notif(intent.getBundleExtra("NotificationDispatcherBroadcastReceiver").getString("type"), intent.getBundleExtra("NotificationDispatcherBroadcastReceiver"));
                Logger.d(TAG, "Notification received while inside the app : " + notification.getType(), false);

                // Check if notification is for this post, if yes, abort broadcast so the only notification is our snackbar
                if(notification.getPayload() != null && notification.getPayload().getPost() != null && notification.getPayload().getPost().getId() == feedEntry.getId())
                {
                    // New comment
                    if (notification.getType().equals("comment_on_ugc") || notification.getType().equals("comment_reply"))
                    {
                        SnackBarUtils.showActionSnackbar(rootView, getResources().getString(R.string.snackbar_push_notification_post_new_comment), getResources().getString(R.string.snackbar_button_refresh), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    // Refresh reuses the context-reset handler, so it also drops
                                    // any restricted comment context before reloading the first
                                    // page.
                                    layoutCommentsContextRestrictedButton(rootView);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Post upvoted
                    else if(notification.getType().equals("post_upvote"))
                    {
                        // Only the displayed score and its plural label change; the current user's
                        // own vote state is left alone.
                        incrementScore();
                    }
                    // Post deleted
                    else if(notification.getType().equals("post_deleted"))
                    {
                        Toaster.toast(getResources().getString(R.string.snackbar_push_notification_post_deleted_notification), PostLongformArticleActivity.this);
                        finish();
                    }

                    // Abort
                    abortBroadcast();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                AnalyticsHelper.sendCustomException("Push parsing | User id : " + MyApplication.getInstance().getCurrentUser().getUser().getId());
            }
        }
    };

    ////////////
    //  OTTO  //
    ////////////
    @Subscribe
    public void onBusEventReceived(RetrofitHelper.BusEvent busEvent)
    {
        // Comments
        if(busEvent.getEventTag() == 113)
        {
            if(busEvent.getRetrofitResponse() != null)
            {
                // The cast is unchecked: it is correct only as long as tag 113 is used for
                // Comments responses, 60 for PostFeed and 101 for Users.
                Response<Comments> response = (Response<Comments>)busEvent.getRetrofitResponse();
                // A null Retrofit response means the call failed. Its exception message then goes
                // to responseParsingError at the end of each branch.
                Logger.e(TAG, response.raw().toString(), false);

                if(response.isSuccessful())
                {
                    // Passing 113 as the scroll behavior makes displayComments scroll to the
                    // bottom after showing the page.
                    displayComments(response.body().getComments(), response.body().getMeta().getPage(), response.body().getMeta().getTotal_pages(), busEvent.getEventTag());
                }
                else
                {
                    try
                    {
                        // Reading errorBody() can throw IOException; the fallback in the catch
                        // shows the HTTP status message instead of the body.
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.errorBody().string());
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.message());
                    }
                }
            }
            else NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
        }
        // Post
        else if(busEvent.getEventTag() == 60)
        {
            if(busEvent.getRetrofitResponse() != null)
            {
                Response<PostFeed> response = (Response<PostFeed>)busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);

                if(response.isSuccessful())
                {
                    // On success the progress bar gives way to the content before the post is
                    // bound, and the related system notification is dismissed afterwards.
                    stopLoading();
                    displayData(response.body());
                    super.dismissNotification();
                }
                else
                {
                    stopLoading();
                    // Any failure replaces the content with the placeholder, which also hides the
                    // comment box, and then shows the error.
                    displayPlaceholder();
                    try
                    {
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.errorBody().string());
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.message());
                    }
                }
            }
            else
            {
                stopLoading();
                displayPlaceholder();
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }
        // User mention
        else if(busEvent.getEventTag() == 101)
        {
            if(busEvent.getRetrofitResponse() != null)
            {
                Response<Users> response = (Response<Users>)busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);

                if(response.isSuccessful())
                {
                    // Create the adapter (or reset data), and display the mentioned people list
                    displayMentionUserList((Users)response.body());
                }
                else
                {
                    try
                    {
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.errorBody().string());
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this,
                                rootView,
                                response.code(),
                                busEvent.getEventTag(),
                                response.message());
                    }
                }
            }
            else NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
        }
    }
    /**
     * Otto delivers each BusEventString to every subscriber method for that type. This method and
     * the three other BusEventString handlers all see each event and filter by tag. The four
     * comment-list tags are handed to CommentsJsonParser together with this TAG. Its result comes
     * back as a CommentsBusEvent, which onGetDataFromParser accepts only for this TAG.
     */
    @Subscribe
    public void onGetCommentsBusEventReceived(BusEventString busEventString)
    {
        // All comment loading tags are parsed the same way
        if( busEventString.getTag() == 22
                || busEventString.getTag() == 65
                || busEventString.getTag() == 63
                || busEventString.getTag() == 64)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if (busEventString.isSuccess())
                new CommentsJsonParser(TAG, busEventString.getTag(), busEventString.getResponse()).execute();
            else
                // Error dialog must be shown, so we can use our generic method to display it
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
    }
    /**
     * Routes parsed comments by their original tag. Tag 22 shows the page with behavior 0, which
     * restores the saved offset or scrolls to the comments if asked; 65 appends a page. Any other
     * tag replaces the list and is used as the scroll behavior: 63 scrolls to the bottom, 64 to
     * the comment tabs. A null result goes to the parsing error handler.
     */
    @Subscribe
    public void onGetDataFromParser(CommentsJsonParser.CommentsBusEvent event)
    {
        if (event.getViewTag().equals(TAG))
        {
            if(event.getComments() != null)
            {
                // Display the comments list, and scroll to the comments tab if asked, unless a saved offset is restored
                if(event.getEventTag() == 22)
                    displayComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages(), 0);

                // Append comments to the list
                else if(event.getEventTag() == 65)
                    appendComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages());

                else
                    displayComments(event.getComments().getComments(), event.getComments().getMeta().getPage(), event.getComments().getMeta().getTotal_pages(), event.getEventTag());
            }
            else NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getException());
        }
    }
    /**
     * Tag 24 is the reply to clickButtonSend. The returned comment is inserted into the layout,
     * which increments the count and scrolls down, the picked image is discarded, and feed screens
     * are told a comment was added. Tags 47 and 48 reload the current comment page with 63, the
     * behavior that scrolls to the bottom; 47 also increments the count and notifies the feeds.
     */
    @Subscribe
    public void onGetNewCommentBusEventReceived(final BusEventString busEventString)
    {
        // New comment added
        if(busEventString.getTag() == 24)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    // Add the comment returned by the server to the layout
                    ServerResponseComment serverResponse = new ServerResponseComment();
                    serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseComment.class);
                    addCommentToLayout(serverResponse.getEntry());
                    removeNewCommentSelectedImage();

                    // Comment count is incremented, we can push this event to all our fragments
                    OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED, feedEntry.getId()));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Increment comment count and refresh the comments
        else if(busEventString.getTag() == 47)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    incrementCommentCount();
                    refreshCommentPage(63, layoutComments);
                    OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED, feedEntry.getId()));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Refresh the comments
        else if(busEventString.getTag() == 48)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    refreshCommentPage(63, layoutComments);
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
    }
    /**
     * Tag 1 opens the topic feed named by string2. Tag 3 hands the link in string1 to the parent
     * class, which closes this screen after an internal link.
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent event)
    {
        if(event.getTag() == 1)
        {
            super.openTopicFeed(event.getString2());
        }
        // Clicked on an in post internal link
        else if(event.getTag() == 3)
        {
            super.closeActivityAfterInternalDiscoverLinkClicked(event.getString1());
        }
    }
    /**
     * Keeps the current user's followed list in step with the server. Tag 82 adds every returned
     * user id, tag 83 removes the single returned id, and a response flagged as an error changes
     * nothing.
     */
    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString busEventString)
    {
        // User followed
        if (busEventString.getTag() == 82)
        {
            if (busEventString.isSuccess())
            {
                try
                {
                    ServerResponseUserIds serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!serverResponse.isError())
                    {
                        // The size is read once before the loop, which is fine because the id list
                        // is not changed while iterating.
                        for (int i = 0, size = serverResponse.getUser_ids().size(); i < size; i++)
                        {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(serverResponse.getUser_ids().get(i));
                        }
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else
            {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
        // User unfollowed
        else if (busEventString.getTag() == 83)
        {
            if (busEventString.isSuccess())
            {
                try
                {
                    ServerResponseUserIds serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!serverResponse.isError())
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(serverResponse.getUser_id());

                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else
            {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }
    /**
     * Handles the upload of a picked comment image (tag 16). On success the first item of the body
     * becomes newCommentAddedImage, which clickButtonSend attaches to the next comment, and its
     * micro thumbnail is shown. Every failure path, whether an error item, an HTTP error or a
     * failed call, discards the picked image, so the add-image frame is enabled again.
     */
    @Subscribe
    public void onUploadNewCommentImageBusEventReceived(CustomImage.CustomImageBusEvent event)
    {
        if(event.getEventTag() == 16)
        {
            if(event.getRetrofitResponse() != null)
            {
                Logger.e(TAG, "onUploadNewCommentImage : " + event.getRetrofitResponse().raw().toString(), false);

                if(event.getRetrofitResponse().isSuccessful())
                {
                    // Only the first element of the returned list is inspected; the upload
                    // produces a single image.
                    if(!event.getRetrofitResponse().body().get(0).isError())
                    {
                        newCommentAddedImage = event.getRetrofitResponse().body().get(0);
                        showAddNewCommentImageMicroThumbnail(newCommentAddedImage.getMicroThumbnail());
                    }
                    else
                    {
                        removeNewCommentSelectedImage();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_upload_new_comment_image_fail));
                    }
                }
                else
                {
                    removeNewCommentSelectedImage();
                    try
                    {
                        NetworkErrorHandler.displayErrors(this,
                                rootView,
                                event.getRetrofitResponse().code(),
                                event.getEventTag(),
                                event.getRetrofitResponse().errorBody().string());
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this,
                                rootView,
                                event.getRetrofitResponse().code(),
                                event.getEventTag(),
                                event.getRetrofitResponse().message());
                    }
                }
            }
            else
            {
                NetworkErrorHandler.responseParsingError(this, TAG, 16, event.getExceptionMessage());
                removeNewCommentSelectedImage();
            }
        }
    }
    /**
     * Acts on interactions raised by comment views and the pickers. Tag 2 opens the editor and tag
     * 3 the reply screen, each with the comment as JSON and the thread value. Tag 27 shows or
     * hides a comment, tag 4 sends a comment vote, tag 5 uploads a picked image, and tag 29
     * completes a mention.
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event)
    {
        // Edit comment
        if(event.getTag() == 2)
        {
            CommentActivity.startMeForCommentEdit(this, GSONHelper.toJSON((Comment) event.getObject(), Comment.class), feedEntry.getComment_thread().getValue());
        }
        // Show or hide a comment
        else if(event.getTag() == 27)
        {
            // bool1 chooses between showing and hiding; int2 and int1 are passed on in that order
            // to both helpers.
            if(event.isBool1()) showComment(event.getInt2(), event.getInt1());
            else hideComment(event.getInt2(), event.getInt1());
        }
        // Reply to a comment
        else if(event.getTag() == 3)
        {
            CommentActivity.startMeForCommentReply(this, GSONHelper.toJSON((Comment) event.getObject(), Comment.class), feedEntry.getComment_thread().getValue());
        }
        // Vote on a comment
        else if(event.getTag() == 4)
        {
            // int1 is the comment id and bool1 the direction. The reply comes back as tag 40,
            // which onPostActionBusEventReceived uses to update the user's cached comment votes.
            VoteCommentRequest.go(event.getInt1(), event.isBool1(), new VolleyStringListener(40), new VolleyStringListenerError(40));
        }
        // Image picked for a new comment
        else if(event.getTag() == 5)
        {
            if(event.getString2().equals(TAG))
            {
                if(NetworkInfoUtil.checkNetworkState(this))
                {
                    // The parent class starts the upload. The loading state shows the preview
                    // area, disables the add-image frame and enables the send text, so a comment
                    // can be sent with the image alone.
                    super.addNewCommentImage(event);
                    displayAddNewCommentImageLoadingState();
                }
                else SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // The retry calls the add-image handler with a null view, so it checks
                            // the role again and reopens the camera roll rather than repeating
                            // this upload.
                            clickButtonAddImageToNewComment(null);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // User picked from the mention list
        else if(event.getTag() == 29 && event.getString2().equals(TAG))
        {
            // Accepted only when string2 equals TAG; the list is hidden before the edit text turns
            // the typed mention into a confirmed one from string1 and int1.
            hideMentionUserList();
            editTextNewComment.confirmLastUserMention(event.getString1(), event.getInt1());
        }
    }
    @Subscribe
    public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent event)
    {
        // Only events tagged "PostActivity" are handled here, not this class's TAG. The 82 and 83
        // passed on are the tags that onFollowUnfollowUserBusEventReceived handles.
        if(event.getViewTag().equals("PostActivity"))
        {
            if(event.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW)
                Users.followUser(event.getUser().getId(), 82);
            else
                Users.unFollowUser(event.getUser().getId(), 83);
        }
    }
    @Subscribe
    public void onCommentPageNeededBusEventReceived(PaginationBusEvent event)
    {
        if(event.getTag().equals(TAG))
        {
            // Loads the requested page with 65, the tag that onGetDataFromParser appends rather
            // than using to replace the list.
            super.loadComments(event.getPage(), 65, layoutComments);
        }
    }
    /**
     * Gives feedback for post and comment actions by tag. Most branches only show a snackbar on
     * success. Tag 34 finishes the screen only when the returned entry is hidden. Tag 40 updates
     * the user's cached comment votes. Tag 45, when the server reports success, decrements the
     * count, reloads the page with 63 and notifies the feeds. Every failure goes through
     * NetworkErrorHandler.
     */
    @Subscribe
    public void onPostActionBusEventReceived(BusEventString busEventString)
    {
        // Reminder set
        if(busEventString.getTag() == 33)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_reminder_set_success));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Post reported
        else if(busEventString.getTag() == 13)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_reported));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Post deleted
        else if(busEventString.getTag() == 34)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    ServerResponseFeedEntry serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntry.class);
                    if(serverResponse.getEntry().isHidden())
                    {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));
                        finish();
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Post recategorised
        else if(busEventString.getTag() == 71)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    ServerResponseFeedEntry serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntry.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_recategorise_success));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Post boosted
        else if(busEventString.getTag() == 35)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    ServerResponseFeedEntryBoost serverResponse = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntryBoost.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_boosted_success));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Post featured
        else if(busEventString.getTag() == 36)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_feature_success));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Comment voted
        else if(busEventString.getTag() == 40)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    CommentVote commentVote = GSONHelper.fromJSON(busEventString.getResponse(), CommentVote.class);
                    if(commentVote.isSuccess())
                    {
                        // An up vote adds the comment to the user's up set and removes it from the
                        // down set, and a down vote does the reverse. When the server reports no
                        // success, the comment is removed from both sets.
                        if(commentVote.getDirection().equals("up"))
                        {
                            MyApplication.getInstance().getCurrentUser().getUser().addCommentUpVote(commentVote.getComment_id());
                            MyApplication.getInstance().getCurrentUser().getUser().removeCommentDownVote(commentVote.getComment_id());
                        }
                        else
                        {
                            MyApplication.getInstance().getCurrentUser().getUser().addCommentDownVote(commentVote.getComment_id());
                            MyApplication.getInstance().getCurrentUser().getUser().removeCommentUpVote(commentVote.getComment_id());
                        }
                    }
                    else
                    {
                        MyApplication.getInstance().getCurrentUser().getUser().removeCommentUpVote(commentVote.getComment_id());
                        MyApplication.getInstance().getCurrentUser().getUser().removeCommentDownVote(commentVote.getComment_id());
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Comment reported
        else if(busEventString.getTag() == 41)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    CommentReport commentReport = GSONHelper.fromJSON(busEventString.getResponse(), CommentReport.class);
                    if(commentReport.isSuccess())
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_report_added));
                    else
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_report_removed));
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
        // Comment deleted
        else if(busEventString.getTag() == 45)
        {
            Logger.e(TAG, busEventString.getResponse(), false);
            if(busEventString.isSuccess())
            {
                try
                {
                    CommentReport commentReport = GSONHelper.fromJSON(busEventString.getResponse(), CommentReport.class);
                    if(commentReport.isSuccess())
                    {
                        decrementCommentCount();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.post_activity_msg_comment_deleted));
                        refreshCommentPage(63, layoutComments);
                        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED, feedEntry.getId()));
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            }
            else NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
        }
    }

    ////////////////////
    //  TOOLBAR INIT  //
    ////////////////////
    @Override
    public void initToolBar()
    {
        // The action bar title is left empty; the post title is shown in articleTitle by
        // displayData, and the back arrow is drawn in white.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    //////////////////////////////
    //  APP BAR SCROLL LISTENER //
    //////////////////////////////
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
    }

    ///////////////////
    //  SERVER CALL  //
    ///////////////////
    private void upVotePost()
    {
        // UI Update
        upvoted_status = 1;
        // The icon, colours and score change before the request is sent, so the screen shows the
        // new vote right away. upvoted_status set to 1 makes the next tap call downVotePost.
        buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_primary));
        buttonUpVoteText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        buttonUpVoteTextEnd.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        incrementScore();

        // Request
        MyApplication.getInstance().getCurrentUser().getUser().addPostUpVote(feedEntry.getId());
        // The cached upvotes of the current user record the post first. The request result is
        // tagged 21, and other screens learn of the change through FeedDataNotifierBusEvent.
        UpVotePostRequest.go(feedEntry.getId(), new VolleyStringListener(21), new VolleyStringListenerError(21));
        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED, feedEntry.getId()));
    }
    private void downVotePost()
    {
        // UI Update
        upvoted_status = 0;
        // Reverses upVotePost: status 0, grey icon, secondary text colour and a lower score. It
        // then sends the same UpVotePostRequest with tag 21 and posts TYPE_UPVOTE_REMOVED.
        buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_grey));
        buttonUpVoteText.setTextColor(getResources().getColor(R.color.carthrottle_text_light_secondary));
        buttonUpVoteTextEnd.setTextColor(getResources().getColor(R.color.carthrottle_text_light_secondary));
        decrementScore();

        // Request
        MyApplication.getInstance().getCurrentUser().getUser().removePostUpVote(feedEntry.getId());
        UpVotePostRequest.go(feedEntry.getId(), new VolleyStringListener(21), new VolleyStringListenerError(21));
        OttoBus.getInstance().post(new FeedDataNotifierBusEvent(FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED, feedEntry.getId()));
    }

    ///////////////////////
    //  LAYOUT HELPERS   //
    ///////////////////////
    @Override
    public void startLoading()
    {
        // Hides everything but the progress bar while the post is fetched; stopLoading or
        // displayPlaceholder undoes this.
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
        layoutPostFooter.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.GONE);
    }
    @Override
    public void stopLoading()
    {
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        layoutPostFooter.setVisibility(View.VISIBLE);

        // The comment tabs stay hidden while a comment context is active, because the context
        // banner stands in their place until its button resets idCommentParent.
        if(idCommentParent != 0) layoutCommentsTabs.setVisibility(View.GONE);
        else layoutCommentsTabs.setVisibility(View.VISIBLE);
    }
    public void displayPlaceholder()
    {
        // Also hides the new-comment box, so no comment can be written for a post that could not
        // be loaded.
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        newCommentLayout.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);
        layoutPostFooter.setVisibility(View.GONE);
        layoutCommentsTabs.setVisibility(View.GONE);
    }

    ////////////
    //  DATA  //
    ////////////
    private void loadData()
    {
        // A null permalink, from a missing extra or failed parsing, goes straight to the
        // placeholder and an analytics error event without any request.
        if(permalink != null)
        {
            startLoading();
            getPostFromServer();
        }
        else
        {
            // Without a permalink the post can't be displayed, we show the placeholder
            AnalyticsHelper.sendEvent("Errors", "Permalink is NULL for post : ");
            displayPlaceholder();
        }
    }

    /**
     * When online, the post is requested with the user token, the advertising id and the parsed
     * permalink. Both the response and the failure are posted as tag 60 and handled in
     * onBusEventReceived. When offline, a bookmarked entry looked up by fullPermalink is shown
     * instead; with none, an indefinite snackbar offers to call this method again.
     */
    private void getPostFromServer()
    {
        if(NetworkInfoUtil.checkNetworkState(this))
        {
            Logger.e(TAG, "Post requested : " + permalink, false);
            RetrofitHelper.getPostsAPI().getPost(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), permalink).enqueue(new Callback<PostFeed>()
            {
                @Override
                public void onResponse(Call<PostFeed> call, Response<PostFeed> response)
                {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 60));
                }
                @Override
                public void onFailure(Call<PostFeed> call, Throwable t)
                {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 60));
                }
            });
        }
        else
        {
            // Check if we have an offline version of this post
            FeedEntry feedEntry = BookmarkedFeedEntryPool.getFeedEntry(this, fullPermalink);
            if(feedEntry != null)
            {
                Logger.e(TAG, "Post is bookmarked : " + permalink, false);
                // The local variable shadows the field, so the field is assigned through this
                // before the entry is shown.
                this.feedEntry = feedEntry;
                displayData(new PostFeed(this.feedEntry));
                stopLoading();
            }
            else
            {
                SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            getPostFromServer();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
    /**
     * Replaces the displayed post. feedEntry is set first, because every later step and most event
     * handlers read it. layoutPost is rebuilt through the parent helpers, the counters and vote
     * styling are filled in, and finally the loader is added and the first comment page requested.
     * Comments are turned off by hiding the comment box, and a null content list is replaced with
     * an empty one before the content helpers run.
     */
    private void displayData(PostFeed jsonResponse)
    {
        // Post data
        feedEntry = jsonResponse.getEntry();

        // Remove previous data
        layoutPost.removeAllViews();

        // Comments are disabled for this post
        if(feedEntry.isDisable_comments())
            newCommentLayout.setVisibility(View.GONE);

        // Content may be null
        if(feedEntry.getContent() == null) feedEntry.setContent(new ArrayList<>());

        // Bind the data to the UI - top section
        articleTitle.setText(feedEntry.getTitle());

        // Without a cover URL the image view is left as it is; with one, GlideHelper loads it with
        // image_cover_default as the placeholder.
        String coverPicture = feedEntry.getLongformPostCoverPicture();
        if(coverPicture != null)
            GlideHelper.loadImage(this, articleCoverPicture, coverPicture, R.drawable.image_cover_default);

        // Bind the data to the UI
        super.addPostHeader(layoutPost);
        super.addPostTitle(layoutPost, true);

        // Bind the data to the UI - bottom section
        buttonUpVoteText.setText(feedEntry.getScoreString());
        buttonCommentsText.setText(feedEntry.getComment_countString());
        // getQuantityString picks the word form for the count, so a score of 1 and a score of 2
        // can get different labels.
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));

        // Is the post upvoted ?
        if(isPostUpvoted())
        {
            // isPostUpvoted fills upvoted_status on its first call, so the vote taps that follow
            // toggle from the right state.
            buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_primary));
            buttonUpVoteText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
            buttonUpVoteTextEnd.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        }
        else
        {
            buttonUpVoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_upvote_grey));
            buttonUpVoteText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
            buttonUpVoteTextEnd.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.secondaryTextColor));
        }

        // Add the post additional content
        super.populatePostAdditionalContent(layoutPost, true);

        // Add photographers
        super.addPostPhotographerCredits(layoutPost);

        // Init the comment loading layout
        super.addPostCommentsLoader(layoutComments);

        // Load comments
        super.loadCommentsFirstTime(layoutComments);
    }

    ///////////////////////
    //  PALETTE METHOD   //
    ///////////////////////
    private void applyPaletteColor(Palette p)
    {
        // Prefers the dark vibrant swatch and falls back to the dark muted one. The colour tints
        // the collapsing toolbar's scrim and, darkened, the status bar.
        if(p != null)
        {
            // Default paletteColor value is 0
            if(p.getDarkVibrantSwatch() != null)
                paletteColor = p.getDarkVibrantSwatch().getRgb();
            else if(p.getDarkMutedSwatch() != null)
                paletteColor = p.getDarkMutedSwatch().getRgb();

            if(paletteColor != 0)
            {
                collapsingToolbar.setContentScrimColor(paletteColor);
                StatusBarUtils.setDarkerStatusBarColor(getWindow(), paletteColor);
            }
        }
    }

    ////////////////
    //  COMMENTS  //
    ////////////////
    // Called after the new comment has been sent to the server
    private void addCommentToLayout(Comment comment)
    {
        // Is there a page changer at the end ?
        boolean addingPageChanger = false;
        // A single child is either the empty-list placeholder, which is removed so the new comment
        // stands alone, or one real comment, which stays.
        if(layoutComments.getChildCount() == 1)
        {
            if(layoutComments.getChildAt(0).findViewById(R.id.textViewPlaceHolder) != null)
                layoutComments.removeAllViews();
        }
        else if(layoutComments.getChildCount() > 1)
        {
            // With more than one child, the last one may be the page changer. For example, 5
            // comments plus a changer gives 6 children, so the new comment goes at index 5, just
            // before the changer.
            if(layoutComments.getChildAt(layoutComments.getChildCount()-1).findViewById(R.id.textViewPageChanger) != null)
                addingPageChanger = true;
            else
                addingPageChanger = false;
        }

        // Actually add the comment
        int newCommentPosition = layoutComments.getChildCount();
        if(addingPageChanger) newCommentPosition = layoutComments.getChildCount() - 1;
        // The view model gets the same index as its position in layoutComments.
        CommentViewModel commentViewModel = super.populateCommentViewModel(comment, true, newCommentPosition);
        commentViewModel.addMe(layoutComments, newCommentPosition);
        // Inserting at the same index keeps commentViewModels in the same order as the comment
        // views; the page changer and placeholder have no view model.
        commentViewModels.add(newCommentPosition, commentViewModel);

        // Increment comment count
        incrementCommentCount();

        // Scroll down so the user can see the new comment
        fullScrollDown();
    }
    // Displays a page of comments
    private void displayComments(ArrayList<Comment> commentsToDisplay, int currentCommentPage, int totalPages, int listScrollBehavior)
    {
        // Save in memory
        commentViewModels.clear();
        // commentViewModels is cleared above even when the new page is empty, so view model
        // indices start again from 0.
        this.currentCommentPage = currentCommentPage;

        // Flat the comment list
        ArrayList<Comment> comments = new ArrayList<>();

        if(commentsToDisplay.size() > 0 )
        {
            // Remove previous layouts if any, add the ones containing the data
            layoutComments.removeAllViews();

            // Get comments layouts
            setCommentsRecursivelyOnOneLevel(commentsToDisplay, comments);

            // setCommentsRecursivelyOnOneLevel flattens nested replies into one ordered list. Each
            // comment gets a view model indexed by its position, and a page changer follows only
            // when there is more than one page.
            for (int i = 0, size = comments.size(); i < size; i++)
            {
                CommentViewModel commentViewModel = super.populateCommentViewModel(comments.get(i), true, i);
                commentViewModel.addMe(layoutComments);
                commentViewModels.add(commentViewModel);
            }

            // Insert page changer
            if(totalPages > 1) addPostCommentsPageChanger(layoutComments, currentCommentPage, totalPages);
        }
        else
        {
            // Comment container was empty, we display an empty layout
            super.addPostCommentsPlaceHolder(layoutComments);
        }

        // Init the comment tabs position
        initCommentsTabPosition(tabBestComments);

        // Scroll according to the scroll behavior
        Logger.e(TAG, "Scroll behavior is " + listScrollBehavior, false);
        // 63 and 113 scroll to the bottom and 64 to the comment tabs. 0 follows scrollToComments
        // and any saved offset, and any other value leaves the scroll alone.
        switch (listScrollBehavior)
        {
            case 63:
                fullScrollDown();
                break;
            case 64:
                scrollToCommentsTab();
                break;
            case 113:
                fullScrollDown();
                break;
            case 0:
                // For example, with scrollToComments set and a saved offset of 0 the view goes to
                // the comment tabs; with a saved offset of 1200 it returns to 1200 whether or not
                // the flag is set.
                if(scrollToComments)
                {
                    if (savedScrollYPosition == 0)
                        scrollToCommentsTab();
                    else
                        scrollToSavedYPosition(savedScrollYPosition);
                }
                else if (savedScrollYPosition != 0)
                {
                    scrollToSavedYPosition(savedScrollYPosition);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Adds the next page below the comments already shown. The last child is taken to be the page
     * changer and removed first. The new view models continue the index from
     * commentViewModels.size(): with 20 comments shown, the new ones get 20, 21 and so on. A fresh
     * changer is added when there are several pages; an empty page leaves no changer.
     */
    private void appendComments(ArrayList<Comment> commentsToDisplay, int currentCommentPage, int totalPages)
    {
        // Save current page
        this.currentCommentPage = currentCommentPage;

        // Remove page changer first
        layoutComments.removeViewAt(layoutComments.getChildCount()-1);

        // Flat the comment list
        ArrayList<Comment> comments = new ArrayList<>();

        if(commentsToDisplay.size() > 0 )
        {
            // Get comments layouts
            int startingIndex = commentViewModels.size();
            setCommentsRecursivelyOnOneLevel(commentsToDisplay, comments);

            // View model index must keep going in ascending order
            for (int i = 0, size = comments.size(); i < size; i++)
            {
                CommentViewModel commentViewModel = super.populateCommentViewModel(comments.get(i), true, startingIndex + i);
                commentViewModel.addMe(layoutComments);
                commentViewModels.add(commentViewModel);
            }

            // Insert page changer
            if(totalPages > 1) addPostCommentsPageChanger(layoutComments, currentCommentPage, totalPages);
        }
    }
    public boolean isPostUpvoted()
    {
        // -1 means not yet known. The first call asks the current user's cached upvotes and stores
        // 1 or 0, and after that the stored value, which upVotePost and downVotePost also change,
        // is returned.
        if(upvoted_status == -1)
        {
            if(MyApplication.getInstance().getCurrentUser().getUser().isPostUpVoted(feedEntry.getId()))
            {
                upvoted_status = 1;
                return true;
            }
            else
            {
                upvoted_status = 0;
                return false;
            }
        }
        else if(upvoted_status == 0) return false;
        else return true;
    }

    ///////////////////
    //  INCREMENTER  //
    ///////////////////
    private void incrementCommentCount()
    {
        // feedEntry updates its count and returns the new number as text; the plural label is then
        // chosen from the updated count.
        buttonCommentsText.setText(feedEntry.incrementCommentCount());
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));
    }
    private void decrementCommentCount()
    {
        // Same as incrementCommentCount, in the other direction; it is used when the server
        // confirms a comment deletion.
        buttonCommentsText.setText(feedEntry.decrementCommentCount());
        buttonCommentsTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_comments, feedEntry.getComment_count()));
    }
    private void incrementScore()
    {
        // Used both for the user's own upvote and for upvote notifications received while the
        // screen is open.
        buttonUpVoteText.setText(feedEntry.incrementScore());
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
    }
    private void decrementScore()
    {
        buttonUpVoteText.setText(feedEntry.decrementScore());
        buttonUpVoteTextEnd.setText(getResources().getQuantityString(R.plurals.main_activity_item_score, feedEntry.getScore()));
    }

    //////////////////////
    //  ADD NEW IMAGES  //
    //////////////////////
    private void displayAddNewCommentImageLoadingState()
    {
        // Display the selected image layout and disable the add image button while the image is uploaded
        newCommentSelectedImageLayout.setVisibility(View.VISIBLE);
        // The frame stays disabled and faded until removeNewCommentSelectedImage re-enables it,
        // which happens on upload failure, on discard, or after the comment is sent.
        newCommentAddImageFrame.setEnabled(false);
        newCommentAddImageFrame.setAlpha(0.5f);
        setButtonCommentStateEnabled();
    }
    private void removeNewCommentSelectedImage()
    {
        newCommentSelectedImageLayout.setVisibility(View.GONE);
        // Clearing both the local pick and the uploaded image means the next send carries no
        // image.
        selectedPicture = null;
        newCommentAddedImage = null;
        newCommentAddImageFrame.setEnabled(true);
        newCommentAddImageFrame.setAlpha(1.0f);
    }
    private void showAddNewCommentImageMicroThumbnail(String imageURL)
    {
        if(imageURL != null)
        {
            // The uploaded image's micro thumbnail is loaded at 100 by 100 into the preview; a
            // null URL leaves the preview unchanged.
            GlideHelper.loadStrictThumbnailImage(PostLongformArticleActivity.this, newCommentSelectedImage, imageURL, 100, 100);
        }
    }

    //////////////
    //  SCROLL  //
    //////////////
    void fullScrollDown()
    {
        // Waits 300 ms on a new thread and then scrolls on the UI thread, so views that were just
        // added have been laid out and the bottom is where the new content ends.
        new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(300);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    void scrollDownAfterCommentExpand()
    {
        // 88 dp is turned into pixels before the thread starts, for example 264 px at a density of
        // 3, and the view scrolls down by that amount after the delay.
        final float YPosition = ScreenUtil.convertDpToPixels(88, this);

        new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(300);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollView.scrollBy(0, (int) YPosition);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    void scrollToSavedYPosition(final int yPosition)
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(300);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Restores the offset saved in onSaveInstanceState, after the same 300
                            // ms delay used by the other scroll helpers.
                            scrollView.scrollTo(0, yPosition);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    void scrollToCommentsTab()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(300);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A value of 0 is taken as "not yet measured" and skips the scroll.
                            // Otherwise the view stops 250 px above the tab, so some content above
                            // the comments stays in view.
                            if(tabBestCommentsPositions[1] != 0)
                                scrollView.scrollTo(0, tabBestCommentsPositions[1]-250);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    ////////////////////////
    //  MENTION PEOPLE    //
    ////////////////////////
    private void displayMentionUserList(Users users)
    {
        // People for mention list
        if (users.getEntries() != null)
        {
            // Display without animation if there are users or hide the card view if not
            if (users.getEntries().size() > 0 && editTextNewComment.isUserMentionActive())
            {
                // The adapter is created once with this TAG and afterwards only receives new
                // items; the card shows only if a mention is still active, so results that arrive
                // after the mention ended hide it.
                if (peopleMentionAdapter == null)
                    peopleMentionAdapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_MENTION, users.getEntries(), TAG);
                else
                    peopleMentionAdapter.setItems(users.getEntries(), users.getMeta().getPage());

                recyclerView.setAdapter(peopleMentionAdapter);
                cardViewUserMention.setVisibility(View.VISIBLE);
            }
            else
            {
                cardViewUserMention.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void hideMentionUserList()
    {
        // Called by the edit text and by the tag 29 mention handler, and simply hides the card.
        cardViewUserMention.setVisibility(View.GONE);
    }
    @Override
    public void doUserMentionSearch(final String search)
    {
        if(NetworkInfoUtil.checkNetworkState(this))
        {
            // The result of the user search is posted as tag 101 and handled in
            // onBusEventReceived, which passes it to displayMentionUserList.
            RetrofitHelper.getSearchAPI().searchUsers(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), search).enqueue(new Callback<Users>()
            {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response)
                {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 101));
                }

                @Override
                public void onFailure(Call<Users> call, Throwable t)
                {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 101));
                }
            });
        }
        else
        {
            // When offline, the retry in the snackbar runs the same search again with the text
            // captured here.
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        doUserMentionSearch(search);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /////////////////////////////////////////////////////
    //  BUTTON COMMENT TEXT VIEW APPEARANCE / DISABLE  //
    /////////////////////////////////////////////////////
    @Override
    public void setButtonCommentStateEnabled()
    {
        // Only the text view is enabled and coloured; the buttonNewComment frame keeps receiving
        // clicks, so clickButtonSend does its own empty check.
        buttonNewCommentText.setEnabled(true);
        buttonNewCommentText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
    }

    @Override
    public void setButtonCommentStateDisabled()
    {
        // onCreate calls this, so the send text starts out disabled until the edit text or an
        // image pick enables it.
        buttonNewCommentText.setEnabled(false);
        buttonNewCommentText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.disabledTextColor));
    }
}

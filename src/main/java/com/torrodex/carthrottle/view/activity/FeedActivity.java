/*
 * Shows one server feed, chosen by a URL suffix from the launching intent or a deep link, in a
 * paginated list. loadData first displays the copy cached under that suffix, then
 * getFeedFromServer queues a request whose reply comes back on the Otto bus and is used only if it
 * is the latest one this screen sent (feedReply). displayData then inserts header cards, asks for
 * an ad, and either builds or extends the adapter. The same bus delivers taps, navigation, post
 * actions and follow results. The back key walks browsingHistoryStack, and the started flag keeps
 * a covered screen from acting on most taps.
 */
package com.torrodex.carthrottle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.DFPHelper;
import com.torrodex.carthrottle.helper.FabTransitionLayoutHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.FeedOrder;
import com.torrodex.carthrottle.model.feed.PostFeed;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntry;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntryBoost;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardAd;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardNoPosts;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTopicProfile;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTrends;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardUserProfile;
import com.torrodex.carthrottle.model.topic.ServerResponseTopicIds;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.retrofit.FeedsService;
import com.torrodex.carthrottle.otto.customevents.DFPAdBusEvent;
import com.torrodex.carthrottle.otto.customevents.FeedDataNotifierBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.preference.MySharedPreferencesAppRating;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.torrodex.carthrottle.view.adapter.FeedAdapter;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.selronix.greenrobotutils.library.ui.SwipeableActivity;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;

/**
 * Displays a paginated feed (topic, user profile or generic feed).
 */
public final class FeedActivity extends SwipeableActivity implements ActivityInterface, PaginatedRecyclerView.IPaginatedRecyclerView {

    // Public constants
    public static final int    REQUEST_CODE                           = 210;
    /**
     * When this is true, closeActivity and closeActivityAfterInternalDiscoverLinkClicked open
     * MainActivity before finishing. When it is false, closeActivity instead posts
     * UINavigationEvent(28).
     */
    public static final String EXTRA_STARTED_FROM_EXTERNAL_SOURCE     = "EXTRA_STARTED_FROM_EXTERNAL_SOURCE";
    public static final String TAG                                    = "FeedActivity";

    // Private constants
    private static final String EXTRA_URL_FEED  = "EXTRA_URL_FEED";
    /**
     * The count is handed to the topic or user profile card that displayData builds on the first
     * page.
     */
    private static final String EXTRA_UNSEEN_POSTS_COUNT  = "EXTRA_UNSEEN_POSTS_COUNT";

    // Views
    @Bind(R.id.rootView)        FrameLayout          rootView;
    @Bind(R.id.toolbar)         Toolbar              toolbar;
    @Bind(R.id.toolbarTitle)    TextView             toolbarTitle;
    @Bind(R.id.fab)             FloatingActionButton fab;
    @Bind(R.id.recyclerViewFeed) PaginatedRecyclerView recyclerViewFeed;

    /**
     * Null until the first displayData call with entries, which is why the click, ad and
     * post-action handlers check it first.
     */
    private FeedAdapter                 feedAdapter;
    /**
     * Wraps feedAdapter and is the adapter actually set on the list, so each change made to
     * feedAdapter is followed by notifyDataSetChanged on this wrapper.
     */
    private ScaleInAnimationAdapter     animationAdapter;
    /**
     * Zero means the colour has not been read yet: changeUIColor then fills it from the theme's
     * colorPrimary. The value is also passed to every screen launched from here.
     */
    private int                         currentToolbarColor = 0;
    /**
     * Recreated by each loadData. The server's reported order and the user's manual choice
     * (navigation tag 2) are both written into it, and getFeedFromServer and the menu subtitle
     * read it.
     */
    private FeedOrder                   feedOrder = null;
    /**
     * Set by navigation tag 2. onResume consumes it: it rebuilds the menu, reloads page 1 and
     * clears the flag.
     */
    private boolean                     orderUpdated = false;
    /**
     * Read by onCreateOptionsMenu. displayData sets it for topic and plain feeds and clears it for
     * user profiles, each time followed by invalidateOptionsMenu.
     */
    private boolean                     shouldWeDisplayFeedOrderOption = false;
    /**
     * Serves both as the path appended to the API base and as the key under which Feed.load and
     * Feed.save cache the feed.
     */
    private String                      feedUrl = null;
    protected boolean startedFromExternalSource = false;
    /**
     * Set only when a topic feed's first page is shown. clickFab reads its title and id, and
     * displayFab refuses to show the fab while it is null.
     */
    private Topic                       currentTopic = null;
    /**
     * getExtras appends the current feedUrl on each call from onCreate or onNewIntent, and
     * onKeyDown pops from the end.
     */
    ArrayList<String> browsingHistoryStack = new ArrayList<>();
    /**
     * Overwritten from the extras whenever an intent carries extras, so a deep link that has no
     * extras keeps the previous value.
     */
    private int                         unseenPostsCount = 0;
    /**
     * The reply to this screen's own feed request: another open feed screen gets its replies on the same bus.
     */
    private RetrofitHelper.BusEvent     feedReply = null;
    // Set from onStart to onStop: a covered feed screen leaves the taps of the one in front alone
    private boolean                     started = false;

    /**
     * Uses the current topic's title and id, so it depends on displayData having already shown a
     * topic feed's first page. It also passes the fab's tint list.
     */
    @OnClick(R.id.fab)
    public void clickFab(View view) {
        RevealActivity.startMe(FeedActivity.this, currentTopic.getTitle(), currentTopic.getId() , fab.getBackgroundTintList());
    }

    /**
     * Does nothing until an adapter exists, so a tap on the title before the first data arrives is
     * ignored.
     */
    @OnClick(R.id.toolbarTitle)
    public void clickToolbarTitle(View view) {
        if (recyclerViewFeed != null && feedAdapter != null) {
            recyclerViewFeed.smoothScrollToPosition(0);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context. The extras mark the
     * start as internal and set zero unseen posts.
     */
    public static void startMe(Context context, String feedUrl) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL_FEED, feedUrl);
        intent.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, false);
        intent.putExtra(EXTRA_UNSEEN_POSTS_COUNT, 0);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, except that the unseen count is forwarded to the profile card
     * on the first page.
     */
    public static void startMe(Context context, String feedUrl, int unseenPostsCount) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL_FEED, feedUrl);
        intent.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, false);
        intent.putExtra(EXTRA_UNSEEN_POSTS_COUNT, unseenPostsCount);
        context.startActivity(intent);
    }

    /**
     * Builds the intent for a user's feed, with the path taken from User.getFeedUrlSuffix. The
     * external-source flag is true, so closing the screen later opens MainActivity.
     */
    public static Intent getIntentForNotification(Context context, int userId) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL_FEED, User.getFeedUrlSuffix( userId ));
        intent.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, true);
        intent.putExtra(EXTRA_UNSEEN_POSTS_COUNT, 0);
        intent.setAction(Long.toString(System.currentTimeMillis())); // Needed to make the PendingIntent unique
        return(intent);
    }

    /**
     * Same as the user-id form, but the caller supplies the feed path directly.
     */
    public static Intent getIntentForNotification(Context context, String feedUrl) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL_FEED, feedUrl );
        intent.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, true);
        intent.putExtra(EXTRA_UNSEEN_POSTS_COUNT, 0);
        intent.setAction(Long.toString(System.currentTimeMillis())); // Needed to make the PendingIntent unique
        return(intent);
    }

    // =============================================================================================
    // Activity Life Cycle
    // =============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        // Binding has to come first, because setUpSwipeRefreshLayout reads rootView and
        // initToolBar reads toolbar.
        ButterKnife.bind(this);
        setUpSwipeRefreshLayout(rootView);
        initToolBar();

        // Must run before loadData, which reads feedUrl. It also appends to the browsing history.
        // On a first-run deep link it calls finish(), and then there is no feed to load.
        getExtras(getIntent());

        // Registration comes before loadData, so the reply to the first request has a subscriber
        // when it arrives. onDestroy undoes it, even when getExtras has already called finish.
        OttoBus.getInstance().register(this); // Register to Otto

        if (!isFinishing()) loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's feed replaces the current one and is pushed onto the history. loadData
        // then shows its cache, resets feedOrder and requests page 1.
        getExtras(intent);
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only logs; no state is written to the bundle.
        Logger.e(TAG, "onSaveInstanceState", false);
    }


    @Override
    public void setUpSwipeRefreshLayout(View rootView) {
        // The swipe container is looked up inside rootView. mSwipeRefreshLayout, isRefreshing,
        // handler and refreshingRunnable are all inherited from SwipeableActivity.
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull is ignored while a refresh is already running. Otherwise it always
                // reloads page 1 of the current feedUrl.
                if (!isRefreshing) {
                    getFeedFromServer(1);
                    startRefreshing();
                    handler.post(refreshingRunnable);
                }
            }
        });
        setRefreshBarColors(R.color.carthrottle_accent_100, R.color.carthrottle_accent_700, R.color.carthrottle_primary_100, R.color.carthrottle_primary_700);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared again in onStop. The UI-interaction and navigation handlers use this flag to
        // tell a visible screen from one that is covered.
        started = true;
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here rather than in onStop means a stopped screen still receives bus
        // events, which is why those handlers check started.
        OttoBus.getInstance().unregister(this); // Unregister to Otto
        super.onDestroy();
    }

    //==============================================================================================
    // Pausing & resuming
    //==============================================================================================

    @Override
    protected void onPause() {
        super.onPause();
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        ComscoreHelper.onResume();
        // The work is handed back to the UI thread with runOnUiThread. When an order change is
        // pending, the menu is rebuilt for the new subtitle, page 1 is reloaded and the flag is
        // cleared, so the reload happens once.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (orderUpdated ) {
                            invalidateOptionsMenu();
                            getFeedFromServer(1);
                            orderUpdated = false;
                        }
                    }
                });
            }
        });
        t.start();
        super.onResume();
    }

    // =============================================================================================
    // Data
    // =============================================================================================

    /**
     * Load data for this activity.
     * <p/>
     * First we load our on-file-saved data, and then we request refreshed data from our server.
     */
    public void loadData() {

        // Step 1 : We try to load data from cache to have something to display immediately.
        Feed feed = Feed.load(this, feedUrl);
        // Cached data is shown with fromCache true, so no ad is requested and no "no posts" card
        // is added. displayData ends with stopLoading, and the startLoading that follows turns the
        // spinner back on for the network request.
        displayData(feed, true);

        // Step 2 : Try to refresh data from server.
        startLoading();
        // A fresh FeedOrder is made for each feed loaded this way, so order state from the
        // previous feed is dropped before the first request.
        feedOrder = new FeedOrder();
        getFeedFromServer(1);
    }

    //==============================================================================================
    // Network
    //==============================================================================================

    /**
     * Retrieve feed data from our server.
     */
    private void getFeedFromServer(final int page){
        // When offline, the spinner stops and an indefinite snackbar is shown. Its retry button
        // repeats the request for this same page.
        if (NetworkInfoUtil.checkNetworkState(this)) {
            String url = "https://api.motorfeed.example/v1/" + feedUrl ;

            Logger.e(TAG, "Feed URL requested : " + url, false);

            FeedsService networkService = RetrofitHelper.getFeedsAPI();
            Call<Feed> call;
            // There are three cases. If the path contains "order" and the user hasn't changed the
            // order, the request is sent as is. If the user has changed it, the URL's own order is
            // stripped and the chosen one is sent as a parameter. A path without "order" gets that
            // parameter only after a manual change. The check is a plain substring match.
            if (feedUrl.contains("order")) {
                // The URL already carries an order parameter
                if (!this.feedOrder.hasBeenManuallyChanged()) {
                    // Keep the order already in the URL
                    call = networkService.getFeed(MyApplication.getInstance().getCurrentUser().getToken(),
                            MyApplication.getInstance().getAdvertisingID(), url, page,
                            "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status");
                }
                else {
                    //Remove order from feed URL
                    url = FeedOrder.removeFeedUrlFeedOrder(url);
                    call = networkService.getFeed(MyApplication.getInstance().getCurrentUser().getToken(),
                            MyApplication.getInstance().getAdvertisingID(), url, page,
                            FeedOrder.getGetParam(this.feedOrder.getCurrentOrderId()),
                            "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status");
                }
            }
            else {
                call = this.feedOrder.hasBeenManuallyChanged() ?
                        networkService.getFeed(MyApplication.getInstance().getCurrentUser().getToken(),
                            MyApplication.getInstance().getAdvertisingID(), url, page,
                            FeedOrder.getGetParam(this.feedOrder.getCurrentOrderId()),
                            "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status") :
                        networkService.getFeed(MyApplication.getInstance().getCurrentUser().getToken(),
                            MyApplication.getInstance().getAdvertisingID(), url, page,
                            "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status");
            }

            // Asynchronously execute HTTP request
            call.enqueue(new retrofit2.Callback<Feed>() {
                // Retrofit calls onResponse for HTTP error codes too; onBusEventReceived checks
                // isSuccessful. feedReply is assigned before post runs, so the handler can match
                // this exact event. A newer request overwrites it, so a late reply to an older one
                // is dropped.
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    // Raise a BusEvent locally
                    OttoBus.getInstance().post(feedReply = new RetrofitHelper.BusEvent(response, 1));
                }

                // A failure event has a message but no response, so the handler takes its
                // parsing-error branch.
                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    // Raise a BusEvent locally
                    OttoBus.getInstance().post(feedReply = new RetrofitHelper.BusEvent(t.getMessage(), 1));
                }
            });

        } else {
            stopLoading();
            // The retry listener captures page, so a failed next-page load retries that page
            // rather than page 1.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startLoading();
                                getFeedFromServer(page);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Handle changes on posts (up votes, comments).
     *
     * @param feedDataNotifierBusEvent
     */
    @Subscribe
    public void onFeedDataNotifierBusEvent(FeedDataNotifierBusEvent feedDataNotifierBusEvent){
        // Each known type updates the post with that id inside feedAdapter. Any other type falls
        // through to the wrapper refresh alone.
        switch(feedDataNotifierBusEvent.getType()){
            case FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED : // Up vote added
                feedAdapter.notifyDataSetChangedForUpVoteAdded(feedDataNotifierBusEvent.getIdPost());
                break;

            case FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED: // Up vote removed
                feedAdapter.notifyDataSetChangedForUpVoteRemoved(feedDataNotifierBusEvent.getIdPost());
                break;

            case FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED: // Comment added
                feedAdapter.notifyDataSetChangedForCommentAdded(feedDataNotifierBusEvent.getIdPost());
                break;

            case FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED: // Comment removed
                feedAdapter.notifyDataSetChangedForCommentRemoved(feedDataNotifierBusEvent.getIdPost());
                break;

            default: break;
        }

        // The wrapper is notified after every event, since it is the adapter attached to the list.
        animationAdapter.notifyDataSetChanged();
    }


    /**
     * Handle Retrofit responses.
     */
    @Subscribe
    public void onBusEventReceived(RetrofitHelper.BusEvent busEvent) {
        // Only tag 1 is a reply to this class's own feed request. The other tags handled below are
        // not gated by feedReply or started, so every registered FeedActivity applies them and
        // shows any snackbar they raise.
        if (busEvent.getEventTag() == 1) {
            // A reference comparison drops replies meant for another open FeedActivity and replies
            // to older requests from this one.
            if (busEvent != feedReply) return;
            stopLoading();

            if (busEvent.getRetrofitResponse() != null) {
                Response<Feed> response = (Response<Feed>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                // A successful body is saved under the current feedUrl before it is displayed, so
                // the next loadData of this feed starts from it.
                if (response.isSuccessful()) {
                    Feed.save(response.body(), this, feedUrl);
                    displayData(response.body(), false);
                } else {
                    // Reading the error body can throw IOException, and in that case the HTTP
                    // status message is shown instead.
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                // A null response means the request failed without an HTTP reply, and only the
                // exception message is available.
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        } else if (busEvent.getEventTag() == 98) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseUserIds> response = (Response<ServerResponseUserIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    int count = response.body().getUser_ids().size();
                    for (int i=0; i < count; i++)
                        MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser( response.body().getUser_ids().get(i));
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        } else if (busEvent.getEventTag() == 99) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseUserIds> response = (Response<ServerResponseUserIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser( response.body().getUser_id() );
                    MyApplication.getInstance().getCurrentUser().getUser().removePinnedUser( response.body().getUser_id() );
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        } else if (busEvent.getEventTag() == 94) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseUserIds> response = (Response<ServerResponseUserIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    MyApplication.getInstance().getCurrentUser().getUser().addPinnedUser( response.body().getUser_id() );
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_user_pinned));
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        }  else if (busEvent.getEventTag() == 95) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseUserIds> response = (Response<ServerResponseUserIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    MyApplication.getInstance().getCurrentUser().getUser().removePinnedUser( response.body().getUser_id() );
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        }  else if (busEvent.getEventTag() == 111) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseTopicIds> response = (Response<ServerResponseTopicIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    MyApplication.getInstance().getCurrentUser().getUser().addPinnedTopic( response.body().getTopic_id() );
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_topic_pinned));
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        }  else if (busEvent.getEventTag() == 112) {
            if (busEvent.getRetrofitResponse() != null) {
                Response<ServerResponseTopicIds> response = (Response<ServerResponseTopicIds>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                if (response.isSuccessful()) {
                    MyApplication.getInstance().getCurrentUser().getUser().removePinnedTopic( response.body().getTopic_id() );
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch(IOException exception) {
                        exception.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage() );
            }
        }
    }

    /**
     * Display data on UI.
     *
     * @param feed      The data to display.
     * @param fromCache If data are coming from cache, or not.
     */
    public void displayData(Feed feed, boolean fromCache) {
        // With no feed or no entry list, the only possible action is to mark the end of
        // pagination, and only for a later page when an adapter exists.
        if (feed != null && feed.getEntries() != null) {

            // The order the server reports replaces feedOrder's current value, so the menu
            // subtitle matches what was actually served.
            if (feed.getState() != null && feed.getState().getOrder() != null && !feed.getState().getOrder().isEmpty() && feedOrder != null) {
                feedOrder.setCurrentOrderAfterRequest(feed.getState().getOrder());
            }

            // The count is taken before any header card is inserted. The ad request, the "no
            // posts" card and pagination therefore see posts only.
            int loadedPostsCount = feed.getEntries().size();

            // Header cards go in at index 0 in two rounds. The rating, onboarding or trends card
            // is inserted first. A topic or user card inserted later pushes it to index 1. For
            // example, a topic feed showing the rating card becomes [topic card, rating card,
            // posts…].
            if (feed.isFirstPage()) {
                // At most one of the rating, onboarding and trends cards is added. The rating card
                // wins, and it needs at least one post, while the other two don't look at the
                // count.
                if (loadedPostsCount > 0 && MySharedPreferencesAppRating.shouldDisplayAppRatingCard(FeedActivity.this)) {

                    FeedEntry feedEntry = new FeedEntry();
                    feedEntry.setContent_type(new CustomString("app_rating"));
                    feed.getEntries().add(0, feedEntry);
                }
                else if (feed.getState().isEditorialFeed()) {
                    if(!MySharedPreferences.hasFeedOnBoardingCardBeenDisplayed(FeedActivity.this)) {
                        FeedEntry feedEntry = new FeedEntry();
                        feedEntry.setContent_type(new CustomString("onboarding"));
                        feed.getEntries().add(0, feedEntry);
                    }
                }
                else if (feed.getState().isPersonalFeed()) {
                    if (feed.getTrends() != null) {
                        // Empty trends are removed first, so a feed whose trends are all empty
                        // gets no trends card.
                        feed.removeEmptyTrends();

                        Logger.e(TAG,"Trends count : " + feed.getTrends().length, false);

                        if (feed.getTrends().length > 0) {
                            feed.getEntries().add(0, FeedEntryCardTrends.onCreate(feed.getTrends() ));
                        }
                    }
                }
            }

            // Ads are requested only for fresh server data that has posts. The page number goes
            // into the bundle, and onAdLoaded reads it back to choose where the ad goes.
            if (!fromCache && loadedPostsCount > 0) {
                // Display DFP banner ad
                Bundle bundle = new Bundle();
                bundle.putString("page", String.valueOf(feed.getState().getPage()));
                if (feed.getState().isPersonalFeed()) {
                    DFPHelper.loadAd(this, "YOUR_DFP_AD_UNIT_HOME", bundle);
                }
                else {
                    if (feed.getState().getFeed_name() != null) {
                        bundle.putString("feed_name", feed.getState().getFeed_name());
                    }

                    DFPHelper.loadAd(this, "YOUR_DFP_AD_UNIT_OTHER", bundle);
                }
            }

            // Only the first page sets the toolbar title, the menu, the dismissed notification and
            // the profile card. Later pages leave them alone.
            if (feed.isFirstPage()) {
                if (feed.getTopic() != null) {
                    // We are displaying a topic feed
                    this.shouldWeDisplayFeedOrderOption = true;
                    invalidateOptionsMenu();
                    updateToolBar(feed.getTopic().getTitle());
                    dismissNotification( feed.getTopic().getId() );
                    currentTopic = feed.getTopic();

                    feed.getEntries().add(0, FeedEntryCardTopicProfile.onCreate(feed.getTopic(), unseenPostsCount));
                }
                else {
                    //Hide topic FAB
                    this.fab.setVisibility(View.GONE);

                    if (feed.getMember() != null) {
                        // We are displaying a user profile
                        this.shouldWeDisplayFeedOrderOption = false;
                        invalidateOptionsMenu();
                        updateToolBar(feed.getMember().getUsername());
                        dismissNotification( feed.getMember().getId() );

                        // Check if we are displaying the user's garage
                        if (feed.getState().getFeed_name().equals("User garage")) {
                            feed.getEntries().add(0, FeedEntryCardUserProfile.onCreate(feed.getMember(), unseenPostsCount, true ));
                        } else {
                            feed.getEntries().add(0, FeedEntryCardUserProfile.onCreate(feed.getMember(), unseenPostsCount, false ));
                        }

                    } else {
                        // We are displaying a feed with neither topic nor user
                        this.shouldWeDisplayFeedOrderOption = true;
                        invalidateOptionsMenu();
                        updateToolBar(feed.getState().getFeed_name());
                    }
                }

                // The "no posts" card is appended after any header, and only for server data, so
                // an empty cache shows nothing until the server confirms.
                if(loadedPostsCount == 0 && !fromCache) {
                    feed.getEntries().add(FeedEntryCardNoPosts.onCreate(
                        getResources().getString(R.string.feed_activity_card_no_posts_text)));
                }
            }

            // The first data to arrive builds both adapters. The list is then set up with this
            // screen as its pagination callback and with the full entry count, header cards
            // included.
            if (feedAdapter == null) {
                feedAdapter = new FeedAdapter(this, feed.getEntries());
                animationAdapter = new ScaleInAnimationAdapter(feedAdapter);
                animationAdapter.setStartPosition(1);

                setUpRecyclerView(FeedActivity.this, feed.getEntries().size());
                recyclerViewFeed.setAdapter(animationAdapter);

            } else {
                // Page 1 replaces all items; this happens on a pull-to-refresh, an order change, a
                // history step or a new intent. A later page with posts is appended after the list
                // is told its new total. A later page without posts adds nothing.
                if (feed.getState().getPage() != 1) {
                    if (loadedPostsCount > 0) {
                        newPageReceived(feed.getEntries().size());
                        feedAdapter.addItems(feed.getEntries(), feed.getState().getPage());
                    }
                } else {
                    setUpRecyclerView(FeedActivity.this, feed.getEntries().size());
                    feedAdapter.setItems(feed.getEntries(), feed.getState().getPage());
                }

                animationAdapter.notifyDataSetChanged();
            }
        }
        else {
            if (feed != null && !feed.isFirstPage() && feedAdapter != null)
                feedAdapter.addPaginationEndEntry();
        }

        // Runs on every path, including the cache display, which is why loadData restarts loading
        // afterwards.
        stopLoading();
    }

    /**
     * DFP ad loaded event received.
     *
     * @param dfpAdBusEvent
     */
    @Subscribe
    public void onAdLoaded(DFPAdBusEvent dfpAdBusEvent) {

        // An ad that arrives before any adapter exists is dropped.
        if(feedAdapter != null) {
            FeedEntryCardAd feedEntryCardAd =
                    DFPHelper.buildNativeContentAdForFeed(dfpAdBusEvent.getNativeContentAd());
            if (feedEntryCardAd != null) {


                // Try to display ad on 3rd position.
                // If there is less than 3 posts, display at last position
                int position;
                // For page 1 the ad goes to position 3, or to the end when there are fewer items:
                // with 2 items it goes to 2. For later pages it goes 10 items before the end, so
                // with 40 items it goes to 30.
                position = 3;
                if (3 > feedAdapter.getItemCount()) {
                    position = feedAdapter.getItemCount();
                }

                if (Integer.valueOf(dfpAdBusEvent.getBundle().getString(
                        "page")) > 1) {
                    // In case of loading more posts (scrolling bottom), place it 10 items before the end
                    position = feedAdapter.getItemCount() - 10;
                }

                feedAdapter.addItem(feedEntryCardAd, position);
            }
        }
    }

    // =============================================================================================
    // Events
    // =============================================================================================

    /**
     * Handle an action on a UI element (like a card's button, or switch a RadioGroup cell...)
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent uiInteractionEvent) {
        // Only closing (tag 19) reaches a covered screen
        if (!started && uiInteractionEvent.getTag() != 19) return;
        // Handle the "Rate app on Google Play store" card
        if (uiInteractionEvent.getTag() == 1) {
            // The answer is the event's first boolean. The card is marked never to show again
            // whether the user says yes or no, and only a yes opens the store.
            boolean rateApp = uiInteractionEvent.isBool1();
            MySharedPreferencesAppRating.setNeverDisplayAgain(FeedActivity.this);
            if (rateApp) {
                IntentsFactory.startGooglePlayStoreIntentOfThisApp(FeedActivity.this);
            }
            AnalyticsHelper.sendEvent("Events", rateApp?"App rating : Yes":"App rating : Nope");

            // Hide "Rate app" card: second under a topic or user card, else first
            if (feedAdapter.getItemViewType(0) == FeedEntry.TYPE_APP_RATING_ID) feedAdapter.deleteFirstItem(); else feedAdapter.deleteSecondItem();
            // The deletion depends on where displayData placed the card: at index 0 on its own, or
            // at index 1 under a topic or user card.
            animationAdapter.notifyDataSetChanged();
        }
        // App on boarding card
        else if (uiInteractionEvent.getTag() == 26) {
            // The onboarding card is marked as seen for good, then the item at index 0 is deleted.
            MySharedPreferences.setHasFeedOnBoardingCardBeenDisplayed(this, true);

            // Hide "On boarding" card
            feedAdapter.deleteFirstItem();
            animationAdapter.notifyDataSetChanged();
        }
        // Close activity
        else if (uiInteractionEvent.getTag() == 19) {
            // Tag 19 is handled even on a covered screen, so a close request finishes every open
            // FeedActivity.
            closeActivity();
        }
    }

    /**
     * Handle the "Create post" feature.
     */
    @Subscribe
    public void onCreatePostBusEventReceived(BusEventString busEventString) {
        // Otto calls every @Subscribe method for a BusEventString, so each of the three methods
        // that take one filters on its own tags. Tag 15 parses the created post and offers a
        // snackbar, anchored on the fab, that opens it with the current toolbar colour.
        if (busEventString.getTag() == 15) {
            Logger.e(TAG, "Create post : " + busEventString.getResponse(), false);

            stopLoading();

            if (busEventString.isSuccess()) {
                try {
                    PostFeed resultFinal = GSONHelper.fromJSON(busEventString.getResponse(), PostFeed.class);

                    AnalyticsHelper.sendEvent("Events Posts", "Post Created (Success)");
                    final PostFeed finalResult = resultFinal;

                    SnackBarUtils.showActionSnackbar(fab,
                            getResources().getString(R.string.snackbar_create_post_activity_msg_post_successfully_created),
                            getResources().getString(R.string.snackbar_button_show_post),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Any exception thrown while opening the post is only
                                        // printed, so the tap then does nothing.
                                        PostActivity.startMe(FeedActivity.this,
                                                finalResult.getEntry().getFullPermalink(),
                                                finalResult.getEntry().isLongformPost(),
                                                currentToolbarColor);
                                    }
                                    catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    @Subscribe
    public void onPostActionBusEventReceived(BusEventString busEventString) {
        // Tags 33, 13 and 36 only confirm success with a snackbar. A failure for any of these tags
        // shows the server error, using the status code and body from the event.
        if (busEventString.getTag() == 33) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_reminder_set_success));

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else  if (busEventString.getTag() == 13) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_reported));

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }

        }  else  if (busEventString.getTag() == 34) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    // Tag 34 removes the post from the list only when the server marks it hidden,
                    // matching it by its id.
                    ServerResponseFeedEntry response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntry.class);

                    // If success, remove this item from the adapter
                    if (response.getEntry().isHidden()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));
                        if (feedAdapter != null) {
                            feedAdapter.deleteItem(response.getEntry().getId());
                            if(animationAdapter != null)
                                animationAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }

        }  else  if (busEventString.getTag() == 35) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    // The reply is parsed only to check that it is well formed. A parse failure
                    // shows a toast rather than the shared parsing-error handling.
                    ServerResponseFeedEntryBoost response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseFeedEntryBoost.class);

                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_boosted_success));

                } catch (Exception e) {
                    e.printStackTrace();
                    Toaster.toast(getResources().getString(R.string.general_msg_error_bad_format_response), this);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }  else  if (busEventString.getTag() == 36) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_feature_success));

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    @Subscribe
    public void onFollowUnFollowTopicBusEventReceived(BusEventString busEventString) {
        // Tag 96 follows the first topic in the reply and then refreshes the user. Errors for tags
        // 96 and 97 are anchored on the fab rather than rootView.
        if (busEventString.getTag() == 96) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    ServerResponseTopicIds response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseTopicIds.class);
                    if (!response.isError()) {
                        MyApplication.getInstance().followTopic( response.getTopics().get(0), this);
                        MyApplication.getInstance().refreshUser();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, fab, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }

        }  else if (busEventString.getTag() == 97) {
            Logger.e(TAG, busEventString.getResponse(), false);

            if (busEventString.isSuccess()) {
                try {
                    ServerResponseTopicIds response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseTopicIds.class);

                    // Tag 97 unfollows the topic only when the reply reports no error and that the
                    // user is no longer subscribed.
                    if (!response.isError() && !response.is_subscribed()) {
                        MyApplication.getInstance().unfollowTopic(response.getTopic_id(), this);
                        MyApplication.getInstance().refreshUser();
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, fab, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }

        }
    }

    /**
     * Handle navigation between activities.
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent event) {
        // Only a discover link (tag 3) reaches a covered screen
        if (!started && event.getTag() != 3) return;

        // Tag 22 is tested on its own rather than in the else-if chain. Because it matches no
        // other branch, it only changes the colour.
        if (event.getTag() == 22) {
            changeUIColor(event.getInt1());
        }
        if (event.getTag() == 21) {

            changeUIColor(event.getInt1());
            displayFab();

        }
        else if (event.getTag() == 23) {

            displayFab();
        }
        else if (event.getTag() == 2) {
            //Order has been updated manually by the user
            if (event.getInt1() != 0) {
                // An order id of 0 is ignored. Any other id is stored and applied on the next
                // onResume, which reloads page 1.
                this.feedOrder.setCurrentOrderId(event.getInt1());
                this.orderUpdated = true;
            }
        }
        else if (event.getTag() == 26) {
            // The second boolean picks the PostActivity overload that takes an extra true
            // argument; the first boolean is passed through to both overloads.
            if (event.isBoolean2()) {
                PostActivity.startMe(FeedActivity.this, event.getString1(), true, event.isBoolean1(), currentToolbarColor);
            }
            else
                PostActivity.startMe(FeedActivity.this, event.getString1(), event.isBoolean1(), currentToolbarColor);
        }
        else if (event.getTag() == 29) {
            UserFollowersActivity.startMeFromUserProfileActivity(FeedActivity.this, event.getInt1(), event.getString1(), currentToolbarColor, 0);
        }
        else if (event.getTag() == 27) {
            TopicMembersActivity.startMe(FeedActivity.this, event.getInt1(), currentToolbarColor);
        }
        else if (event.getTag() == 3) {
            // Tag 3 is handled even on a covered screen, so every open FeedActivity finishes on a
            // discover link.
            closeActivityAfterInternalDiscoverLinkClicked(event.getString1());
        }

    }

    /**
     * The first call seeds the stored colour from colorPrimary. After that, the toolbar, status
     * bar and fab change only when the new colour differs. For example, if the theme colour is P,
     * changeUIColor(P) does nothing, and changeUIColor(Q) animates from P to Q and stores Q.
     */
    public void changeUIColor(int newColor) {

        if (currentToolbarColor == 0) {
            currentToolbarColor = AppTheme.getActivityThemeColorAttribute(this, R.attr.colorPrimary);
        }

        if (currentToolbarColor != newColor) {
            // Animate the color change of the toolbar
            FabTransitionLayoutHelper.animateViewBackgroundColor(toolbar, currentToolbarColor, newColor);
            // Animate the change of color of the status bar
            StatusBarUtils.setDarkerStatusBarColor(getWindow(), newColor);
            currentToolbarColor = newColor;

            AppTheme.setFabBackgroundColor(fab, newColor);
        }

    }

    //==============================================================================================
    // Loading dialog
    //==============================================================================================

    @Override
    public void startLoading() {
        // Both loading methods force the inherited swipe-refresh indicator on or off, whatever its
        // current state.
        forceStartRefreshing();
    }

    @Override
    public void stopLoading() {
        forceStopRefreshing();
    }

    //==================== Menu =================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and then falls through to super, returning its result. The
        // ordering item opens the order picker and returns true.
        if (item.getItemId() == android.R.id.home) {
            closeActivity();

        } else if (item.getItemId() == R.id.action_ordering) {

            FeedOrderActivity.startMe(this, "TITLE");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //==================== Back button pressed ====================

    /**
     * Keeps a history of the feeds the user visited: back goes to the previous one,
     * and closes the activity when backing out of the first one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home both walk the feed history. With one entry or fewer the activity closes.
        // Otherwise the last entry (the feed shown) is removed and the one before it is loaded. For
        // example, [A, B, C] loads B and leaves [A, B]; a second press loads A and leaves [A]; a
        // third press closes. Returning false means super.onKeyDown is not called for these keys.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)))
        {
            if (browsingHistoryStack.size() <= 1) {
                closeActivity();
                return false;
            }
            else {
                //Go back to the previous feed in the history
                browsingHistoryStack.remove(browsingHistoryStack.size() - 1);
                // The previous entry becomes the cache key and the request path again, but only
                // page 1 is fetched from the server. The cache isn't shown, and feedOrder is kept.
                this.feedUrl = browsingHistoryStack.get(browsingHistoryStack.size() - 1);
                Logger.d(TAG, "Back browsing history to : " + this.feedUrl, false);
                getFeedFromServer(1);
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //==================== Fab ====================

    private void displayFab() {
        // The fab appears only if it is hidden, a topic is known and the topic allows posting. It
        // scales in with a 500 ms bounce.
        if (this.fab.getVisibility() == View.GONE &&
                currentTopic != null && !Topic.isPostCreationRestricted(currentTopic)) {
            this.fab.setVisibility(View.VISIBLE);
            fab.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(500L));
        }
    }

    //==================== Activity ====================

    private void closeActivity() {
        // If command to open this activity came from external (e.g. the parent activity
        // has been destroyed and is not available anymore)

        if (startedFromExternalSource) {
            MainActivity.startMeNewTask(FeedActivity.this);
        }
        else {
            // A screen opened from inside the app instead tells other subscribers through
            // UINavigationEvent(28). Both paths then finish this activity.
            OttoBus.getInstance().post(new UINavigationEvent(28));
        }

        finish();
    }

    //==================== Menu ====================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only while displayData allows the order option. Its first item carries a
        // custom action view whose subtitle shows the order: 1 and 2 get their own labels, and any
        // other id shows the top label.
        if (this.shouldWeDisplayFeedOrderOption) {
            getMenuInflater().inflate(R.menu.menu_main_feed, menu);

            final MenuItem menuItem = menu.getItem(0);

            if (this.feedOrder != null) {
                TextView menuSubtitle = (TextView) menuItem.getActionView().findViewById(R.id.menuSubtitle);

                switch (this.feedOrder.getCurrentOrderId()) {
                    case 1: // Latest
                        menuSubtitle.setText(getResources().getString(R.string.main_activity_ordering_latest));
                        break;
                    case 2: // Hottest
                        menuSubtitle.setText(getResources().getString(R.string.main_activity_ordering_hottest));
                        break;
                    default: //ORDER_TOP
                        menuSubtitle.setText(getResources().getString(R.string.main_activity_ordering_top));
                        break;
                }

                FrameLayout layout = (FrameLayout) menuItem.getActionView().findViewById(R.id.menuLayout);

                // A menu item with an action view does not reach onOptionsItemSelected by itself,
                // so taps on its layout are forwarded there.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onOptionsItemSelected(menuItem);
                    }
                });
            }
        }

        return true;
    }


    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        // The title is blanked because updateToolBar writes it into the separate toolbarTitle
        // view.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(FeedActivity.this, getSupportActionBar());
    }

    public void updateToolBar(String title){
        this.toolbarTitle.setText(title);
    }

    /**
     * displayData passes the topic or member id as the notification id, so a notification posted
     * under that id is removed when its feed opens.
     */
    public void dismissNotification( int notificationIdentifier ) {
        // Dismiss the notification that started this activity (if it exists)
        GreenRobotNotificationCompat.dismissNotification(this, notificationIdentifier );
    }

    //==================== Intent ====================

    @Override
    public void getExtras(Intent getParentIntent) {

        // With no data URI the feed comes from startMe-style extras. A deep link uses its URI,
        // unless this is the first run: then the walkthrough opens and this screen finishes,
        // leaving feedUrl unchanged.
        if (getParentIntent.getData() == null) {
            this.feedUrl = getParentIntent.getExtras().getString(EXTRA_URL_FEED);

            Logger.d(TAG, "getExtras | Feed URL : " + this.feedUrl, false);
            startedFromExternalSource = getParentIntent.getExtras().getBoolean(EXTRA_STARTED_FROM_EXTERNAL_SOURCE);
        }
        else {
            //Is this the first time the user uses the app after installation?
            if (!MySharedPreferences.isFirstTime(this)) {
                this.feedUrl = getParentIntent.getData().toString();
                //The feed is opened from external source
                if (feedUrl.contains("/user/")) {
                    //Create the API call for the user feed
                    feedUrl = feedUrl.replace("https://www.motorfeed.example","")
                            .replace("/user/","feed/user/handle/");
                    Logger.d(TAG, "getExtras | User Feed URL : " + this.feedUrl,
                            false);
                }
                startedFromExternalSource = true;
            }
            else {
                WalkthroughActivity.startMe(this);

                finish();
            }
        }

        // The history append below runs on every path, including the first-run one that calls
        // finish.
        if(getParentIntent.getExtras() != null)
            unseenPostsCount = getParentIntent.getExtras().getInt( EXTRA_UNSEEN_POSTS_COUNT );
        // Track browsing history
        browsingHistoryStack.add(feedUrl);
    }

    protected void closeActivityAfterInternalDiscoverLinkClicked(String searchTerm) {
        // From an external start, MainActivity opens preset to the search term. Otherwise the
        // screen only finishes.
        if (startedFromExternalSource) {
            MainActivity.startMeNewTaskWithPreselectedSearchTerm(this, searchTerm);
        }

        finish();
    }

    //==================== RecyclerView ====================

    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView paginatedRecyclerView, int entryCount) {
        // Pagination is re-enabled on each setup, including page-1 reloads, so a list that reached
        // its end can page again after a refresh.
        this.recyclerViewFeed.setUpRecyclerView(paginatedRecyclerView, entryCount);
        this.recyclerViewFeed.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded() {
        Logger.e(TAG, "OnNewPageNeeded", false);
        // The next page number comes from the adapter, which records the page of each setItems or
        // addItems call.
        getFeedFromServer(feedAdapter.getCurrentPage() + 1);
    }

    @Override
    public void newPageReceived(int total_Entries_Count) {
        // Passes the new total, header cards included, to the list so its pagination can carry on
        // past it.
        this.recyclerViewFeed.newPageReceived(total_Entries_Count);
    }

}

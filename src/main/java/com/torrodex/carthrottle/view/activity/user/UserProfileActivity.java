/*
 * Shows a user's profile as three pager tabs (about, posts and garage) for a user given either by
 * numeric id or by a username taken from a profile link or NFC message. Each tab's layout object
 * is built lazily the first time its tab is selected, on the pager child at the same index.
 * Results of network requests arrive as Otto bus events, and subscriber methods filter them by
 * integer tag or view tag, parse the JSON, and hand the data to the matching layout or show a
 * snackbar or error. The layout fields, idUser and username are shared state that onNewIntent
 * resets before rebuilding the pager and tabs.
 */
package com.torrodex.carthrottle.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.NFCHelper;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntry;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntryBoost;
import com.torrodex.carthrottle.model.feed.parser.FeedJsonParser;
import com.torrodex.carthrottle.model.user.ServerResponseUserEntry;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FeedDataNotifierBusEvent;
import com.torrodex.carthrottle.otto.customevents.PaginationBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.pager.user.UserAboutLayout;
import com.torrodex.carthrottle.view.pager.user.UserPostsLayout;
import com.torrodex.carthrottle.view.pager.user.UserProfileActivityLayoutPagerAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.selronix.greenrobotutils.library.ui.TabLayoutUtils;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;

public final class UserProfileActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Used as the log tag and passed to the theme and error helpers to identify this screen.
     */
    public static final String TAG = "UserProfileActivity";

    // UI
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * RGB value taken from the palette; 0 means no usable swatch has been found yet, and
     * setPaletteColor leaves the bars untouched while it stays 0.
     */
    private int paletteColor = 0;
    /**
     * Result of AppTheme.applyAppTheme in onCreate, read by initToolBar to recolour the tab strip.
     */
    private boolean darkTheme = false;

    // Vars
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    /**
     * 0 means the profile is identified by username instead; every load*Layout method branches on
     * this value.
     */
    private int idUser = 0;
    /**
     * Set only from an NFC message or from intent data, and used whenever idUser is 0.
     */
    private String username = null;
    private User user = null;

    // Layouts
    private UserAboutLayout userAboutLayout = null;
    /**
     * Posts and garage share the UserPostsLayout class and differ by the TYPE_ constant given at
     * creation. Like userAboutLayout, they stay null until their tab is first selected, so every
     * handler null-checks them.
     */
    private UserPostsLayout userPostsLayout = null;
    private UserPostsLayout userGarageLayout = null;

    /**
     * Opens the profile by numeric id; getExtras reads the id back from EXTRA_USER_ID.
     */
    public static void startMe(Context context, int userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Opens the profile from a link; getExtras takes the last path segment of the parsed URI as
     * the username and sets idUser to 0.
     */
    public static void startMe(Context context, String deepLink) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.setData(Uri.parse(deepLink));
        context.startActivity(intent);
    }

    /**
     * Builds, without starting it, the same link intent as startMe(Context, String), so a
     * notification can launch it later.
     */
    public static Intent getIntentForNotification(Context context, String deepLink) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.setData(Uri.parse(deepLink));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before inflation so the layout is built
        // with it; the returned flag is kept for initToolBar.
        darkTheme = AppTheme.applyAppTheme(UserProfileActivity.this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this); // Bind views with ButterKnife
        // Extras are read before the pager is built so idUser and username are already set when a
        // tab creates its layout.
        getExtras(getIntent());
        initToolBar();
        populatePager();
        populateTabLayout();
        // Registration comes last so no subscriber runs before views are bound and the pager and
        // tabs exist. It stays registered until onDestroy, so events are also handled while
        // paused.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    /**
     * Otto delivers every BusEventString to every BusEventString subscriber in this class, so each
     * one checks the tag first and ignores the rest. Tag 27 carries the user entry: its username
     * replaces the toolbar title and the about layout shows the details.
     */
    @Subscribe
    public void onGetUserProfileBusEventReceived(BusEventString busEvent) {
        if (busEvent.getTag() == 27) {
            if (busEvent.isSuccess()) {
                try {
                    ServerResponseUserEntry response = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserEntry.class);
                    user = response.getEntry();

                    // Display user data
                    setToolbarTitle(user.getUsername());
                    userAboutLayout.displayData(user);
                } catch (Exception ex) {
                    // Any failure from parsing through display, including a missing entry, is
                    // reported as a parse error under this screen's tag.
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                // On a failed request the HTTP status, tag and raw body are passed with rootView
                // to the error handler.
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }

    /**
     * Tag 28 is a follow response: each returned id is added to the signed-in user's followed
     * list. Tag 29 is an unfollow response: the single returned id is removed. Nothing changes
     * when the body flags an error.
     */
    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString busEvent) {
        if (busEvent.getTag() == 28) {
            if (busEvent.isSuccess()) {
                try {
                    ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserIds.class);

                    if (!serverResponseUserIds.isError()) {
                        // Adds user ids to app's user data
                        for (int i = 0, size = serverResponseUserIds.getUser_ids().size(); i < size; i++) {
                            // Ids are added one at a time in list order; an empty list leaves the
                            // followed set unchanged.
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(serverResponseUserIds.getUser_ids().get(i));
                        }
                    }
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }

            // Runs after success, parse failure and request failure alike, so the follow control
            // is refreshed against the current followed list in every case.
            userAboutLayout.setFollowState();
        } else if (busEvent.getTag() == 29) {
            if (busEvent.isSuccess()) {
                try {
                    ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserIds.class);

                    if (!serverResponseUserIds.isError()) {
                        // Removes user id from app's user data
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(serverResponseUserIds.getUser_id());
                    }
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }

            userAboutLayout.setFollowState();
        }
    }

    /**
     * A post can appear in both the posts and garage lists, so each change is applied to whichever
     * adapters exist. A list whose tab was never opened has no adapter and is skipped. Types other
     * than the four listed are ignored.
     */
    @Subscribe
    public void onFeedDataNotifierBusEvent(FeedDataNotifierBusEvent feedDataNotifierBusEvent) {
        if (userPostsLayout != null && userPostsLayout.getFeedAdapter() != null) {
            switch (feedDataNotifierBusEvent.getType()) {
                case FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED: // Up vote added
                    userPostsLayout.getFeedAdapter().notifyDataSetChangedForUpVoteAdded(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED: // Up vote removed
                    userPostsLayout.getFeedAdapter().notifyDataSetChangedForUpVoteRemoved(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED: // Comment added
                    userPostsLayout.getFeedAdapter().notifyDataSetChangedForCommentAdded(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED: // Comment deleted
                    userPostsLayout.getFeedAdapter().notifyDataSetChangedForCommentRemoved(feedDataNotifierBusEvent.getIdPost());
                    break;
            }
        }

        if (userGarageLayout != null && userGarageLayout.getFeedAdapter() != null) {
            switch (feedDataNotifierBusEvent.getType()) {
                case FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED: // Up vote added
                    userGarageLayout.getFeedAdapter().notifyDataSetChangedForUpVoteAdded(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED: // Up vote removed
                    userGarageLayout.getFeedAdapter().notifyDataSetChangedForUpVoteRemoved(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED: // Comment added
                    userGarageLayout.getFeedAdapter().notifyDataSetChangedForCommentAdded(feedDataNotifierBusEvent.getIdPost());
                    break;
                case FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED: // Comment deleted
                    userGarageLayout.getFeedAdapter().notifyDataSetChangedForCommentRemoved(feedDataNotifierBusEvent.getIdPost());
                    break;
            }
        }
    }

    /**
     * The list is chosen by matching the event's tag against each layout's view tag, and the page
     * after the reported one is loaded: an event with page 2 calls loadData(3). An event matching
     * neither list is ignored.
     */
    @Subscribe
    public void onNewFeedPageNeededBusEventReceived(PaginationBusEvent paginationBusEvent) {
        if (userPostsLayout != null && paginationBusEvent.getTag().equals(userPostsLayout.getTag())) {
            int page = paginationBusEvent.getPage();
            page = page + 1;
            userPostsLayout.loadData(page);
        } else if (userGarageLayout != null && paginationBusEvent.getTag().equals(userGarageLayout.getTag())) {
            int page = paginationBusEvent.getPage();
            page = page + 1;
            userGarageLayout.loadData(page);
        }

    }

    /**
     * Tag 30 carries a raw page of the user's posts. It is parsed only if the posts layout exists,
     * and the parser gets that layout's view tag and this event tag so onGetDataFromParser can
     * route the result back.
     */
    @Subscribe
    public void onGetUserFeedBusEventReceived(BusEventString busEvent) {
        if (busEvent.getTag() == 30) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                if (userPostsLayout != null) {
                    FeedJsonParser feedJsonParser = new FeedJsonParser(userPostsLayout.getTag(), busEvent.getTag(), busEvent.getResponse());
                    feedJsonParser.execute();
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }

    /**
     * Same flow as the posts feed, for tag 31 and the garage layout.
     */
    @Subscribe
    public void onGetUserGarageBusEventReceived(BusEventString busEvent) {
        if (busEvent.getTag() == 31) {
            Logger.e(TAG, busEvent.getResponse(), false);

            stopLoading();

            if (busEvent.isSuccess()) {
                if (userGarageLayout != null) {
                    FeedJsonParser feedJsonParser = new FeedJsonParser(userGarageLayout.getTag(), busEvent.getTag(), busEvent.getResponse());
                    feedJsonParser.execute();
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }

    /**
     * Receives parsed feeds. A result is matched to a list by view tag and, for a non-null feed,
     * also by event tag (30 for posts, 31 for garage), so a feed meant for another request is
     * dropped. The matching tab title is rewritten with the feed's total: tab 1 for posts, tab 2
     * for garage, the positions where populateTabLayout adds them.
     */
    @Subscribe
    public void onGetDataFromParser(FeedJsonParser.FeedBusEvent event) {
        // Posts
        if (userPostsLayout != null && event.getViewTag().equals(userPostsLayout.getTag())) {
            if (event.getFeed() != null) {
                if (event.getEventTag() == 30) {
                    setTabLayoutTabTitle(getResources().getString(R.string.user_profile_activity_tabs_posts_alt, event.getFeed().getState().getTotal()), 1);
                    userPostsLayout.displayData(event.getFeed());
                }
            } else {
                // A null feed means parsing failed, so the parser's exception is reported under
                // the list's view tag.
                NetworkErrorHandler.responseParsingError(UserProfileActivity.this, event.getViewTag(), event.getEventTag(), event.getException());
            }
        }

        // Garage
        if (userGarageLayout != null && event.getViewTag().equals(userGarageLayout.getTag())) {
            if (event.getFeed() != null) {
                if (event.getEventTag() == 31) {
                    setTabLayoutTabTitle(getResources().getString(R.string.user_profile_activity_tabs_garage_alt, event.getFeed().getState().getTotal()), 2);
                    userGarageLayout.displayData(event.getFeed());
                }
            } else {
                NetworkErrorHandler.responseParsingError(UserProfileActivity.this, event.getViewTag(), event.getEventTag(), event.getException());
            }
        }
    }

    /**
     * Post actions: each tag either confirms success with its own snackbar or passes the failure
     * to the error handler. For tag 34, the returned post is checked before anything is shown.
     */
    @Subscribe
    public void onPostActionBusEventReceived(BusEventString busEvent) {
        if (busEvent.getTag() == 33) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_reminder_set_success));
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        } else if (busEvent.getTag() == 13) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_reported));
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        } else if (busEvent.getTag() == 34) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    ServerResponseFeedEntry serverResponseFeedEntry = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseFeedEntry.class);

                    // Only a post that the response marks as hidden counts as deleted; otherwise
                    // nothing is shown or removed.
                    if (serverResponseFeedEntry.getEntry().isHidden()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));

                        // The post is removed from both lists because the same post id may be in
                        // each.
                        if (userPostsLayout != null && userPostsLayout.getFeedAdapter() != null) {
                            userPostsLayout.getFeedAdapter().deleteItem(serverResponseFeedEntry.getEntry().getId());
                        }

                        if (userGarageLayout != null && userGarageLayout.getFeedAdapter() != null) {
                            userGarageLayout.getFeedAdapter().deleteItem(serverResponseFeedEntry.getEntry().getId());
                        }
                    }
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        } else if (busEvent.getTag() == 36) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_feature_success));
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        } else if (busEvent.getTag() == 35) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    // The boost body is parsed before the snackbar, so a body that does not parse
                    // is reported as a parse error instead of a success.
                    ServerResponseFeedEntryBoost serverResponseFeedEntryBoost = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseFeedEntryBoost.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_boosted_success));
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(UserProfileActivity.this, TAG, busEvent.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(UserProfileActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }

    /**
     * Called from onCreate and onNewIntent. Dropping the layout objects makes each tab rebuild its
     * layout for the current user the next time it loads, and a fresh adapter replaces the old
     * pages.
     */
    private void populatePager() {
        // Initialize layouts members of pager if already existing
        userAboutLayout = null;
        userPostsLayout = null;
        userGarageLayout = null;
        pager.setAdapter(new UserProfileActivityLayoutPagerAdapter(UserProfileActivity.this));
        // Swiping moves the selected tab; the tab listener in populateTabLayout moves the pager
        // the other way.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With three pages, a limit of 3 keeps every page attached once created, so a layout built
        // on a page view is not lost by paging away.
        pager.setOffscreenPageLimit(3);
    }

    private void populateTabLayout() {
        // Cleared first so a second call from onNewIntent does not append another set of tabs.
        tabLayout.removeAllTabs();
        // The order here fixes the positions used elsewhere: 0 is about, 1 is posts, 2 is garage.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.user_profile_activity_tabs_about)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.user_profile_activity_tabs_posts)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.user_profile_activity_tabs_garage)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayoutUtils.setCustomFont(tabLayout, EticaBoldTextView.getTypefaceStatic(UserProfileActivity.this));
        // The listener is set after the tabs are added, so the automatic selection of the first
        // tab does not reach it; the delayed call below loads the about tab instead.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab both moves the pager and lazily builds that tab's layout;
                // reselecting does nothing.
                pager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        loadAboutLayout();
                        break;
                    case 1:
                        loadPostsLayout();
                        break;
                    case 2:
                        loadGarageLayout();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Load the first tab after a short delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs after 200 ms instead of at once, since loadAboutLayout reads
                // pager.getChildAt(0) and the pager's page views may not be added yet during
                // onCreate.
                loadAboutLayout();
            }
        }, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running screen replaces the user: extras are re-read, then the pager
        // and tabs are rebuilt and the about tab is reloaded after the same delay.
        getExtras(intent);
        populatePager();
        populateTabLayout();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no subscriber touches the views or layouts of a
        // destroyed activity.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the about layout once, on the pager's first child, by id or, when idUser is 0, by
     * username. Later calls do nothing until populatePager clears the field.
     */
    private void loadAboutLayout() {
        if (userAboutLayout == null) {
            View emptyView = pager.getChildAt(0);
            userAboutLayout = new UserAboutLayout();
            if (idUser == 0) {
                userAboutLayout.onCreateView(UserProfileActivity.this, emptyView, username);
            } else {
                userAboutLayout.onCreateView(UserProfileActivity.this, emptyView, idUser);
            }
        }
    }

    /**
     * Same as loadAboutLayout for the posts list on pager child 1; TYPE_POSTS selects the posts
     * content.
     */
    private void loadPostsLayout() {
        if (userPostsLayout == null) {
            View emptyView = pager.getChildAt(1);
            userPostsLayout = new UserPostsLayout();
            if (idUser == 0) {
                userPostsLayout.onCreateView(UserProfileActivity.this, emptyView, username, UserPostsLayout.TYPE_POSTS);
            } else {
                userPostsLayout.onCreateView(UserProfileActivity.this, emptyView, idUser, UserPostsLayout.TYPE_POSTS);
            }
        }
    }

    /**
     * Garage counterpart on pager child 2, using TYPE_GARAGE.
     */
    private void loadGarageLayout() {
        if (userGarageLayout == null) {
            View emptyView = pager.getChildAt(2);
            userGarageLayout = new UserPostsLayout();
            if (idUser == 0) {
                userGarageLayout.onCreateView(UserProfileActivity.this, emptyView, username, UserPostsLayout.TYPE_GARAGE);
            } else {
                userGarageLayout.onCreateView(UserProfileActivity.this, emptyView, idUser, UserPostsLayout.TYPE_GARAGE);
            }
        }
    }

    /**
     * When this screen was started from an external source, the target screen is started before
     * finishing. Otherwise the screen only finishes, returning to the screen below it.
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent uiNavigationEvent) {
        if (uiNavigationEvent.getTag() == 1) { // Navigate to feed
            if (startedFromExternalSource)
                FeedActivity.startMe(UserProfileActivity.this, uiNavigationEvent.getString2());
            finish();
        } else if (uiNavigationEvent.getTag() == 3) { // Navigate to home (with pre-selected search term)
            if (startedFromExternalSource)
                MainActivity.startMeNewTaskWithPreselectedSearchTerm(UserProfileActivity.this, uiNavigationEvent.getString1());
            finish();
        }
    }

    /**
     * Same pattern for tag 19: the main screen is started only for an external start, then the
     * screen finishes.
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent uiInteractionEvent) {
        if (uiInteractionEvent.getTag() == 19) { // Back to home
            if (startedFromExternalSource)
                MainActivity.startMe(UserProfileActivity.this);
            finish();
        }
    }

    // Mandatory - ActivityInterface implementation

    @Override
    public void initToolBar() {
        // The action bar title is blanked so only the custom toolbarTitle view shows a title. It
        // starts as the generic profile title and is later set to the username by the tag 27
        // handler.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.user_profile_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(UserProfileActivity.this, getSupportActionBar());

        // Only the tab strip is recoloured for the dark theme; the toolbar keeps its own
        // background.
        if (darkTheme) {
            AppTheme.setTabLayoutBackgroundColor(this, tabLayout);
        }
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Picks the dark vibrant swatch, falling back to dark muted. If neither exists, the previous
     * colour is kept, so a colour from an earlier call stays. While the colour is still 0, the
     * bars keep their theme colours.
     */
    public void setPaletteColor(Palette colors) {
        if (colors.getDarkVibrantSwatch() != null) {
            paletteColor = colors.getDarkVibrantSwatch().getRgb();
        } else if (colors.getDarkMutedSwatch() != null) {
            paletteColor = colors.getDarkMutedSwatch().getRgb();
        }

        if (paletteColor != 0) {
            tabLayout.setBackgroundColor(paletteColor);
            toolbar.setBackgroundColor(paletteColor);
            StatusBarUtils.setDarkerStatusBarColor(getWindow(), paletteColor);
        }
    }

    public void setToolbarTitle(String toolbarTitleValue) {
        toolbarTitle.setText(toolbarTitleValue);
    }

    /**
     * The position must be an existing tab, 0 to 2, because getTabAt returns null for any other
     * index.
     */
    public void setTabLayoutTabTitle(String text, int tabPosition) {
        tabLayout.getTabAt(tabPosition).setText(text);
    }

    @Override
    public void getExtras(Intent intent) {
        // startMe gives the user id. For NFC-started intents, the host prefix and "/user/"
        // are stripped, leaving the username: a message ending in /user/name yields "name". idUser
        // is forced to 0 so the username path is used. A profile link given as data (startMe with
        // a link, getIntentForNotification) gives the username as its last segment.
        this.idUser = intent.getIntExtra(EXTRA_USER_ID, this.idUser);
        if (NFCHelper.isIntentStartedFromNFCMessage(intent)) {
            this.username = NFCHelper.getStringMessage(intent);
            this.username = this.username.replace("https://www.motorsite.example", "");
            this.username = this.username.replace("/user/", "");
            this.idUser = 0;
            Logger.d(TAG, "getExtras (NFC Intent) | Username : " + this.username, false);
            // Marks the start as external so closing or navigating away launches the main screen.
            this.startedFromExternalSource = true;
        } else if (intent.getData() != null) {
            // For a link whose path ends in /user/name, this gives name.
            this.username = intent.getData().getLastPathSegment();
            this.idUser = 0;
        }
    }

    private void initNFCBroadcast() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            this.closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    public int getPaletteColor() {
        return this.paletteColor;
    }

    @Override
    public boolean onKeyDown(int keyCodeValue, KeyEvent event) {
        boolean returnBoolean;
        // Back and home key presses both go through closeActivity on their down event; other keys
        // keep the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCodeValue == KeyEvent.KEYCODE_BACK || keyCodeValue == KeyEvent.KEYCODE_HOME)) {
            this.closeActivity();
            returnBoolean = false;
        } else {
            returnBoolean = super.onKeyDown(keyCodeValue, event);
        }
        return returnBoolean;
    }

    /**
     * An externally started profile launches the main screen in a new task before finishing, so
     * the user lands in the app.
     */
    private void closeActivity() {
        if (this.startedFromExternalSource) {
            MainActivity.startMeNewTask(UserProfileActivity.this);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add-a-car result shows a snackbar; every result is still passed on to
        // super.
        if (requestCode == AddACarActivity.REQUEST_CODE) {
            if (resultCode == AddACarActivity.RESULT_CODE_SUCCESS) { // If car was successfully added
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_car_added_success));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a user's followers and the users they follow in two tabs over a ViewPager, indexed 0 and 1
 * in both the tabs and the pages. The static starters put the user ID, name, selected tab, palette
 * color and an external-source flag into the intent, and getExtras reads them back into fields.
 * Each page's UserFollowersLayout is built lazily: the first time its tab is selected, or for
 * followers after a delayed poll that waits for the pager's pages. Otto replies tagged 38 and 39
 * are handed to UsersJsonParser, whose result event fills the matching layout and tab title.
 * Follow and unfollow requests raised by the lists go out tagged 42 and 43, and their replies
 * update the current user's followed set.
 */
package com.torrodex.carthrottle.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.model.user.parser.UsersJsonParser;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.pager.user.UserFollowersActivityLayoutPagerAdapter;
import com.torrodex.carthrottle.view.pager.user.UserFollowersLayout;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.selronix.greenrobotutils.library.ui.TabLayoutUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

public final class UserFollowersActivity extends GenericActionBarActivity implements ActivityInterface {

    /* key used in intents */
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    /**
     * Always shown as the toolbar title and put into both list summaries. It also identifies the
     * user when the ID extra is 0.
     */
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";

    /**
     * Page index to show once the pager is built: 0 for followers, 1 for following.
     */
    public static final String EXTRA_SELECTED_TAB = "EXTRA_SELECTED_TAB";

    /**
     * Color int. The value 0 means "none", so setPaletteColor keeps the theme colors.
     */
    public static final String EXTRA_PALETTE_COLOR = "EXTRA_PALETTE_COLOR";

    /**
     * View tag used for themes, parsers and bus events
     */
    public static final String TAG = "UserFollowersActivity";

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

    // The ID of the user whose followers are shown (0 if only the username is known)
    private int idUser = 0;

    // The username, used when no user ID was given
    private String username = null;

    // The palette color passed by the caller (0 if none)
    private int paletteColor = 0;

    /**
     * Stays null until the pager's first page exists. While it is null, displayFollowers drops
     * parsed results, including the tab count.
     */
    private UserFollowersLayout userFollowersPagerLayout = null;

    /**
     * Built on the first selection of tab 1. While it is null, displayFollowing skips the list but
     * still updates the tab count.
     */
    private UserFollowersLayout userFollowingPagerLayout = null;

    /**
     * FACTORY PATTERN
     */

    public static void startMe(Context _context, int _idUser, String _username, int selectedTab) {
        // A palette of 0 keeps the theme colors. A false external flag makes closeActivity just
        // finish.
        Intent intent = new Intent(_context, UserFollowersActivity.class);
        intent.putExtra(EXTRA_SELECTED_TAB, selectedTab);
        intent.putExtra(EXTRA_USER_NAME, _username);
        intent.putExtra(EXTRA_USER_ID, _idUser);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        intent.putExtra(EXTRA_PALETTE_COLOR, 0);
        _context.startActivity(intent);
    }

    /**
     * Same as startMe, but it carries the caller's palette color into the toolbar, tabs and status
     * bar.
     */
    public static void startMeFromUserProfileActivity(Context _context, int _idUser, String _username, int _paletteColor, int selectedTab) {
        Intent intent = new Intent(_context, UserFollowersActivity.class);
        intent.putExtra(EXTRA_SELECTED_TAB, selectedTab);
        intent.putExtra(EXTRA_USER_NAME, _username);
        intent.putExtra(EXTRA_USER_ID, _idUser);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        intent.putExtra(EXTRA_PALETTE_COLOR, _paletteColor);
        _context.startActivity(intent);
    }

    /**
     * Returns the intent instead of starting it. NEW_TASK is set and the external flag is true, so
     * closeActivity starts MainActivity in a new task before finishing.
     */
    public static Intent getIntentForNotification(Context _context, int _idUser, String _username, int selectedTab) {
        Intent intent = new Intent(_context, UserFollowersActivity.class);
        intent.putExtra(EXTRA_SELECTED_TAB, selectedTab);
        intent.putExtra(EXTRA_USER_NAME, _username);
        intent.putExtra(EXTRA_USER_ID, _idUser);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
        intent.putExtra(EXTRA_PALETTE_COLOR, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * LIFECYCLE
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it applies is in place
        // before the layout is inflated.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_followers);

        /* BUTTER KNIFE */
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because these three calls use the bound toolbar, pager and
        // tabLayout fields.
        initToolBar();
        populatePager();
        populateTabLayout();
        // Runs after populatePager. It can do so because the idUser and username it sets are first
        // read by the layout loaders, which the delayed runnable reaches at least 200 ms later.
        getExtras(getIntent());

        // Must follow getExtras: before that, paletteColor is still 0 and nothing would be
        // colored.
        setPaletteColor();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-reads the new intent's extras into the fields and toolbar title. The pager setup in
        // onCreate is not repeated.
        getExtras(intent);
    }

    /**
     * Registered only while in front: every open list would otherwise take the replies and parser
     * results of the list in front, whose tags and TAG are the same.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        OttoBus.getInstance().unregister(this);
        super.onPause();
    }


    /**
     * NETWORK RESPONSES & PARSING
     */


    /**
     * Get user followers Otto Event
     */
    @Subscribe
    public void onGetUserFollowersBusEventReceived(BusEventString busEventString) {
        // Otto delivers each BusEventString to every subscriber method taking that type. Each
        // handler therefore filters by tag: 38 here, 39, 42 and 43 in the others.
        if (busEventString.getTag() == 38) {
            if (busEventString.isSuccess() == true) {
                // The parser is given TAG and the event tag, so its result event can be matched
                // back, and routed to the right tab, in onGetDataFromParser.
                UsersJsonParser userFollowersParser = new UsersJsonParser(
                        TAG, busEventString.getTag(), busEventString.getResponse());
                userFollowersParser.execute();
            } else {
                // On failure, the HTTP status code, tag and response body go to
                // NetworkErrorHandler, which is given rootView to show the error in.
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * Get user following Otto Event
     */
    @Subscribe
    public void onGetUserFollowingBusEventReceived(BusEventString busEventString) {
        if (busEventString.getTag() == 39) {
            if (busEventString.isSuccess() == true) {
                UsersJsonParser userFollowingParser = new UsersJsonParser(
                        TAG, busEventString.getTag(), busEventString.getResponse());
                userFollowingParser.execute();
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * Get data from Json parser (followers or following list)
     */
    @Subscribe
    public void onGetDataFromParser(UsersJsonParser.UsersBusEvent busEvent) {
        if (busEvent.getViewTag().equals(TAG)) {
            // A null Users marks a failed parse. The parser's exception is then reported with the
            // event tag.
            if (busEvent.getUsers() != null) { /* no error */

                // For example, a tag-38 result with meta page 2, total_pages 5 and total 97 fills
                // page 2 of the followers list and sets the followers tab to 97.
                if (busEvent.getEventTag() == 38) {
                    displayFollowers(busEvent.getUsers().getEntries(),
                            busEvent.getUsers().getMeta().getPage(),
                            busEvent.getUsers().getMeta().getTotal_pages(),
                            busEvent.getUsers().getMeta().getTotal());
                } else if (busEvent.getEventTag() == 39) {
                    displayFollowing(busEvent.getUsers().getEntries(),
                            busEvent.getUsers().getMeta().getPage(),
                            busEvent.getUsers().getMeta().getTotal_pages(),
                            busEvent.getUsers().getMeta().getTotal());
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getException());
            }
        }
    }

    @Subscribe
    public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent busEvent) {
        // This is matched with contains, since the lists' view tags are the layout TAG plus the
        // tab index. Action 0 follows; any other value unfollows.
        if (busEvent.getViewTag().contains(UserFollowersLayout.TAG)) {
            if (busEvent.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW) { // follow
                // The user ID of the list row is the only thing passed on. The reply is handled by
                // tag in onFollowUnfollowUserBusEventReceived.
                followUser(busEvent.getUser().getId());
            } else { // unfollow
                unFollowUser(busEvent.getUser().getId());
            }
        }
    }

    /**
     * followUsers takes a list, so the single ID is wrapped in ListIds. When offline, the
     * snackbar's retry calls this method again with the same ID, which re-checks the network on
     * each tap.
     */
    private void followUser(final int _idUser) {
        if (NetworkInfoUtil.checkNetworkState(this)) {
            ListIds listIds = new ListIds();
            listIds.add(_idUser);
            Users.followUsers(listIds, 42);
        } else {
            SnackBarUtils.showActionSnackbar(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followUser(_idUser);
                        }
                    }
            );
        }
    }

    private void unFollowUser(final int _idUser) {
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // Unfollow sends one ID rather than a list. Its reply is tagged 43.
            Users.unFollowUser(_idUser, 43);
        } else {
            SnackBarUtils.showActionSnackbar(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unFollowUser(_idUser);
                        }
                    }
            );
        }
    }

    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString busEventString) {
        // A follow reply lists the IDs that were followed, and each one is added to the current
        // user's followed set. Nothing changes when the response reports an error.
        if (busEventString.getTag() == 42) {
            if (busEventString.isSuccess() == true) {
                try {
                    // Parsing and the updates share one try block. A malformed body, or any
                    // exception thrown while updating, is reported as a parsing error for this
                    // tag.
                    ServerResponseUserIds response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!response.isError()) {
                        for (int i = 0, listSize = response.getUser_ids().size(); i < listSize; i++) {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(response.getUser_ids().get(i));
                        }
                    }
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        } else if (busEventString.getTag() == 43) {
            if (busEventString.isSuccess() == true) {
                try {
                    ServerResponseUserIds response = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserIds.class);
                    if (!response.isError()) {
                        // An unfollow reply carries a single user_id, which is removed from the
                        // current user's followed set.
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(response.getUser_id());
                    }
                } catch (Exception ex) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), ex);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
            }
        }
    }

    /**
     * The summary string is formatted with the name from getIntent()'s extras. The tab count is
     * refreshed only when the followers layout exists.
     */
    private void displayFollowers(ArrayList<User> users, int page, int totalPages, int totalCount) {
        try {
            if (userFollowersPagerLayout != null) {
                userFollowersPagerLayout.displayData(users, getResources().getString(R.string.user_followers_activity_placeholder_followers_summary, getIntent().getExtras().getString(EXTRA_USER_NAME)), page, totalPages);
                refreshTabTitleFollowers(totalCount);
            }
        } catch (Exception ex) {
            // Any exception here, such as one from a missing extras bundle, is printed, and the
            // update is skipped.
            ex.printStackTrace();
        }
    }

    /**
     * Unlike displayFollowers, the tab count here is refreshed even when the following layout is
     * not built yet.
     */
    private void displayFollowing(ArrayList<User> users, int page, int totalPages, int totalCount) {
        try {
            if (userFollowingPagerLayout != null) {
                userFollowingPagerLayout.displayData(users, getResources().getString(R.string.user_followers_activity_placeholder_following_summary, getIntent().getExtras().getString(EXTRA_USER_NAME)), page, totalPages);
            }
            refreshTabTitleFollowing(totalCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The two tabs start with "loading" titles; refreshTabTitle* replace them with counts later.
     * Their order must match the pager pages: followers at 0, following at 1.
     */
    private void populateTabLayout() {
        tabLayout.addTab(tabLayout.newTab()
                .setText(Html.fromHtml(getResources().getString(R.string.user_followers_activity_tab_followers_loading))));
        tabLayout.addTab(tabLayout.newTab()
                .setText(Html.fromHtml(getResources().getString(R.string.user_followers_activity_tab_following_loading))));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayoutUtils.setCustomFont(tabLayout, EticaBoldTextView.getTypefaceStatic(this));
        AppTheme.setTabLayoutBackgroundColor(this, tabLayout);
    }

    private void populatePager() {
        // Resetting both layouts makes the loaders rebuild them against this new adapter's pages.
        userFollowersPagerLayout = null;
        userFollowingPagerLayout = null;

        UserFollowersActivityLayoutPagerAdapter adapter =
                new UserFollowersActivityLayoutPagerAdapter(this);
        pager.setAdapter(adapter);
        // Together with the tab listener below, this keeps the two views in step: swiping selects
        // the tab, and selecting a tab moves the pager.
        pager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager first, then builds that page's layout if it has not been built
                // yet.
                pager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        loadFollowersLayout();
                        break;
                    case 1:
                        loadFollowingLayout();
                        break;
                    default:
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

        // Waits then display the selected tab
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pager.getChildAt returns null until the pager has built its pages, which is why
                // this runs 200 ms after onCreate and again until they exist. The followers page
                // is always created first, whatever tab was asked for.
                if (pager.getChildAt(0) == null) {
                    pager.postDelayed(this, 200);
                    return;
                }
                loadFollowersLayout();
                // For example, with EXTRA_SELECTED_TAB 1, setCurrentItem(1) makes the page-change
                // listener select tab 1. onTabSelected then runs loadFollowingLayout, so both
                // layouts exist. With 0, only followers is built.
                pager.setCurrentItem(getIntent().getExtras().getInt(EXTRA_SELECTED_TAB));
            }
        }, 200);
    }

    private void loadFollowersLayout() {
        // The null check makes repeated selections reuse the layout instead of rebuilding it.
        if (userFollowersPagerLayout == null) { // not initialized yet
            // Pager child 0 is taken as the followers page. If it is null, nothing is built and a
            // later selection tries again.
            View followersLayout = pager.getChildAt(0);
            if (followersLayout != null) {
                userFollowersPagerLayout = new UserFollowersLayout();
                // An idUser of 0 means the user is looked up by username. The last argument, 0,
                // selects the followers list.
                if (idUser == 0) {
                    userFollowersPagerLayout.onCreateView(this, followersLayout, username, 0);
                } else {
                    userFollowersPagerLayout.onCreateView(this, followersLayout, idUser, 0);
                }
            }
        }
    }

    private void loadFollowingLayout() {
        if (userFollowingPagerLayout == null) { // not initialized yet
            View followingLayout = pager.getChildAt(1);
            if (followingLayout != null) {
                userFollowingPagerLayout = new UserFollowersLayout();
                // Same choice as loadFollowersLayout, with 1 selecting the following list.
                if (idUser == 0) {
                    userFollowingPagerLayout.onCreateView(this, followingLayout, username, 1);
                } else {
                    userFollowingPagerLayout.onCreateView(this, followingLayout, idUser, 1);
                }
            }
        }
    }

    /**
     * APPEARANCE
     */

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        // The built-in title is blanked because toolbarTitle shows the user's name.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    private void refreshTabTitleFollowers(int totalCount) {
        try {
            // Example: with totalCount 12, the count is formatted into the resource string and
            // parsed as HTML. A missing tab throws, and the exception is caught below.
            tabLayout.getTabAt(0).setText(Html.fromHtml(
                    getResources().getString(R.string.user_followers_activity_tab_followers,
                            totalCount)));
            // The custom font is applied again after every setText here.
            TabLayoutUtils.setCustomFont(tabLayout, EticaBoldTextView.getTypefaceStatic(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshTabTitleFollowing(int totalCount) {
        try {
            tabLayout.getTabAt(1).setText(Html.fromHtml(
                    getResources().getString(R.string.user_followers_activity_tab_following,
                            totalCount)));
            // Same as the followers refresh, but for tab 1 and its own resource string.
            TabLayoutUtils.setCustomFont(tabLayout, EticaBoldTextView.getTypefaceStatic(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * LOADING STATE
     */

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * NAVIGATION BAR
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home press still goes on to super after closing.
            closeActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * SETTERS & GETTERS
     */

    public void setPaletteColor() {
        // Because 0 stands for "no color", a fully transparent color (int 0) cannot be passed. Any
        // other value also darkens the status bar.
        if (paletteColor != 0) { // a palette color was passed
            tabLayout.setBackgroundColor(paletteColor);
            toolbar.setBackgroundColor(paletteColor);
            StatusBarUtils.setDarkerStatusBarColor(getWindow(), paletteColor);
        }
    }

    /**
     * Recovers the extras passed to the intent
     */
    @Override
    public void getExtras(Intent intent) {
        if (intent.getExtras() != null) {
            // The field is not declared in this class. A missing flag reads as false, so
            // closeActivity only finishes.
            startedFromExternalSource = intent.getExtras().getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE");
            toolbarTitle.setText(intent.getExtras().getString(EXTRA_USER_NAME));
            idUser = intent.getExtras().getInt(EXTRA_USER_ID);
            // The name is stored only when there is no ID. With an ID, username keeps its earlier
            // value, which starts as null.
            if (idUser == 0) {
                username = intent.getExtras().getString(EXTRA_USER_NAME);
            }
            // A missing palette extra reads as 0, which setPaletteColor treats as no color.
            paletteColor = intent.getExtras().getInt(EXTRA_PALETTE_COLOR);
        }
    }


    /**
     * HARDWARE BUTTONS
     */


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            // On ACTION_DOWN of back or home, the activity closes and the method returns false
            // without calling super. Every other key, and every other action, goes to super.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                closeActivity();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }


    /**
     * private UTILS
     */


    private void closeActivity() {
        if (startedFromExternalSource) {
            // For the notification entry, MainActivity is started in a new task before this
            // activity finishes.
            MainActivity.startMeNewTask(this);
        }
        finish();
    }
}

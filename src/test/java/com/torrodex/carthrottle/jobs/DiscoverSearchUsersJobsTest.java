/*
 * Drives the home screen's discover lists, floating search, community and maker sections, and
 * driver profiles through Robolectric, each test signing up a fresh account first. Taps go to real
 * views, and `until` polls conditions that depend on network replies. Results are checked two
 * ways: through the intents queued on the application's shadow, and through the signed-in user
 * that `MyApplication` holds, read by `followed` and `joined`. The search helpers need the `main`
 * field set by their test before they run, and `close` runs the fixture's teardown after each
 * test.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.HomeScreenFixture.open;
import static com.torrodex.carthrottle.testing.HomeScreenFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.testing.HomeScreenFixture;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverPhrasesActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverRecommendedTopicsActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;
import com.torrodex.carthrottle.view.fragment.ManufacturersFragment;
import com.torrodex.carthrottle.view.fragment.TopicsCategoriesFragment;
import com.torrodex.carthrottle.view.fragment.TopicsFragment;
import com.torrodex.carthrottle.view.fragment.TrendingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

/** Discover, search, communities, car makers and users, from the home screen (one class: one test JVM). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchUsersJobsTest {

    /**
     * Runs after every test, passed or failed, so each test gets the fixture's teardown.
     */
    @After
    public void close() {
        HomeScreenFixture.closeAll();
    }

    // ---------------- The discover section of the home screen and the four discover screens it opens
    static User me() {
        // Looked up on every call rather than kept, so conditions polled inside `until` see
        // whichever user object the application holds at that moment.
        return MyApplication.getInstance().getCurrentUser().getUser();
    }

    /** The first row of a list once it shows. */
    static View firstRow(Activity a, int listId) throws Exception {
        // The list's resource entry name goes into the wait message so a timeout says which list
        // stayed empty; child 0 is the first row laid out, read only after the list is shown and
        // has children.
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        until("rows in " + a.getResources().getResourceEntryName(listId), () -> list.isShown() && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * The activity argument is ignored: intents come from the application's shadow queue, which is
     * why `next(null)` works too. Each call removes the intent it returns and gives null once the
     * queue is empty.
     */
    static Intent next(Activity a) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** How many of the server's first accounts the signed-in user follows, as the app holds it. */
    static int followed() {
        // Checks ids 1 to 299 only, so following ids 2 and 5 gives 2, while a followed account
        // with id 300 or more is not counted.
        int n = 0;
        for (int id = 1; id < 300; id++) if (me().isThisUserFollowed(id)) n++;
        return n;
    }

    static int joined() {
        // A user whose topic list is null counts as having joined nothing, so a fresh account
        // starts at 0.
        return me().getTopics() == null ? 0 : me().getTopics().size();
    }

    /** Join a trending community and follow a suggested driver from the tab, then a trending phrase opens its search. */
    @Test
    public void trendingTabFollowsAndPhraseOpensSearch() throws Exception {
        HomeScreenFixture.signUp("Trend Reader");
        ActivityController<MainActivity> home = HomeScreenFixture.startMain();
        MainActivity main = home.get();

        View topic = firstRow(main, R.id.recyclerViewTrendingTopics);
        // The count before the tap is the baseline, so the wait below asks for exactly one more
        // community rather than assuming the account started with none.
        int joined = joined();
        topic.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == joined + 1);
        // Switching to communities and back makes the trending tab show again, so the check below
        // proves the joined state is still there after the trending tab reappears, not just on the
        // tapped view.
        TabLayout sections = (TabLayout) main.findViewById(R.id.tabLayout);
        sections.getTabAt(MainActivity.SECTION_COMMUNITIES).select();
        until("the communities", () -> shown(main) instanceof TopicsCategoriesFragment);
        sections.getTabAt(MainActivity.SECTION_TRENDING).select();
        until("the trending tab again", () -> shown(main) instanceof TrendingFragment);
        // The row is looked up again because the view from before the tab switch may no longer be
        // the one on screen.
        final View again = firstRow(main, R.id.recyclerViewTrendingTopics);
        until("the joined community marked", () -> main.getString(R.string.general_joined).equals(((TextView) again.findViewById(R.id.animatedJoinButtonText)).getText().toString()));

        firstRow(main, R.id.recyclerViewSuggestedPeople).findViewById(R.id.animatedFollowButtonView).performClick();
        // A count of exactly 1 relies on the new account following none of ids 1 to 299 before
        // this tap.
        until("the followed driver", () -> followed() == 1);

        main.findViewById(R.id.headerTrendingKeywords).performClick();
        DiscoverPhrasesActivity phrases = open(next(main), DiscoverPhrasesActivity.class);
        View phrase = firstRow(phrases, R.id.recyclerView);
        // Tapping a phrase both finishes the phrases screen and starts `MainActivity` with the
        // search term, which the next lines check in that order.
        phrase.performClick();
        assertTrue(phrases.isFinishing());
        Intent search = next(main);
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        String term = search.getStringExtra("EXTRA_SEARCH_TERM");
        // The term is passed as the failure message so a wrong value shows in the report; a
        // trending phrase must start with "#".
        assertTrue(term, term.startsWith("#"));
        // Hands the search intent to the already running home screen, as `onNewIntent`, instead of
        // starting a second one; the bar must then hold the term and the search layout must show.
        home.newIntent(search);
        assertEquals(term, main.getFloatingSearchBarEditText().getText().toString());
        assertTrue(main.findViewById(R.id.searchLayout).isShown());
    }

    static void assertOpensFeed(Intent i) {
        assertEquals(FeedActivity.class.getName(), i.getComponent().getClassName());
        // Only the URL prefix is checked; the URL itself is the failure message.
        assertTrue(i.getStringExtra("EXTRA_URL_FEED"), i.getStringExtra("EXTRA_URL_FEED").startsWith("feed/"));
    }

    /** From a push, join and leave a trending community, open its feed; back leads home. */
    @Test
    public void trendingCommunitiesJoinLeaveAndOpen() throws Exception {
        HomeScreenFixture.signUp("Topic Joiner");
        // Opened with the intent a notification would use, so there is no home screen underneath,
        // which the up-button check at the end depends on.
        Activity a = open(DiscoverTopicsActivity.getIntentForNotification(RuntimeEnvironment.getApplication()), DiscoverTopicsActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        // The same row view is tapped twice, so the join button toggles: first join, then leave,
        // back to 0.
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the community left", () -> joined() == 0);
        row.performClick();
        assertOpensFeed(next(a));
        // The toolbar's home item must start `MainActivity` and finish this screen, since the
        // screen was opened from a push.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Join a recommended community, then open one. */
    @Test
    public void recommendedCommunitiesJoinAndOpen() throws Exception {
        HomeScreenFixture.signUp("Reco Joiner");
        // the home screen lies under the list, covered (stopped), as when the list is opened from it
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // Drains every intent the home screen queued while starting, so later `next` calls see
        // only what the list starts.
        while (next(null) != null) { }
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverRecommendedTopicsActivity.class), DiscoverRecommendedTopicsActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        // The adapter count includes rows off screen; more than three items means the screen
        // loaded its full list.
        assertTrue("the full list", ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 3);
        // This screen's row uses `customButtonJoin`, not the animated join button the other lists
        // use.
        row.findViewById(R.id.customButtonJoin).performClick();
        until("the joined community", () -> joined() == 1);
        row.performClick();
        assertOpensFeed(next(a));
        // A second queued intent would mean the one tap opened the feed twice.
        assertNull("the feed opened twice", next(a));
    }

    /** Follow and unfollow a suggested driver, then open one's feed. */
    @Test
    public void suggestedPeopleFollowUnfollowAndOpen() throws Exception {
        HomeScreenFixture.signUp("People Finder");
        // Same join-style toggle as the communities test, but with the follow button: 1 after the
        // first tap, 0 after the second.
        Activity a = open(DiscoverSuggestedPeopleActivity.getIntentForNotification(RuntimeEnvironment.getApplication()), DiscoverSuggestedPeopleActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        row.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        row.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the driver unfollowed", () -> followed() == 0);
        row.performClick();
        assertOpensFeed(next(a));
    }

    /** Offline: the list waits behind a Retry snackbar, and Retry loads it once the network is back. */
    @Test
    public void suggestedPeopleOfflineRetry() throws Exception {
        HomeScreenFixture.signUp("Offline Finder");
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is saved before it is cleared, so the same object can be
        // restored before Retry.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network info, the app sees itself as offline when the screen opens.
        net.setActiveNetworkInfo(null);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverSuggestedPeopleActivity.class), DiscoverSuggestedPeopleActivity.class);
        // The snackbar's action view is found from the window's decor view, where the design
        // library attaches the snackbar.
        View retry = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(a.getString(R.string.snackbar_button_retry), ((TextView) retry).getText().toString());
        // The network must be back before the tap, because Retry only reloads; `firstRow` then
        // waits for rows to appear.
        net.setActiveNetworkInfo(online);
        retry.performClick();
        firstRow(a, R.id.recyclerView);
    }

    // ---------------- The floating search bar of the home screen and its three result tabs
    private MainActivity main;

    private void search(String term) {
        EditText bar = main.getFloatingSearchBarEditText();
        // Setting the text alone does not search: the IME search action must also be sent through
        // `onEditorAction`, as pressing search on the keyboard would.
        bar.setText(term);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result list of search tab i (0 posts, 1 communities, 2 drivers). */
    private View tab(int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.searchViewPager);
        // `false` switches pages without smooth scrolling, so the chosen tab becomes current at
        // once.
        pager.setCurrentItem(tab, false);
        // Returns the root view of the fragment the pager's adapter gives for that position.
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private RecyclerView results(int tab) {
        return (RecyclerView) tab(tab).findViewById(R.id.recyclerView);
    }

    /** The first row of search tab i once the tab title counts the results. */
    private View firstResult(final int tab, final int count, int title) throws Exception {
        // For example, posts tab 0 with count 2 waits for the posts title string formatted with 2.
        // Waiting on that title keeps rows left by an earlier search from passing: after "#racing"
        // shows 2, the "hot hatch" search waits for 1.
        final String counted = main.getString(title, count);
        until("results in tab " + tab, () -> results(tab).isShown() && results(tab).getChildCount() > 0 && counted.equals(tabTitle(tab)));
        return results(tab).getChildAt(0);
    }

    private String tabTitle(int tab) {
        // `String.valueOf` turns a tab with no text into "null", so the comparison fails instead
        // of throwing.
        return String.valueOf(((TabLayout) main.findViewById(R.id.searchTabLayout)).getTabAt(tab).getText());
    }

    /** A hashtag finds its posts, the tab shows the count, a new word searches again and a result opens. */
    @Test
    public void searchPostsByHashtagThenKeyword() throws Exception {
        HomeScreenFixture.signUp("Post Seeker");
        main = HomeScreenFixture.startMain().get();
        search("#racing");
        // The hashtag must find exactly two posts before the keyword search replaces them.
        firstResult(0, 2, R.string.main_activity_tab_search_posts_with_result_count);
        search("hot hatch");
        View post = firstResult(0, 1, R.string.main_activity_tab_search_posts_with_result_count);
        // The one "hot hatch" result must be the post whose text starts with "Which hot hatch".
        assertTrue(((TextView) post.findViewById(R.id.feedEntryContentText)).getText().toString().startsWith("Which hot hatch"));
        post.performClick();
        // The post screen is compared by class name string only.
        assertEquals("com.torrodex.carthrottle.view.activity.post.PostActivity", next(main).getComponent().getClassName());
    }

    /** Communities and drivers matching a word; join one, follow one; a word nobody uses shows the placeholders. */
    @Test
    public void searchCommunitiesAndDriversThenFollow() throws Exception {
        HomeScreenFixture.signUp("Club Seeker");
        main = HomeScreenFixture.startMain().get();
        search("classic");
        View club = firstResult(1, 1, R.string.main_activity_tab_search_topics_with_result_count);
        club.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        // The first child of the row's first child is the picture, whose tap opens the community.
        View picture = ((ViewGroup) ((ViewGroup) club).getChildAt(0)).getChildAt(0); // the picture and name open the community
        // A nonzero size shows the picture is laid out, so the click lands on a real view.
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        picture.performClick();
        assertOpensFeed(next(main));
        // `firstResult(2, …)` pages to the drivers tab through `results` and `tab`, after the
        // communities checks are done.
        View driver = firstResult(2, 1, R.string.main_activity_tab_search_users_with_result_count);
        driver.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        driver.performClick();
        assertOpensFeed(next(main));

        // A term with no matches must bring up the placeholder in both the communities and drivers
        // tabs.
        search("zzqx");
        until("the placeholders", () -> tab(1).findViewById(R.id.layoutPlaceHolder).getVisibility() == View.VISIBLE
                && tab(2).findViewById(R.id.layoutPlaceHolder).getVisibility() == View.VISIBLE);
    }

    // ---------------- The communities and car makers sections of the home screen
    private static MainActivity startOnSection(String name, int section) throws Exception {
        HomeScreenFixture.signUp(name);
        MainActivity main = HomeScreenFixture.startMain().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(section).select();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Whatever fragment sits in `mainContainer` is the section now shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** The list of the section shown, once its rows show. */
    private static RecyclerView rows(final MainActivity main, final Class<?> section) throws Exception {
        // Waits for three things in turn: the expected fragment class, a created view, and at
        // least one row. The list is then looked up again to return it.
        until("rows of " + section.getSimpleName(), () -> section.isInstance(shown(main)) && shown(main).getView() != null
                && ((RecyclerView) shown(main).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        return (RecyclerView) shown(main).getView().findViewById(R.id.recyclerView);
    }

    /** A category lists its communities; join one, open one; back returns to the categories. */
    @Test
    public void categoryListsCommunitiesToJoinAndOpen() throws Exception {
        final MainActivity main = startOnSection("Club Browser", MainActivity.SECTION_COMMUNITIES);
        // Child 1 is the second category row.
        rows(main, TopicsCategoriesFragment.class).getChildAt(1).performClick();
        View row = rows(main, TopicsFragment.class).getChildAt(0);
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0).performClick(); // the cover, where the row takes taps
        assertOpensFeed(next(main));
        // Back must pop the category's community list and show the categories fragment again.
        main.onBackPressed();
        until("the categories again", () -> shown(main) instanceof TopicsCategoriesFragment);
    }

    /** The makers list opens a maker's feed. */
    @Test
    public void makerOpensItsFeed() throws Exception {
        MainActivity main = startOnSection("Maker Browser", MainActivity.SECTION_MANUFACTURERS);
        rows(main, ManufacturersFragment.class).getChildAt(0).performClick();
        Intent feed = next(main);
        assertOpensFeed(feed);
        // A maker's feed is stricter than the general `feed/` check: it must start with
        // `feed/manufacturer/`.
        assertTrue(feed.getStringExtra("EXTRA_URL_FEED"), feed.getStringExtra("EXTRA_URL_FEED").startsWith("feed/manufacturer/"));
    }

    // ---------------- A driver's profile and the lists of who follows whom
    private static String title(android.app.Activity a) {
        // The screen title lives in a custom toolbar text view, not the activity title.
        return ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static String tab(android.app.Activity a, int i) {
        // Returns the tab's text, with `String.valueOf` turning a missing text into "null".
        return String.valueOf(((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).getText());
    }

    /** A profile tag read over NFC shows the driver; follow, unfollow only once confirmed, count the posts and cars. Your own profile opens from the menu. */
    @Test
    public void profileFollowUnfollowPostsAndOwnProfile() throws Exception {
        HomeScreenFixture.signUp("Profile Reader");
        // An NDEF-discovered intent aimed straight at the profile screen, carrying one message
        // with a single URI record, as a tag read would deliver.
        Intent nfc = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createUri("https://www.motorsite.example/user/alex-driver"))});
        final UserProfileActivity alex = open(nfc, UserProfileActivity.class);
        // Waiting for the follow button as well as the title means the follow state has loaded
        // before the tap.
        until("the profile", () -> "Alex Driver".equals(title(alex)) && alex.findViewById(R.id.buttonFollow).isShown());
        alex.findViewById(R.id.buttonFollow).performClick();
        until("the followed driver", () -> followed() == 1 && alex.findViewById(R.id.buttonFollowing).isShown());
        alex.findViewById(R.id.buttonFollowing).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog's "no" posted, so the immediate check
        // below sees the result without polling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("\"no\" keeps following", 1, followed());
        alex.findViewById(R.id.buttonFollowing).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the driver unfollowed", () -> followed() == 0);
        alex.findViewById(R.id.userFollowersLayout).performClick();
        final UserFollowersActivity followers = open(next(alex), UserFollowersActivity.class);
        // Page 0 of the followers screen must fill before the test goes back to the profile.
        until("the driver's followers", () -> list(followers, 0) != null && list(followers, 0).getChildCount() > 0);
        ((TabLayout) alex.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // For example, two posts give the posts tab title formatted with 2, and an empty garage
        // gives its title formatted with 0.
        final String posts = alex.getString(R.string.user_profile_activity_tabs_posts_alt, 2);
        until("the posts tab", () -> posts.equals(tab(alex, 1)));
        ((TabLayout) alex.findViewById(R.id.tabLayout)).getTabAt(2).select();
        final String garage = alex.getString(R.string.user_profile_activity_tabs_garage_alt, 0);
        until("the garage tab", () -> garage.equals(tab(alex, 2)));

        MainActivity main = HomeScreenFixture.startMain().get();
        // The profile menu item starts the signed-in user's own profile, where the edit button
        // replaces follow.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        final UserProfileActivity mine = open(next(main), UserProfileActivity.class);
        until("your own profile", () -> "Profile Reader".equals(title(mine)) && mine.findViewById(R.id.buttonEdit).isShown());
        // the tag read again over your own profile, whose tabs stay untouched: the posts answer must not crash the screen underneath
        HomeScreenFixture.cover(mine);
        final UserProfileActivity again = open(nfc, UserProfileActivity.class);
        until("the profile again", () -> "Alex Driver".equals(title(again)));
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The profile opened again on top must still fill its posts tab with the count 2.
        until("the posts tab over your profile", () -> posts.equals(tab(again, 1)));
    }

    private static RecyclerView list(UserFollowersActivity a, int page) {
        // The pager's child at `page` is taken as that page's view: 0 for followers, 1 for
        // following.
        return (RecyclerView) ((ViewPager) a.findViewById(R.id.pager)).getChildAt(page).findViewById(R.id.recyclerView);
    }

    /** From a "new follower" push, a driver's followers; follow one, then the following tab, and open a driver's feed. */
    @Test
    public void followersAndFollowingLists() throws Exception {
        HomeScreenFixture.signUp("List Reader");
        // Opened as from a "new follower" push; exactly one follower row is expected.
        final UserFollowersActivity a = open(UserFollowersActivity.getIntentForNotification(RuntimeEnvironment.getApplication(), 2, "Alex Driver", 0), UserFollowersActivity.class);
        until("the followers", () -> list(a, 0) != null && list(a, 0).getChildCount() == 1);
        list(a, 0).getChildAt(0).findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // After following that one driver, the following tab must list exactly one row.
        until("the following", () -> list(a, 1) != null && list(a, 1).getChildCount() == 1);
        list(a, 1).getChildAt(0).performClick();
        assertOpensFeed(next(a));

        // from that driver's feed, their followers: each shows once, and the list underneath keeps its own
        HomeScreenFixture.cover(a);
        // The covered screen's adapter count is recorded so the last check can prove the new
        // screen's replies did not change it.
        int under = list(a, 0).getAdapter().getItemCount();
        final UserFollowersActivity b = open(UserFollowersActivity.getIntentForNotification(RuntimeEnvironment.getApplication(), 1, "Sam Staff", 0), UserFollowersActivity.class);
        // A "(" in the tab title means the count has been filled in.
        until("their followers", () -> list(b, 0) != null && list(b, 0).getChildCount() > 0 && tab(b, 0).contains("("));
        // `until` serves as a fixed wait of about 500 ms, so late replies land before the counts
        // are compared.
        long end = System.currentTimeMillis() + 500;
        until("any further replies", () -> System.currentTimeMillis() > end);
        // The title's count must equal the adapter's item count, so each follower is listed once.
        assertEquals(b.getString(R.string.user_followers_activity_tab_followers, list(b, 0).getAdapter().getItemCount()), tab(b, 0));
        assertEquals(under, list(a, 0).getAdapter().getItemCount());
    }
}

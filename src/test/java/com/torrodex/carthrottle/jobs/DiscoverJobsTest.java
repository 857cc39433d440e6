package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.Jobs14Fixture.open;
import static com.torrodex.carthrottle.testing.Jobs14Fixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.testing.Jobs14Fixture;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverPhrasesActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverRecommendedTopicsActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

/** J53-J57: the discover section of the home screen and the four discover screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @After
    public void close() {
        Jobs14Fixture.closeAll();
    }


    static User me() {
        return MyApplication.getInstance().getUser_2().getUser();
    }

    /** The first row of a list once it shows. */
    static View firstRow(Activity a, int listId) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        until("rows in " + a.getResources().getResourceEntryName(listId), () -> list.isShown() && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    static Intent next(Activity a) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** How many of the server's first accounts the signed-in user follows, as the app holds it. */
    static int followed() {
        int n = 0;
        for (int id = 1; id < 300; id++) if (me().isThisUserFollowed(id)) n++;
        return n;
    }

    static int joined() {
        return me().getTopics() == null ? 0 : me().getTopics().size();
    }

    /** J53 + J54: join a trending community and follow a suggested driver from the tab, then a trending phrase opens its search. */
    @Test
    public void trendingTabFollowsAndPhraseOpensSearch() throws Exception {
        Jobs14Fixture.signUp("Trend Reader");
        ActivityController<MainActivity> home = Jobs14Fixture.startMain();
        MainActivity main = home.get();

        View topic = firstRow(main, R.id.recyclerViewTrendingTopics);
        int joined = joined();
        topic.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == joined + 1);

        firstRow(main, R.id.recyclerViewSuggestedPeople).findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);

        main.findViewById(R.id.headerTrendingKeywords).performClick();
        DiscoverPhrasesActivity phrases = open(next(main), DiscoverPhrasesActivity.class);
        View phrase = firstRow(phrases, R.id.recyclerView);
        phrase.performClick();
        assertTrue(phrases.isFinishing());
        Intent search = next(main);
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        String term = search.getStringExtra("EXTRA_SEARCH_TERM");
        assertTrue(term, term.startsWith("#"));
        home.newIntent(search);
        assertEquals(term, main.getFloatingSearchBarEditText().getText().toString());
        assertTrue(main.findViewById(R.id.searchLayout).isShown());
    }

    static void assertOpensFeed(Intent i) {
        assertEquals(FeedActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("EXTRA_URL_FEED"), i.getStringExtra("EXTRA_URL_FEED").startsWith("feed/"));
    }

    /** J55: from a push, join and leave a trending community, open its feed; back leads home. */
    @Test
    public void trendingCommunitiesJoinLeaveAndOpen() throws Exception {
        Jobs14Fixture.signUp("Topic Joiner");
        Activity a = open(DiscoverTopicsActivity.getIntentForNotification(RuntimeEnvironment.getApplication()), DiscoverTopicsActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the joined community", () -> joined() == 1);
        row.findViewById(R.id.animatedJoinButtonView).performClick();
        until("the community left", () -> joined() == 0);
        row.performClick();
        assertOpensFeed(next(a));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** J56: join a recommended community, then open one. */
    @Test
    public void recommendedCommunitiesJoinAndOpen() throws Exception {
        Jobs14Fixture.signUp("Reco Joiner");
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverRecommendedTopicsActivity.class), DiscoverRecommendedTopicsActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        row.findViewById(R.id.customButtonJoin).performClick();
        until("the joined community", () -> joined() == 1);
        row.performClick();
        assertOpensFeed(next(a));
    }

    /** J57: follow and unfollow a suggested driver, then open one's feed. */
    @Test
    public void suggestedPeopleFollowUnfollowAndOpen() throws Exception {
        Jobs14Fixture.signUp("People Finder");
        Activity a = open(DiscoverSuggestedPeopleActivity.getIntentForNotification(RuntimeEnvironment.getApplication()), DiscoverSuggestedPeopleActivity.class);
        View row = firstRow(a, R.id.recyclerView);
        row.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        row.findViewById(R.id.animatedFollowButtonView).performClick();
        until("the driver unfollowed", () -> followed() == 0);
        row.performClick();
        assertOpensFeed(next(a));
    }

    /** J57 offline: the list waits behind a Retry snackbar, and Retry loads it once the network is back. */
    @Test
    public void suggestedPeopleOfflineRetry() throws Exception {
        Jobs14Fixture.signUp("Offline Finder");
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverSuggestedPeopleActivity.class), DiscoverSuggestedPeopleActivity.class);
        View retry = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(a.getString(R.string.snackbar_button_retry), ((TextView) retry).getText().toString());
        net.setActiveNetworkInfo(online);
        retry.performClick();
        firstRow(a, R.id.recyclerView);
    }
}

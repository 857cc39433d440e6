/*
 * Robolectric tests for MainActivity with a user already signed in. signIn saves a session holding
 * a token and a user with id 42, clears the first-run flag and has the application reload its
 * user, all before each test starts the screen. start() builds and sets up the activity and keeps
 * its controller, so tearDown can take the activity down. One test checks the tab strip and the
 * fragment first placed in the main container. The other posts a topic-selection event on the
 * shared OttoBus and checks that FeedActivity is started with a feed path and that the toolbar is
 * retitled.
 */
package com.torrodex.carthrottle.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.view.fragment.TrendingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import silk.cremy.com.silk.otto.OttoBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by start(). It stays null if a test fails before reaching start(), which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    /** Signed in the way SigninPresenter leaves it: the session saved, first run over, the user reloaded. */
    @Before
    public void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(42);
        ServerResponseUser session = new ServerResponseUser();
        session.setToken("token");
        session.setUser(user);
        ServerResponseUser.save(session, context);
        MySharedPreferences.setFirstTime(context, false);
        // The reload comes after the save, so it reads the session written just above.
        MyApplication.getInstance().refreshUser();
    }

    /** Destroying unregisters the activity from the shared bus. */
    @After
    public void tearDown() {
        // JUnit runs @After even when signIn or start() fails early, so there may be no controller
        // to take down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.setup().get();
        // Runs whatever the activity posted to the main looper during setup, such as attaching its
        // first fragment, before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsItsSectionTabsWithDiscoverSelected() {
        MainActivity activity = start();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // Only the first tab (index 0) and the last tab (index 4) are checked by label. Index 0
        // must also be the selected tab, with TrendingFragment in the container.
        assertEquals(5, tabs.getTabCount());
        assertEquals(activity.getString(R.string.main_activity_tab_trending), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.main_activity_tab_bookmarks), tabs.getTabAt(4).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof TrendingFragment);
    }

    @Test
    public void feedChosenInTheFeedChooserOpensInFeedActivity() {
        MainActivity activity = start();
        // Clears the intents recorded during setup, so getNextStartedActivity below returns the
        // one caused by the event.
        shadowOf(activity).clearNextStartedActivities();

        // As TopicsActivity posts it for "Editorial".
        UINavigationEvent event = new UINavigationEvent(UINavigationEvent.TAG_SELECTED_TOPIC);
        // With "Editorial" as string1, the test expects the extra "feed/editorial/" and a toolbar
        // title of "Editorial".
        event.setInt2(2);
        event.setString1("Editorial");
        // Otto delivers on the posting thread during post(). That is why the assertions can follow
        // without idling the looper.
        OttoBus.getInstance().post(event);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("feed/editorial/", next.getStringExtra("EXTRA_URL_FEED"));
        assertEquals("Editorial", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}

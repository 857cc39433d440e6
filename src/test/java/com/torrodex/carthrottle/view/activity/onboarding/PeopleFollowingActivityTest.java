/*
 * Robolectric tests for PeopleFollowingActivity, all sharing the setup in start(). That setup
 * saves a session for a new, empty User, reloads it into the application and removes the active
 * network before the activity is created. One test taps the later button, and the other posts a
 * successful string reply on the shared OttoBus. Both expect the activity to finish with result
 * code 1. The reply test also checks that an id from the reply's user_ids list is now followed by
 * the current user.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PeopleFollowingActivityTest {

    private PeopleFollowingActivity activity;

    /** A signed-in user, offline so that the suggestions are not requested. */
    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        ServerResponseUser session = new ServerResponseUser();
        session.setToken("token");
        session.setUser(new User());
        ServerResponseUser.save(session, context);
        MyApplication.getInstance().refreshUser();
        // Passing null leaves the ConnectivityManager with no active network info for the activity
        // to find.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ActivityController<PeopleFollowingActivity> controller = Robolectric.buildActivity(PeopleFollowingActivity.class);
        // The theme is applied before setup() runs onCreate.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @Test
    public void laterReturnsResultOne() {
        activity.findViewById(R.id.buttonLater).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void followReplyReturnsResultOneAndKeepsTheFollowedUsers() {
        // The reply carries tag 25 and a JSON body with error false and user_ids 7 and 9; the
        // activity is expected to handle a reply with this tag.
        BusEventString reply = new BusEventString(25);
        reply.setSuccess("{\"error\":false,\"user_ids\":[7,9]}");
        OttoBus.getInstance().post(reply);
        // Runs any work the handler posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        // Id 9 is the second entry in the list, so this check shows that more than the first id
        // was kept.
        assertTrue(MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(9));
    }
}

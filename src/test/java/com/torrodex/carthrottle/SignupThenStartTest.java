/*
 * Runs whole onboarding flows in Robolectric against StandInServer, which is started once for the
 * class. The first test signs up through the form, then checks that a fresh StartActivity restores
 * the account from the device. The other tests cover the form's refusals, and the start's branches
 * when offline, when storage permission is refused and when the saved token is rejected. Waits go
 * through StandInServer.nextStartedActivity, which gives the next started activity's intent within
 * a timeout or null.
 */
package com.torrodex.carthrottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.testing.UiSteps;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;
import com.torrodex.carthrottle.view.activity.onboarding.YourCarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

/** An account made through SignupActivity against the stand-in server is signed in on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SignupThenStartTest {

    /**
     * Keeps the bus event with tag 32 that is posted during the start, so a failed session check
     * can report the server's status code.
     */
    public static final class SessionAnswer {
        BusEventString event;

        @Subscribe
        public void on(BusEventString e) {
            // Events with other tags are ignored, and a later tag-32 event replaces an earlier
            // one.
            if (e.getTag() == 32) event = e;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void signupThenNextStartOpensMain() throws Exception {
        // The nanosecond clock makes the address new on each run, so the server never sees it as
        // already used.
        String email = "signup-" + System.nanoTime() + "@test.example";
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.editTextFullName)).setText("Jo Tester");
        ((EditText) signup.findViewById(R.id.editTextEmailAddress)).setText(email);
        ((EditText) signup.findViewById(R.id.editTextPassword)).setText("secret12");
        signup.findViewById(R.id.buttonRegisterWithEmail).performClick();

        // Waits up to 20 seconds for the reply to start the next screen; null means nothing
        // started.
        Intent next = StandInServer.nextStartedActivity(20000);
        assertNotNull("sign-up got no answer", next);
        assertEquals(YourCarActivity.class.getName(), next.getComponent().getClassName());
        // A finished sign-up clears the first-time flag.
        assertTrue(!MySharedPreferences.isFirstTime(signup));

        // next start: only what was saved on the device remains
        MyApplication.getInstance().deleteCachedUser();
        String token = MyApplication.getInstance().getCurrentUser().getToken();
        assertTrue(token != null && !token.isEmpty());
        // Granting storage first keeps the start off the permission-request path, which the last
        // test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SessionAnswer answer = new SessionAnswer();
        // The listener is registered before the start is built so the session event cannot be
        // missed, and unregistered afterwards so later tests do not feed it.
        OttoBus.getInstance().register(answer);
        Robolectric.buildActivity(StartActivity.class).setup();
        next = StandInServer.nextStartedActivity(20000);
        OttoBus.getInstance().unregister(answer);

        assertNotNull("the start led nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the server refused the session: " + answer.event.getVolleyErrorStatusCode(), answer.event.isSuccess());
        User user = MyApplication.getInstance().getCurrentUser().getUser();
        assertEquals(email, user.getEmail());
        assertEquals("Jo Tester", user.getUsername());
        // The token restored from storage is the one that sign-up saved.
        assertEquals(token, MyApplication.getInstance().getCurrentUser().getToken());
    }

    /** The sign-up form's checks: a short name, then an email address that already has an account. */
    @Test
    public void signupRefusesShortNameAndUsedEmail() throws Exception {
        UiSteps.dropStaleScreens();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The padded name has five characters, like "Bobby", yet it is refused, so the check goes
        // by the trimmed name.
        UiSteps.type(signup, R.id.editTextFullName, " Bob ");
        // This address already has an account on the server, which the second click meets as a 409
        // answer.
        UiSteps.type(signup, R.id.editTextEmailAddress, "alex@standin.example");
        UiSteps.type(signup, R.id.editTextPassword, "secret12");
        signup.findViewById(R.id.buttonRegisterWithEmail).performClick();
        UiSteps.snack(signup, R.string.onboarding_msg_invalid_fullname);
        UiSteps.type(signup, R.id.editTextFullName, "Bobby");
        signup.findViewById(R.id.buttonRegisterWithEmail).performClick();
        UiSteps.snack(signup, R.string.snackbar_signup_409_error);
        // Neither refused attempt counts as a sign-up.
        assertTrue(MySharedPreferences.isFirstTime(signup));
    }

    /** The start's other branches: offline, storage refused, and a session the server no longer knows. */
    @Test
    public void startOfflineWithoutStorageOrWithARefusedSession() throws Exception {
        UiSteps.dropStaleScreens();
        UiSteps.signUp("Jo Returning");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the start is offline, and MainActivity is read as the next
        // started activity without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(cm).setActiveNetworkInfo(online);

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UiSteps.dropStaleScreens();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        UiSteps.until("the storage request", () -> shadowOf(start).getLastRequestedPermission() != null);
        // 145 is the storage request code, as the permission test shows.
        start.onRequestPermissionsResult(145, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(start.getString(R.string.snackbar_permission_write_external_storage_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());
        // The permission request itself was recorded as a started activity, and nothing started
        // after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ServerResponseUser stale = ServerResponseUser.load(app);
        // Replacing the saved token with one the server does not know, and then dropping the
        // cached user, makes the next start send that token.
        stale.setToken("expired");
        ServerResponseUser.save(stale, app);
        MyApplication.getInstance().deleteCachedUser();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UiSteps.dropStaleScreens();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(WalkthroughActivity.class.getName(), StandInServer.nextStartedActivity(20000).getComponent().getClassName());
        // The rejected session shows the 401 code, sends the user back to the walkthrough and sets
        // the first-time flag again.
        assertEquals(app.getString(R.string.snackbar_general_code_error, 401), ShadowToast.getTextOfLatestToast());
        assertTrue(MySharedPreferences.isFirstTime(app));
    }
}

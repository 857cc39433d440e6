package com.torrodex.carthrottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;
import com.torrodex.carthrottle.view.activity.onboarding.YourCarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

/** J1: an account made through SignupActivity against the stand-in server is signed in on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SignupThenStartTest {

    public static final class SessionAnswer {
        BusEventString event;

        @Subscribe
        public void on(BusEventString e) {
            if (e.getTag() == 32) event = e;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void signupThenNextStartOpensMain() throws Exception {
        String email = "j1-" + System.nanoTime() + "@test.example";
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.editTextFullName)).setText("Jo Tester");
        ((EditText) signup.findViewById(R.id.editTextEmailAddress)).setText(email);
        ((EditText) signup.findViewById(R.id.editTextPassword)).setText("secret12");
        signup.findViewById(R.id.buttonRegisterWithEmail).performClick();

        Intent next = StandInServer.nextStartedActivity(20000);
        assertNotNull("sign-up got no answer", next);
        assertEquals(YourCarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!MySharedPreferences.isFirstTime(signup));

        // next start: only what was saved on the device remains
        MyApplication.getInstance().deleteCachedUser();
        String token = MyApplication.getInstance().getUser_2().getToken();
        assertTrue(token != null && !token.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SessionAnswer answer = new SessionAnswer();
        OttoBus.getInstance().register(answer);
        Robolectric.buildActivity(StartActivity.class).setup();
        next = StandInServer.nextStartedActivity(20000);
        OttoBus.getInstance().unregister(answer);

        assertNotNull("the start led nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the server refused the session: " + answer.event.getVolleyErrorStatusCode(), answer.event.isSuccess());
        User user = MyApplication.getInstance().getUser_2().getUser();
        assertEquals(email, user.getEmail());
        assertEquals("Jo Tester", user.getUsername());
        assertEquals(token, MyApplication.getInstance().getUser_2().getToken());
    }
}

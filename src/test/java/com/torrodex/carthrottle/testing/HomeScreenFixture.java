package com.torrodex.carthrottle.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.StartActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Signs a fresh account up through SignupActivity and starts the app from StartActivity, as a user does. */
public final class HomeScreenFixture {

    private static final List<ActivityController<?>> started = new ArrayList<>(), covered = new ArrayList<>();

    private HomeScreenFixture() {}

    /** Destroys the screens a test opened, so that none stays on the shared bus for the next test. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) (covered.contains(c) ? c : c.pause().stop()).destroy();
        started.clear();
        covered.clear();
        shadowOf(Looper.getMainLooper()).idle(); // a destroyed screen takes its snackbar down on the next turn of the looper
    }

    /** Another screen covers a screen a test opened: Android pauses and stops it. */
    public static void cover(Activity a) {
        for (ActivityController<?> c : started) if (c.get() == a && covered.add(c)) c.pause().stop();
    }

    private static <T extends Activity> ActivityController<T> setup(ActivityController<T> c) {
        started.add(c);
        return c.setup();
    }

    /** A new account, signed in on the device; returns its user id. */
    public static int signUp(String name) throws Exception {
        StandInServer.start();
        SignupActivity signup = setup(Robolectric.buildActivity(SignupActivity.class)).get();
        ((EditText) signup.findViewById(R.id.editTextFullName)).setText(name);
        ((EditText) signup.findViewById(R.id.editTextEmailAddress)).setText("home-" + System.nanoTime() + "@test.example");
        ((EditText) signup.findViewById(R.id.editTextPassword)).setText("secret12");
        signup.findViewById(R.id.buttonRegisterWithEmail).performClick();
        if (StandInServer.nextStartedActivity(20000) == null) throw new AssertionError("sign-up got no answer");
        return MyApplication.getInstance().getCurrentUser().getUser().getId();
    }

    /** The launcher start of a signed-in user, up to the home screen. */
    public static ActivityController<MainActivity> startMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setup(Robolectric.buildActivity(StartActivity.class));
        Intent next = StandInServer.nextStartedActivity(20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return setup(Robolectric.buildActivity(MainActivity.class, next));
    }

    /** Starts the activity an intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return setup(Robolectric.buildActivity(type, intent)).get();
    }

    /** Runs the main looper and its clock (answers and parsers arrive meanwhile) until the condition holds. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ofMillis(20)); // delayed posts come due too
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }
}

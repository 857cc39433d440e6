package com.torrodex.carthrottle.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import silk.cremy.com.silk.otto.OttoBus;

/** Steps shared by the start-up, onboarding and account job tests: sign-up, typing, waiting, snackbars, results. */
public final class UiSteps {

    private UiSteps() {}

    /** A new email account made through SignupActivity and signed in on the device; returns the screen it opened. */
    public static Intent signUp(String name) throws Exception {
        StandInServer.start();
        String email = "onboarding-" + System.nanoTime() + "@test.example";
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(a, R.id.editTextFullName, name);
        type(a, R.id.editTextEmailAddress, email);
        type(a, R.id.editTextPassword, "secret12");
        a.findViewById(R.id.buttonRegisterWithEmail).performClick();
        Intent i = next(20000);
        assertEquals(email, MyApplication.getInstance().getCurrentUser().getUser().getEmail());
        return i;
    }

    /**
     * Android destroys finished screens, and a test's screens end with its test, but under Robolectric they stay on the
     * app-wide bus: this unregisters such screens so that they do not answer events of later tests.
     */
    @SuppressWarnings("unchecked")
    public static void dropStaleScreens() throws Exception {
        Field byType = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
        byType.setAccessible(true);
        Set<Activity> stale = new HashSet<>();
        for (Set<Object> handlers : ((Map<Class<?>, Set<Object>>) byType.get(OttoBus.getInstance())).values())
            for (Object h : handlers) {
                Field target = h.getClass().getDeclaredField("target");
                target.setAccessible(true);
                Object t = target.get(h);
                if (t instanceof Activity && (((Activity) t).isFinishing() || ((Activity) t).getApplication() != RuntimeEnvironment.getApplication()))
                    stale.add((Activity) t);
            }
        for (Activity a : stale) OttoBus.getInstance().unregister(a);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The next activity the app starts (waiting for answers meanwhile); fails when none comes. */
    public static Intent next(long millis) throws Exception {
        Intent i = StandInServer.nextStartedActivity(millis);
        assertNotNull("no screen was opened", i);
        return i;
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            runLooper(Duration.ZERO);
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }

    private static Object waitingSnackbar;

    /**
     * Runs the main looper over the step. A snackbar shown while another is up waits until that one has slid out, and
     * the design library's SnackbarManager holds it meanwhile only by a weak reference: a garbage collection then
     * drops it, and it never shows. The app waits 250 ms there; a wait that sleeps between looper runs stretches that
     * many times over. So while one waits, this keeps it and runs the app's clock on, as the app would see it, until
     * it shows.
     */
    public static void runLooper(Duration step) {
        shadowOf(Looper.getMainLooper()).idleFor(step);
        for (int frame = 0; frame < 120 && (waitingSnackbar = waitingSnackbar()) != null; frame++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        waitingSnackbar = null;
    }

    private static Object waitingSnackbar() {
        try {
            Object manager = ReflectionHelpers.callStaticMethod(Class.forName("android.support.design.widget.SnackbarManager"), "getInstance");
            Object next = ReflectionHelpers.getField(manager, "mNextSnackbar");
            return next == null ? null : ((WeakReference<?>) ReflectionHelpers.getField(next, "callback")).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the snackbar that shows the given string resource in the activity. */
    public static void snack(final Activity a, int res) throws Exception {
        final String want = a.getString(res);
        until("snackbar \"" + want + "\"", () -> want.equals(snackText(a.getWindow().getDecorView())));
        letSnackbarEnd();
    }

    /** The user reads a seen snackbar before the next step: it slides out (LENGTH_LONG), and the next one finds none up. */
    public static void letSnackbarEnd() {
        runLooper(Duration.ofMillis(3500));
    }

    static String snackText(View v) {
        if (v.getId() == android.support.design.R.id.snackbar_text) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            String s = snackText(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** Runs the activity that the caller started for a result, as Android would, and hands its result back. */
    public static <T extends Activity> T runForResult(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult started;
        do started = shadowOf(caller).getNextStartedActivityForResult();
        while (started != null && started.requestCode < 0);
        assertNotNull("nothing was started for a result", started);
        shadowOf(caller).clearNextStartedActivities();
        T a = open(started.intent, type);
        ShadowActivity s = shadowOf(a);
        if (a.isFinishing()) shadowOf(caller).receiveResult(started.intent, s.getResultCode(), s.getResultIntent());
        return a;
    }

    /** Hands the result of a finished activity back to its caller. */
    public static void giveResult(Activity caller, Activity done, Intent startedWith) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, done.isFinishing());
        shadowOf(caller).receiveResult(startedWith, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}

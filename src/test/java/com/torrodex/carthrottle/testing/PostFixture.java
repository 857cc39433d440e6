package com.torrodex.carthrottle.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.time.Duration;

/** Signs a seed account in as SigninPresenter does, opens posts from feed cards, and finds what a screen shows. */
public final class PostFixture {

    private PostFixture() {}

    /** Signs in through the app's login API and stores the session as SigninPresenter does. */
    public static void signIn(String email, String password) throws Exception {
        StandInServer.start();
        UserLight u = new UserLight();
        u.setEmail(email);
        u.setPassword(password);
        u.setMethod("email");
        ServerResponseUser s = RetrofitHelper.getLoginAPI().signin(MyApplication.getInstance().getAdvertisingID(), u).execute().body();
        assertNotNull("sign-in refused", s);
        ServerResponseUser.save(s, RuntimeEnvironment.getApplication());
        MyApplication.getInstance().refreshUser();
        MySharedPreferences.setFirstTime(RuntimeEnvironment.getApplication(), false);
    }

    /** Opens a feed and taps the card that shows the title; returns the post screen that the tap starts. */
    public static PostActivity openFromFeed(String feedUrl, String title) throws Exception {
        return openFromFeed(feedUrl, title, PostActivity.class);
    }

    public static <T extends Activity> T openFromFeed(String feedUrl, String title, Class<T> screen) throws Exception {
        FeedActivity.startMe(RuntimeEnvironment.getApplication(), feedUrl);
        final FeedActivity feed = start(StandInServer.nextStartedActivity(1000), FeedActivity.class);
        final RecyclerView rv = (RecyclerView) feed.findViewById(R.id.recyclerViewFeed);
        final View[] card = new View[1];
        until("the card of " + title, () -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (text(rv.getChildAt(i), title) != null) card[0] = rv.getChildAt(i); // the card's root is what a tap on it hits
            return card[0] != null;
        });
        card[0].performClick();
        final T post = start(StandInServer.nextStartedActivity(2000), screen);
        until("the post content", () -> text(post.getWindow().getDecorView(), title) != null);
        return post;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Destroys every screen that start() opened, so that none stays on the shared bus for the next test. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncing is static: let it re-arm
        for (org.robolectric.android.controller.ActivityController<?> c : started) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle(); // a destroyed screen takes its snackbar down on the next turn of the looper
    }

    /** The first TextView under root whose text contains s, or null. */
    public static TextView text(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    public static TextView shown(Activity a, int stringId) {
        return text(a.getWindow().getDecorView(), a.getString(stringId));
    }

    /** One call to the stand-in API as the signed-in user (for setting up data and reading the result); returns the JSON. */
    public static com.google.gson.JsonObject api(String method, String path, String json) throws Exception {
        return PushFixture.api(MyApplication.getInstance().getCurrentUser().getToken(), method, path, json);
    }

    /** A post by a new account, in the community the seed leaves empty (so that moderating it touches no seed data); returns {author id, post id}. */
    public static int[] freshPost(String title) throws Exception {
        String email = "post-" + System.nanoTime() + "@test.example";
        com.google.gson.JsonObject s = PushFixture.api(null, "POST", "users", "{\"method\":\"email\",\"name\":\"Target " + System.nanoTime() + "\",\"email\":\"" + email + "\",\"password\":\"secret12\"}");
        StandInServer.activate(email);
        String token = s.get("token").getAsString();
        int post = PushFixture.api(token, "POST", "posts", "{\"title\":\"" + title + "\",\"topic\":[100007],\"text\":\"For the moderation jobs.\"}").getAsJsonObject("entry").get("id").getAsInt();
        return new int[]{s.getAsJsonObject("user").get("id").getAsInt(), post};
    }

    /** Runs the main looper (answers and parsers arrive meanwhile) until the condition holds. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ZERO);
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }
}

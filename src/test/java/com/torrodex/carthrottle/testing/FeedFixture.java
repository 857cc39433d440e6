package com.torrodex.carthrottle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.network.SignupRequest;
import com.torrodex.carthrottle.preference.MySharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.time.Duration;

/** Helpers of the main-screen and feed job tests: a signed-in account, the main looper, setup calls to the stand-in. */
public final class FeedFixture {

    private FeedFixture() {}

    /** Signs a fresh account up through SignupRequest, keeps the session the way SignupActivity does and activates it; returns its token. */
    public static String signUp(String name) throws Exception {
        UserLight su = new UserLight();
        String email = "feed-" + System.nanoTime() + "@test.example";
        su.setEmail(email);
        su.setPassword("secret12");
        su.setName(name);
        su.setMethod("email");
        final String[] answer = new String[1];
        SignupRequest.go(su, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                answer[0] = s;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                answer[0] = "error " + e;
            }
        });
        idleUntil(() -> answer[0] != null, 20000);
        ServerResponseUser.save(GSONHelper.fromJSON(answer[0], ServerResponseUser.class), RuntimeEnvironment.getApplication());
        MyApplication.getInstance().refreshUser();
        MySharedPreferences.setFirstTime(RuntimeEnvironment.getApplication(), false);
        StandInServer.activate(email);
        return MyApplication.getInstance().getCurrentUser().getToken();
    }

    /** Runs the main looper until the condition holds; fails when the time is up. */
    public static void idleUntil(Callable<Boolean> done, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; !done.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            UiSteps.runLooper(Duration.ZERO);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a list holds more than n items. */
    public static void idleUntilItems(RecyclerView list, int n) throws Exception {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n, 20000);
    }

    /** Whether a view under root shows this text (a snackbar's, for one). */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** A call to the stand-in API outside the app, to set up state (e.g. posts by another account); returns the body. */
    public static String api(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.motorfeed.example/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("X-Senna-Auth", token);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}

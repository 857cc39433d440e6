package com.torrodex.carthrottle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.service.MyGcmListenerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.time.Duration;

/** Accounts made through the stand-in API, the app's own sign-in, and push messages handed over as GCM does. */
public final class PushFixture {

    private static final String PASSWORD = "secret12";

    private PushFixture() {}

    /** One call to the stand-in API with the given session token (null: none); returns the JSON. */
    public static JsonObject api(String token, String method, String path, String json) throws Exception {
        return JsonParser.parseString(FeedFixture.api(method, path, token, json)).getAsJsonObject();
    }

    /** A new account (as another person signs up), activated; returns its session: token and user. */
    public static JsonObject account(String name) throws Exception {
        StandInServer.start();
        String email = name.replace(' ', '.').toLowerCase() + System.nanoTime() + "@test.example";
        JsonObject session = api(null, "POST", "users", "{\"method\":\"email\",\"name\":\"" + name + "\",\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
        StandInServer.activate(email);
        return session;
    }

    /** Signs the account in through the app's login API and stores the session as SigninPresenter does. */
    public static void signIn(JsonObject session) throws Exception {
        UserLight u = new UserLight();
        u.setEmail(session.getAsJsonObject("user").get("email").getAsString());
        u.setPassword(PASSWORD);
        u.setMethod("email");
        ServerResponseUser s = RetrofitHelper.getLoginAPI().signin(MyApplication.getInstance().getAdvertisingID(), u).execute().body();
        if (s == null) throw new AssertionError("sign-in refused");
        ServerResponseUser.save(s, RuntimeEnvironment.getApplication());
        MyApplication.getInstance().refreshUser();
        MySharedPreferences.setFirstTime(RuntimeEnvironment.getApplication(), false);
    }

    public static int id(JsonObject session) {
        return session.getAsJsonObject("user").get("id").getAsInt();
    }

    public static String token(JsonObject session) {
        return session.get("token").getAsString();
    }

    /** A post of the account in the Track Days community; returns its id. */
    public static int post(JsonObject session, String title) throws Exception {
        return api(token(session), "POST", "posts", "{\"title\":\"" + title + "\",\"topic\":[100005],\"text\":\"A few words\"}")
                .getAsJsonObject("entry").get("id").getAsInt();
    }

    /** A comment of the account on a post (parent 0: top level); returns its id. */
    public static int comment(JsonObject session, int post, int parent, String text) throws Exception {
        return api(token(session), "POST", "comments", "{\"thread\":\"thread-" + post + "\",\"parent\":" + parent + ",\"content\":\"" + text + "\"}")
                .getAsJsonObject("entry").get("id").getAsInt();
    }

    public static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The newest inbox item of the account, as the server keeps it. */
    public static JsonObject newest(JsonObject session) throws Exception {
        return api(token(session), "GET", "notifications/inbox/" + id(session) + "?page=1&limit=30", null)
                .getAsJsonArray("inbox").get(0).getAsJsonObject();
    }

    /** The GCM data the server sends for an inbox item: every value a string, the payload as JSON text. */
    public static Bundle push(JsonObject item) {
        Bundle b = new Bundle();
        for (String k : new String[]{"type", "link", "message", "combo_count", "recipient"})
            if (item.has(k) && !item.get(k).isJsonNull()) b.putString(k, item.get(k).getAsString());
        JsonElement p = item.get("payload");
        if (p != null && !p.isJsonNull()) b.putString("payload", p.toString());
        return b;
    }

    /** Hands the message to the app's GCM listener as Google Play services does, then lets the broadcast and task run. */
    public static void deliver(Bundle data) throws Exception {
        Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data).putExtra("from", "gcm-sender");
        Robolectric.buildService(MyGcmListenerService.class, i).create().startCommand(0, 1).destroy();
        for (int n = 0; n < 10; n++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
    }

    /** The notification shown under the id, waiting for the task that downloads the picture. */
    public static Notification shown(final int id) throws Exception {
        until("notification " + id, () -> shadowOf(nm()).getNotification(id) != null);
        return shadowOf(nm()).getNotification(id);
    }

    /** The first shown TextView under root whose text contains s, or null. */
    public static android.widget.TextView text(android.view.View root, String s) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(s) && root.isShown()) return (android.widget.TextView) root;
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView t = text(((android.view.ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /** Runs the main looper (answers, parsers and tasks arrive meanwhile) until the condition holds. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ZERO);
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }
}

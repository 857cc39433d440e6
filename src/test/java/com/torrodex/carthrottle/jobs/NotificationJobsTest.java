/*
 * Runs the app's push handling end to end with accounts, posts and comments made through the
 * PushFixture helpers. Push bundles are delivered, and the resulting notifications are read back
 * from the NotificationManager shadow. The first test covers dropped and switched-off pushes, the
 * comment notification with its Reply action, and Remind me later for a pinned account and a
 * pinned community. The second covers the account_activation role upgrade, which custom pushes are
 * refused, and where each custom link leads. target unwraps a PendingIntent into the intent it
 * would start, and replies reads a thread's nested comments from the server.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.PushFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.service.notifications.PostRemindMeLaterService;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.activity.post.CommentActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes made from what another account does are shown, their actions reply and remind, custom links lead on, activation upgrades. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Returns the intent Robolectric saved inside the PendingIntent, which is what tapping the
     * notification or action would start.
     */
    static Intent target(android.app.PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    @Test
    public void pushesAreShownAndTheirActionsReplyAndRemind() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final JsonObject me = account("Mia Owner"), ola = account("Ola Other");
        signIn(me);
        int post = post(me, "Track notes");
        final int comment = comment(ola, post, 0, "Nice car");
        // This bundle for me's newest notification, a comment by Ola, is delivered several times
        // below under different settings.
        Bundle data = push(newest(me));

        // a push for another account or on a first run is dropped before it counts; switched-off pushes are not shown
        Bundle wrong = new Bundle(data);
        // A copy addressed to Ola's id while Mia is signed in.
        wrong.putString("recipient", String.valueOf(id(ola)));
        deliver(wrong);
        Bundle noRecipient = new Bundle(data);
        noRecipient.remove("recipient");
        deliver(noRecipient);
        // The first-time flag is set only around this delivery and cleared again right after.
        MySharedPreferences.setFirstTime(app, true);
        deliver(data);
        MySharedPreferences.setFirstTime(app, false);
        // All three deliveries above must leave the count at 0 and show nothing.
        assertEquals(0, MySharedPreferences.getNotificationCount(app));
        assertEquals(0, shadowOf(nm()).size());
        // Delivered with general pushes off, and again with only new-comment pushes off. Neither
        // is shown, yet both count: the follow below brings the total to 0 + 2 + 1 = 3.
        MySharedPreferencesSettingsPushNotifications.setGeneralValue(app, false);
        deliver(data);
        MySharedPreferencesSettingsPushNotifications.setGeneralValue(app, true);
        MySharedPreferencesSettingsPushNotifications.setNewCommentsValue(app, false);
        deliver(data);
        // Ola follows Mia, so Mia's newest notification becomes a follow.
        api(token(ola), "POST", "subscribe/users", "{\"ids\":[" + id(me) + "]}");
        deliver(push(newest(me)));
        // The follow notification is shown under the recipient's id, while comment notifications
        // use the post's id.
        Notification follow = shown(id(me));
        assertEquals(app.getString(R.string.push_notification_new_follower_content, "Ola Other"), follow.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(target(follow.contentIntent).getStringExtra("EXTRA_URL_FEED").endsWith("/" + id(ola)));
        assertNull("switched off", shadowOf(nm()).getNotification(post));
        assertEquals(3, MySharedPreferences.getNotificationCount(app));

        // The comment, with its Reply action
        MySharedPreferencesSettingsPushNotifications.setNewCommentsValue(app, true);
        // With comments switched back on, the same bundle now shows under the post id.
        deliver(data);
        Notification n = shown(post);
        assertEquals(app.getString(R.string.push_notification_new_comment_on_post_title, "Ola Other"), n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("Nice car"));
        Intent open = target(n.contentIntent);
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("EXTRA_SCROLL_TO_COMMENTS", false));
        // Exactly one action, the Reply, is expected on a comment notification.
        assertEquals(1, n.actions.length);

        // a comment notification on another post leaves this one's Reply on its own comment
        int post2 = post(me, "Garage notes");
        comment(ola, post2, 0, "Nice garage");
        deliver(push(newest(me)));
        shown(post2);

        // Reply opens the reply screen on that comment; the reply reaches the thread and the notification goes
        CommentActivity reply = Robolectric.buildActivity(CommentActivity.class, target(n.actions[0].actionIntent)).setup().get();
        assertNull(shadowOf(nm()).getNotification(post));
        // Sending an empty field must keep the screen open after the looper has run.
        reply.findViewById(R.id.buttonReplyComment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("blank text sends nothing", reply.isFinishing());
        ((EditText) reply.findViewById(R.id.editTextReplyComment)).setText("Thanks!");
        reply.findViewById(R.id.buttonReplyComment).performClick();
        // The thread id is "thread-" plus the post id, for example "thread-12" for post 12.
        final String thread = "thread-" + post;
        // Waits until exactly one child under the original comment id exists.
        until("the reply in the thread", () -> replies(me, thread, comment).size() == 1);
        assertEquals("Thanks!", replies(me, thread, comment).get(0).getAsJsonObject().get("content").getAsString());
        until("the reply screen closes", reply::isFinishing);
        assertEquals(app.getString(R.string.toast_comment_reply_sent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A new post by a pinned account offers Remind me later, which sets the reminder and dismisses it
        api(token(me), "POST", "subscribe/user/" + id(ola) + "/notifications", null);
        final int other = post(ola, "Weekend drive");
        deliver(push(newest(me)));
        Notification np = shown(other);
        assertEquals("Weekend drive", np.extras.getString(Notification.EXTRA_TEXT));
        // The first action is Remind me later, an intent for PostRemindMeLaterService.
        Intent remind = target(np.actions[0].actionIntent);
        assertEquals(PostRemindMeLaterService.class.getName(), remind.getComponent().getClassName());
        // Starts the service with flags 0 and start id 1. Its effects arrive later, so both the
        // server-side reminder and the dismissal are polled.
        Robolectric.buildService(PostRemindMeLaterService.class, remind).create().startCommand(0, 1);
        until("the reminder", () -> "post_reminder".equals(newest(me).get("type").getAsString()));
        until("dismissed", () -> shadowOf(nm()).getNotification(other) == null);
        // Delivering the reminder shows it under the same post id with the reminder text.
        deliver(push(newest(me)));
        assertEquals(app.getString(R.string.push_notification_post_reminder_content, "Weekend drive"), shown(other).extras.getString(Notification.EXTRA_TEXT));

        // A new post in a pinned community, shown under the post's id, goes on Remind me later
        api(token(me), "DELETE", "subscribe/user/" + id(ola) + "/notifications", null);
        api(token(me), "POST", "subscribe/topic/100005/notifications", null);
        final int third = post(ola, "Sunday meet");
        deliver(push(newest(me)));
        Robolectric.buildService(PostRemindMeLaterService.class, target(shown(third).actions[0].actionIntent)).create().startCommand(0, 1);
        until("the community post dismissed", () -> shadowOf(nm()).getNotification(third) == null);
    }

    /**
     * Builds a custom push with the fixed message "Have a look". A null link leaves the "link" key
     * out entirely.
     */
    static Bundle custom(int recipient, String link) {
        Bundle b = new Bundle();
        b.putString("type", "custom");
        b.putString("recipient", String.valueOf(recipient));
        b.putString("message", "Have a look");
        if (link != null) b.putString("link", link);
        return b;
    }

    @Test
    public void customPushLeadsByItsLinkAndActivationPushUpgradesTheRole() throws Exception {
        JsonObject me = account("Cara Custom");
        signIn(me);
        final int mine = id(me);
        // The role object is read once and asserted after each delivery, so an upgrade must change
        // this same object.
        UserRole role = MyApplication.getInstance().getCurrentUser().getUser().getRole();

        // Only role 3 upgrades the signed-in account, and nothing is shown
        Bundle act = new Bundle();
        act.putString("type", "account_activation");
        act.putString("recipient", String.valueOf(mine));
        // Role 1 is set and saved, so the stored user also holds it before activation.
        role.setId(1);
        ServerResponseUser.save(MyApplication.getInstance().getCurrentUser(), RuntimeEnvironment.getApplication()); // signed in before activating
        // A payload with role 5 leaves the id at 1, and only the later payload with role 3 changes
        // it.
        act.putString("payload", "{\"role\":{\"id\":5}}");
        deliver(act);
        assertEquals(1, role.getId());
        act.putString("payload", "{\"role\":{\"id\":3}}");
        deliver(act);
        assertEquals(3, role.getId());
        // the upgrade is kept: the user reloaded from storage (as StartActivity does) may post
        MyApplication.getInstance().deleteCachedUser();
        assertTrue("may post after reload", MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreatePost());

        // A custom message needs a link and no payload; then it is shown and leads by its link
        Bundle bad = custom(mine, null);
        // A custom push with no link is refused, and so is one with a link plus a payload.
        deliver(bad);
        bad = custom(mine, "https://www.site.example/");
        bad.putString("payload", "{}");
        deliver(bad);
        Bundle banned = new Bundle();
        banned.putString("type", "banned_user");
        banned.putString("recipient", String.valueOf(mine));
        deliver(banned);
        // The banned notification shows under id 0, and a total of 1 proves the two refused custom
        // pushes showed nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_notification_banned_title), shown(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, shadowOf(nm()).size());

        // Each row holds a link, the expected screen class (or null when the link leaves the app)
        // and the expected extra value or null. A null class expects a plain ACTION_VIEW intent
        // whose data is the link itself.
        Object[][] links = {
                {"https://www.site.example/user/ola-other/", FeedActivity.class, "feed/user/handle/ola-other"},
                {"https://www.site.example/post/barn-find-restored-after-twenty-years-1003/", PostActivity.class, null},
                {"https://www.site.example/account/manage/garage/#addcar", AddACarActivity.class, null},
                {"https://www.site.example/communities/category/Owners%20Clubs/", MainActivity.class, "Owners Clubs"},
                {"https://www.site.example/communities/100005/", FeedActivity.class, Topic.getFeedUrlSuffix(100005)},
                {"https://www.site.example/discover/suggested/users", DiscoverSuggestedPeopleActivity.class, null},
                {"https://www.site.example/discover/suggested/communities", DiscoverTopicsActivity.class, null},
                {"https://www.site.example/discover/manufacturer/3/", FeedActivity.class, Manufacturer.getFeedUrlSuffix(3)},
                {"https://www.site.example/", MainActivity.class, null},
                {"https://www.example.org/news", null, null}};
        Intent topic = null, post = null;
        for (Object[] l : links) {
            // Custom notifications all use the recipient id, so everything is cancelled first and
            // shown(mine) reads only this row's notification.
            nm().cancelAll();
            deliver(custom(mine, (String) l[0]));
            Notification n = shown(mine);
            assertEquals("Have a look", n.extras.getString(Notification.EXTRA_TEXT));
            Intent i = target(n.contentIntent);
            if (l[1] == null) {
                assertEquals(Intent.ACTION_VIEW, i.getAction());
                assertEquals(l[0], i.getDataString());
                continue;
            }
            assertEquals((String) l[0], ((Class<?>) l[1]).getName(), i.getComponent().getClassName());
            // Home-screen rows carry a decoded category in EXTRA_TOPIC_CATEGORY, so
            // "Owners%20Clubs" gives "Owners Clubs"; other rows use EXTRA_URL_FEED.
            if (l[2] != null) assertEquals(l[2], String.valueOf(i.getExtras().get(l[1] == MainActivity.class ? "EXTRA_TOPIC_CATEGORY" : "EXTRA_URL_FEED")));
            // The post row's intent is kept and must carry the original link as its data.
            if (l[1] == PostActivity.class) assertEquals(l[0], (post = i).getDataString());
            // The community row's intent is kept for the feed check after the loop.
            if (((String) l[0]).contains("100005")) topic = i;
        }
        // the community link opens that community's feed
        final FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, topic).setup().get();
        until("the community's posts", () -> text(feed.findViewById(R.id.recyclerViewFeed), "My first track day") != null);
        // the post link opens that post
        final PostActivity shown = Robolectric.buildActivity(PostActivity.class, post).setup().get();
        until("the post", () -> text(shown.getWindow().getDecorView(), "Barn find restored after twenty years") != null);
    }

    /**
     * Fetches the thread sorted by latest and walks each top-level comment's "_children" array. It
     * keeps only the children whose "parent" equals the given id, so top-level comments are never
     * returned.
     */
    static JsonArray replies(JsonObject s, String thread, int parent) throws Exception {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement c : api(token(s), "GET", "comments/thread/" + thread + "?sort=latest", null).getAsJsonArray("comments"))
            for (com.google.gson.JsonElement k : c.getAsJsonObject().getAsJsonArray("_children"))
                if (k.getAsJsonObject().get("parent").getAsInt() == parent) out.add(k);
        return out;
    }
}

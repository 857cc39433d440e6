/*
 * One Robolectric test follows the notifications inbox from an empty state through three
 * notifications to all read. Two accounts come from `PushFixture`: the test signs in as one, and
 * the other acts on the first one's post through the API. A delivered push then reloads the open
 * inbox. Read state is checked two ways: on the server through `read`, and on screen through the
 * row date colour from `dateColor`. The config sets a 360 by 2000 dp screen.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.PushFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The notifications tab lists what other accounts did, opens and marks each, and marks them all read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InboxJobsTest {

    static View row(RecyclerView rv, String s) {
        // Scans only rows that are laid out, returning the first whose `text` lookup for `s` is
        // not null, or null when none matches.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), s) != null) return rv.getChildAt(i);
        return null;
    }

    static int dateColor(View row) {
        // The date label is the fifth child of the row's first child; its text colour is what
        // tells read rows from unread ones.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(4)).getCurrentTextColor();
    }

    static boolean read(JsonObject s, String type) throws Exception {
        // Fetches the account's inbox from the server and returns `is_read` of the first entry of
        // that type; if no entry has the type, it throws an `AssertionError` naming the type.
        for (JsonElement n : api(token(s), "GET", "notifications/inbox/" + id(s), null).getAsJsonArray("inbox"))
            if (n.getAsJsonObject().get("type").getAsString().equals(type)) return n.getAsJsonObject().get("is_read").getAsBoolean();
        throw new AssertionError(type);
    }

    @Test
    public void inboxListsOpensMarksReadAndMarksAllRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final JsonObject me = account("Ines Reader"), ola = account("Ola Other");
        signIn(me);
        int post = post(me, "Garage tour");
        // One stored unread notification makes the badge show "1" when the home screen starts.
        MySharedPreferences.incrementNotificationCount(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.notificationsIndicator);
        assertEquals("1", badge.getText().toString());

        // opening the tab clears the badge; an empty inbox shows its placeholder
        badge.performClick();
        until("the placeholder", () -> main.findViewById(R.id.layoutPlaceHolder).isShown());
        // Opening the tab must also reset the stored count to 0 and hide the badge.
        assertEquals(0, MySharedPreferences.getNotificationCount(app));
        assertEquals(View.GONE, badge.getVisibility());

        // another account follows, upvotes and comments; the push that comes in reloads the open inbox
        api(token(ola), "POST", "subscribe/users", "{\"ids\":[" + id(me) + "]}");
        api(token(ola), "POST", "posts/" + post + "/vote", "{}");
        comment(ola, post, 0, "Lovely garage");
        // A push built from the account's newest notification is what makes the open inbox reload;
        // the three actions alone are not expected to show.
        deliver(push(newest(me)));
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerViewNotifications);
        until("three rows", () -> rv.isShown() && rv.getChildCount() == 3);
        assertEquals("1", badge.getText().toString());
        assertNotNull(row(rv, "Ola Other follows you"));
        assertNotNull(row(rv, "Ola Other upvoted Garage tour"));

        // A comment row opens the post at its comments and is marked read on the server
        View comment = row(rv, "Lovely garage");
        View upvote = row(rv, "upvoted");
        // The upvote row is still unread, so its colour is the unread colour; the comment row must
        // match it before being opened.
        final int unread = dateColor(upvote);
        assertEquals(unread, dateColor(comment));
        comment.performClick();
        Intent open = StandInServer.nextStartedActivity(1000);
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        // The post opens at the permalink the newest notification carries, scrolled to its
        // comments.
        assertEquals(newest(me).get("link").getAsString(), open.getStringExtra("EXTRA_POST_PERMALINK"));
        assertTrue(open.getBooleanExtra("EXTRA_SCROLL_TO_COMMENTS", false));
        until("read on the server", () -> read(me, "comment_on_ugc"));
        until("the row shown read", () -> dateColor(row(rv, "Lovely garage")) != unread);
        row(rv, "follows you").performClick();
        Intent followers = StandInServer.nextStartedActivity(1000);
        assertEquals(UserFollowersActivity.class.getName(), followers.getComponent().getClassName());
        // The followers screen must be for the signed-in account; 0 is the fallback when the extra
        // is missing.
        assertEquals(id(me), followers.getIntExtra(UserFollowersActivity.EXTRA_USER_ID, 0));
        // the sender's picture opens that person's feed, once
        row(rv, "upvoted").findViewById(R.id.imageViewUserPicture).performClick();
        assertEquals(User.getFeedUrlSuffix(id(ola)), StandInServer.nextStartedActivity(1000).getStringExtra("EXTRA_URL_FEED"));
        // A second started activity within the short wait would mean the picture tap opened the
        // feed more than once.
        assertNull("the feed opened more than once", StandInServer.nextStartedActivity(300));

        // The menu marks every notification read, and the list reloads to show it
        assertTrue(!read(me, "post_upvote"));
        shadowOf(main).clickMenuItem(R.id.action_mark_all_read);
        until("all read", () -> read(me, "post_upvote"));
        // The comment row is already read, so its colour is the read colour that the reloaded
        // upvote row must reach.
        final int readColor = dateColor(row(rv, "Lovely garage"));
        until("the reloaded list", () -> row(rv, "upvoted") != null && dateColor(row(rv, "upvoted")) == readColor);
    }
}

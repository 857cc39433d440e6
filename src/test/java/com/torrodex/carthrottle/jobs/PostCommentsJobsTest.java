/*
 * Opens posts from their feed cards as signed-in users and exercises the comment section: posting
 * with a mention, voting, reporting, bookmarking, sharing, paging, sorting, collapsing, context
 * links, replying, editing and deleting. Each UI step is checked against the screen and, where it
 * matters, against the server's copy read back through the PostFixture api helper and thread.
 * Screens are started from intents taken off the application's started-activity queue, and
 * closeAll runs after each test and before opening a fresh context link.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.PostFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.view.activity.post.CommentActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A post opened from its feed card, read, commented on, voted, reported, bookmarked and shared. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsJobsTest {

    @org.junit.After
    public void close() {
        // Closes what the test opened so its activities do not carry over into the next test.
        closeAll();
    }

    static void type(EditText e, String s) {
        // Inserts one character at a time at the cursor, or at the end when there is no selection,
        // so text-change callbacks fire for each character as in typing, unlike setText, which
        // replaces the whole text.
        for (char c : s.toCharArray()) e.getText().insert(e.getSelectionStart() < 0 ? e.length() : e.getSelectionStart(), String.valueOf(c));
    }

    static JsonArray thread(String thread) throws Exception {
        // Asks for the thread sorted latest first, so index 0 is the most recently posted comment.
        return api("GET", "comments/thread/" + thread + "?sort=latest", null).getAsJsonArray("comments");
    }

    @Test
    public void readCommentMentionVoteReportBookmarkShare() throws Exception {
        signIn("robin@standin.example", "robinpass");
        final PostActivity post = openFromFeed("feed/topic/100005", "My first track day");
        final LinearLayout comments = (LinearLayout) post.findViewById(R.id.layoutComments);
        assertNotNull("post content", text(post.findViewById(R.id.layoutPost), "one very hot set of brakes"));
        // A thread with no comments shows a placeholder child in the comments layout.
        until("the empty-thread placeholder", () -> comments.findViewById(R.id.textViewPlaceHolder) != null);

        // Blank text sends nothing; text and a mention are posted and appended
        EditText box = (EditText) post.findViewById(R.id.editTextNewComment);
        box.setText("   ");
        post.findViewById(R.id.buttonNewComment).performClick();
        box.setText("");
        // Typing "@" and a name opens the mention card, and the test waits until the card shows
        // and its list has rows.
        type(box, "Great laps @Sam");
        final RecyclerView people = (RecyclerView) post.findViewById(R.id.recyclerView);
        until("the mention list", () -> post.findViewById(R.id.cardViewUserMention).isShown() && people.getChildCount() > 0);
        people.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Picking the first suggestion replaces the typed query with a bracketed mention token and
        // a trailing space.
        assertEquals("Great laps @[SamStaff] ", box.getText().toString());
        type(box, "fast");
        // Text typed after a confirmed mention must not reopen the mention search.
        assertFalse("the confirmed mention ends the search", ((com.torrodex.carthrottle.ui.edittext.CTUserMentionEditText) box).isUserMentionActive());
        post.findViewById(R.id.buttonNewComment).performClick();
        until("the new comment", () -> text(comments, "Great laps") != null);
        assertEquals("1", ((android.widget.TextView) post.findViewById(R.id.buttonCommentsText)).getText().toString());
        JsonArray all = thread("thread-1002");
        // The server must hold exactly one comment, so the blank attempt earlier posted nothing.
        assertEquals(1, all.size());
        JsonObject c = all.get(0).getAsJsonObject();
        assertEquals("Sam Staff", c.getAsJsonArray("mentions").get(0).getAsJsonObject().getAsJsonObject("entry").get("username").getAsString());
        // The new comment's id is needed to read the vote state from the user's vote list.
        final int id = c.get("id").getAsInt();

        // An up-vote reaches the server and the user's vote list
        comments.getChildAt(0).findViewById(R.id.commentActionUpvote).performClick();
        // The up-vote is confirmed first in the current user's vote list and then as a _score of 1
        // on the server.
        until("the vote answer", () -> MyApplication.getInstance().getCurrentUser().getUser().isCommentUpVoted(id));
        assertEquals(1, thread("thread-1002").get(0).getAsJsonObject().get("_score").getAsInt());
        comments.getChildAt(0).findViewById(R.id.commentActionDownvote).performClick();
        until("the down-vote answer", () -> !MyApplication.getInstance().getCurrentUser().getUser().isCommentUpVoted(id));
        assertEquals(0, thread("thread-1002").get(0).getAsJsonObject().get("_score").getAsInt()); // from up, down only cancels

        // Long-press, item 0 reports; the server answers with the report on
        comments.getChildAt(0).findViewById(R.id.rootView).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until("the report message", () -> shown(post, R.string.post_activity_msg_comment_report_added) != null);

        // Bookmark and unbookmark from the menu, on the device only
        shadowOf(post).clickMenuItem(R.id.action_bookmark);
        // Bookmark state is read through BookmarkedFeedEntryPool with the activity's own feed
        // entry, and two clicks must toggle it on and off.
        assertTrue(BookmarkedFeedEntryPool.isBookmarked(postEntry(post), post));
        shadowOf(post).clickMenuItem(R.id.action_bookmark);
        assertFalse(BookmarkedFeedEntryPool.isBookmarked(postEntry(post), post));

        // Share sends the post's link
        post.findViewById(R.id.buttonShare).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Share starts a chooser, so the link is in the wrapped intent's EXTRA_TEXT, not on the
        // outer intent.
        String sent = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.endsWith("https://www.autoposts.example/post/my-first-track-day-trackday-1002/"));
    }

    @Test
    public void commentsSortPageCollapseAndContext() throws Exception {
        signIn("alex@standin.example", "alexpass");
        int first = 0;
        // Posts 21 top-level comments so the first page of 20 leaves one for page two, keeping the
        // first id for the reply and the context link.
        for (int i = 1; i <= 21; i++) {
            int id = api("POST", "comments", "{\"thread\":\"thread-1003\",\"content\":\"note " + i + "\"}").getAsJsonObject("entry").get("id").getAsInt();
            if (i == 1) first = id;
            // The short pause spaces out creation times so the latest-first sort has a fixed
            // order.
            Thread.sleep(3);
        }
        api("POST", "comments", "{\"thread\":\"thread-1003\",\"parent\":" + first + ",\"content\":\"answer to one\"}");
        final PostActivity post = openFromFeed("feed/topic/100003", "Barn find restored");
        final LinearLayout comments = (LinearLayout) post.findViewById(R.id.layoutComments);
        until("page 1", () -> comments.findViewById(R.id.textViewPageChanger) != null);
        // 20 threads, the one reply under the first comment and the page changer give 22 children,
        // and comment 21 is not yet shown.
        assertEquals(22, comments.getChildCount()); // 20 threads, 1 reply, the page changer
        assertNull(text(comments, "note 21"));

        // the page changer appends page 2
        ((View) comments.findViewById(R.id.textViewPageChanger).getParent()).performClick();
        until("page 2", () -> text(comments, "note 21") != null);
        // Page two adds one child, 23 in total, and comment 21 now shows.
        assertEquals(23, comments.getChildCount());

        // tapping a comment collapses its replies, tapping again shows them
        View one = comments.getChildAt(0), reply = comments.getChildAt(1);
        assertNotNull(text(reply, "answer to one"));
        one.findViewById(R.id.rootView).performClick();
        assertEquals(View.GONE, reply.getVisibility());
        one.findViewById(R.id.rootView).performClick();
        assertEquals(View.VISIBLE, reply.getVisibility());

        // latest first
        post.findViewById(R.id.tabLatestComments).performClick();
        // After switching to latest, the first child must hold comment 21, the last one posted.
        until("the latest sort", () -> comments.getChildCount() > 1 && text(comments.getChildAt(0), "note 21") != null);

        // a link to one comment shows its thread only, until the button shows all
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.autoposts.example/post/barn-find-restored-after-twenty-years-1003/#context=" + first));
        link.setClassName(post, PostActivity.class.getName());
        // closeAll runs before starting the link so the earlier post screen is gone.
        closeAll();
        final PostActivity ctx = start(link, PostActivity.class);
        final LinearLayout thread = (LinearLayout) ctx.findViewById(R.id.layoutComments);
        until("the one thread", () -> text(thread, "answer to one") != null);
        // The limited view has two children: the first comment and its reply.
        assertEquals(2, thread.getChildCount());
        assertTrue(ctx.findViewById(R.id.layoutCommentsContextRestricted).isShown());
        ctx.findViewById(R.id.layoutCommentsContextRestrictedButton).performClick();
        // The show-all button loads every thread, back to the 22 children of the first page.
        until("all threads", () -> thread.getChildCount() == 22);
    }

    @Test
    public void replyEditAndDeleteOwnComment() throws Exception {
        signIn("robin@standin.example", "robinpass");
        // Seeds one comment through the API so the post opens with something to reply to, edit and
        // delete.
        api("POST", "comments", "{\"thread\":\"thread-1001\",\"content\":\"first thought\"}");
        final PostActivity post = openFromFeed("feed/topic/100004", "season opener");
        final LinearLayout comments = (LinearLayout) post.findViewById(R.id.layoutComments);
        until("the comment", () -> text(comments, "first thought") != null);

        // Reply; blank text sends nothing
        comments.getChildAt(0).findViewById(R.id.commentActionReply).performClick();
        // The reply action starts CommentActivity, which the test starts itself from the queued
        // intent.
        final CommentActivity reply = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), CommentActivity.class);
        EditText box = (EditText) reply.findViewById(R.id.editTextReplyComment);
        // Two spaces count as blank, so after idling the reply screen must still be open.
        box.setText("  ");
        reply.findViewById(R.id.buttonReplyComment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(reply.isFinishing());
        box.setText("second thought");
        reply.findViewById(R.id.buttonReplyComment).performClick();
        until("the reply on the post", () -> reply.isFinishing() && text(comments, "second thought") != null);

        // Edit own comment from the author's menu
        comments.getChildAt(0).findViewById(R.id.rootView).performLongClick();
        // In the author's long-press menu, item 1 opens the editor and item 2 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        final CommentActivity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), CommentActivity.class);
        EditText text = (EditText) edit.findViewById(R.id.commentText);
        text.setText("first thought, edited");
        edit.findViewById(R.id.buttonReplyComment).performClick();
        until("the edit on the post", () -> edit.isFinishing() && text(comments, "first thought, edited") != null);

        // Delete after the confirmation; the count goes down
        comments.getChildAt(0).findViewById(R.id.rootView).performLongClick();
        // Delete asks for confirmation first, and the positive button of the latest dialog
        // confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until("the delete answer", () -> shown(post, R.string.post_activity_msg_comment_deleted) != null);
        // The original and the reply make two, and deleting one leaves a count of 1.
        assertEquals("1", ((android.widget.TextView) post.findViewById(R.id.buttonCommentsText)).getText().toString());
        // The deleted comment stays in the server's thread, flagged is_deleted.
        assertTrue(thread("thread-1001").get(0).getAsJsonObject().get("is_deleted").getAsBoolean());
    }

    static com.torrodex.carthrottle.model.feed.FeedEntry postEntry(PostActivity p) throws Exception {
        // Reads the private feedEntry field declared on PostActivity's superclass by reflection,
        // so renaming or moving that field breaks this helper.
        java.lang.reflect.Field f = p.getClass().getSuperclass().getDeclaredField("feedEntry");
        f.setAccessible(true);
        return (com.torrodex.carthrottle.model.feed.FeedEntry) f.get(p);
    }
}

/*
 * Runs each JSON parser task to completion, then drains the main looper so that the event it posts
 * reaches a subscriber on the shared OttoBus. It then checks the feed, post, comment and
 * suggested-people models built from literal JSON. The subscriber keeps only the latest event. The
 * register and unregister hooks around each test keep it from lingering on the singleton bus
 * between tests.
 */
package com.torrodex.carthrottle.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.comment.Comments;
import com.torrodex.carthrottle.model.comment.parser.CommentsJsonParser;
import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.parser.FeedJsonParser;
import com.torrodex.carthrottle.model.feed.parser.PostFeedJsonParser;
import com.torrodex.carthrottle.model.trending.SuggestedPeople;
import com.torrodex.carthrottle.model.trending.parser.SuggestedPeopleJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import silk.cremy.com.silk.otto.OttoBus;

/** Each parser runs as the app runs it and its result is read from the bus event it posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParsersTest
{
    /**
     * Latest event received, set by whichever on method matches the posted event's type.
     */
    private Object event;

    /**
     * One handler per parser event type; Otto picks the handler by its parameter type.
     */
    private final Object subscriber = new Object()
    {
        @Subscribe public void on(FeedJsonParser.FeedBusEvent e) { event = e; }
        @Subscribe public void on(PostFeedJsonParser.PostFeedBusEvent e) { event = e; }
        @Subscribe public void on(CommentsJsonParser.CommentsBusEvent e) { event = e; }
        @Subscribe public void on(SuggestedPeopleJsonParser.BusEvent e) { event = e; }
    };

    @Before
    public void register() { OttoBus.getInstance().register(subscriber); }

    @After
    public void unregister() { OttoBus.getInstance().unregister(subscriber); }

    @SuppressWarnings("unchecked")
    private <E> E run(AsyncTask<Void, Integer, ?> task) throws Exception
    {
        // Cleared first, so that an event left over from an earlier run cannot pass for this
        // task's.
        event = null;
        // get() waits for the task's result; idling the main looper next runs whatever the task
        // queued there, so a post made from the main thread arrives before event is read.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecked cast to the caller's expected type; a mismatch fails with ClassCastException
        // at the caller.
        return (E) event;
    }

    @Test
    public void feedPage() throws Exception
    {
        // The two entries use opposite forms. The first has plain-string content_type, object
        // layout, a thread and a Pinned status. The second has object content_type, plain-string
        // layout and a null comment_thread.
        String json = "{\"state\":{\"page\":1,\"type\":\"personal\",\"feed_name\":\"All posts\",\"total\":2},\"entries\":["
                + "{\"id\":1001,\"title\":\"T\",\"content_type\":\"text\",\"layout\":{\"value\":\"Regular\"},\"comment_thread\":\"thread-1001\","
                + "\"status\":\"Pinned\",\"embed\":null,\"topic\":[{\"id\":7,\"title\":\"Hot Hatches\",\"cover_image_thumbnail\":\"/t.jpg\"}]},"
                + "{\"id\":1002,\"content_type\":{\"value\":\"article\"},\"layout\":\"Longform\",\"comment_thread\":null}],\"trends\":[\"#e30\"]}";
        FeedJsonParser.FeedBusEvent e = run(new FeedJsonParser("v", 1, json));
        Feed feed = e.getFeed();
        // State page 1 makes this the first page.
        assertTrue(feed.isFirstPage());
        assertEquals(2, feed.getEntries().size());
        FeedEntry first = feed.getEntries().get(0);
        assertEquals("text", first.getContent_type());
        assertTrue(first.isPinned());
        // An entry with a comment thread keeps comments enabled; the second entry, with a null
        // thread, is asserted disabled.
        assertFalse(first.isDisable_comments());
        assertEquals("thread-1001", first.getComment_thread().getValue());
        assertEquals(7, first.getTopics().get(0).getId());
        assertEquals("Hot Hatches", first.getTopics().get(0).getTitle());
        // The layout "Longform", given as a plain string, still marks a longform post.
        assertTrue(feed.getEntries().get(1).isLongformPost());
        assertTrue(feed.getEntries().get(1).isDisable_comments());

        PostFeedJsonParser.PostFeedBusEvent p = run(new PostFeedJsonParser("v", 2, "{\"entry\":{\"id\":1003,\"content_type\":\"link\"}}"));
        assertEquals(1003, p.getPostFeed().getEntry().getId());
        // content_type "link" makes the single wrapped entry a link post.
        assertTrue(p.getPostFeed().getEntry().isContentLinkPost());
    }

    @Test
    public void commentPage() throws Exception
    {
        // Page 2 of 3, with one top-level comment whose child gives its content in object form.
        String json = "{\"meta\":{\"id\":\"thread-1001\",\"page\":2,\"total_pages\":3},\"comments\":[{\"id\":55,\"content\":\"Hi @[Bob]\","
                + "\"_children\":[{\"id\":56,\"parent\":55,\"_nestlevel\":1,\"content\":{\"value\":\"[DELETED]\"}}]}]}";
        // The explicit type witness is needed because E cannot be inferred from a call chained
        // onto run.
        Comments comments = this.<CommentsJsonParser.CommentsBusEvent>run(new CommentsJsonParser("v", 3, json)).getComments();
        assertEquals(2, comments.getMeta().getPage());
        assertEquals(3, comments.getMeta().getTotal_pages());
        Comment top = comments.getComments().get(0);
        assertEquals("Hi @[Bob]", top.getContent());
        assertEquals(55, top.get_children().get(0).getParent());
        assertEquals("[DELETED]", top.get_children().get(0).getContent());

        // Comments listed under "entries" instead of "comments" land in getComments too.
        String entries = "{\"meta\":{\"page\":1},\"entries\":[{\"id\":57,\"content\":\"x\"}]}";
        assertEquals(57, this.<CommentsJsonParser.CommentsBusEvent>run(new CommentsJsonParser("v", 3, entries)).getComments().getComments().get(0).getId());

        // Truncated JSON still posts an event, but it carries null comments.
        assertNull(this.<CommentsJsonParser.CommentsBusEvent>run(new CommentsJsonParser("v", 3, "{\"meta\":")).getComments());
    }

    @Test
    public void suggestedPeopleOnlyTheShortListIsStoredAndReadBack() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SuggestedPeopleJsonParser.BusEvent e = run(new SuggestedPeopleJsonParser(app, "v", 56, "{\"entries\":[{\"id\":9,\"username\":\"Ann\"}]}", true));
        assertEquals("Ann", e.getSuggestedPeople().getEntries().get(0).getUsername());
        assertEquals(2, this.<SuggestedPeopleJsonParser.BusEvent>run(new SuggestedPeopleJsonParser(app, "v", 78,
                "{\"entries\":[{\"id\":9},{\"id\":10}]}", false)).getSuggestedPeople().getEntries().size());

        // With null JSON and true, the parser returns the stored list: the single entry with id 9
        // from the first true run, not the two entries of the false run.
        SuggestedPeople stored = this.<SuggestedPeopleJsonParser.BusEvent>run(new SuggestedPeopleJsonParser(app, "v", 56, null, true)).getSuggestedPeople();
        assertEquals(1, stored.getEntries().size());
        assertEquals(9, stored.getEntries().get(0).getId());
        // A list just stored is not past its TTL.
        assertFalse(stored.isTTLOutdated());
    }
}

/*
 * Reads the stored bookmark pool off the main thread, turns its map into a list, and hands that
 * list to Otto bus subscribers together with the caller's view tag. start is the entry point: it
 * builds a new task and executes it, since an AsyncTask instance can run only once. A failure
 * during loading is not thrown; it becomes a null list plus the exception message in the posted
 * event.
 */
package com.torrodex.carthrottle.model.bookmark.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.feed.FeedEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

/**
 *
 * Loads the bookmarked feed entries in the background and posts them on the bus.
 */
public final class BookmarkJsonParser extends AsyncTask<Void,Integer,ArrayList<FeedEntry>> {
    private static final String TAG = "BookmarkJsonParser";
    private String viewTag = null;
    private Context context = null;
    private String exception = null;

    public static void start(Context context, String viewTag){
        new BookmarkJsonParser(context, viewTag).execute();
    }

    public BookmarkJsonParser(Context context, String viewTag){
        this.viewTag = viewTag;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<FeedEntry> doInBackground(Void... params) {
        // An empty pool yields an empty list rather than null; null is kept for the failure path
        // below.
        ArrayList<FeedEntry> feedEntries = new ArrayList<>();
        try {
            BookmarkedFeedEntryPool pool = BookmarkedFeedEntryPool.load(context);
            Iterator it = pool.getEntries().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, FeedEntry> pair = (Map.Entry) it.next();
                FeedEntry feedEntry = pair.getValue();
                Logger.d(TAG, "Bookmarked post : ".concat(feedEntry.getFullPermalink()), false);
                feedEntries.add(feedEntry);
            }
            Collections.reverse(feedEntries);
        }
        catch (Exception e){
            // Any exception discards partial results and keeps only its message for the event.
            feedEntries = null;
            e.printStackTrace();
            exception = e.getMessage();
        }

        return feedEntries;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(ArrayList<FeedEntry> json) {
        // Runs on the main thread, so subscribers receive the event there; viewTag is passed
        // through unchanged so receivers can match the event to the request that started it.
        OttoBus.getInstance().post(new BookmarkBusEvent(json, viewTag, exception));
    }

    public class BookmarkBusEvent{

        private ArrayList<FeedEntry> feedEntry = null;
        private String viewTag = null;
        private String exception = null;

        public BookmarkBusEvent(ArrayList<FeedEntry> feedEntry, String viewTag, String exception){
            this.feedEntry = feedEntry;
            this.viewTag = viewTag;
            this.exception = exception;
        }

        public String getViewTag() {
            return viewTag;
        }

        public ArrayList<FeedEntry> getFeedEntry() {
            return feedEntry;
        }

        public String getException() {
            return exception;
        }
    }
}

/*
 * Keeps the user's bookmarked feed entries in a map keyed by each entry's full permalink,
 * persisted through GSONBaseModel under the TAG key. Each static helper loads the pool afresh,
 * checks or changes the map, and for changes writes it back with save, which also asks the backup
 * helper to back up data. Nothing is cached between calls.
 */
package com.torrodex.carthrottle.model.bookmark;

import android.content.Context;

import com.torrodex.carthrottle.helper.AppBackupAgentHelper;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class BookmarkedFeedEntryPool extends GSONBaseModel{

    public static final String TAG = "BookmarkedFeedEntryPool";

    @SerializedName("entries")
    private HashMap<String,FeedEntry> entries = new HashMap<>();

    /**
     * Returns null when no entry is stored for the permalink.
     */
    public static FeedEntry getFeedEntry(Context context, String permalink){
        return load(context).entries.get(permalink);
    }

    public static boolean isBookmarked(FeedEntry feedEntry, Context context){
        BookmarkedFeedEntryPool pool = load(context);
        String permalink = feedEntry.getFullPermalink();
        return pool.getEntries().containsKey(permalink);
    }

    /**
     * A permalink already present leaves the pool unchanged and returns false without writing;
     * otherwise the result is whatever save reports.
     */
    public static boolean addFeedEntryToPool(FeedEntry feedEntry, Context context){
        boolean saved = false;
        BookmarkedFeedEntryPool pool = load(context);
        String permalink = feedEntry.getFullPermalink();
        if(!pool.getEntries().containsKey(permalink)){
            pool.entries.put(permalink,feedEntry);
            saved = save(context, pool);
        }

        return saved;
    }

    /**
     * Mirrors addFeedEntryToPool: false when the permalink is absent, otherwise the outcome of
     * save.
     */
    public static boolean removeFeedEntryToPool(FeedEntry feedEntry, Context context){
        boolean removed = false;
        BookmarkedFeedEntryPool pool = load(context);
        String permalink = feedEntry.getFullPermalink();
        if(pool.getEntries().containsKey(permalink)){
            pool.entries.remove(permalink);
            removed = save(context, pool);
        }

        return removed;
    }

    /**
     * Falls back to an empty pool when nothing is stored, so callers never get null.
     */
    public static BookmarkedFeedEntryPool load(Context context){
        BookmarkedFeedEntryPool pool = (BookmarkedFeedEntryPool) GSONBaseModel.load(context, TAG, BookmarkedFeedEntryPool.getType());

        if(pool == null){
            pool = new BookmarkedFeedEntryPool();
        }

        return pool;
    }

    /**
     * Backup is requested even when the write fails.
     */
    public static boolean save(Context context, BookmarkedFeedEntryPool feed){
        boolean saved = GSONBaseModel.save(context, TAG, BookmarkedFeedEntryPool.getType(), feed);
        AppBackupAgentHelper.backup(context);
        return saved;
    }


    public HashMap<String, FeedEntry> getEntries() {
        return entries;
    }

    public static Type getType(){
        return new TypeToken<BookmarkedFeedEntryPool>() {}.getType();
    }
}

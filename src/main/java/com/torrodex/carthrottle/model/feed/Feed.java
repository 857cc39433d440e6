/*
 * Models one feed page read from JSON, with its topic, member, paging state, entries and trend
 * strings, and offers static helpers that persist feeds under keys prefixed with Feed. load pairs
 * with the first save. The coordinate save instead stores a raw string through
 * StringStorageManager.
 */
package com.torrodex.carthrottle.model.feed;

import android.content.Context;

import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.User;
import com.selronix.greenrobotutils.library.storage.StringStorageManager;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Feed extends GSONBaseModel {

	private static final String TAG = "Feed";

	public static boolean save(final Feed feed, final Context context, final String filename) {
		return saveAsync(context, TAG + filename, Feed.getType(), feed);
	}

	public static void save(final String feed, final Context context, 
			final int sourceLat, final int sourceLong, final int destLat, final int destLong) {
		// The key joins the four ints with no separator, so 51, 0, 48 and 2 give the key
		// Feed510482.
		StringStorageManager.setString(context, TAG + sourceLat + sourceLong + destLat + destLong, feed);
	}

	public static Feed load(final Context context, final String filename) {
		// When the inherited load returns null, a new empty Feed is returned instead, so this
		// method never returns null.
		final Feed feed = (Feed) load(context, TAG + filename, Feed.getType());
		if (feed != null)
			return feed;
		else
			return new Feed();
	}

	public static Type getType() {
		// The anonymous TypeToken subclass captures Feed as the Gson target type.
		return new TypeToken<Feed>() {
		}.getType();
	}

	@SerializedName("topic")
	private Topic topic = null;
	public Topic getTopic() {
		return topic;
	}
	
	@SerializedName("member")
	private User member = null;
	public User getMember() {
		return member;
	}
	
	@SerializedName("state")
	private FeedState state = new FeedState();
    public FeedState getState() {
        return state; 
    }
    public boolean isFirstPage() {
        return state.getPage() == 1;
    }
    public void setState(FeedState state) {
		this.state = state;
	}

    @SerializedName("entries")
	private ArrayList<FeedEntry> entries = new ArrayList<FeedEntry>();
	public ArrayList<FeedEntry> getEntries() {
		return entries; 
	}

	@SerializedName("trends")
	private String[] trends = null;

	public String[] getTrends() {
		return trends;
	}

	/**
	 * Keeps the non-empty trends in their order, so [a, "", b] becomes [a, b]. trends and every
	 * element must be non-null, or a NullPointerException is thrown.
	 */
	public void removeEmptyTrends(){
		ArrayList<String> cleanTrends = new ArrayList<String>();

		for (int i = 0, len = trends.length; i < len; i++) {
			if (!trends[i].isEmpty()) {
				cleanTrends.add(trends[i]);
			}
		}

		trends = cleanTrends.toArray(new String[cleanTrends.size()]);
	}

}

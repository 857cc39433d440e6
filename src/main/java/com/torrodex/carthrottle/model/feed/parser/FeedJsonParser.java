package com.torrodex.carthrottle.model.feed.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.feed.Feed;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Generic JsonParser for a feed
 */
public class FeedJsonParser extends AsyncTask<Void, Integer, Feed> {

	/*
	* ----------------------------------------------------------------------------------------------------
	* Parameters
	* ----------------------------------------------------------------------------------------------------
	*/

	private Context context = null;

	private String json = null;

    /**
     * Set only by the constructors: false for the plain one, true for the one that also takes a
     * context and save ids.
     */
    private boolean saveLocally = false;

	// tags
	private String viewTag = null;
	private int eventTag = 0;

    /**
     * These ids and the context are read only when saveLocally is true, and are passed straight to
     * Feed.save.
     */
    private int idFeedOrder = 0;
    private int idFeedType = 0;
    private int idTopic = 0;
    private int idManufacturer = 0;

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * Receiver Class
	 * ----------------------------------------------------------------------------------------------------
	 */

	public class FeedBusEvent {
		private String viewTag = null;
		private Feed feed = null;
        private int eventTag = 0;
        private String exception = null;
		
		/**
		 * Subscribers match an event to their request by viewTag and eventTag. On failure feed is
		 * null and exception holds the message, which can itself be null.
		 */
		public FeedBusEvent(Feed feed, String viewTag, int eventTag, String exception) {
			this.feed = feed;
			this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
		}

		public String getViewTag() {
			return viewTag;
		}

		public Feed getFeed() {
			return feed;
		}

        public String getException() { return exception; }

        public int getEventTag() {
            return eventTag;
        }
	}
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * Constructors
	 * ----------------------------------------------------------------------------------------------------
	 */

    /**
     * FeedJsonParser constructor to parse a feed and not save the page it locally
     * @param viewTag   caller viewtag for the EventBus
     * @param json      the json string to parse into the feed
     */
	public FeedJsonParser(String viewTag, int eventTag, String json) {
		this.json = json;
		this.saveLocally = false;
		this.viewTag = viewTag;
        this.eventTag = eventTag;
	}

    /**
     * FeedJsonParser constructor to parse a feed and save the page locally
     * @param viewTag   caller viewtag for the EventBus
     * @param json      the json string to parse into the feed
     * @param context   the context used to save the page
     * @param id_feed_order     id_feed_order used to save the page
     * @param id_feed_type      id_feed_type used to save the page
     * @param id_topic          id_topic used to save the page
     * @param id_manufacturer   id_manufacturer used to save the page
     */
    public FeedJsonParser(String viewTag, int eventTag, String json,
                          Context context, int id_feed_order, int id_feed_type, int id_topic, int id_manufacturer) {
        this.json = json;
        this.saveLocally = true;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        this.context = context;
        this.idFeedOrder = id_feed_order;
        this.idFeedType = id_feed_type;
        this.idTopic = id_topic;
        this.idManufacturer = id_manufacturer;
    }
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * AsyncTask Methods
	 * ----------------------------------------------------------------------------------------------------
	 */
	
	private String exception;
	
	/**
	 * onPreExecute
	 */
	@Override
	protected void onPreExecute() {
	}

	/**
	 * doInBackground
	 * @param params  Void...
     */
	@Override
	protected Feed doInBackground(Void... params) {
		Feed feed = new Feed();
		
		try {

            feed = GSONHelper.fromJSON(json, Feed.class);
            // Only the first page is saved, and it is saved from the raw json string rather than
            // from the parsed Feed.
            if(saveLocally == true) {
                if (feed.isFirstPage() == true) {
                    Feed.save(json, context, idFeedOrder, idFeedType, idTopic, idManufacturer);
                }
            }

		} catch (Exception e) {
			// Exceptions from parsing and from saving both end up here, so a failed save also
			// throws away a feed that parsed.
			e.printStackTrace();
			exception = e.getMessage();
			feed = null;
		}

		return feed;
	}

    /**
     * onProgressUpdate
     * @param progress  Integer...
     */
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	/**
	 * onCancelled
	 */
	@Override
	protected void onCancelled() {
        // not done so far
	}
	
	/**
	 * onPostExecute
	 * @param feed Feed
     */
	@Override
	protected void onPostExecute(Feed feed) {
		// Runs on the main thread after doInBackground, so the exception written in the background
		// is seen here. The event is posted on success and on failure alike.
		OttoBus.getInstance().post(new FeedBusEvent(feed, viewTag, eventTag, exception));
	}
}

/*
 * Parses a JSON string into a PostFeed on a background thread and reports the outcome on the Otto
 * bus. doInBackground converts the JSON with GSONHelper. onPostExecute then posts a
 * PostFeedBusEvent that carries the result, the caller's tags and any error message. A failed
 * parse still posts an event, with a null feed. As with any AsyncTask, an instance can be executed
 * only once.
 */
package com.torrodex.carthrottle.model.feed.parser;

import android.os.AsyncTask;

import com.torrodex.carthrottle.model.feed.PostFeed;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * PostFeedJsonParser
 *
 */
public final class PostFeedJsonParser extends AsyncTask<Void, Integer, PostFeed> {

	/*
	* ----------------------------------------------------------------------------------------------------
	* Parameters
	* ----------------------------------------------------------------------------------------------------
	*/

	private String json = null;
	private String viewTag = null;   	// TagId
    private int eventTag = 0;           // EventTag

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * Receiver Class
	 * ----------------------------------------------------------------------------------------------------
	 */

	public class PostFeedBusEvent {
		private String viewTag = null;
		private PostFeed postFeed = null;
        private int eventTag = 0;
        private String exception = null;
		
		/**
		 * The tags are copied unchanged from the parser, so a subscriber can match the event to
		 * the request that produced it.
		 */
		public PostFeedBusEvent(PostFeed postFeed, String viewTag, int eventTag, String exception) {
			this.postFeed = postFeed;
			this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
		}

		public String getViewTag() {
			return viewTag;
		}

		public PostFeed getPostFeed() {
			return postFeed;
		}

        public String getException() { return exception; }

        public int getEventTag() {
            return eventTag;
        }
	}

    /**
     * PostFeedJsonParser constructor
     * @param viewTag   caller viewtag for the EventBus
     * @param json      the json string to parse into the feed
     */
	public PostFeedJsonParser(String viewTag, int eventTag, String json) {
		this.json = json;
		this.viewTag = viewTag;
        this.eventTag = eventTag;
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
     */
	@Override
	protected PostFeed doInBackground(Void... params) {
		// This placeholder is replaced either by the parse result or by null on failure, so it
		// never reaches onPostExecute.
		PostFeed postFeed = new PostFeed();
		
		try {

			// Any exception thrown while parsing is caught below, so a parse error never escapes
			// the background thread.
			postFeed = GSONHelper.fromJSON(json, PostFeed.class);

		} catch (Exception e) {
			e.printStackTrace();
			// The message is kept in a field because doInBackground can return only the feed, and
			// onPostExecute reads the field later. It may be null if the exception had no message.
			exception = e.getMessage();
			postFeed = null;
		}

		return postFeed;
	}

    /**
     * onProgressUpdate
     * @param progress  Integer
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
	 * @param postFeed PostFeed
     */
	@Override
	protected void onPostExecute(PostFeed postFeed) {
		// Runs on the main thread. The event is posted even when postFeed is null, so listeners
		// hear about failures as well as successes.
		OttoBus.getInstance().post(new PostFeedBusEvent(postFeed, viewTag, eventTag, exception));
	}
}

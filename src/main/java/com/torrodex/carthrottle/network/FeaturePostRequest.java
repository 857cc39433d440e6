/*
 * Features or unfeatures a post. go wraps the boolean state in a FeedEntryFeature, fills the post
 * id into the moderation URL template shared with BoostOrNerfPostRequest and reasoned deletes, and
 * queues the serialised body as a JSON POST. One method covers both directions; only the flag in
 * the body differs.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.feed.light.FeedEntryFeature;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class FeaturePostRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "FeaturePostRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int postId, boolean state, Listener<String> responseListener, ErrorListener errorListener)
	{
		final FeedEntryFeature feedEntryFeature = new FeedEntryFeature(state);

		// For postId 42, the ':post_id' placeholder becomes '42'; a negative id would be inserted
		// with its minus sign, as String.valueOf gives it.
		String url = ApiHelper.MODERATE_POST.replace(":post_id", String.valueOf(postId));

		FeaturePostRequest request = new FeaturePostRequest(url, responseListener, errorListener, GSONHelper.toJSON(feedEntryFeature, FeedEntryFeature.class));

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public FeaturePostRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

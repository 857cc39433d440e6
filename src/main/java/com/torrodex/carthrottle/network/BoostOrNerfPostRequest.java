/*
 * Sends a boost or nerf for one post. go builds a body holding only the numeric value, fills the
 * post id into the moderation URL template and queues the JSON POST under its tag. The same
 * template serves FeaturePostRequest and the reasoned branch of DeletePostRequest, so the three
 * requests differ only in their bodies.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.feed.light.FeedEntryBoost;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class BoostOrNerfPostRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "BoostOrNerfPostRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int postId, int value, Listener<String> responseListener, ErrorListener errorListener)
	{
		final FeedEntryBoost feedEntryBoost = new FeedEntryBoost();
		// value is sent as given, with no range check here.
		feedEntryBoost.setBoost(value);

		// replace swaps every occurrence of the placeholder; for postId 42 the ':post_id' segment
		// becomes '42'.
		String url = ApiHelper.MODERATE_POST.replace(":post_id", String.valueOf(postId));

		BoostOrNerfPostRequest request = new BoostOrNerfPostRequest(url, responseListener, errorListener, GSONHelper.toJSON(feedEntryBoost, FeedEntryBoost.class));

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public BoostOrNerfPostRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

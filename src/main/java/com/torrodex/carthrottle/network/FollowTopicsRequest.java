/*
 * Subscribes the user to topics. go turns the ListIds object into a JSON string, builds a POST to
 * the topic subscription endpoint and adds it to the application request queue tagged with
 * TAG_REQUEST. The Volley listeners receive the response string or the error.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;


public final class FollowTopicsRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "FollowTopicsRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(final ListIds jsonEntityObject, Listener<String> responseListener, ErrorListener errorListener)
	{
		final String jsonEntity = GSONHelper.toJSON(jsonEntityObject, ListIds.class);

		// Differs from FollowPeopleRequest only in this endpoint and the tag, so a change to the
		// body format affects both.
		FollowTopicsRequest request = new FollowTopicsRequest("https://api.motorfeed.example/v1/subscribe/topics", responseListener, errorListener, jsonEntity);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public FollowTopicsRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

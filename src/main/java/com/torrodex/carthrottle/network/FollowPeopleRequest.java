/*
 * Subscribes the user to people. go serialises the ListIds object to JSON, posts it to the user
 * subscription endpoint and queues the request under its tag. FollowTopicsRequest has the same
 * shape with the topics endpoint, so the two differ only in URL and tag.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;


public final class FollowPeopleRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "FollowPeopleRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(final ListIds jsonEntityObject, Listener<String> responseListener, ErrorListener errorListener)
	{
		// Serialisation happens before the request exists, so later changes to jsonEntityObject do
		// not reach the body already built.
		final String jsonEntity = GSONHelper.toJSON(jsonEntityObject, ListIds.class);

		FollowPeopleRequest request = new FollowPeopleRequest("https://api.motorfeed.example/v1/subscribe/users", responseListener, errorListener, jsonEntity);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public FollowPeopleRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

/*
 * Queues a JSON POST to the posts endpoint with a body the caller has already serialised. Unlike
 * AddACarRequest, which targets the same URL, no model class is involved here.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;


public final class CreatePostRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "CreatePostRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(final String jsonEntity, Listener<String> responseListener, ErrorListener errorListener)
	{
		// The string is handed on untouched, so building valid JSON is the caller's job.
		CreatePostRequest request = new CreatePostRequest("https://api.motorfeed.example/v1/posts", responseListener, errorListener, jsonEntity);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public CreatePostRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

/*
 * Posts a vehicle to the posts endpoint. go serialises the PostVehicle to JSON, wraps it in a
 * request through the shared JSON POST base and adds it to the application request queue. The
 * listeners then receive the response string or the Volley error.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.post.PostVehicle;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class AddACarRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "AddACarRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(final PostVehicle postVehicle, Listener<String> responseListener, ErrorListener errorListener)
	{
		final String jsonEntity = GSONHelper.toJSON(postVehicle, PostVehicle.class);

		// Uses the same endpoint as CreatePostRequest; only the body differs, here a serialised
		// vehicle rather than a string the caller built.
		AddACarRequest request = new AddACarRequest("https://api.motorfeed.example/v1/posts", responseListener, errorListener, jsonEntity);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public AddACarRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

/*
 * Requests the manufacturer list with a GET whose fields parameter asks only for id and name, and
 * queues it under its tag; the listeners get the raw response string.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

public final class GetManufacturersRequest extends CarThrottleBaseGetRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "GetManufacturersRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(Listener<String> responseListener, ErrorListener errorListener)
	{
		// The URL is fixed and sends no page parameter, unlike the feed, comment and notification
		// requests.
		String url = "https://api.motorfeed.example/v1/manufacturers?fields=id,name";

		GetManufacturersRequest getManufacturersRequest = new GetManufacturersRequest(url, responseListener, errorListener);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(getManufacturersRequest, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public GetManufacturersRequest(String url, Listener<String> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}
}

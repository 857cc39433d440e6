/*
 * Loads one page of a feed from a caller-supplied URI. go appends page and domain parameters and
 * queues a GET through the shared base.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

public final class GetFeedRequest extends CarThrottleBaseGetRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "GetFeedRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int page, Listener<String> responseListener, ErrorListener errorListener, String uri)
	{
		// Add pagination params
		String url = uri + "&page=" + page + "&domain=652753";

		// The parameters are appended with '&', so uri must already carry a query string. For a
		// uri ending in '?sort=new' and page 3, the URL ends '?sort=new&page=3&domain=652753'.
		GetFeedRequest getFeedRequest = new GetFeedRequest(url, responseListener, errorListener);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(getFeedRequest, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public GetFeedRequest(String url, Listener<String> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}
}

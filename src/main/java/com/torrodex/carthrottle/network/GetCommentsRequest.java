/*
 * Fetches one page of comments for a thread. go fills the thread id, sort key and page number into
 * the comments URL template and queues a GET through the shared base.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

public final class GetCommentsRequest extends CarThrottleBaseGetRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "GetCommentsRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int page, String threadId, String sortBy, Listener<String> responseListener, ErrorListener errorListener)
	{
		// The replacements are plain text substitutions, and a null threadId or sortBy makes
		// replace throw a NullPointerException. For page 2, ':page' becomes '2'.
		String url = ApiHelper.GET_COMMENTS
			.replace(":thread_id", threadId)
			.replace(":sort", sortBy)
			.replace(":page", String.valueOf(page));

		GetCommentsRequest request = new GetCommentsRequest(url, responseListener, errorListener);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public GetCommentsRequest(String url, Listener<String> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}
}

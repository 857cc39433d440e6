/*
 * Fetches one page of a user's notification inbox. go fills the user id into the inbox path,
 * appends page, a limit of 30 and a domain parameter, and queues a GET.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

public final class GetNotificationsRequest extends CarThrottleBaseGetRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "GetNotificationsRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int page, int userId, Listener<String> responseListener, ErrorListener errorListener)
	{
		String url = "https://api.motorfeed.example/v1/notifications/inbox/:user_id".replace(":user_id", String.valueOf(userId));

		// The query starts with '?' because the path has none; for userId 5 and page 2, the URL
		// ends '/inbox/5?page=2&limit=30&domain=652753'.
		url += "?page=" + page + "&limit=30&domain=652753";

		GetNotificationsRequest request = new GetNotificationsRequest(url, responseListener, errorListener);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public GetNotificationsRequest(String url, Listener<String> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}
}

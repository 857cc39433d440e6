/*
 * Deletes a post as a JSON POST whose URL depends on whether a reason is given. A null reason
 * selects the plain delete template; any non-null reason selects the moderation template that
 * BoostOrNerfPostRequest and FeaturePostRequest also use.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.feed.light.FeedEntryDeletion;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class DeletePostRequest extends CarThrottleBaseJsonPostRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "DeletePostRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int postId, String reason, Listener<String> responseListener, ErrorListener errorListener)
	{
		final StringBuilder urlBuilder = new StringBuilder();

		// Without a reason the plain delete endpoint is used, otherwise the moderation one
		if (reason == null)
		{
			urlBuilder.append(ApiHelper.DELETE_POST.replace(":post_id", String.valueOf(postId)));
		}
		else
		{
			urlBuilder.append(ApiHelper.MODERATE_POST.replace(":post_id", String.valueOf(postId)));
		}

		// The deletion body is built from the reason even when it is null, so a plain delete still
		// sends a serialised FeedEntryDeletion.
		DeletePostRequest request = new DeletePostRequest(urlBuilder.toString(), responseListener, errorListener,
			GSONHelper.toJSON(new FeedEntryDeletion(reason), FeedEntryDeletion.class));

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public DeletePostRequest(String url, Listener<String> listener, ErrorListener errorListener, String jsonEntity)
	{
		super(url, listener, errorListener, jsonEntity);
	}
}

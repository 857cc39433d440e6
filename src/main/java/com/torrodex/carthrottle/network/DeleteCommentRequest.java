/*
 * Deletes one comment. go fills the comment id into the delete-comment URL template and queues a
 * request built on the shared delete base, passing it no body.
 */
package com.torrodex.carthrottle.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseDeleteRequest;

public final class DeleteCommentRequest extends CarThrottleBaseDeleteRequest
{
	/**
	 * Tag for the Volley library
	 */
	public static final String TAG_REQUEST = "DeleteCommentRequest";

	//------------------------------------------------------------------------------------------------------------------

	public static void go(int commentId, Listener<String> responseListener, ErrorListener errorListener)
	{
		// For commentId 7, every ':comment_id' in the template becomes '7'; any other placeholder
		// is left as it is.
		String url = ApiHelper.DELETE_COMMENT.replace(":comment_id", String.valueOf(commentId));

		DeleteCommentRequest request = new DeleteCommentRequest(url, responseListener, errorListener);

		// Add the request to the RequestQueue
		MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
	}

	//------------------------------------------------------------------------------------------------------------------

	public DeleteCommentRequest(String url, Listener<String> listener, ErrorListener errorListener)
	{
		super(url, listener, errorListener);
	}
}

/*
 * Builds the update-comment URL from the ApiHelper.UPDATE_COMMENT template and the comment id,
 * serializes the CommentLight to JSON as the body, and queues the JSON-post request on the
 * application singleton under TAG_REQUEST. The id in the URL and the CommentLight are passed
 * separately, so go does not take the id from the comment.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.comment.light.CommentLight;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class UpdateCommentRequest extends CarThrottleBaseJsonPostRequest {

    public final static String TAG_REQUEST = "UpdateCommentRequest";

    public static void go( int commentId,
                           @NonNull CommentLight comment,
                           @NonNull Response.Listener<String> listener,
                           @NonNull Response.ErrorListener errorListener) {


        // Every ':comment_id' is replaced, so commentId 88 yields the template with "88" in that
        // slot.
        final String URL = ApiHelper.UPDATE_COMMENT.replace(":comment_id", String.valueOf(commentId));


        final String COMMENT_LIGHT_JSONIFIED = GSONHelper.toJSON(comment, CommentLight.class);

        final UpdateCommentRequest request = new UpdateCommentRequest(URL, listener, errorListener, COMMENT_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);


    }





    /**
     * Forwards all four arguments to the JSON-post base.
     */
    public UpdateCommentRequest(@Nullable String url, @Nullable Listener<String> listener, @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }

}

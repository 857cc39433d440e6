package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.comment.light.CommentLight;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

/**
 * Creates a comment by POSTing it as JSON to a fixed endpoint.
 */
final public class NewCommentRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "NewCommentRequest";

    /**
     * Send POST request
     *
     * @param commentLight     The comment request to be sent
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(CommentLight commentLight, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // No URL placeholder is filled here. Everything this call sends about the comment travels
        // in the serialized CommentLight body.
        NewCommentRequest getUserCommentsRequest = new NewCommentRequest(ApiHelper.NEW_COMMENT, responseListener, errorListener,
                GSONHelper.toJSON(commentLight, CommentLight.class));

        // Queued under this class's tag. The outcome comes back only through the listeners.
        MyApplication.getInstance().addToRequestQueue(getUserCommentsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public NewCommentRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBasePostRequest;

/**
 * Uses the plain POST base rather than the JSON one, and passes no body.
 */
final public class PostReminderPostRequest extends CarThrottleBasePostRequest {
    public final static String TAG_REQUEST = "PostReminderPostRequest";

    /**
     * Send POST request
     *
     * @param postID           The given post ID
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int postID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Only the post ID varies. 55 fills ":post_id" with "55".
        String url = ApiHelper.POST_REMINDER.replace(":post_id",
                String.valueOf(postID));

        PostReminderPostRequest postReminderPostRequest = new PostReminderPostRequest(url, responseListener, errorListener);

        // The call returns at once. Success or failure reaches the caller only through the
        // listeners.
        MyApplication.getInstance().addToRequestQueue(postReminderPostRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public PostReminderPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

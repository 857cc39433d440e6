package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * GET for a single post, addressed by its numeric ID.
 */
final public class GetPostWithIDRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetPostWithIDRequest";

    /**
     * Send GET request
     *
     * @param postID           The given post ID
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int postID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // String.replace swaps every literal ":post_id" in the template, so postID 123 puts "123"
        // in its place. A template without the placeholder is sent unchanged.
        String url = ApiHelper.GET_POST.replace(":post_id",
                String.valueOf(postID));

        GetPostWithIDRequest getPostWithIDRequest = new GetPostWithIDRequest(url, responseListener, errorListener);

        // The call returns at once. The result arrives only through the two listeners.
        MyApplication.getInstance().addToRequestQueue(getPostWithIDRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetPostWithIDRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

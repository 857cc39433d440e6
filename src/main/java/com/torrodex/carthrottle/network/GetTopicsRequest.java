package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

final public class GetTopicsRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetTopicsRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Fixed URL that takes no caller input. Only the listed fields are asked for, so reading
        // another field from the response means adding it here. domain carries the same value as
        // the feed and follower requests.
        String url = "https://api.motorsite.example/v1/topics?fields=id,title,section,cover_image_thumbnail," +
                "users,posts,posting_rules,editorial_only&domain=652753";

        GetTopicsRequest getTopicsRequest = new GetTopicsRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getTopicsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetTopicsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

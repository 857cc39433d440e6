package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * GET for trending topics, with a shorter list when asked.
 */
final public class GetTrendingTopicsRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetTrendingTopicsRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(boolean limit, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Defaults to the full list. limit=true replaces it with the LIMITED constant, which is
        // used as is.
        String url = ApiHelper.GET_TRENDING_TOPICS;
        if(limit)
            url = ApiHelper.GET_TRENDING_TOPICS_LIMITED;

        GetTrendingTopicsRequest getTrendingTopicsRequest = new GetTrendingTopicsRequest(url, responseListener, errorListener);

        // One tag is shared by all trending-topic requests, both variants included.
        MyApplication.getInstance().addToRequestQueue(getTrendingTopicsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetTrendingTopicsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

final public class GetTrendingKeywordsRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetTrendingKeywordsRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(boolean limit, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // limit picks the LIMITED constant instead of the full one. Either is sent exactly as
        // defined in ApiHelper, with no query appended.
        String url = ApiHelper.GET_TRENDING_KEYWORDS;
        if(limit)
            url = ApiHelper.GET_TRENDING_KEYWORDS_LIMITED;

        GetTrendingKeywordsRequest getTrendingKeywordsRequest = new GetTrendingKeywordsRequest(url, responseListener, errorListener);

        // Queued under this class's tag. The outcome reaches the caller only through the two
        // listeners.
        MyApplication.getInstance().addToRequestQueue(getTrendingKeywordsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetTrendingKeywordsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

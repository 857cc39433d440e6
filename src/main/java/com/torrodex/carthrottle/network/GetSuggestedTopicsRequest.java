package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

final public class GetSuggestedTopicsRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetSuggestedTopicsRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(boolean limit, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Starts from the full list, and limit=true swaps in the LIMITED constant. Nothing else is
        // added, so each constant is used as the whole URL.
        String url = ApiHelper.GET_SUGGESTED_TOPICS;
        if(limit)
            url = ApiHelper.GET_SUGGESTED_TOPICS_LIMITED;

        GetSuggestedTopicsRequest getTrendingTopicsRequest = new GetSuggestedTopicsRequest(url, responseListener, errorListener);

        // Both variants go out under the same tag, so the tag cannot tell them apart.
        MyApplication.getInstance().addToRequestQueue(getTrendingTopicsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetSuggestedTopicsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

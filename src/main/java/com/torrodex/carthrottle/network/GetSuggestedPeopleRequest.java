package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

final public class GetSuggestedPeopleRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetSuggestedPeopleRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(boolean limit, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The full list is the default, and limit only switches to the LIMITED constant. Nothing
        // is appended, so each constant is sent as the complete URL.
        String url = ApiHelper.GET_SUGGESTED_PEOPLE;
        if(limit)
            url = ApiHelper.GET_SUGGESTED_PEOPLE_LIMITED;

        GetSuggestedPeopleRequest getSuggestedAuthorsRequest = new GetSuggestedPeopleRequest(url, responseListener, errorListener);

        // Both variants use one tag, whichever URL was chosen.
        MyApplication.getInstance().addToRequestQueue(getSuggestedAuthorsRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetSuggestedPeopleRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

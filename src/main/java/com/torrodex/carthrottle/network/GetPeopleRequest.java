package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Fetches suggested users with the partner filter always on. Callers cannot turn it off through
 * go.
 */
final public class GetPeopleRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetPeopleRequest";

    /**
     * Send GET request
     *
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String url = "https://api.motorsite.example/v1/subscribe/users/suggestions?partners_only=true";

        GetPeopleRequest getPeopleRequest = new GetPeopleRequest(url, responseListener, errorListener);

        // Every instance shares TAG_REQUEST as its queue tag, so anything keyed by that tag covers
        // all of them at once.
        MyApplication.getInstance().addToRequestQueue(getPeopleRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetPeopleRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

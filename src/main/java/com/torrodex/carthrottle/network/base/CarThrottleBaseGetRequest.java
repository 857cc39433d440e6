package com.torrodex.carthrottle.network.base;

import com.android.volley.Response;

/**
 * This Request targets the Senna - Carthrottle server, we attach
 * automatically some headers, easing its usage later on
 */
public class CarThrottleBaseGetRequest extends CarThrottleBaseStringRequest {

    /**
     * @param url, the url of the request
     * @param listener, the listener able to respond when request is done
     * @param errorListener, the listener able to respond with a specific error code/error message
     */
    public CarThrottleBaseGetRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only fixes the method to GET; all headers, including the auth token read at
        // construction, come from CarThrottleBaseStringRequest.
        super(url, listener, errorListener, Method.GET);
    }

}

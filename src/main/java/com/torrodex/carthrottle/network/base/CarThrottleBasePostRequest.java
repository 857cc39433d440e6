package com.torrodex.carthrottle.network.base;

import com.android.volley.Response;

/**
 * This Request targets the Senna - Carthrottle server, we attach
 * automatically some headers, easing its usage later on
 */
public class CarThrottleBasePostRequest extends CarThrottleBaseStringRequest {

    /**
     * @param url, the url of the request
     * @param listener, the listener able to respond when request is done
     * @param errorListener, the listener able to respond with a specific error code/error message
     */
    public CarThrottleBasePostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only fixes the method to POST; no body is set here, so the call carries just the URL and
        // the shared headers.
        super(url, listener, errorListener, Method.POST);
    }

}

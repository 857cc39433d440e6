package com.torrodex.carthrottle.network.base;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * This Request targets the Senna - Carthrottle server, we attach
 * automatically some headers, easing its usage later on
 */
public class CarThrottleBaseJsonPostRequest extends CarThrottleGenericJsonRequest {

    /**
     * @param url, the url of the request
     * @param listener, the listener able to respond when request is done
     * @param errorListener, the listener able to respond with a specific error code/error message
     * @param jsonBody, the JSON body of the request
     */
    public CarThrottleBaseJsonPostRequest(String url, Response.Listener<String> listener,
                                          Response.ErrorListener errorListener, String jsonBody) {
        // Headers are built here rather than inherited, since CarThrottleGenericJsonRequest leaves
        // its headers field unset.
        super(Method.POST, url, jsonBody, listener, errorListener);

        // generate headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Senna-Client", "mobile_android");
        // One try covers both puts: with no user, neither the auth token nor the ad ID is added,
        // but Content-Type and X-Senna-Client remain.
        try {
            headers.put("X-Senna-Auth", MyApplication.getInstance().getCurrentUser().getToken());
            headers.put("X-Analytics-AndroidAdID", MyApplication.getInstance().getAdvertisingID());
        } catch (NullPointerException npe) {
        }
        // The token is captured at construction; a request built before sign-in carries no
        // X-Senna-Auth.
        this.headers = headers;
    }

}

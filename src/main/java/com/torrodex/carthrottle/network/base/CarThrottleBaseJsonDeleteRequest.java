package com.torrodex.carthrottle.network.base;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * This Request targets the Senna - Carthrottle server, we attach
 * automatically some headers, easing its usage later on
 */
public class CarThrottleBaseJsonDeleteRequest extends CarThrottleGenericJsonRequest {

    /**
     * @param url, the url of the request
     * @param listener, the listener able to respond when request is done
     * @param errorListener, the listener able to respond with a specific error code/error message
     * @param jsonBody, the JSON body of the request
     */
    public CarThrottleBaseJsonDeleteRequest(String url, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener, String jsonBody) {
        // Headers are built here rather than inherited, since CarThrottleGenericJsonRequest leaves
        // its headers field unset.
        super(Method.DELETE, url, jsonBody, listener, errorListener);

        // generate headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Senna-Client", "mobile_android");
        // Both optional headers share one try: with no user, the auth token and the ad ID are both
        // left out, while Content-Type and X-Senna-Client are still sent.
        try {
            headers.put("X-Senna-Auth", MyApplication.getInstance().getCurrentUser().getToken());
            headers.put("X-Analytics-AndroidAdID", MyApplication.getInstance().getAdvertisingID());
        } catch (NullPointerException npe) {
        }
        // The token is read once, here; a request built before sign-in goes out without
        // X-Senna-Auth.
        this.headers = headers;
    }

}

package com.torrodex.carthrottle.network.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.torrodex.carthrottle.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * This Request targets the Senna - Carthrottle server, we attach
 * automatically some headers, easing its usage later on
 */
public class CarThrottleBaseStringRequest extends StringRequest {

    /**
     * Built once in the constructor and returned as-is by getHeaders.
     */
    protected Map<String, String> headers;

    /**
     * @param url, the url of the request
     * @param listener, the listener able to respond when request is done
     * @param errorListener, the listener able to respond with a specific error code/error message
     * @param method the HTTP Method used
     */
    public CarThrottleBaseStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int method) {
        super(method, url, listener, errorListener);

        // generate headers
        Map<String, String> headers = new HashMap<String, String>();
        // Content-Type is set for every method, including GET and DELETE.
        headers.put("Content-Type", "application/json");
        headers.put("X-Senna-Client", "mobile_android");
        // If there is no user, the catch skips both the auth token and the ad ID; the other two
        // headers stay.
        try {
            headers.put("X-Senna-Auth", MyApplication.getInstance().getCurrentUser().getToken());
            headers.put("X-Analytics-AndroidAdID", MyApplication.getInstance().getAdvertisingID());
        } catch (NullPointerException npe) {
        }

        // The token is read once, so a request created before sign-in is sent without
        // X-Senna-Auth.
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
}

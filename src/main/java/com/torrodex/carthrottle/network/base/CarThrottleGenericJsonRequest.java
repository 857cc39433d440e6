/*
 * Volley JSON request that sends a string body and returns the raw response body as a String.
 * Subclasses fill the shared headers map in their constructors, and getHeaders hands that map to
 * Volley when the request is sent.
 */
package com.torrodex.carthrottle.network.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

/**
 * JSON request whose headers are set by subclasses; the raw response body
 * is delivered as a String
 */
public class CarThrottleGenericJsonRequest extends JsonRequest<String> {

    /**
     * Null until a subclass assigns it, and returned as is rather than copied.
     */
    protected Map<String, String> headers;

    public CarThrottleGenericJsonRequest(int method, String url, String requestBody, Response.Listener<String> listener,
                                         Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decoded with the platform default charset; the cache entry built here holds only the
        // body and headers and sets no expiry times.
        String parsed = new String(response.data);
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return Response.success(parsed, entry);
    }

}

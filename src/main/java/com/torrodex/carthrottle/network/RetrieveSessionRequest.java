/*
 * Builds a request to the session URL and queues it on the application singleton under TAG_REQUEST
 * with a 5000 ms timeout. It is the only request among these files that passes its own timeout.
 * The String listener or error listener given to go receives the outcome.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

public final class RetrieveSessionRequest extends CarThrottleBaseGetRequest {

    public final static String TAG_REQUEST = "RetrieveSessionRequest";

    public static void go(@NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {


        final String URL = "https://api.motorsite.example/v1/session?split_claims=true";

        final RetrieveSessionRequest request = new RetrieveSessionRequest(URL, listener, errorListener);

        // timeout -> 5s
        int timeout = 5000;
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST, timeout);
    }


    /**
     * Only forwards to the base GET request; go is the path that also queues it.
     */
    public RetrieveSessionRequest(@Nullable String url, @Nullable Listener<String> listener,
                                  @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

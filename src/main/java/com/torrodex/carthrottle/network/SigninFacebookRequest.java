/*
 * Serializes a ThirdPartyUser to JSON with GSONHelper and queues it, as the body of a JSON-post
 * request, to the session URL on the application singleton under TAG_REQUEST. The session URL
 * matches the one RetrieveSessionRequest reads, and the tag value "SigninRequest" differs from the
 * class name.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.user.light.ThirdPartyUser;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class SigninFacebookRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "SigninRequest";

    public static void go( @NonNull ThirdPartyUser thirdPartyUser,
                           @NonNull Response.Listener<String> listener,
                           @NonNull Response.ErrorListener errorListener) {

        final String URL ="https://api.motorsite.example/v1/session?split_claims=true";



        // Serialization uses the declared ThirdPartyUser class; the resulting string is passed
        // unchanged as the request body.
        final String USER_LIGHT_JSONIFIED = GSONHelper.toJSON(thirdPartyUser, ThirdPartyUser.class);
        final SigninFacebookRequest request = new SigninFacebookRequest(URL, listener, errorListener, USER_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    /**
     * Public so callers can build a request without queuing it; go both builds and queues.
     */
    public SigninFacebookRequest(@Nullable String url, @Nullable Listener<String> listener, @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }

}

/*
 * Serializes a UserLight to JSON with GSONHelper and queues it as the body of a JSON-post request
 * to the users URL via the application singleton. It is tagged "SignupRequest", the same tag value
 * SignupFacebookRequest uses.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class SignupRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "SignupRequest";

    public static void go(@NonNull UserLight userLight,
                          @NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {

        final String URL ="https://api.motorsite.example/v1/users";



        // The body is the JSON of userLight exactly as GSONHelper returns it; go adds no wrapper
        // or extra fields.
        final String USER_LIGHT_JSONIFIED = GSONHelper.toJSON(userLight, UserLight.class);
        final SignupRequest request = new SignupRequest(URL, listener, errorListener, USER_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    /**
     * Forwards url, listeners and body to the JSON-post base class.
     */
    public SignupRequest(@Nullable String url, @Nullable Listener<String> listener,
                         @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }

}

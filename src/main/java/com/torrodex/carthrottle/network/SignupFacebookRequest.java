/*
 * Serializes a ThirdPartyUser to JSON and queues it as a JSON-post body to the users URL through
 * the application singleton. It shares both the URL and the tag value "SignupRequest" with
 * SignupRequest, which sends a UserLight body instead, so requests from the two classes carry the
 * same tag.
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

public final class SignupFacebookRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "SignupRequest";

    public static void go(@NonNull ThirdPartyUser thirdPartyUser,
                          @NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {

        final String URL ="https://api.motorsite.example/v1/users";



        // The JSON string is built before the request so it can go to the constructor as the body.
        final String USER_LIGHT_JSONIFIED = GSONHelper.toJSON(thirdPartyUser, ThirdPartyUser.class);
        final SignupFacebookRequest request = new SignupFacebookRequest(URL, listener, errorListener, USER_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    public SignupFacebookRequest(@Nullable String url, @Nullable Listener<String> listener, @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }

}

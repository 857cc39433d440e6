/*
 * Targets the signed-in user's own resource URL, sends a UserUpdateProfileLight serialized to JSON
 * as the body of a JSON-post request, and queues it on the application singleton under
 * TAG_REQUEST. The user id is read from getCurrentUser when go runs, so the URL always points at
 * whoever is current at that moment, never at an id the caller picks.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.user.light.UserUpdateProfileLight;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class UpdateUserProfileRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "UpdateUserProfileRequest";

    public static void go(@NonNull UserUpdateProfileLight userUpdateProfileLight,
                          @NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {

        // The id is appended directly, e.g. 42 gives ".../users/42". getCurrentUser() and getUser()
        // must be non-null, or this throws before queuing.
        String URL = "https://api.motorsite.example/v1/users/" +
                MyApplication.getInstance().getCurrentUser().getUser().getId();


        // The JSON is produced with UserUpdateProfileLight.class and passed unmodified as the
        // body.
        final String USER_UPDATE_PROFILE_LIGHT_JSONIFIED = GSONHelper.toJSON(userUpdateProfileLight, UserUpdateProfileLight.class);
        final UpdateUserProfileRequest request = new UpdateUserProfileRequest(URL, listener, errorListener, USER_UPDATE_PROFILE_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    /**
     * Forwards url, listeners and body to the base class.
     */
    public UpdateUserProfileRequest(@Nullable String url, @Nullable Listener<String> listener,
                                    @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }
}

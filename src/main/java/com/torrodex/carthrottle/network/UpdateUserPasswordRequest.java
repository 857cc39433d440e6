/*
 * Reads the signed-in user's id from the application singleton, puts it into the password URL,
 * serializes the PasswordUpdate to JSON and queues that body as a JSON-post request under
 * TAG_REQUEST. Because the id comes from getCurrentUser at call time, go must run only after a
 * current user is set.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.account.PasswordUpdate;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class UpdateUserPasswordRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "UpdateUserPasswordRequest";

    public static void go(@NonNull PasswordUpdate passwordUpdate,
                          @NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {

        String URL = "https://api.motorsite.example/v1/users/:user_id/password";
        // getCurrentUser() and getUser() must return non-null here; a null throws before anything is
        // queued.
        int userId = MyApplication.getInstance().getCurrentUser().getUser().getId();
        // User id 42 turns the template into ".../users/42/password".
        URL = URL.replace(":user_id", String.valueOf(userId));

        // The PasswordUpdate is serialized in full by GSONHelper and sent as is; go does no
        // validation of its fields.
        final String USER_UPDATE_PROFILE_LIGHT_JSONIFIED = GSONHelper.toJSON(passwordUpdate, PasswordUpdate.class);
        final UpdateUserPasswordRequest request = new UpdateUserPasswordRequest(URL, listener, errorListener, USER_UPDATE_PROFILE_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    /**
     * Forwards to the JSON-post base.
     */
    public UpdateUserPasswordRequest(@Nullable String url, @Nullable Listener<String> listener,
                                     @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }
}

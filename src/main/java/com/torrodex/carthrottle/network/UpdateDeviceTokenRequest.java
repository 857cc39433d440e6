/*
 * Sends a Device, serialized to JSON by GSONHelper, as the body of a JSON-post request to the
 * devices URL of the given user, queued on the application singleton under TAG_REQUEST. Unlike the
 * password and profile requests, the user id comes from the caller rather than from the current
 * user.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.device.Device;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class UpdateDeviceTokenRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "UpdateDeviceTokenRequest";

    public static void go(@NonNull Device device,
                          int userId,
                          @NonNull Response.Listener<String> listener,
                          @NonNull Response.ErrorListener errorListener) {

        // userId 42 produces ".../users/42/devices"; the value is not checked against the
        // signed-in user.
        final String URL = "https://api.motorsite.example/v1/users/:user_id/devices".replace(":user_id", String.valueOf(userId));

        final String DEVICE_LIGHT_JSONIFIED = GSONHelper.toJSON(device, Device.class);
        final UpdateDeviceTokenRequest request = new UpdateDeviceTokenRequest(URL, listener, errorListener, DEVICE_LIGHT_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }

    /**
     * Forwards url, listeners and body to the base class.
     */
    public UpdateDeviceTokenRequest(@Nullable String url, @Nullable Listener<String> listener,
                                    @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }
}

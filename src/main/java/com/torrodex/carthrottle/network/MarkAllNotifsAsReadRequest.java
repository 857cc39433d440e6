package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.notification.light.NotifRead;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

/**
 * POST that marks a user's whole inbox read.
 */
final public class MarkAllNotifsAsReadRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "MarkAllNotifsAsReadRequest";

    /**
     * Send POST request
     *
     * @param userID           The given user ID
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The user ID is the only part that varies. 42 gives ".../notifications/inbox/42".
        String url = "https://api.motorsite.example/v1/notifications/inbox/:user_id".replace(":user_id",
                String.valueOf(userID));

       // A default NotifRead is serialized as the body. No argument of go affects it, so every
       // user gets the same body.
       NotifRead notifRead = new NotifRead();

        MarkAllNotifsAsReadRequest markAllNotifsAsReadRequest = new MarkAllNotifsAsReadRequest(url, responseListener, errorListener,
                GSONHelper.toJSON(notifRead, NotifRead.class));

        MyApplication.getInstance().addToRequestQueue(markAllNotifsAsReadRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public MarkAllNotifsAsReadRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.notification.light.NotifRead;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

/**
 * POST that marks one notification read, addressed by its String ID.
 */
final public class MarkNotifAsReadRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "MarkNotifAsReadRequest";

    /**
     * Send POST request
     *
     * @param notifID          The given notification ID
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(String notifID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // notifID goes into the URL as given. A null value makes replace throw
        // NullPointerException before anything is queued.
        String url = "https://api.motorsite.example/v1/notifications/:notif_id".replace(":notif_id",
                notifID);

        // Uses the same default NotifRead body as the mark-all request. Only the URL differs.
        NotifRead notifRead = new NotifRead();

        MarkNotifAsReadRequest markNotifAsReadRequest = new MarkNotifAsReadRequest(url, responseListener, errorListener,
                GSONHelper.toJSON(notifRead, NotifRead.class));

        MyApplication.getInstance().addToRequestQueue(markNotifAsReadRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public MarkNotifAsReadRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;

/**
 * Reports a post through the JSON POST base, with no JSON supplied.
 */
final public class ReportPostRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "ReportPostRequest";

    /**
     * Send POST request
     *
     * @param post_id          The post which needs to be reported
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int post_id, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // postID 31 fills every ":post_id" in the template with "31".
        String url = ApiHelper.REPORT_POST.replace(":post_id",
                String.valueOf(post_id));

        // The body argument is null, so the URL alone identifies the post.
        ReportPostRequest reportPostRequest = new ReportPostRequest(url, responseListener, errorListener, null);

        MyApplication.getInstance().addToRequestQueue(reportPostRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public ReportPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

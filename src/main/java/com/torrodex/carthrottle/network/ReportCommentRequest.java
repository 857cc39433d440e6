package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;

/**
 * Reports a comment. It uses the JSON POST base but supplies no JSON.
 */
final public class ReportCommentRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "ReportCommentRequest";

    /**
     * Send POST request
     *
     * @param comment_id       The comment which needs to be reported
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int comment_id, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The comment ID is the only input. 9 fills ":comment_id" with "9".
        String url = ApiHelper.REPORT_COMMENT.replace(":comment_id",
                String.valueOf(comment_id));

        // null is passed as the JSON body, so the report carries nothing beyond the URL.
        ReportCommentRequest reportCommentRequest = new ReportCommentRequest(url, responseListener, errorListener, null);

        MyApplication.getInstance().addToRequestQueue(reportCommentRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public ReportCommentRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

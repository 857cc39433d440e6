package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.feed.light.FeedEntryRecategorisation;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

/**
 * Moves a post to another category through the moderation endpoint.
 */
final public class RecategorisePostRequest extends CarThrottleBaseJsonPostRequest {
    public final static String TAG_REQUEST = "RecategorisePostRequest";

    /**
     * Send POST request
     *
     * @param postID           The ID of the post
     * @param categoryID       The ID of the new category
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int postID, int categoryID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The URL selects the post. postID 10 fills ":post_id" with "10".
        String url = ApiHelper.MODERATE_POST.replace(":post_id",
                String.valueOf(postID));

        // The target category travels only in the JSON body, wrapped in a
        // FeedEntryRecategorisation.
        FeedEntryRecategorisation categorisationRequest = new FeedEntryRecategorisation(categoryID);

        RecategorisePostRequest recategorisePostRequest = new RecategorisePostRequest(url, responseListener, errorListener,
                GSONHelper.toJSON(categorisationRequest, FeedEntryRecategorisation.class));

        // Queued under this class's tag, like the other requests in this package.
        MyApplication.getInstance().addToRequestQueue(recategorisePostRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     * @param jsonRequest   The JSON request to POST
     */
    public RecategorisePostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonRequest) {
        super(url, listener, errorListener, jsonRequest);
    }
}

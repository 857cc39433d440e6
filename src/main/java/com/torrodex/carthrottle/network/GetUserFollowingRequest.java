package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Accounts a user follows, one page per call, by ID or by handle.
 */
final public class GetUserFollowingRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetUserFollowingRequest";

    /**
     * Send GET request
     *
     * @param userID           The given user
     * @param page             The given page
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, int page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Every ":user_id" becomes the decimal ID. A negative ID keeps its minus sign.
        String url = ApiHelper.GET_USER_FOLLOWING.replace(":user_id",
                String.valueOf(userID));

        // The query starts here with "?", which only works while the ApiHelper template has none.
        // page 1 gives "?page=1&domain=652753".
        url += "?page=" + String.valueOf(page) + "&domain=652753";

        GetUserFollowingRequest getUserFollowingRequest = new GetUserFollowingRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFollowingRequest, TAG_REQUEST);
    }

    /**
     * Send GET request
     *
     * @param username         The given user
     * @param page             The given page
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(String username, int page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // replace throws NullPointerException on a null username, before the request is built.
        String url = ApiHelper.GET_USER_FOLLOWING_WITH_USERNAME.replace(":username",
                username);

        url += "?page=" + String.valueOf(page) + "&domain=652753";

        GetUserFollowingRequest getUserFollowingRequest = new GetUserFollowingRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFollowingRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetUserFollowingRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

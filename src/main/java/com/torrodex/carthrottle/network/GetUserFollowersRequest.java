package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Followers of a user, one page per call, keyed by ID or by handle.
 */
final public class GetUserFollowersRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetUserFollowersRequest";

    /**
     * Send GET request
     *
     * @param userID           The given user
     * @param page             The page to get
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, int page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The template is filled by plain string replacement. userID 7 puts "7" wherever
        // ":user_id" appears.
        String url = ApiHelper.GET_USER_FOLLOWERS.replace(":user_id",
                String.valueOf(userID));

        // This opens the query with "?", so the template must carry no query string of its own.
        // page 3 yields "?page=3&domain=652753".
        url += "?page=" + String.valueOf(page) + "&domain=652753";

        GetUserFollowersRequest getUserFollowersRequest = new GetUserFollowersRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFollowersRequest, TAG_REQUEST);
    }

    /**
     * Send GET request
     *
     * @param username         The given user
     * @param page             The page to get
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(String username, int page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The username is inserted exactly as given. A null value makes replace throw
        // NullPointerException.
        String url = ApiHelper.GET_USER_FOLLOWERS_WITH_USERNAME.replace(":username",
                username);

        url += "?page=" + String.valueOf(page) + "&domain=652753";

        GetUserFollowersRequest getUserFollowersRequest = new GetUserFollowersRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFollowersRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetUserFollowersRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

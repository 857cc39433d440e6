package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Profile of one user, looked up by ID or by handle. No paging or query string is added here.
 */
final public class GetUserProfileRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetUserProfileRequest";

    /**
     * Send GET request
     *
     * @param userID           The given user
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Every ":user_id" becomes the ID's decimal text, so userID 42 replaces it with "42".
        String url = ApiHelper.GET_USER_PROFILE.replace(":user_id",
                String.valueOf(userID));

        GetUserProfileRequest getUserProfileRequest = new GetUserProfileRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserProfileRequest, TAG_REQUEST);
    }

    /**
     * Send GET request
     *
     * @param username         The given user
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(String username, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The username is inserted as given. A null value throws NullPointerException from replace
        // before queuing.
        String url = ApiHelper.GET_USER_PROFILE_WITH_USERNAME.replace(":username",
                username);

        GetUserProfileRequest getUserProfileRequest = new GetUserProfileRequest(url, responseListener, errorListener);

        // Both variants share TAG_REQUEST, so the tag does not separate ID lookups from handle
        // lookups.
        MyApplication.getInstance().addToRequestQueue(getUserProfileRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetUserProfileRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

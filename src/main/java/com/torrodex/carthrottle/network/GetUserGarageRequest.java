package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Garage feed of a user, by numeric ID or by handle, using the same field list as the user feed
 * requests.
 */
final public class GetUserGarageRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetUserGarageRequest";

    /**
     * Send GET request
     *
     * @param userID           The given user
     * @param page             The given page
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, String page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // "?fields=" is already in the template, so page and domain are added with "&". userID 42
        // gives ".../feed/user/42/garage?fields=...".
        String url = ("https://api.motorsite.example/v1/feed/user/:user_id/garage?fields=" +
                "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text," +
                "date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost").replace(":user_id", String.valueOf(userID));

        // page is appended unchanged. "3" adds "&page=3&domain=652753", and a null page is sent as
        // "page=null".
        url += "&page=" + page + "&domain=652753";

        GetUserGarageRequest getUserGarageRequest = new GetUserGarageRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserGarageRequest, TAG_REQUEST);
    }

    /**
     * Send GET request
     *
     * @param username         The given user
     * @param page             The given page
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(String username, String page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Handle variant. A null username throws NullPointerException from replace, so nothing is
        // queued.
        String url = ("https://api.motorsite.example/v1/feed/user/handle/:username/garage?fields=" +
                "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text," +
                "date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost").replace(":username",
                        username);

        url += "&page=" + page + "&domain=652753";

        GetUserGarageRequest getUserGarageRequest = new GetUserGarageRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserGarageRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetUserGarageRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

package com.torrodex.carthrottle.network;

import com.android.volley.Response;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

/**
 * Feed by numeric user ID or by handle. Both variants request the same field list and add page and
 * domain the same way.
 */
final public class GetUserFeedRequest extends CarThrottleBaseGetRequest {
    public final static String TAG_REQUEST = "GetUserFeedRequest";

    /**
     * Send GET request
     *
     * @param userID           The given user
     * @param page             The given page
     * @param responseListener The response listener
     * @param errorListener    The error response listener
     */
    public static void go(int userID, String page, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The template already holds "?fields=", so page and domain follow with "&". userID 42
        // gives ".../feed/user/42?fields=...".
        String url = ("https://api.motorsite.example/v1/feed/user/:user_id?fields=" +
                "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text," +
                "date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost").replace(":user_id",
                String.valueOf(userID));

        // page is appended verbatim. "2" yields "&page=2&domain=652753", and a null page is sent
        // as "page=null".
        url += "&page=" + page + "&domain=652753";

        GetUserFeedRequest getUserFeedRequest = new GetUserFeedRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFeedRequest, TAG_REQUEST);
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
        // Uses the same field list as the ID variant. A null username makes String.replace throw
        // NullPointerException before anything is queued.
        String url = ("https://api.motorsite.example/v1/feed/user/handle/:username?fields=" +
                "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text," +
                "date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost").replace(":username",
                username);

        url += "&page=" + page + "&domain=652753";

        GetUserFeedRequest getUserFeedRequest = new GetUserFeedRequest(url, responseListener, errorListener);

        MyApplication.getInstance().addToRequestQueue(getUserFeedRequest, TAG_REQUEST);
    }

    /**
     * Constructor
     *
     * @param url           The URL
     * @param listener      The response listener
     * @param errorListener The error response listener
     */
    public GetUserFeedRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

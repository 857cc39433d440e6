/*
 * Builds a paged user search URL from a fixed template whose :search slot takes the URL-encoded
 * search text, appends the page and queues the request on the application singleton under
 * TAG_REQUEST. It mirrors SearchTopicsRequest except for the path and the requested fields.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchUsersRequest extends CarThrottleBaseGetRequest {

    public final static String TAG_REQUEST = "SearchUsersRequest";

    public static void go(  String search,
                            int page,
                            @NonNull Response.Listener<String> listener,
                            @NonNull Response.ErrorListener errorListener) {

        StringBuilder url = new StringBuilder();
        try {

            String MY_URL = "https://api.motorsite.example/v1/search/users/:search?fields=id,score,picture_url,username,name";
            // Spaces encode as '+', so "jo smith" becomes "jo+smith"; search must be non-null.
            MY_URL = MY_URL.replace(":search", URLEncoder.encode(search, "utf-8"));
            url.append( MY_URL );



        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            String MY_URL = "https://api.motorsite.example/v1/search/users/:search?fields=id,score,picture_url,username,name";
            // Reached only on UnsupportedEncodingException; this path escapes spaces as %20 and
            // nothing else.
            MY_URL = MY_URL.replace(":search", search.replace(" ", "%20"));
            url.append( MY_URL );
        }

        // The template's existing "?fields=" query makes '&' the joiner here; page 1 gives
        // "...&page=1".
        url.append("&page=").append( String.valueOf(page) );

        final SearchUsersRequest request = new SearchUsersRequest(url.toString(), listener, errorListener);


        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }


    public SearchUsersRequest(@Nullable String url, @Nullable Listener<String> listener,
                              @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

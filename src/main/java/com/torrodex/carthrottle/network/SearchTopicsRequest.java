/*
 * Builds a paged topic search URL by putting the URL-encoded search text into the :search slot of
 * a fixed template, then appends the page number and queues the request on the application
 * singleton under TAG_REQUEST. The template already carries a query string, so the page is joined
 * with '&' rather than '?'.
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

public final class SearchTopicsRequest extends CarThrottleBaseGetRequest {

    public final static String TAG_REQUEST = "SearchTopicsRequest";

    public static void go(   String search,
                             int page,
                             @NonNull Response.Listener<String> listener,
                             @NonNull Response.ErrorListener errorListener) {

        StringBuilder url = new StringBuilder();
        try {

            String MY_URL = "https://api.motorsite.example/v1/search/topics/:search?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only&domain=652753";
            // URLEncoder turns spaces into '+' and escapes reserved characters, so "bmw m3"
            // becomes "bmw+m3"; search must not be null.
            MY_URL = MY_URL.replace(":search", URLEncoder.encode(search, "utf-8"));
            url.append( MY_URL );



        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            String MY_URL = "https://api.motorsite.example/v1/search/topics/:search?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only&domain=652753";
            // If the charset is refused, only spaces are escaped, so "bmw m3" becomes "bmw%20m3"
            // and other reserved characters pass through raw.
            MY_URL = MY_URL.replace(":search", search.replace(" ", "%20"));
            url.append( MY_URL );
        }

        // Page 2 gives a URL ending in "&page=2"; the value is not range-checked.
        url.append("&page=").append( String.valueOf(page) );

        final SearchTopicsRequest request = new SearchTopicsRequest(url.toString(), listener, errorListener);


        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);




    }


    public SearchTopicsRequest(@Nullable String url, @Nullable Listener<String> listener,
                               @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

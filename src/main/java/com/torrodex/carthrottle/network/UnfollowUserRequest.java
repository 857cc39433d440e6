/*
 * Puts the user id into the subscribe-user URL and queues a request built on the DELETE base class
 * through the application singleton under TAG_REQUEST. It matches UnfollowTopicRequest except for
 * the path and placeholder; the id again comes in a parameter named postId.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseDeleteRequest;

public final class UnfollowUserRequest extends CarThrottleBaseDeleteRequest {

    public final static String TAG_REQUEST = "UnfollowUserRequest";

    public static void go(  int postId,
                            @NonNull Response.Listener<String> listener,
                            @NonNull Response.ErrorListener errorListener) {


        String MY_URL = "https://api.motorsite.example/v1/subscribe/user/:user_id";

        // An id of 9 yields ".../subscribe/user/9"; no range check is made.
        MY_URL = MY_URL.replace(":user_id", String.valueOf(postId));


        final UnfollowUserRequest request = new UnfollowUserRequest(MY_URL, listener, errorListener);

        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);


    }


    /**
     * Forwards to the base class; this request takes no body.
     */
    public UnfollowUserRequest(@Nullable String url, @Nullable Listener<String> listener,
                               @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

/*
 * Fills the topic id into the subscribe-topic URL and queues a request from the DELETE base class
 * on the application singleton under TAG_REQUEST, with no body. The id arrives in the parameter
 * named postId.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.network.base.CarThrottleBaseDeleteRequest;

public final class UnfollowTopicRequest extends CarThrottleBaseDeleteRequest {

    public final static String TAG_REQUEST = "UnfollowTopicRequest";

    public static void go(  int postId,
                            @NonNull Response.Listener<String> listener,
                            @NonNull Response.ErrorListener errorListener) {


        String MY_URL = "https://api.motorsite.example/v1/subscribe/topic/:topic_id";

        // String.replace swaps every ':topic_id', so postId 17 gives ".../subscribe/topic/17";
        // negative ids pass through unchecked.
        MY_URL = MY_URL.replace(":topic_id", String.valueOf(postId));


        final UnfollowTopicRequest request = new UnfollowTopicRequest(MY_URL, listener, errorListener);

        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);
    }


    /**
     * Only forwards to the delete base class.
     */
    public UnfollowTopicRequest(@Nullable String url, @Nullable Listener<String> listener,
                                @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

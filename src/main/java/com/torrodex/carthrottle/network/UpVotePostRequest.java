/*
 * Takes the ApiHelper.UPVOTE_POST template, fills its :post_id slot with the given id, and queues
 * a request from the POST base class, without a body, through the application singleton under
 * TAG_REQUEST.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.network.base.CarThrottleBasePostRequest;

public final class UpVotePostRequest extends CarThrottleBasePostRequest {

    public final static String TAG_REQUEST = "UpVotePostRequest";

    public static void go(  int postId,
                            @NonNull Response.Listener<String> listener,
                            @NonNull Response.ErrorListener errorListener) {


        String MY_URL = ApiHelper.UPVOTE_POST;

        // String.replace leaves the template unchanged if ':post_id' is absent, so the template
        // must hold that exact placeholder; id 5 replaces it with "5".
        MY_URL = MY_URL.replace(":post_id", String.valueOf(postId));


        final UpVotePostRequest request = new UpVotePostRequest(MY_URL, listener, errorListener);


        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);




    }


    /**
     * Plain pass-through to the POST base class.
     */
    public UpVotePostRequest(@Nullable String url, @Nullable Listener<String> listener,
                             @Nullable ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

}

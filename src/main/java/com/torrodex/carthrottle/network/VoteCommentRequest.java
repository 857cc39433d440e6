/*
 * Casts a vote on a comment by filling the comment id into the ApiHelper.VOTE_COMMENT template. It
 * then builds a CommentVote, serializes it to JSON and queues it as the body of a JSON-post
 * request on the application singleton under TAG_REQUEST. The same endpoint and request type serve
 * both directions; only the body changes with downVote.
 */
package com.torrodex.carthrottle.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.ApiHelper;
import com.torrodex.carthrottle.model.comment.light.CommentVote;
import com.torrodex.carthrottle.network.base.CarThrottleBaseJsonPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

public final class VoteCommentRequest extends CarThrottleBaseJsonPostRequest {

    public final static String TAG_REQUEST = "VoteCommentRequest";

    public static void go( int commentId,
                           boolean downVote,
                           @NonNull Response.Listener<String> listener,
                           @NonNull Response.ErrorListener errorListener) {


        // commentId 12 fills the ':comment_id' slot with "12".
        final String URL = ApiHelper.VOTE_COMMENT.replace(":comment_id", String.valueOf(commentId));

        CommentVote commentVote = new CommentVote();
        // A true downVote calls setDownvote before serialization, so the change shows up in the
        // JSON body; false sends the CommentVote as constructed.
        if (downVote) {
            commentVote.setDownvote();
        }//Upvote -> default

        final String COMMENT_VOTE_JSONIFIED = GSONHelper.toJSON(commentVote, CommentVote.class);

        final VoteCommentRequest request = new VoteCommentRequest(URL, listener, errorListener, COMMENT_VOTE_JSONIFIED);
        MyApplication.getInstance().addToRequestQueue(request, TAG_REQUEST);

    }



    public VoteCommentRequest(@Nullable String url, @Nullable Listener<String> listener, @Nullable ErrorListener errorListener, @Nullable String body) {
        super(url, listener, errorListener, body);
    }

}

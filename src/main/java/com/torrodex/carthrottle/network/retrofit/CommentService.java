/*
 * Declares the Retrofit endpoint that fetches the comments of one thread, returning a Call that
 * the caller must execute or enqueue to get the parsed Comments body.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.comment.Comments;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentService {

    /**
     * commentID is a primitive int and can't be null, so the parent query parameter always appears
     * in the URL.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("comments/thread/{thread_id}")
    Call<Comments> getComment(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("thread_id") String threadID, @Query("parent") int commentID);
}

/*
 * Declares Retrofit calls that load a single post by its handle and set a reminder on a post by
 * numeric id; both send the auth header and the advertising-ID header.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.feed.PostFeed;
import com.torrodex.carthrottle.model.post.light.PostLight;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PostsService {

    /**
     * Because of encoded = true, the handle is inserted without percent-encoding, so a handle that
     * contains slashes spans several path segments instead of turning into %2F.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("posts/handle/{handle}")
    Call<PostFeed> getPost(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path(value = "handle", encoded = true) String handle);

    /**
     * The reminder POST sends no body, and the reply is parsed as a PostLight.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("posts/{post_id}/reminder")
    Call<PostLight> setPostReminder(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("post_id") int postId);
}

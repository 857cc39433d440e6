/*
 * Declares Retrofit searches over posts, posts by hashtag, and user suggestions. Each one puts the
 * search term into the path, where Retrofit percent-encodes it.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.model.user.Users;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchService {

    /**
     * fields and page are added as query parameters; a null fields string is dropped, while page,
     * being an int, is always sent.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("search/posts/{search}")
    Call<Feed> searchPosts(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("search") String search, @Query("fields") String fields, @Query("page") int page);


    /**
     * sort and exact are plain strings, so passing null for either omits it from the query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("search/posts/tag/{search}")
    Call<Feed> searchPostsWithHashtag(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("search") String search, @Query("fields") String fields, @Query("page") int page, @Query("sort") String sort, @Query("exact") String exact);

    /**
     * The fixed fields list limits each suggested user to id, picture_url and username, and there
     * is no page parameter.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("search/users/suggest/{search}?fields=id,picture_url,username")
    Call<Users> searchUsers(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("search") String search);

}

/*
 * Declares two Retrofit overloads that read one page of a feed. The caller supplies the feed's
 * address at call time through the @Url parameter, so one interface serves many feed endpoints.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.feed.Feed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FeedsService {
    /**
     * A relative url resolves against the Retrofit base URL, and page and fields are appended to
     * it as query parameters.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET
    Call<Feed> getFeed(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Url String url, @Query("page") int pageNumber, @Query("fields") String fields);

    /**
     * This overload differs only by the extra order parameter, and Java picks it by argument
     * count; a null order or fields string is left out of the query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET
    Call<Feed> getFeed(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Url String url, @Query("page") int pageNumber, @Query("order") String order, @Query("fields") String fields);
}

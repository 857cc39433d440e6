/*
 * Declares one Retrofit GET to the oembed endpoint that sends a target link as the url query
 * parameter and parses the reply as a FeedEntryContent.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.feed.FeedEntryContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface EmbedService {

    /**
     * Retrofit URL-encodes the url query value, so callers pass the raw link rather than an
     * encoded one.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("oembed")
    Call<FeedEntryContent> getEmbed(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("url") String url);

}

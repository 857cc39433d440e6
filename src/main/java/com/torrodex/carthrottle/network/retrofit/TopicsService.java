/*
 * Declares the Retrofit calls for topics: category lists, recommendations, search, member lists,
 * and following, unfollowing, pinning and unpinning topics. The list and search endpoints repeat
 * one fixed fields list and a fixed domain value inside each path string, while limit and page
 * come from method arguments. Most list calls come as two overloads, with and without page, and
 * Java chooses between them by argument count. The follow, unfollow, pin and unpin calls each take
 * the X-Senna-Auth header and return ServerResponseTopicIds.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.topic.ServerResponseTopicIds;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.model.user.Users;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit appends the limit argument after the query already written in the path, so limit 20
 * yields a URL ending in domain=652753&limit=20.
 */
public interface TopicsService {

    // Get lists of topics
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/all?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getAllTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * Sends the same request as the shorter overload plus a page parameter; the shorter overload
     * sends no page parameter at all.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/all?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getAllTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    /**
     * Uses the same fields list and domain as the other category calls; only the category segment
     * of the path changes.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/fun?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getFunTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * This is the paged form of the fun list. Both limit and page are ints, so both always appear
     * in the query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/fun?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getFunTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    /**
     * The fields list is copied into each annotation separately, so a field added for one category
     * must be added to every copy to keep all Topics replies carrying the same attributes.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/motorsport?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getMotorsportTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * The paged motorsport list adds page after limit in the query string.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/motorsport?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getMotorsportTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    /**
     * The new category has no paged overload, so only limit can be sent.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/new?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getNewTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * Owners-club also exists only in unpaged form, and its method name lacks the Topics suffix
     * that the other category methods use.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/owners-club?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getOwnersClub(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * The unpaged popular list sends only limit next to the fixed query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/popular?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getPopularTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * The paged popular list; page 2 with limit 20 appends limit=20&page=2 after the fixed query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/popular?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getPopularTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    /**
     * Recommendations come from the subscribe path rather than topics/category, yet reuse the same
     * fields and domain, so the reply parses into the same Topics type.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("subscribe/topics/suggestions?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
        // Request for recommended topics
    Call<Topics> getRecommendedTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * The paged overload of the recommendations request, adding page after limit.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("subscribe/topics/suggestions?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
        // Request for recommended topics
    Call<Topics> getRecommendedTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    /**
     * The unpaged trending list sends only limit next to the fixed query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/trending?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getTrendingTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit);

    /**
     * The paged trending list; both ints are always present in the query.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/category/trending?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> getTrendingTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Query("limit") int limit, @Query("page") int pageNumber);

    // Follow the given topics
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("subscribe/topics")
    Call<ServerResponseTopicIds> followTopic(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Body ListIds topicIds);

    // Unfollow a topic
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @DELETE("subscribe/topic/{topic_id}")
    Call<ServerResponseTopicIds> unFollowTopic(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("topic_id") int topicID);

    // Pin a topic
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("subscribe/topic/{topic_id}/notifications")
    Call<ServerResponseTopicIds> pinTopic(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("topic_id") int topicID);

    // Unpin a topic
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @DELETE("subscribe/topic/{topic_id}/notifications")
    Call<ServerResponseTopicIds> unPinTopic(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("topic_id") int topicID);

    /**
     * The search term is percent-encoded into the path, so spaces or slashes in it can't change
     * the URL structure. The onboarding variant below sends the same request with an extra
     * category query, and a null category omits that query, making it equal to this call.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("search/topics/{search}?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> searchTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("search") String search, @Query("limit") int limit);

    // For search topics in Onboarding
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("search/topics/{search}?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<Topics> searchTopicsForOnboarding(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("search") String search, @Query("limit") int limit, @Query("category") String category);

    /**
     * Members are parsed as Users and paged by page alone; no fields list or limit is written into
     * this path.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("topics/{topic_id}/members")
    Call<Users> getTopicMembers(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("topic_id") int topicID, @Query("page") int pageNumber);


}

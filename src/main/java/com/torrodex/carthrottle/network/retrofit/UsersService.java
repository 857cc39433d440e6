/*
 * Retrofit interface for the user endpoints: search, suggested users, follow and unfollow,
 * notification pinning, and reading and updating an account. Retrofit generates the implementation
 * from the annotations at runtime. Each method returns an unexecuted Call, which the caller must
 * execute or enqueue. Every method sends the same two fixed headers, and callers pass the auth
 * token and the Android advertising id as per-call headers.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.account.Account;
import com.torrodex.carthrottle.model.account.AccountEntry;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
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

public interface UsersService {

    /**
     * The search term goes in the path, so Retrofit URL-encodes it as one path segment. The field
     * list is fixed in the URL, and `limit` is appended as an extra query parameter.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @GET("search/users/{search}?fields=id,score,picture_url,username,name")
    Call<Users> searchUsers(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("search") String search, @Query("limit") int limit);

    /**
     * `partners_only=true` is fixed in the URL, and `limit` and `page` add paging on top of it.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @GET("subscribe/users/suggestions?partners_only=true")
    Call<Users> getRecommendedUsers(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid , @Query("limit") int limit, @Query("page") int page);

    /**
     * The ids to follow travel as a JSON body, so one request can follow several users.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @POST("subscribe/users")
    Call<ServerResponseUserIds> followUsers(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Body ListIds usersToFollow);

    /**
     * Pinning is a bodiless POST on the user's `notifications` sub-resource. `unPinUser` undoes it
     * with a DELETE on the same path.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @POST("subscribe/user/{user_id}/notifications")
    Call<ServerResponseUserIds> pinUser(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("user_id") int userId);

    /**
     * Unfollowing deletes the subscription itself, the path without `/notifications`. Contrast
     * this with `unPinUser`.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @DELETE("subscribe/user/{user_id}")
    Call<ServerResponseUserIds> unFollowUser(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("user_id") int userId);

    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @DELETE("subscribe/user/{user_id}/notifications")
    Call<ServerResponseUserIds> unPinUser(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("user_id") int userId);

    /**
     * Reading uses the `/account` sub-path.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @GET("users/{user_id}/account")
    Call<AccountEntry> getUserAccount(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("user_id") int user_id);

    /**
     * Updating posts the `Account` body to `users/{user_id}` without `/account`. It still returns
     * an `AccountEntry`, like the read.
     */
    @Headers({"X-Senna-Client: mobile_android", "Content-Type: application/json"})
    @POST("users/{user_id}")
    Call<AccountEntry> updateUserAccount(@Header("X-Senna-Auth") String userToken, @Header("X-Analytics-AndroidAdID") String androidadid, @Path("user_id") int user_id, @Body Account account);
}

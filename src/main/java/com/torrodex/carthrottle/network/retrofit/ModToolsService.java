/*
 * Declares the moderation call that bans a user by POSTing a UserBanned body to that user's ban
 * path, with the X-Senna-Auth header attached, and returns a ServerResponseUserEntry.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.user.ServerResponseUserEntry;
import com.torrodex.carthrottle.model.user.light.UserBanned;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ModToolsService {

    // Ban user
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("users/{user_id}/ban")
    Call<ServerResponseUserEntry> banUser(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("user_id") int userID, @Body UserBanned body);

}

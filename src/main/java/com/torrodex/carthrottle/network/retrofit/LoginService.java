/*
 * Declares the Retrofit calls for account access: password and third-party sign-in, account
 * activation, password reset, and linking a third-party login to an existing user. The sign-in
 * calls send no X-Senna-Auth header and return a ServerResponseUser. Linking takes the
 * X-Senna-Auth value plus the numeric user id.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.account.AccountActivation;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.ThirdPartyUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.network.response.ServerResponseError;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginService {

    /**
     * Both sign-in methods post to the same session URL, with split_claims fixed in the path
     * string; only the serialized body type differs between them.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("session?split_claims=true")
    Call<ServerResponseUser> signin(@Header("X-Analytics-AndroidAdID") String androidAdID, @Body UserLight user);


    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("session?split_claims=true")
    Call<ServerResponseUser> signinWithThirdPartyAPI(@Header("X-Analytics-AndroidAdID") String androidAdID, @Body ThirdPartyUser thirdPartyUser);

    /**
     * Activation and password reset send neither the auth header nor the advertising-ID header,
     * and the activation body type is also the response type.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("users/activate")
    Call<AccountActivation> activateAccount(@Body AccountActivation accountToActivate);


    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("users/password-reset")
    Call<ServerResponseError> resetPassword(@Body UserLight user);


    /**
     * userID is placed into the path, so the link request targets that user, and the caller's
     * X-Senna-Auth value is sent alongside it.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("users/{user_id}/link")
    Call<ServerResponseUser> linkWithThirdPartyAPI(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Path("user_id") int userID, @Body ThirdPartyUser thirdPartyUser);
}

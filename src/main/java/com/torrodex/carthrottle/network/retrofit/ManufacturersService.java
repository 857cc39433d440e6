/*
 * Declares one Retrofit GET for the manufacturers list, with the fields query fixed to name inside
 * the path string so that only names are requested.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.manufacturer.Manufacturers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface ManufacturersService {

    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("manufacturers?fields=name")
    Call<Manufacturers> getManufacturers(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID);
}

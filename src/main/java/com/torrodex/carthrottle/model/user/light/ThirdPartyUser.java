package com.torrodex.carthrottle.model.user.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for sign-in and sign-up through Facebook or Google: the provider's user id, its
 * token, and the method ("facebook" or "google").
 */
public final class ThirdPartyUser extends GSONBaseModel {

    @SerializedName("id")
    private String id = null;

    @SerializedName("token")
    private String token = null;

    @SerializedName("method")
    private String method = null;

    public ThirdPartyUser() {}

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}

/*
 * Holds the fields a caller fills in before Gson serialises the object under the keys in the
 * annotations. Each setter only stores its argument, with no checks, so any field the caller skips
 * stays null.
 */
package com.torrodex.carthrottle.model.user.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for email sign-in, sign-up and password reset; keys left null are not sent.
 */
public final class UserLight extends GSONBaseModel {

    /**
     * The annotation string, not the field name, is the JSON key; renaming the field keeps the
     * request as it is, while changing the string changes what the server receives.
     */
    @SerializedName("email")
    private String email = null;

    @SerializedName("password")
    private String password = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("method")
    private String method = null;

    public UserLight() {}

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}

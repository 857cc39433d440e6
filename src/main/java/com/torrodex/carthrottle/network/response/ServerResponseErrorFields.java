package com.torrodex.carthrottle.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Field-level errors returned by the server
 */
public final class ServerResponseErrorFields {
    @SerializedName("password")
    private ArrayList<String> password = null;

    //accessors
    public String getPassword() {
        // Returns only the first password error; the server must send a non-empty "password"
        // array, since an absent key leaves the list null.
        return password.get(0);
    }

}

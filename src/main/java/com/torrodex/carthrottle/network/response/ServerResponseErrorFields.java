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
        // Returns only the first password error, or null when the "password"
        // array is absent or empty.
        if (password == null || password.isEmpty()) {
            return null;
        }
        return password.get(0);
    }

}

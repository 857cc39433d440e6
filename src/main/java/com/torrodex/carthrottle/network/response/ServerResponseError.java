package com.torrodex.carthrottle.network.response;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of the API: {"error": true, "name": "ValidationError", "message": "..."}. Some calls
 * also answer a success with {"error": false}.
 */
public final class ServerResponseError extends GSONBaseModel {

    @SerializedName("error")
    private boolean error = false;
    @SerializedName("name")
    private String name = null;
    @SerializedName("message")
    private String message = null;

    public ServerResponseError() {}

    public boolean isError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

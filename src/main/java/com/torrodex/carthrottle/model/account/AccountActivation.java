/*
 * Carries an activation token, sent under the JSON key code, and reads back an error flag and
 * message from the reply.
 */
package com.torrodex.carthrottle.model.account;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class AccountActivation extends GSONBaseModel{

    @SerializedName("code")
    private String token = null;
    @SerializedName("error")
    private boolean error = false;
    @SerializedName("message")
    private String message = null;

    public boolean isError() {
        return error;
    }

    public AccountActivation(){
    }

    /**
     * Builds the request body; error and message stay false and null until a reply is
     * deserialized.
     */
    public AccountActivation(String token){
        this.token = token;
    }

    public String getMessage() {
        return message;
    }
}

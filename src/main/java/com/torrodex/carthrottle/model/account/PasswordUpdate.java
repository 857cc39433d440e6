/*
 * Request body pairing the current password with its replacement under the keys old_password and
 * new_password; it exposes no getters, so its values leave only through serialization.
 */
package com.torrodex.carthrottle.model.account;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class PasswordUpdate extends GSONBaseModel{

    @SerializedName("old_password")
    private String old_password = null;
    @SerializedName("new_password")
    private String new_password = null;

    public PasswordUpdate(String old_password, String new_password){
        super();
        this.old_password = old_password;
        this.new_password = new_password;
    }
}

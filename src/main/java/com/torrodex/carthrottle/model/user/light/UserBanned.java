/*
 * Carries a ban reason serialised under the key ban_reason; the field starts null and this class
 * exposes only a setter for it.
 */
package com.torrodex.carthrottle.model.user.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class UserBanned extends GSONBaseModel {

    @SerializedName("ban_reason")
    private String ban_reason       = null;

    public UserBanned() {}

    public void setBan_reason(String ban_reason) {
        this.ban_reason = ban_reason;
    }
}

/*
 * Wraps an Account under the JSON key entry, defaulting to an empty Account instead of null.
 */
package com.torrodex.carthrottle.model.account;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class AccountEntry extends GSONBaseModel{

    @SerializedName("entry")
    private Account entry = new Account();

    public Account getEntry() {
        return entry;
    }

}

/*
 * Wraps a user's account preferences read from the preferences JSON key; the field starts as an
 * empty preferences object rather than null.
 */
package com.torrodex.carthrottle.model.account;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class Account extends GSONBaseModel{

    @SerializedName("preferences")
    private AccountPreferences preferences = new AccountPreferences();

    public AccountPreferences getPreferences() {
        return preferences;
    }
}

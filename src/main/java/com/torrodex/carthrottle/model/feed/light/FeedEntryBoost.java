/*
 * Gson model that carries a single integer under the JSON key "boost". It defaults to 0 and has a
 * plain getter and setter.
 */
package com.torrodex.carthrottle.model.feed.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryBoost
 *
 */
public final class FeedEntryBoost extends GSONBaseModel {

    @SerializedName("boost")
    private int boost = 0;

    // ----------------------------------------------------------------------------------------------------

    public int getBoost() {
        return boost;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

}

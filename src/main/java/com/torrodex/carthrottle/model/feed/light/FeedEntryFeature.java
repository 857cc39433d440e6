/*
 * Gson model with one flag under the key "editorial". The constructor overwrites its default of
 * true with the value the caller passes.
 */
package com.torrodex.carthrottle.model.feed.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryFeature
 *
 */
public final class FeedEntryFeature extends GSONBaseModel {

    @SerializedName("editorial")
    private boolean editorial = true;

    // ----------------------------------------------------------------------------------------------------

    public FeedEntryFeature(boolean editorial) {
        this.editorial = editorial;
    }
}

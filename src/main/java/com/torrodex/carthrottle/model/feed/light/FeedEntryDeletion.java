/*
 * Gson model whose hidden flag starts as true and has no setter. An instance built by the
 * constructor therefore serializes as hidden true together with the given notification_text.
 */
package com.torrodex.carthrottle.model.feed.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryDeletion
 *
 */
public final class FeedEntryDeletion extends GSONBaseModel {

    @SerializedName("hidden")
    private boolean hidden = true;

    @SerializedName("notification_text")
    private String notification_text;

    // ----------------------------------------------------------------------------------------------------

    public FeedEntryDeletion(String notification_text) {
        this.notification_text = notification_text;
    }
}

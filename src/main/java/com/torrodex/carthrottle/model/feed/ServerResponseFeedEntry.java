/*
 * Gson wrapper for a response whose "entry" key holds one FeedEntry; unlike PostFeed, entry stays
 * null when the key is absent.
 */
package com.torrodex.carthrottle.model.feed;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class ServerResponseFeedEntry extends GSONBaseModel
{
    @SerializedName("entry")
    private FeedEntry entry = null;

    public FeedEntry getEntry()
    {
        return entry;
    }

    public void setEntry( FeedEntry entry )
    {
        this.entry = entry;
    }
}

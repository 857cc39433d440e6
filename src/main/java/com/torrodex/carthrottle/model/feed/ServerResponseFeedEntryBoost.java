/*
 * Gson wrapper for a response whose "entry" key holds a FeedEntryBoost from the light package;
 * entry stays null when the key is absent.
 */
package com.torrodex.carthrottle.model.feed;

import com.torrodex.carthrottle.model.feed.light.FeedEntryBoost;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class ServerResponseFeedEntryBoost extends GSONBaseModel
{
    @SerializedName("entry")
    private FeedEntryBoost entry = null;

    public FeedEntryBoost getEntry()
    {
        return entry;
    }

    public void setEntry( FeedEntryBoost entryBoost )
    {
        this.entry = entryBoost;
    }
}

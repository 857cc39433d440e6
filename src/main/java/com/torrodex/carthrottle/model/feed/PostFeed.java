/*
 * Wraps one FeedEntry under the JSON key "entry". The field starts as a new empty FeedEntry, so
 * getEntry returns non-null unless a caller passes null to setEntry or the constructor.
 */
package com.torrodex.carthrottle.model.feed;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class PostFeed extends GSONBaseModel
{
    private static final String TAG = "PostFeed";

    @SerializedName("entry")
    private FeedEntry entry = new FeedEntry();

    public FeedEntry getEntry()
    {
        return entry;
    }

    public void setEntry(FeedEntry entry)
    {
        this.entry = entry;
    }

    public PostFeed()
    {
        super();
    }

    public PostFeed(FeedEntry entry)
    {
        super();

        this.entry = entry;
    }
}

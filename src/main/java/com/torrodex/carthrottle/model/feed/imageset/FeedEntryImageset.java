/*
 * Gson model that holds two image URL strings, cdn_thumbnail and cdn_large. It has no setters, and
 * each getter returns its field unchanged.
 */
package com.torrodex.carthrottle.model.feed.imageset;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryImageset
 *
 */
public final class FeedEntryImageset extends GSONBaseModel {

    @SerializedName("cdn_thumbnail")
    private String cdn_thumbnail = null;

    @SerializedName("cdn_large")
    private String cdn_large = null;

    // ----------------------------------------------------------------------------------------------------

    /**
     * getThumbnailImageUrl
     *
     * @return  String
     */
    public String getThumbnailImageUrl() {
        return cdn_thumbnail;
    }

    /**
     * getHisResImageUrl
     *
     * @return  String
     */
    public String getHisResImageUrl() {
        // Returns null when the JSON had no cdn_large key, because the field starts as null.
        return cdn_large;
    }
}

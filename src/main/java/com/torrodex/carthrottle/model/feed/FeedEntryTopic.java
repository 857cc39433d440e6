package com.torrodex.carthrottle.model.feed;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A topic as listed inside a post ("topic" array): id, title and thumbnail only.
 */
public final class FeedEntryTopic extends GSONBaseModel {

    @SerializedName("id")
    private int id = 0;

    @SerializedName("title")
    private String title = null;

    @SerializedName("cover_image_thumbnail")
    private String cover_image_thumbnail = null;

    public FeedEntryTopic() {}

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_thumbnail() {
        return cover_image_thumbnail;
    }
}

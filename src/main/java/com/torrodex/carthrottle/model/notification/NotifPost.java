/*
 * Short view of a post attached to a notification payload, filled by Gson from the payload JSON.
 * Only id, title, permalink and layout have accessors; hidden, content_type and cached are mapped
 * but never read here. Payload.getLayout passes this layout on, and Notif.isLongformPost compares
 * its value with "Longform".
 */
package com.torrodex.carthrottle.model.notification;

import com.torrodex.carthrottle.model.CustomString;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;

public final class NotifPost extends GSONBaseModel {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @com.google.gson.annotations.SerializedName("id")
    private int id = 0;

    @com.google.gson.annotations.SerializedName("title")
    private String title = null;

    public String getPermalink() {
        return permalink;
    }

    @com.google.gson.annotations.SerializedName("hidden")
    private boolean hidden = false;

    @com.google.gson.annotations.SerializedName("content_type")
    private CustomString content_type = new CustomString();

    @com.google.gson.annotations.SerializedName("permalink")
    private String permalink = null;

    @com.google.gson.annotations.SerializedName("cached")
    private boolean cached = true;

    public CustomString getLayout() {
        return layout;
    }

    /**
     * Stays null when the JSON has no layout, which isLongformPost checks before reading its
     * value.
     */
    @com.google.gson.annotations.SerializedName("layout")
    private CustomString layout = null;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

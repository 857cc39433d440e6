/*
 * User summary carried in notification payloads as subscribers, users, comment authors and post
 * author, mapped by Gson. It turns the stored picture path into full image URLs and the id into
 * the feed suffix "feed/user/<id>".
 */
package com.torrodex.carthrottle.model.notification;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;

public final class NotifUser extends GSONBaseModel {
    public String getUsername() {
        return username;
    }

    @com.google.gson.annotations.SerializedName("id")
    private int id = 0;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId(int id) {
        this.id = id;
    }

    @com.google.gson.annotations.SerializedName("username")
    private String username = null;

    @com.google.gson.annotations.SerializedName("picture_url")
    private String picture_url = null;

    @com.google.gson.annotations.SerializedName("profile_url")
    private String profile_url = null;

    @com.google.gson.annotations.SerializedName("cached")
    private boolean cached = true;


    public int getId() {
        return id;
    }

    public String getSmallPicture_url() {
        // Returns null for a null or empty path; otherwise it appends the path to a fixed image
        // base plus a size segment, and the medium variant below differs only in that segment.
        return picture_url == null || picture_url.isEmpty() ? null : "https://img.motorsite.example/image/" + "2/100/100/5" + picture_url;
    }

    public String getMediumPicture_url() {
        return picture_url == null || picture_url.isEmpty() ? null : "https://img.motorsite.example/image/" + "2/200/200/5" + picture_url;
    }

    public String getFeedUrlSuffix() {
        return "feed/user/" + String.valueOf(id);
    }
}

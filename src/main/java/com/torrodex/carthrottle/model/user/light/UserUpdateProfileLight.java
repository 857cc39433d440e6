/*
 * Collects the profile fields a caller wants changed and lets Gson write them under the snake_case
 * keys in the annotations. The text fields become JSON strings; the two CustomImage fields become
 * nested JSON objects built from CustomImage's own fields. No setter checks or trims its value, so
 * any format rules on the website or usernames are left to the caller and the server.
 */
package com.torrodex.carthrottle.model.user.light;

import com.torrodex.carthrottle.model.CustomImage;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a profile update; keys left null are not sent, so the server keeps those values.
 */
public final class UserUpdateProfileLight extends GSONBaseModel {

    @SerializedName("name")
    private String name = null;
    @SerializedName("location")
    private String location = null;
    @SerializedName("bio")
    private String bio = null;
    @SerializedName("website")
    private String website = null;
    @SerializedName("facebook_username")
    private String facebook_username = null;
    @SerializedName("twitter_username")
    private String twitter_username = null;
    @SerializedName("instagram_username")
    private String instagram_username = null;
    @SerializedName("youtube_username")
    private String youtube_username = null;
    /**
     * Both images use the same CustomImage type, so a caller can send a new profile picture, a new
     * cover, both or neither in one request.
     */
    @SerializedName("profile_picture")
    private CustomImage profile_picture = null;
    @SerializedName("cover_image")
    private CustomImage cover_image = null;

    public UserUpdateProfileLight() {}

    /**
     * Each setter only stores its argument; passing null puts that field back in its unset state,
     * so a caller can withdraw a change before the object is sent.
     */
    public void setName(String name) { this.name = name; }
    public void setLocation(String location) { this.location = location; }
    public void setBio(String bio) { this.bio = bio; }
    public void setWebsite(String website) { this.website = website; }
    public void setFacebook_username(String facebook_username) { this.facebook_username = facebook_username; }
    public void setTwitter_username(String twitter_username) { this.twitter_username = twitter_username; }
    public void setInstagram_username(String instagram_username) { this.instagram_username = instagram_username; }
    public void setYoutube_username(String youtube_username) { this.youtube_username = youtube_username; }
    public void setProfile_picture(CustomImage profile_picture) { this.profile_picture = profile_picture; }
    public void setCover_image(CustomImage cover_image) { this.cover_image = cover_image; }
}

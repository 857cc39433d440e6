/*
 * Models a feed entry of content type "user_profile" that holds a User, an unseen-post count and a
 * garage-feed flag. The static onCreate factory creates the entry, stamps the type and sets all
 * three values through setters. Getters and setters read or replace the values afterwards.
 */
package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.user.User;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryCardUserProfile
 *
 */
public final class FeedEntryCardUserProfile extends FeedEntry {

    @SerializedName("user")
    private User user = null;

    /**
     * Defaults to 0. It has no serialized-name annotation, so Gson keys it by the field name.
     */
    private int unseen_posts_count = 0;

    /**
     * Defaults to false. It is set only through setGarageFeed and read through isGarageFeed.
     */
    private boolean isGarageFeed = false;

    /**
     * onCreate
     *
     * @param user
     * @param unseen_posts_count
     *
     * @return  FeedEntryCardUserProfile
     */
    public static FeedEntryCardUserProfile onCreate(User user, int unseen_posts_count, boolean isGarageFeed) {

        // -- create
        FeedEntryCardUserProfile card =  new FeedEntryCardUserProfile();
        card.setContent_type(new CustomString("user_profile"));
        card.setUser(user);
        // The order of these setter calls does not matter, because each call writes a separate
        // field.
        card.setGarageFeed(isGarageFeed);
        card.setUnseen_posts_count(unseen_posts_count);

        // -- return
        return card;
    }

    /**
     * getUser
     *
     * @return  User
     */
    public User getUser() {
        return user;
    }

    /**
     * setUser
     *
     * @param user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The setter drops the "is" prefix, while the matching getter keeps it as isGarageFeed.
     */
    public void setGarageFeed(boolean isGarageFeed) {
        this.isGarageFeed = isGarageFeed;
    }

    /**
     * getUnseen_posts_count
     *
     * @return  int
     */
    public int getUnseen_posts_count() {
        return unseen_posts_count;
    }

    /**
     * setUnseen_posts_count
     *
     * @param unseen_posts_count
     */
    public void setUnseen_posts_count(int unseen_posts_count) {
        this.unseen_posts_count = unseen_posts_count;
    }

    public boolean isGarageFeed() {
        return isGarageFeed;
    }
}

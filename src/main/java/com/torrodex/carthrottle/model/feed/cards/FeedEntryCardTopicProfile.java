/*
 * Models a feed entry of content type "topic_profile" that pairs a Topic with a count of unseen
 * posts. The static onCreate factory creates the entry, stamps the type and then sets both values
 * through the setters. Plain getters and setters read or replace the values later.
 */
package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.topic.Topic;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryCardTopicProfile
 *
 */
public final class FeedEntryCardTopicProfile extends FeedEntry {

    /**
     * Null until onCreate or setTopic supplies a topic.
     */
    @SerializedName("topic")
    private Topic topic = null;

    /**
     * It has no serialized-name annotation, so Gson uses the field name itself as the JSON key. It
     * stays 0 when no value is set.
     */
    private int unseen_posts_count = 0;

    /**
     * onCreate
     *
     * @param topic
     * @param unseen_posts_count
     *
     * @return  FeedEntryCardTopicProfile
     */
    public static FeedEntryCardTopicProfile onCreate(Topic topic, int unseen_posts_count) {

        // -- create
        FeedEntryCardTopicProfile card =  new FeedEntryCardTopicProfile();
        card.setContent_type(new CustomString("topic_profile"));
        card.setTopic(topic);
        card.setUnseen_posts_count(unseen_posts_count);

        // -- return
        return card;
    }

    /**
     * getTopic
     *
     * @return  Topic
     */
    public Topic getTopic() {
        return topic;
    }

    /**
     * setTopic
     *
     * @param topic
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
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
}

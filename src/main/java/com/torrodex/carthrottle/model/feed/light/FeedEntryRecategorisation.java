/*
 * Gson model that serializes a topic id as a list under the key "topic". The constructor creates
 * the list and adds the given id as its only element.
 */
package com.torrodex.carthrottle.model.feed.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * FeedEntryRecategorisation
 *
 */
public final class FeedEntryRecategorisation extends GSONBaseModel {

    @SerializedName("topic")
    private ArrayList<Integer> topic = null;

    // ----------------------------------------------------------------------------------------------------

    public FeedEntryRecategorisation(int topic_id) {
        topic = new ArrayList<Integer>();
        topic.add(topic_id);
    }
}

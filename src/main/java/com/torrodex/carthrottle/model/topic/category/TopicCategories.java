package com.torrodex.carthrottle.model.topic.category;

import android.content.Context;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModelWithTTL;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class represents a list of topic categories
 * The class is serializable to GSON to help us read the JSON strings into this class using only one line of code
 * All the GSONBaseModelWithTTL subclasses are stored in the storage and have a TTL (Time To Live), i.e. a number
 * of minutes after which we consider the data too old and want to search for updated data online
 */
public final class TopicCategories extends GSONBaseModelWithTTL {

    // ************************************************************************
    // **************************** CONSTANTS *********************************
    // ************************************************************************

    private static final String TAG = "TopicCategories";

    public static final String CATEGORY_ALL = "All";
    public static final String CATEGORY_MANUFACTURERS = "Manufacturers";
    public static final String CATEGORY_FUN = "Just for fun";
    public static final String CATEGORY_MOTORSPORT = "Motorsport";
    public static final String CATEGORY_OWNERS_CLUBS = "Owners Clubs";
    public static final String CATEGORY_TRENDING = "Trending";
    public static final String CATEGORY_POPULAR = "Popular";
    public static final String CATEGORY_RECOMMENDED = "Recommended for you";

    public static final int    TYPE_TOPIC_CATEGORY = 1;

    // ************************************************************************
    // *************************** VARIABLES **********************************
    // ************************************************************************

    // We look for a JSON value that matches with this serialized name
    @SerializedName("entries")
    private java.util.ArrayList<TopicCategory> entries = new ArrayList<>();

    // ************************************************************************
    // **************************** METHODS ***********************************
    // ************************************************************************

    public TopicCategories() {
        // 24 * 60 = 1440 minutes, so a saved list counts as current for one day after its last
        // save.
        super.ttl = 24 * 60; // 24 hours  in minutes
    }

    public static boolean save(TopicCategories topicCategories, Context theContext) {
        // Stamped before the write so the stored copy carries the time it was refreshed, from
        // which the TTL is counted.
        topicCategories.setLastTimeChecked(System.currentTimeMillis());
        // TAG is the storage key shared with load; changing it leaves data saved under the old key
        // unreachable.
        return GSONBaseModel.save(theContext, TAG, TopicCategories.getType(), topicCategories);
    }

    public static TopicCategories load(Context theContext) {
        TopicCategories loadedTopicCategories = (TopicCategories) GSONBaseModel.load(theContext, TAG, TopicCategories.getType());
        // When nothing is loaded, an empty list is returned instead of null, so callers can read
        // entries directly.
        if (loadedTopicCategories == null) {
            loadedTopicCategories = new TopicCategories();
        }
        return loadedTopicCategories;
    }

    // Returns the category with the given id, or null if there is none
    public TopicCategory getSpecificTopicCategory(int topicCategoryId) {
        TopicCategory specificTopicCategory = null;
        int size = entries.size();
        // Linear scan. With duplicate ids the first entry wins, and an empty list gives null. A
        // null list set through setEntries makes this throw.
        for (int i=0; i<size; i++) {
            if (topicCategoryId == entries.get(i).getId()) {
                specificTopicCategory = entries.get(i);
                break;
            }
        }
        return specificTopicCategory;
    }

    /**
     * Returns the hard-coded id of the category with the given name (case insensitive);
     * any other name gets 6
     */
    public static int getSpecificTopicCategoryId(String specificTopicCategoryName) {
        // The name must not be null. The ids follow the order in which TopicsCategoriesJsonParser
        // adds its entries (Recommended 0 through Fun 5, then All at 6), so a change to either
        // order has to be made in both.
        if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_RECOMMENDED)) {
            return 0;
        } else if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_POPULAR)) {
            return 1;
        } else if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_TRENDING)) {
            return 2;
        } else if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_OWNERS_CLUBS.replace(" ", ""))) {
            return 3;
        } else if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_MOTORSPORT)) {
            return 4;
        } else if (specificTopicCategoryName.equalsIgnoreCase(CATEGORY_FUN)) {
            return 5;
        } else {
            // Reached by "All" as well as by any unknown name.
            return 6;
        }
    }

    // code used by the Gson interface to help with converting from Gson to a java object
    public static Type getType() {
         return new TypeToken<TopicCategories>() {}.getType();
    }

    // ************************************************************************
    // ************************** GETTERS/SETTERS *****************************
    // ************************************************************************

    public ArrayList<TopicCategory> getEntries() { return entries; }
    public void setEntries(ArrayList<TopicCategory> value) { this.entries = value; }

}

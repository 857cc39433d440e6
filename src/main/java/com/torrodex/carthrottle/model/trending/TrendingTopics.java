package com.torrodex.carthrottle.model.trending;

import android.content.Context;

import com.torrodex.carthrottle.model.topic.Topic;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModelWithTTL;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class represents a list of trending Topics
 * The class is serializable to GSON to help us read the JSON strings into this class using only one line of code
 * All the GSONBaseModelWithTTL subclasses are stored in the storage and have a TTL (Time To Live), i.e. a number
 * of minutes after which we consider the data too old and want to search for updated data online
 *
 */
public final class TrendingTopics extends GSONBaseModelWithTTL {

    // ************************************************************************
    // **************************** CONSTANTS *********************************
    // ************************************************************************

    private static final String TAG = "TrendingTopics";

    // ************************************************************************
    // *************************** VARIABLES **********************************
    // ************************************************************************

    // We look for a JSON value that matches with this serialized name
    @SerializedName("entries")
    private ArrayList<Topic> entries = new ArrayList<>();

    // ************************************************************************
    // **************************** METHODS ***********************************
    // ************************************************************************

    public TrendingTopics() {
        // 60 minutes: stored trending topics count as current for one hour after the last save.
        super.ttl = 60; // 1 hour in minutes
    }

    public static boolean save(TrendingTopics trendingTopics, Context theContext) {
        // Stamped before the write so the stored copy carries its refresh time, from which the TTL
        // is counted.
        trendingTopics.setLastTimeChecked(System.currentTimeMillis());
        // Written through saveAsync. TAG is the key that load reads back, so both calls must keep
        // using the same value.
        return GSONBaseModel.saveAsync(theContext, TAG, TrendingTopics.getType(), trendingTopics);
    }

    public static TrendingTopics load(Context theContext) {
        TrendingTopics entries = (TrendingTopics) GSONBaseModel.load(theContext, TAG, TrendingTopics.getType());
        // When nothing is loaded, an empty list with the default TTL is returned instead of null.
        if (entries == null) {
            entries = new TrendingTopics();
        }
        return entries;
    }

    // code used by the Gson interface to help with converting from Gson to a java object
    public static Type getType() {
        return new TypeToken<TrendingTopics>() {}.getType();
    }

    // ************************************************************************
    // ************************** GETTERS/SETTERS *****************************
    // ************************************************************************

    public ArrayList<Topic> getEntries() { return entries; }
    /**
     * Keeps the given list itself. A null value makes getEntries return null.
     */
    public void setEntries(ArrayList<Topic> value) { this.entries = value; }

}

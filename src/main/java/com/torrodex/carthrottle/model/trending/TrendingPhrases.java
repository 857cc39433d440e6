package com.torrodex.carthrottle.model.trending;

import android.content.Context;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModelWithTTL;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class represents the phrases that are currently trending
 *
 * The class is serializable to GSON to help us read the JSON strings into this class using only one line of code
 * All the GSONBaseModelWithTTL subclasses are stored in the storage and have a TTL (Time To Live), i.e. a number
 * of minutes after which we consider the data too old and want to search for updated data online
 *
 * There are 2 groups of trending Phrases - hashtags (starting with '#', without spaces) and the others
 *
 */
public final class TrendingPhrases extends GSONBaseModelWithTTL {

    // ************************************************************************
    // **************************** CONSTANTS *********************************
    // ************************************************************************

    private static final String TAG = "TrendingPhrases";

    // ************************************************************************
    // *************************** VARIABLES **********************************
    // ************************************************************************

    // We look for a JSON value that matches with this serialized name
    @SerializedName("trends")
    private ArrayList<Phrase> trends = new ArrayList<>();

    // ************************************************************************
    // **************************** METHODS ***********************************
    // ************************************************************************

    public TrendingPhrases() {
        // 60 minutes: stored trends count as current for one hour after the last save.
        super.ttl = 60; // 1 hour in minutes
    }

    public static boolean save(TrendingPhrases trendingPhrases, Context theContext) {
        // Stamped before the write so the stored copy carries its refresh time, from which the TTL
        // is counted.
        trendingPhrases.setLastTimeChecked(System.currentTimeMillis());
        // Written through saveAsync. TAG is the key that load reads back, so both calls must keep
        // using the same value.
        return GSONBaseModel.saveAsync(theContext, TAG, TrendingPhrases.getType(), trendingPhrases);
    }

    public static TrendingPhrases load(Context theContext) {
        TrendingPhrases entries = (TrendingPhrases) GSONBaseModel.load(theContext, TAG, TrendingPhrases.getType());
        // When nothing is loaded, an empty list with the default TTL is returned instead of null.
        if (entries == null) {
            entries = new TrendingPhrases();
        }
        return entries;
    }

    public static boolean isHashtag(String phrase) {
        // A phrase counts as a hashtag only when it is non-null, starts with '#' and contains no
        // space. "#e30" passes, "#e30 m3" and "e30" do not, and "#" on its own passes.
        if (phrase != null && phrase.startsWith("#") && !phrase.contains(" ")) {
            return true;
        }
        return false;
    }

    public static String removeHashtagChar(String phrase) {
        if (phrase != null) {
            // Removes every '#', not only the leading one, so "#a#b" becomes "ab". A null phrase
            // is returned unchanged.
            return phrase.replace("#", "");
        }
        return phrase;
    }

    // code used by the Gson interface to help with converting from Gson to a java object
    public static Type getType() {
        return new TypeToken<TrendingPhrases>() {}.getType();
    }

    // ************************************************************************
    // ************************** GETTERS/SETTERS *****************************
    // ************************************************************************

    public ArrayList<Phrase> getTrending_tags() {
        // Returns the stored list itself, with hashtags and other phrases mixed. Use isHashtag to
        // tell the two groups apart.
        return trends;
    }

}

package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryCardTrends
 * a card for trends in the feed.
 *
 */
public final class FeedEntryCardTrends extends FeedEntry {

    /**
     * Null until set; a missing "trends" key leaves it null rather than an empty array.
     */
    @SerializedName("trends")
    private String[] trends = null;

    /**
     * onCreate
     *
     * @param trends []
     * @return  FeedEntryCardTrends
     */
    public static FeedEntryCardTrends onCreate(String[] trends) {

        // -- create
        FeedEntryCardTrends feedEntryCardTrends =  new FeedEntryCardTrends();
        feedEntryCardTrends.setContent_type(new CustomString("trends"));
        // The array is stored by reference, so later changes the caller makes to it show through
        // getTrends.
        feedEntryCardTrends.setTrends(trends);

        // -- return
        return feedEntryCardTrends;
    }

    /**
     * getTrends
     *
     * @return  String[]
     */
    public String[] getTrends() {
        return trends;
    }

    /**
     * setTrends
     *
     * @param trends
     */
    public void setTrends(String[] trends) {
        this.trends = trends;
    }
}

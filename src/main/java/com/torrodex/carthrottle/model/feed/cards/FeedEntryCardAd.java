/*
 * Wraps a Google native content ad in a feed entry whose content type is "ad", so the ad can
 * travel in the same list as other feed entries. The static onCreate factory creates the entry,
 * stamps the type and attaches the ad. The getter and setter then read or replace the ad.
 */
package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryCardAd
 *
 */
public final class FeedEntryCardAd extends FeedEntry {

    /**
     * Stays null on an entry made by the plain constructor until onCreate or setNativeContentAd
     * assigns an ad.
     */
    @SerializedName("nativeContentAd")
    private NativeContentAd nativeContentAd = null;

    /**
     * onCreate
     *
     * @param nativeContentAd	the google native content ad
     */
    public static FeedEntryCardAd onCreate(NativeContentAd nativeContentAd) {

        // -- create
        FeedEntryCardAd feedEntryCardAd =  new FeedEntryCardAd();
        feedEntryCardAd.setContent_type(new CustomString("ad"));
        feedEntryCardAd.setNativeContentAd(nativeContentAd);

        // -- return
        return feedEntryCardAd;
    }

    /**
     * getNativeContentAd
     *
     * @return  NativeContentAd
     */
    public NativeContentAd getNativeContentAd() {
        return nativeContentAd;
    }

    /**
     * setNativeContentAd
     *
     * @param nativeContentAd
     */
    public void setNativeContentAd(NativeContentAd nativeContentAd) {
        this.nativeContentAd = nativeContentAd;
    }
}

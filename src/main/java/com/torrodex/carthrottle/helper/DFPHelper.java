package com.torrodex.carthrottle.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardAd;
import com.torrodex.carthrottle.otto.customevents.DFPAdBusEvent;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

/**
 * Native content ads for the feed. A loaded ad is posted on the bus as a DFPAdBusEvent carrying
 * the ad unit and the request's bundle; a request that gets no ad posts nothing.
 */
public final class DFPHelper {

    private static final String TAG = "DFPHelper";

    /** Every string of the bundle ("page", "feed_name") goes to the request as custom targeting. */
    public static void loadAd(Context context, final String adUnitId, final Bundle customTargeting) {
        PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();
        for (String key : customTargeting.keySet()) {
            request.addCustomTargeting(key, customTargeting.getString(key));
        }
        new AdLoader.Builder(context, adUnitId)
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        OttoBus.getInstance().post(new DFPAdBusEvent(adUnitId, ad, customTargeting));
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.d(TAG, "No ad for " + adUnitId + ", error " + errorCode, false);
                    }
                })
                .build()
                .loadAd(request.build());
    }

    public static FeedEntryCardAd buildNativeContentAdForFeed(NativeContentAd ad) {
        return ad == null ? null : FeedEntryCardAd.onCreate(ad);
    }
}

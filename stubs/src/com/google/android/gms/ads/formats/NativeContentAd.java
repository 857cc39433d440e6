// Stand-in for Google Mobile Ads native content ad (com.google.android.gms.ads.formats); the stand-in ad loader never makes one.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence getHeadline();
    public abstract CharSequence getBody();
    public abstract CharSequence getAdvertiser();
    public abstract List<NativeAd.Image> getImages();
}

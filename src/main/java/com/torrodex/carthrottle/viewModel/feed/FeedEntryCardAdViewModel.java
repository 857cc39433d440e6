/*
 * Exposes a native content ad, held by a feed entry card, to data binding and handles taps on that
 * card. The binding adapter registers the card's child views with the NativeContentAdView and then
 * attaches the ad. The getters read the headline, body, advertiser and first image from the same
 * ad object. A tap on the card is passed on as a click on the inner ad view. A tap on the
 * AdChoices icon opens a help page through the application's URL loader.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.view.View;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class FeedEntryCardAdViewModel extends BaseObservable {

    private Activity context;
    private FeedEntryCardAd feedEntry;

    public FeedEntryCardAdViewModel(Activity context, FeedEntryCardAd feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    /**
     * Builds a new listener on each call. It dispatches on the clicked view's id, so one listener
     * can be set on both the card and the AdChoices icon. Any other id does nothing.
     */
    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.nativeContentAdViewCard: {
                        ((NativeContentAdView) view.findViewById(R.id.nativeContentAdView)).performClick();
                        break;
                    }
                    case R.id.nativeContentAdViewAdChoicesIcon: {
                        // Opens the page with the activity stored at construction as the context,
                        // under the title "AdSense Help".
                        MyApplication.getInstance().loadUrl(context, "https://support.google.com/adsense/troubleshooter/1631343", "AdSense Help");
                        break;
                    }
                }
            }
        };
    }

    /**
     * With requireAll, the adapter runs only when the layout sets populateContentAdView.
     */
    @BindingAdapter(value = {"bind:populateContentAdView"}, requireAll = true)
    public static void populateContentAdView(NativeContentAdView view, NativeContentAd nativeContentAd) {
        // Every asset view is registered first and the ad is attached last, as the native ad API
        // expects.
        view.setHeadlineView(view.findViewById(R.id.nativeContentAdViewHeadline));
        view.setImageView(view.findViewById(R.id.nativeContentAdViewImage));
        view.setBodyView(view.findViewById(R.id.nativeContentAdViewBody));
        view.setCallToActionView(view.findViewById(R.id.nativeContentAdViewCallToAction));
        view.setLogoView(view.findViewById(R.id.nativeContentAdViewLogo));
        view.setAdvertiserView(view.findViewById(R.id.nativeContentAdViewAdvertiser));
        view.setNativeAd(nativeContentAd);
    }

    public NativeContentAd getNativeContentAd() {
        return feedEntry.getNativeContentAd();
    }

    public String getNativeContentAdAdvertiser() {
        return feedEntry.getNativeContentAd().getAdvertiser().toString();
    }

    /**
     * Only the first image is used. A null or empty image list gives null; with three images, the
     * URI of image 0 is returned.
     */
    public String getNativeContentAdImageUri() {
        return feedEntry.getNativeContentAd().getImages() != null &&
                feedEntry.getNativeContentAd().getImages().size() > 0 ?
                feedEntry.getNativeContentAd().getImages().get(0).getUri().toString() :
                null;
    }

    public String getNativeContentAdHeadline() {
        return feedEntry.getNativeContentAd().getHeadline().toString();
    }

    public String getNativeContentAdText() {
        return feedEntry.getNativeContentAd().getBody().toString();
    }

}

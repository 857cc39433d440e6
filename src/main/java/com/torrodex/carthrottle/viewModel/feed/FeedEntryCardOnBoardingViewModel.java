package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.view.View;

import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * View model for the in-feed on boarding card. Its button tells the feed that the card was seen.
 */
public final class FeedEntryCardOnBoardingViewModel extends BaseObservable {

    public FeedEntryCardOnBoardingViewModel(Activity context, FeedEntry feedEntry) {
    }

    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OttoBus.getInstance().post(new UIInteractionEvent(UIInteractionEvent.TAG_CLICK_FEED_CARD_ONBOARDING));
            }
        };
    }

}

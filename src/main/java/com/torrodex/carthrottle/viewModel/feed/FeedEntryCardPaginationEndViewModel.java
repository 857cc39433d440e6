/*
 * Holds an activity and a feed entry for a feed card but exposes no getters or click handlers, so
 * its layout can bind nothing from it.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;

import com.torrodex.carthrottle.model.feed.FeedEntry;

public final class FeedEntryCardPaginationEndViewModel extends BaseObservable {

    private Activity context;
    private FeedEntry feedEntry;

    public FeedEntryCardPaginationEndViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

}

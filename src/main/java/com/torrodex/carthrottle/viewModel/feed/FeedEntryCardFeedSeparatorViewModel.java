/*
 * Backs a feed card whose only bound value is the entry's title. getTitle reads the title from the
 * feed entry on every call.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;

import com.torrodex.carthrottle.model.feed.FeedEntry;

public final class FeedEntryCardFeedSeparatorViewModel extends BaseObservable {

    private Activity context;
    private FeedEntry feedEntry;

    public FeedEntryCardFeedSeparatorViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    public String getTitle() {
        return feedEntry.getTitle();
    }
}

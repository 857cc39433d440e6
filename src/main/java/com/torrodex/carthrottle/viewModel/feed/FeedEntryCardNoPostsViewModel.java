/*
 * Backs a feed card whose only bound value is the entry's title, read from the stored feed entry
 * each time getTitle is called.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;

import com.torrodex.carthrottle.model.feed.FeedEntry;

public final class FeedEntryCardNoPostsViewModel extends BaseObservable {

    private Activity context;
    private FeedEntry feedEntry;

    public FeedEntryCardNoPostsViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    public String getTitle() {
        return feedEntry.getTitle();
    }
}

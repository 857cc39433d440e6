/*
 * Builds a feed entry of content type "no_posts" through the static onCreate factory and stores
 * the given text as its inherited title.
 */
package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;

/**
 * FeedEntryCardNoPosts
 *
 */
public final class FeedEntryCardNoPosts extends FeedEntry {

    /**
     * onCreate
     * @return FeedEntryCardNoPosts
     */
    public static FeedEntryCardNoPosts onCreate(String title) {

        // -- create
        FeedEntryCardNoPosts noPosts =  new FeedEntryCardNoPosts();
        // Each card factory sets its own type string, and this one is "no_posts".
        noPosts.setContent_type(new CustomString("no_posts"));
        noPosts.setTitle(title);

        // -- return
        return noPosts;
    }
}

/*
 * Builds a feed entry of content type "separator" through the static onCreate factory.
 */
package com.torrodex.carthrottle.model.feed.cards;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;

/**
 * FeedEntryCardFeedSeparator
 *
 */
public final class FeedEntryCardFeedSeparator extends FeedEntry {

    /**
     * onCreate.
     */
    public static FeedEntryCardFeedSeparator onCreate(String message) {

        // -- create
        FeedEntryCardFeedSeparator card =  new FeedEntryCardFeedSeparator();
        card.setContent_type(new CustomString("separator"));
        // The message is stored in the inherited title field, because the separator declares no
        // field of its own.
        card.setTitle(message);

        // -- return
        return card;
    }
}

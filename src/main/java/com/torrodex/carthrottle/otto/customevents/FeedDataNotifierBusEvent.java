package com.torrodex.carthrottle.otto.customevents;

/**
 * BusEvent linked to an update of data in the feed
 * Will be emitted when a comment is added/removed or an upvote to a post is added/removed
 */
public final class FeedDataNotifierBusEvent {
    /**
     * Values for type. The constructor does not check them, so any int passed is kept.
     */
    public static final int TYPE_UPVOTE_ADDED = 1;
    public static final int TYPE_UPVOTE_REMOVED = 2;
    public static final int TYPE_COMMENT_ADDED = 3;
    public static final int TYPE_COMMENT_REMOVED = 4;

    private int type = 0;
    /**
     * Id of the post whose upvotes or comments changed.
     */
    private int idPost = 0;

    public FeedDataNotifierBusEvent(int type, int idPost) {
        this.type = type;
        this.idPost = idPost;
    }

    public int getIdPost() {
        return idPost;
    }

    public int getType() {
        return type;
    }
}

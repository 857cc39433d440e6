/*
 * Holds a page number and a tag; the defaults of 1 and null are always overwritten, since the only
 * constructor sets both.
 */
package com.torrodex.carthrottle.otto.customevents;

/**
 * BusEvent linked to a pagination process
 */
public final class PaginationBusEvent {
    private int page = 1;
    private String tag = null;

    public PaginationBusEvent(int page, String tag) {
        this.page = page;
        this.tag = tag;
    }

    public int getPage() {
        return page;
    }

    public String getTag() {
        return tag;
    }
}

/*
 * Gson model of the paging and feed-kind state returned with a feed: filter, page, order, limit,
 * total, type and feed name. Only page has a setter, so a caller can advance it locally.
 * isPersonalFeed and isEditorialFeed compare type against the private "personal" and "editorial"
 * values.
 */
package com.torrodex.carthrottle.model.feed;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class FeedState extends GSONBaseModel
{
    private final static String STATE_PERSONAL_FEED = "personal";
    private final static String STATE_EDITORIAL_FEED = "editorial";
    public final static String FEED_NAME_USER_GARAGE = "User garage";

    @SerializedName("filter")
    private String filter = null;
    /**
     * Paging starts at 1 when the JSON omits the key; limit and total stay 0 in that case.
     */
    @SerializedName("page")
    private int page = 1;
    @SerializedName("order")
    private String order = null;
    @SerializedName("limit")
    private int limit = 0;
    @SerializedName("total")
    private int total = 0;
    @SerializedName("type")
    private String type = null;
    @SerializedName("feed_name")
    private String feed_name = null;

    public int getTotal()
    {
        return total;
    }

    public int getLimit()
    {
        return limit;
    }

    public String getOrder()
    {
        return order;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * A null, empty or different type returns false, so a feed can be neither personal nor
     * editorial.
     */
    public boolean isPersonalFeed()
    {
        boolean isPersonalFeed = false;

        if (type != null && !type.isEmpty() && type.equals(STATE_PERSONAL_FEED))
            isPersonalFeed = true;

        return isPersonalFeed;
    }

    public boolean isEditorialFeed()
    {
        boolean isEditorialFeed = false;

        if (type != null && !type.isEmpty() && type.equals(STATE_EDITORIAL_FEED))
            isEditorialFeed = true;

        return isEditorialFeed;
    }

    public String getFeed_name()
    {
        return feed_name;
    }
}

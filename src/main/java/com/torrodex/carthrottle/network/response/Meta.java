/*
 * Pagination values read from a server response by Gson and exposed read-only through getters.
 */
package com.torrodex.carthrottle.network.response;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Model holding pagination meta information returned by the server
 */
public final class Meta extends GSONBaseModel {

    /**
     * A Meta reports page 1 of 1 with a total and limit of 0 until Gson overwrites these fields,
     * so these values remain for any key the JSON lacks.
     */
    @SerializedName("page")
    private int page = 1;
    @SerializedName("total")
    private int total = 0;
    @SerializedName("total_pages")
    private int total_pages = 1;
    @SerializedName("limit")
    private int limit = 0;

    //accessors

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getLimit() {
        return limit;
    }
}

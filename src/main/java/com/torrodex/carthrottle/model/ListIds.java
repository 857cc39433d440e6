package com.torrodex.carthrottle.model;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body {"ids": [int, ...]} for the follow calls on users and topics.
 */
public final class ListIds extends GSONBaseModel {

    @SerializedName("ids")
    private ArrayList<Integer> ids = new ArrayList<>();

    public ListIds() {}

    public void add(int id) {
        ids.add(id);
    }
}

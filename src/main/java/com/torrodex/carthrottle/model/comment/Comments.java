package com.torrodex.carthrottle.model.comment;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a comment thread: the top-level comments (each with its _children) and the page meta.
 */
public final class Comments extends GSONBaseModel {

    @SerializedName(value = "comments", alternate = {"entries"})
    private ArrayList<Comment> comments = new ArrayList<>();

    @SerializedName("meta")
    private Meta meta = new Meta();

    public Comments() {}

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public Meta getMeta() {
        return meta;
    }
}

package com.torrodex.carthrottle.model.trending;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A trending phrase or hashtag, with an optional message (for example how many new posts use it).
 */
public final class Phrase extends GSONBaseModel {

    @SerializedName(value = "title", alternate = {"phrase"})
    private String title = null;

    @SerializedName(value = "message", alternate = {"_message"})
    private String message = null;

    public Phrase() {}

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Passes the caller's list of uploaded images through the bus by reference; the getter returns
 * that same list, not a copy.
 */
package com.torrodex.carthrottle.otto.customevents;

import com.torrodex.carthrottle.model.CustomImage;

import java.util.ArrayList;

public final class UploadedPicturesBusEvent {
    private ArrayList<CustomImage> uploadedPictures = null;

    public UploadedPicturesBusEvent(ArrayList<CustomImage> uploadedPictures) {
        this.uploadedPictures = uploadedPictures;
    }

    public ArrayList<CustomImage> getUploadedPictures() {
        return uploadedPictures;
    }
}

package com.torrodex.carthrottle.model;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;

/**
 * The "meta" object of an uploaded image. No member of it is read by the app.
 */
public final class CustomImageMeta extends GSONBaseModel {

    public CustomImageMeta() {}
}

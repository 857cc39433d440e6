/*
 * GSON body holding is_read and status; with no setters here, a newly constructed instance carries
 * true for both.
 */
package com.torrodex.carthrottle.model.notification.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class NotifRead extends GSONBaseModel
{
    @SerializedName("is_read")
    private boolean		is_read = true;

    @SerializedName("status")
    private boolean		status = true;
}

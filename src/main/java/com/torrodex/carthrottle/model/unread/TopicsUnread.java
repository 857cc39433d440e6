package com.torrodex.carthrottle.model.unread;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;

/**
 * Response of the unread topics call. No member of it is read by the app.
 */
public final class TopicsUnread extends GSONBaseModel {

    public TopicsUnread() {}
}

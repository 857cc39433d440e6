package com.torrodex.carthrottle.model.unread;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;

/**
 * Response of the unread users call. No member of it is read by the app.
 */
public final class UsersUnread extends GSONBaseModel {

    public UsersUnread() {}
}

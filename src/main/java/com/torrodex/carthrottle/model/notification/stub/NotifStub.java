/*
 * Builds a Notif with fixed content. For type "user_new_post" it sets post_id and a Payload whose
 * author username and post title come from the constants, and the post is given the same id as
 * post_id.
 */
package com.torrodex.carthrottle.model.notification.stub;

import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.model.notification.NotifPost;
import com.torrodex.carthrottle.model.notification.NotifUser;
import com.torrodex.carthrottle.model.notification.Payload;

public final class NotifStub extends Notif
{
    private static final String     STUB_USER_USERNAME  = "Jordan Ellis";
    private static final String     STUB_POST_TITLE     = "Prove Your Car Part Knowledge With This Entertaining Quiz";
    private static final int        STUB_POST_ID        = 1064607;

    public NotifStub(String type)
    {
        // Any other type leaves post_id and payload as Notif initialises them; a null type throws
        // NullPointerException.
        if(type.equals("user_new_post"))
        {
            this.post_id = NotifStub.STUB_POST_ID;

            NotifUser notifUser = new NotifUser();
            notifUser.setUsername(STUB_USER_USERNAME);

            NotifPost notifPost = new NotifPost();
            notifPost.setTitle(NotifStub.STUB_POST_TITLE);
            notifPost.setId(this.post_id);

            Payload notifPayload = new Payload();
            notifPayload.setPost_author(notifUser);
            notifPayload.setPost(notifPost);

            this.payload = notifPayload;
        }
    }
}

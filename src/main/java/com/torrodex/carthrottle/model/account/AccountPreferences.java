/*
 * Holds the user's email and notification opt-in flags, each mapped to a JSON key of the same
 * name.
 */
package com.torrodex.carthrottle.model.account;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class AccountPreferences extends GSONBaseModel{

    /**
     * Every flag starts true, so a freshly built object opts in to everything.
     */
    @SerializedName("email_new_comments")
    private boolean email_new_comments = true;
    @SerializedName("email_comment_replies")
    private boolean email_comment_replies = true;
    @SerializedName("email_newsletter")
    private boolean email_newsletter = true;
    @SerializedName("email_updates")
    private boolean email_updates = true;
    /**
     * Unlike the other flags, this one has no getter or setter in this class.
     */
    @SerializedName("notify_post_upvotes")
    private boolean notify_post_upvotes = true;

    public boolean isEmail_new_comments() {
        return email_new_comments;
    }

    public boolean isEmail_comment_replies() {
        return email_comment_replies;
    }

    public boolean isEmail_newsletter() {
        return email_newsletter;
    }

    public boolean isEmail_updates() {
        return email_updates;
    }

    /**
     * Setters change only this in-memory object; nothing here persists or sends the change.
     */
    public void setEmail_updates(boolean email_updates) {
        this.email_updates = email_updates;
    }

    public void setEmail_newsletter(boolean email_newsletter) {
        this.email_newsletter = email_newsletter;
    }

    public void setEmail_comment_replies(boolean email_comment_replies) {
        this.email_comment_replies = email_comment_replies;
    }

    public void setEmail_new_comments(boolean email_new_comments) {
        this.email_new_comments = email_new_comments;
    }

}

/*
 * Holds the structured data attached to a notification: post, comment, involved users, role,
 * reason and topic. Notif builds it from a push's payload JSON string through fromJSON, and Gson
 * also restores it as part of a stored Notif. Which fields are filled depends on the notification
 * type. Single-object fields default to null, while the three user lists start empty when the JSON
 * omits them.
 */
package com.torrodex.carthrottle.model.notification;

import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.UserRole;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import java.util.ArrayList;

public final class Payload extends GSONBaseModel {
    private static final String TAG = "Payload";

    @com.google.gson.annotations.SerializedName("post")
    private NotifPost post = null;

    @com.google.gson.annotations.SerializedName("comment")
    private Comment comment = null;

    /**
     * The three user lists start empty, so callers can iterate them without a null check when the
     * JSON leaves them out.
     */
    @com.google.gson.annotations.SerializedName("subscribers")
    private ArrayList<NotifUser> subscribers = new ArrayList<NotifUser>();

    @com.google.gson.annotations.SerializedName("users")
    private ArrayList<NotifUser> users = new ArrayList<NotifUser>();

    @com.google.gson.annotations.SerializedName("comment_author")
    private ArrayList<NotifUser> comment_author = new ArrayList<NotifUser>();

    @com.google.gson.annotations.SerializedName("post_author")
    private NotifUser post_author = null;

    /**
     * Read by the Notif constructor for account-activation pushes to decide whether to update the
     * user's role.
     */
    @com.google.gson.annotations.SerializedName("role")
    private UserRole role = null;

    @com.google.gson.annotations.SerializedName("reason")
    private String reason = null;

    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @com.google.gson.annotations.SerializedName("topic")
    private Topic topic = null;

    /**
     * The no-arg constructor lets Gson create instances with the field initializers applied,
     * including the empty lists.
     */
    public Payload(){}

    public NotifPost getPost() {
        return post;
    }

    public ArrayList<NotifUser> getSubscribers() {
        return subscribers;
    }

    public ArrayList<NotifUser> getUsers() {
        return users;
    }

    public ArrayList<NotifUser> getComment_author() {
        return comment_author;
    }

    public NotifUser getPost_author() {
        return post_author;
    }

    public Comment getComment() {
        return comment;
    }
    public static Payload fromJSON(String payload){
        // Delegates to GSONHelper to map the JSON text onto a new Payload.
        return GSONHelper.fromJSON(payload, Payload.class);
    }

    public CustomString getLayout(){
        // Passes through to the post's layout, so post must be set before this is called, as
        // Notif.isLongformPost does.
        return post.getLayout();
    }

    public UserRole getRole() {
        return role;
    }

    public String getReason() {
        return reason;
    }

    //SETTER METHODS
    public void setPost(NotifPost post) {
        this.post = post;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setSubscribers(ArrayList<NotifUser> subscribers) {
        this.subscribers = subscribers;
    }

    public void setUsers(ArrayList<NotifUser> users) {
        this.users = users;
    }

    public void setComment_author(ArrayList<NotifUser> comment_author) {
        this.comment_author = comment_author;
    }

    public void setPost_author(NotifUser post_author) {
        this.post_author = post_author;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Topic getTopic() {
        return topic;
    }
}

/*
 * Represents one notification, built either from a push message Bundle or by Gson from the stored
 * inbox. The Bundle constructor copies the message and link, parses the JSON payload into a
 * Payload, and then branches on the type. An account-activation push may update the app's user
 * role. A custom push keeps the default combo count, and every other type reads combo_count from
 * the Bundle. Getters expose the stored fields, and isComboNotification and isLongformPost derive
 * flags from them.
 */
package com.torrodex.carthrottle.model.notification;

import android.os.Bundle;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.CustomDate;
import com.torrodex.carthrottle.model.user.UserRole;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public class Notif extends GSONBaseModel {

    public Notif () {super();}

    /**
     * Both type and data must be non-null, since equals is called on type and getString on data.
     */
    public Notif (String type, Bundle data)
    {
        super();

        this.type = type;

        message = data.getString(GCM_PUSH_KEY_MESSAGE);
        link = data.getString(GCM_PUSH_KEY_PERMALINK);

        String payload = data.getString(GCM_PUSH_KEY_PAYLOAD);
        // Payload stays null when the Bundle has no payload key; the role check below guards
        // against that.
        if (payload != null) {this.payload = Payload.fromJSON(payload);}

        if (type.equals(TYPE_ACCOUNT_VERIFIED)) {
            // The application is told to update the user's role only when the payload role id
            // equals UserRole.ROLE_ID_REGISTERED; a missing payload, a missing role or any other
            // role id leaves it untouched.
            if (this.payload != null && this.payload.getRole() != null && this.payload.getRole().getId() == UserRole.ROLE_ID_REGISTERED) {
                MyApplication.getInstance().updateUserRoleAfterVerifiedAccount(this.payload.getRole().getId());
            }
        }
        else if (!type.equals(TYPE_CUSTOM))
        {
            String combo = data.getString(GCM_PUSH_KEY_COMBO_COUNT);
            try{
                // A missing key reaches Integer.valueOf as null, which throws
                // NumberFormatException just like non-numeric text, so both fall back to 1; e.g.
                // "3" gives 3 and "abc" gives 1.
                combo_count = Integer.valueOf(combo);
            } catch (NumberFormatException e) {
                combo_count = 1;
            }
        }
    }

    /********
     * DATA *
     */

    private static final String TAG = "Notif";

    private static final String STATUS_UNREAD = "unread";

    public static final String KEY_RECIPIENT = "recipient";

    //Push types from server
    public static final String TYPE_BANNED = "banned_user";
    public static final String TYPE_POST_DELETED = "post_deleted";

    public static final String TYPE_USER_NEW_POST = "user_new_post";
    public static final String TYPE_NEW_UPVOTE = "post_upvote";
    public static final String TYPE_NEW_COMMENT_ON_POST ="comment_on_ugc";
    public static final String TYPE_NEW_COMMENT_ON_COMMENT ="comment_reply";
    public static final String TYPE_NEW_FOLLOWER = "user_subscribed";
    public static final String TYPE_ACCOUNT_VERIFIED = "account_activation";
    public static final String TYPE_TOPIC_NEW_POST = "topic_new_post";
    public static final String TYPE_POST_REMINDER = "post_reminder";
    public static final String TYPE_USER_MENTIONED = "mention_comment";
    public static final String TYPE_CUSTOM = "custom";

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NOTIFICATION = 1;


    /**
     * Bundle keys read by the constructor; the type arrives as a separate argument rather than
     * through GCM_PUSH_KEY_TYPE.
     */
    public static final String GCM_PUSH_KEY_TYPE = "type";
    public static final String GCM_PUSH_KEY_PAYLOAD = "payload";
    public static final String GCM_PUSH_KEY_PERMALINK = "link";
    public static final String GCM_PUSH_KEY_COMBO_COUNT = "combo_count";
    public static final String GCM_PUSH_KEY_MESSAGE = "message";

    @SerializedName("id")
    protected String id = null;

    @SerializedName("post_id")
    protected int post_id = 0;

    @SerializedName("user_id")
    protected int user_id = 0;

    /**
     * Mapped to the JSON key held in KEY_RECIPIENT, so changing that constant changes the stored
     * key.
     */
    @SerializedName(KEY_RECIPIENT)
    protected int recipient = 0;

    /**
     * Defaults to 1, so a notification without a count is not treated as a combo.
     */
    @SerializedName("combo_count")
    protected int combo_count = 1;

    @SerializedName("status")
    protected String status = STATUS_UNREAD;

    @SerializedName("link")
    protected String link = null;

    @SerializedName("message")
    protected String message = null;

    @SerializedName("is_read")
    protected boolean is_read = false;

    @SerializedName("timestamp")
    protected CustomDate timestamp = null;

    @SerializedName("type")
    protected String type = null;

    @SerializedName("payload")
    protected Payload payload = null;

    @SerializedName("header")
    protected boolean header = false;


    /**********
     * GET/SET
     */
    public String getType(){ return type; }
    public CustomDate getTimestamp(){return timestamp;}
    public boolean is_read(){return is_read;}
    public String getStatus(){return status;}
    public String getLink() {return link;}

    public int getCombo_count(){return combo_count;}
    public int getRecipient(){return recipient;}
    public String getMessage(){return message;}
    public int getUser_id(){return user_id;}
    public String getId(){return id;}

    public void setIs_read(boolean is_read){this.is_read = is_read;}

    public int getPost_id(){return post_id;}
    public boolean isHeader(){return header;}

    public Payload getPayload(){return payload;}


    /********************************
     *         LOGIC METHODS        *
     ******************************/

    public boolean isComboNotification(){
        // True when several events are folded into one notification, e.g. combo_count 3 gives true
        // and the default 1 gives false.
        return combo_count > 1;
    }

    public boolean isLongformPost() {
        // Reads the post layout through the payload; it matches "Longform" in any letter case and
        // is false when the layout or its value is null.
        return getPayload().getLayout() != null && getPayload().getLayout().getValue() != null && getPayload().getLayout().getValue().equalsIgnoreCase("Longform");
    }

}

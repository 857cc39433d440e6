/*
 * Keeps the notification inbox on disk: a list of Notif entries plus a FeedState, stored with Gson
 * under the key "Inbox". load returns a new empty Inbox when nothing is stored. getInbox hands out
 * the live list, so edits to it are written by the next save of this same Inbox.
 */
package com.torrodex.carthrottle.model.notification;

import android.content.Context;

import com.torrodex.carthrottle.model.feed.FeedState;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class Inbox extends GSONBaseModel {

    private static final String TAG = "Inbox";

    /********
     * DATA *
     */

    @SerializedName("state")
    private FeedState state = new FeedState();

    @SerializedName("inbox")
    private ArrayList<Notif> inbox = new ArrayList<Notif>();

    /*********************
     * LOAD & SAVE LOGIC *
     */

    public static boolean save(Inbox inbox, Context context) {
        return save(context, TAG, getType(), inbox);
    }

    public static Inbox load(Context context) {
        Inbox obj = (Inbox) load(context, TAG, getType());
        return obj == null ? new Inbox() : obj;
    }

    public static Type getType() {
        return new TypeToken<Inbox>() {}.getType();
    }

    /************
     * GET/SET  *
     */

    public ArrayList<Notif> getInbox() {
        return inbox;
    }

    public FeedState getState() {return state;}

}

/*
 * Parses a users JSON string on a background thread and posts the result to the Otto bus on the
 * main thread. doInBackground converts the string with GSONHelper, and if anything throws it keeps
 * the message and returns null. onPostExecute then wraps the users, or null, together with the
 * view tag, event tag and error message in a UsersBusEvent. Subscribers use these to tell whose
 * request the event answers and whether parsing failed.
 */
package com.torrodex.carthrottle.model.user.parser;

import android.os.AsyncTask;

import com.torrodex.carthrottle.model.user.Users;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

public final class UsersJsonParser extends AsyncTask<Void, Integer, Users> {

    private String json;
    private String viewTag;
    private int eventTag;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that order,
     * so the message is set before the event is posted.
     */
    private String exception;

    public UsersJsonParser(String viewTag, int eventTag, String json) {
        this.json = json;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Users doInBackground(Void... voids) {

        Users entries = new Users();

        try {
            entries = GSONHelper.fromJSON(json, Users.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            exception = e.getMessage();
            entries = null;
        }

        return entries;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Users entries) {
        OttoBus.getInstance().post(new UsersBusEvent(entries, viewTag, eventTag, exception));
    }

    public class UsersBusEvent {
        private Users users             = null;
        private String viewTag          = null;
        private String exception        = null;
        private int eventTag;

        public UsersBusEvent(Users users, String viewTag, int eventTag, String exception) {
            this.users = users;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag() {
            return viewTag;
        }

        public Users getUsers() {
            return users;
        }

        public String getException() {
            return exception;
        }

        public int getEventTag() {
            return eventTag;
        }
    }
}

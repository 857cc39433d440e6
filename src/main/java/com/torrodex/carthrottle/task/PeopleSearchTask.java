package com.torrodex.carthrottle.task;

import android.os.AsyncTask;

import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.otto.customevents.PeopleBusEvent;

import java.util.ArrayList;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Filters an in-memory user list off the UI thread and delivers the matches on the bus.
 */
public class PeopleSearchTask extends AsyncTask<Void, Integer, ArrayList<User>> {

    private static final String TAG = "PeopleSearchTask";

    private ArrayList<User> allUsers;
    private String search;

    private ArrayList<User> filteredUsers = new ArrayList<User>();

    public PeopleSearchTask(ArrayList<User> allUsers, String search) {

        this.allUsers = allUsers;
        // Lowercased once here so matching is case-insensitive; search must not be null. An empty
        // search matches every user.
        this.search = search.toLowerCase();
    }

    /**
     * Runs on the UI thread before doInBackground(Params...).
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ArrayList<User> doInBackground(Void... params) {

        // The size is read once, so allUsers must not change while the task runs; every username
        // must be non-null.
        for (int i = 0, size = allUsers.size(); i < size; i++) {
            if (allUsers.get(i).getUsername().toLowerCase().contains(search)) {
                filteredUsers.add(allUsers.get(i));
            }
        }

        return filteredUsers;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // called when publishProgress(int) is called
    }

    /**
     * Applications should preferably override onCancelled(Object).
     * This method is invoked by the default implementation of
     * onCancelled(Object).
     * <p/>
     * <p>Runs on the UI thread after cancel(boolean) is invoked and
     * doInBackground(Object[]) has finished.</p>
     *
     * @see #onCancelled(Object)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {

        if (result != null) {

            // Posted from the UI thread, with matches kept in their original order.
            OttoBus.getInstance().post(new PeopleBusEvent(result));
        }

    }


}

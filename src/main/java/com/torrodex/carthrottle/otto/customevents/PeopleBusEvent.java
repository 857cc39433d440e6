/*
 * Stores the caller's user list by reference and returns that same list, so changes made by either
 * side show through.
 */
package com.torrodex.carthrottle.otto.customevents;

import com.torrodex.carthrottle.model.user.User;

import java.util.ArrayList;

public final class PeopleBusEvent {
    private ArrayList<User> users = null;

    public PeopleBusEvent(ArrayList<User> users) {
        this.users = users;
    }

    public ArrayList<User> getUsers() {
        return users;
    }
}

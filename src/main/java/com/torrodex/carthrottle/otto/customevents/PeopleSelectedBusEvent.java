package com.torrodex.carthrottle.otto.customevents;

/**
 * BusEvent linked to a user selected in a list (index is the row)
 */
public final class PeopleSelectedBusEvent {
    private int index = 0;
    private int idUser = 0;
    private String username = null;

    public PeopleSelectedBusEvent(int index, int idUser, String username) {
        this.index = index;
        this.idUser = idUser;
        this.username = username;
    }

    public int getIndex() {
        return index;
    }

    public int getIdUser() {
        return idUser;
    }

    public String getUsername() {
        return username;
    }
}

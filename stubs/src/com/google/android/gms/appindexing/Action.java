// Stand-in for Google app indexing (com.google.android.gms.appindexing): a user action on a Thing.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Thing object;

    public Thing getObject() { return object; }

    public static class Builder {
        private final Action action = new Action();
        public Builder(String type) { }
        public Builder setObject(Thing object) { action.object = object; return this; }
        /**
         * Drops the status, which the library keeps on the action.
         */
        public Builder setActionStatus(String actionStatus) { return this; }
        public Action build() { return action; }
    }
}

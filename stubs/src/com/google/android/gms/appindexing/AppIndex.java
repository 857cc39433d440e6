// Stand-in for Google app indexing (com.google.android.gms.appindexing): the device's index is kept in memory, as the
// urls of the views started and not yet ended.
package com.google.android.gms.appindexing;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {
    public static final Api API = new Api();

    public static final List<Uri> VIEWING = new ArrayList<>();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
            VIEWING.add(action.getObject().getUrl());
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
            VIEWING.remove(action.getObject().getUrl());
        }
    };
}

// Stand-in for Google app indexing (com.google.android.gms.appindexing): a described page, known to the index by its url.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    private Uri url;

    public Uri getUrl() { return url; }

    public static class Builder {
        private final Thing thing = new Thing();
        public Builder setName(String name) { return this; }
        public Builder setDescription(String description) { return this; }
        public Builder setUrl(Uri url) { thing.url = url; return this; }
        public Thing build() { return thing; }
    }
}

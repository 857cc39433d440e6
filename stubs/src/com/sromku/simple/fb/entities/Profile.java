// Stand-in for Simple Facebook (com.sromku.simple.fb.entities.Profile).
package com.sromku.simple.fb.entities;

/**
 * Here Properties.Builder discards added fields; Simple Facebook's builder collects them.
 */
public class Profile {
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static class Properties {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String EMAIL = "email";
        public static final String PICTURE = "picture";

        private Properties() {
        }

        public static class Builder {
            public Builder add(String property) {
                return this;
            }

            public Properties build() {
                return new Properties();
            }
        }
    }
}

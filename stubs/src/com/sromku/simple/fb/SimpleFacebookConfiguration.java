// Stand-in for Simple Facebook (com.sromku.simple.fb.SimpleFacebookConfiguration): the app id and the permissions to ask for.
package com.sromku.simple.fb;

/**
 * setAppId drops the id here; Simple Facebook hands it to Facebook's SDK.
 */
public class SimpleFacebookConfiguration {
    final Permission[] permissions;

    private SimpleFacebookConfiguration(Permission[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private Permission[] permissions = new Permission[0];

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions.clone();
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(permissions);
        }
    }
}

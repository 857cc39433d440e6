/*
 * Supplies the Facebook sign-in settings. init gives SimpleFacebook a configuration built from the
 * build's app id and the permissions from getNeededPermissions. getNeededProfileProperties lists
 * the id, name and email fields that are read from the profile.
 */
package com.torrodex.carthrottle.helper;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Profile;
import com.torrodex.carthrottle.BuildConfig;

/**
 * Facebook sign-in settings: the app id, the permissions the sign-in needs and the profile fields
 * it reads.
 */
public final class FacebookHelper {

    public static void init() {
        SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder()
                .setAppId(BuildConfig.FACEBOOK_APPLICATION_ID)
                .setPermissions(getNeededPermissions())
                .build());
    }

    public static Permission[] getNeededPermissions() {
        // Builds a new array on each call, so a caller can change the array it receives without
        // affecting other callers.
        return new Permission[]{Permission.PUBLIC_PROFILE, Permission.EMAIL};
    }

    public static Profile.Properties getNeededProfileProperties() {
        return new Profile.Properties.Builder()
                .add(Profile.Properties.ID)
                .add(Profile.Properties.NAME)
                .add(Profile.Properties.EMAIL)
                .build();
    }
}

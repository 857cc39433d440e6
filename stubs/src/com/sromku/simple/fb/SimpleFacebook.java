// Stand-in for Simple Facebook (com.sromku.simple.fb.SimpleFacebook): signs in at once as one local account and
// grants what is asked, with no browser and no network, so the app's own code after a sign-in runs.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getProfile ignores the properties asked for and gives only an id, while Simple Facebook fetches
 * those fields from the Graph API; onActivityResult does nothing here instead of passing the
 * result to Facebook's SDK.
 */
public class SimpleFacebook {
    private static final String LOCAL_ACCOUNT_ID = "local-account";
    private static final String LOCAL_ACCESS_TOKEN = "local-account-token";
    private static final SimpleFacebook INSTANCE = new SimpleFacebook();
    private static SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder().build();
    private final List<Permission> granted = new ArrayList<>();

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return INSTANCE;
    }

    public boolean isAllPermissionsGranted() {
        return granted.containsAll(Arrays.asList(configuration.permissions));
    }

    public void login(OnLoginListener listener) {
        listener.onLogin(LOCAL_ACCESS_TOKEN, grant(configuration.permissions), new ArrayList<Permission>());
    }

    public void requestNewPermissions(Permission[] permissions, OnNewPermissionsListener listener) {
        listener.onSuccess(LOCAL_ACCESS_TOKEN, grant(permissions), new ArrayList<Permission>());
    }

    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        if (granted.isEmpty()) listener.onFail("not logged in");
        else listener.onComplete(new Profile(LOCAL_ACCOUNT_ID));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private List<Permission> grant(Permission[] permissions) {
        List<Permission> accepted = Arrays.asList(permissions);
        for (Permission p : accepted) if (!granted.contains(p)) granted.add(p);
        return new ArrayList<>(accepted);
    }
}

/*
 * Wraps Google Play services calls for availability, the advertising id and Google sign-in.
 * Sign-in keeps one GoogleApiClient and its activity in static fields. signInWithGoogle drops any
 * earlier client, builds a new auto-managed one and starts the sign-in intent. onActivityResult
 * turns the returned intent into an account, and disconnect releases the client and clears both
 * fields.
 */
package com.torrodex.carthrottle.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Play services: availability, the advertising id and Google sign-in. The sign-in result
 * comes back to the activity's onActivityResult with SIGN_IN_REQUEST_CODE.
 */
public final class GooglePlayServicesHelper {

    /**
     * onActivityResult returns null for results that carry any other request code.
     */
    public static final int SIGN_IN_REQUEST_CODE = 76;

    /**
     * Null until signInWithGoogle runs and again after disconnect. The activity is kept so that
     * stopAutoManage is called on the same activity the client was built with.
     */
    private static GoogleApiClient signInClient;
    private static FragmentActivity signInActivity;

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void showErrorDialogFragment(Activity activity, int requestCode) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Passes the current status code so the dialog matches the actual problem. requestCode is
        // returned to the activity's onActivityResult when the user acts on the dialog.
        availability.showErrorDialogFragment(activity, availability.isGooglePlayServicesAvailable(activity), requestCode);
    }

    /** Blocking: call it off the main thread. Null when the id cannot be read. */
    public static String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void signInWithGoogle(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        // Releases a client from an earlier attempt first, because enableAutoManage throws if the
        // activity already manages a client with the same id.
        disconnect();
        signInClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
        signInActivity = activity;
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(signInClient), SIGN_IN_REQUEST_CODE);
    }

    /** The signed-in account, or null when the sign-in failed or was cancelled. */
    public static GoogleSignInAccount onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled sign-in or a result for another request returns null before the intent is
        // parsed.
        if (requestCode != SIGN_IN_REQUEST_CODE || resultCode != Activity.RESULT_OK) return null;
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        return result.isSuccess() ? result.getSignInAccount() : null;
    }

    public static void disconnect() {
        if (signInClient == null) return;
        signInClient.stopAutoManage(signInActivity);
        signInClient.disconnect();
        signInClient = null;
        signInActivity = null;
    }
}

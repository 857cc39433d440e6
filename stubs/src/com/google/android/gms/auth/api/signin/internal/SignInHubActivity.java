// Stand-in for the Google Sign-In screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity):
// answers at once with one local account; it needs an <activity> entry in the app manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID = "gms.signin.id";
    public static final String EXTRA_ID_TOKEN = "gms.signin.idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID, "local-account").putExtra(EXTRA_ID_TOKEN, "local-account-token"));
        finish();
    }
}

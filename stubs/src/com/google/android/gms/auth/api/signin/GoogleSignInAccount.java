// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): a signed-in account.
package com.google.android.gms.auth.api.signin;

/**
 * Only an id and an id token are held here; the library's account also gives email, display name
 * and photo.
 */
public class GoogleSignInAccount {
    private final String id, idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}

// Stand-in for Google Play services ConnectionResult (com.google.android.gms.common).
package com.google.android.gms.common;

/**
 * There is no resolution intent here; the library's result also offers hasResolution and
 * startResolutionForResult.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

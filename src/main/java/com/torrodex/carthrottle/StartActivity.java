/*
 * Routes the app at launch. On the first run it starts the advertising id fetch and the
 * walkthrough, then finishes. Otherwise it may refresh the device token and, when online, asks the
 * server for the session. The answer comes back as a bus event tagged 32, which decides between
 * MainActivity, logout or a maintenance message. When offline it goes straight to MainActivity.
 * Reaching MainActivity requires write-storage permission, and the permission callbacks either
 * retry that step or close the activity.
 */
package com.torrodex.carthrottle;

import android.os.Bundle;

import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.network.RetrieveSessionRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.preference.MySharedPreferencesAppVersion;
import com.torrodex.carthrottle.service.FetchAdvertisingIDService;
import com.torrodex.carthrottle.service.UpdateDeviceTokenService;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.selronix.greenrobotutils.library.permission.PermissionActivity;
import com.selronix.greenrobotutils.library.permission.PermissionHelper;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class StartActivity extends PermissionActivity {

    private String tag = null;
    /**
     * Holds the token read before the session request, so it can be put back onto the parsed
     * response.
     */
    private String previousToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tag = "StartActivity";

        // Registered before the request is sent so the reply event is not missed; onDestroy
        // unregisters it.
        OttoBus.getInstance().register(this);

        if(!MySharedPreferences.isFirstTime(this)) {
            // The device token is re-sent when the installed version code check returns false.
            if(!MySharedPreferencesAppVersion.isInstalledVersionCodeUpToDate(this)) {
                UpdateDeviceTokenService.startMe(this);
            }

            // Retrieve session token
            if(NetworkInfoUtil.checkNetworkState(this)) {
                previousToken = MyApplication.getInstance().getCurrentUser().getToken();
                // 32 tags the session request so its bus event can be recognised
                RetrieveSessionRequest.go(new VolleyStringListener(32), new VolleyStringListenerError(32));
            } else {
                startMainActivity();
            }
        } else {
            // Fetch Advertising ID
            FetchAdvertisingIDService.startMe(this);

            WalkthroughActivity.startMe(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        OttoBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onRetrieveSessionBusEventReceived(BusEventString event) {
        // Events with any other tag are ignored here.
        if(event.getTag() == 32) {
            Logger.e(tag, event.getResponse(), false);
            if (event.isSuccess()) {
                try {
                    // Any failure, such as malformed JSON or a null body, goes to the parsing
                    // error handler and closes this activity without navigating.
                    ServerResponseUser su = GSONHelper.fromJSON(event.getResponse(), ServerResponseUser.class);
                    // The token from the response is replaced by the earlier one, so the saved
                    // user keeps the previous token.
                    su.setToken(previousToken);

                    ServerResponseUser.save(su, this);

                    // Reloads the application's cached user from what was just saved, before
                    // MainActivity starts reading it.
                    MyApplication.getInstance().refreshUser();

                    startMainActivity();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, tag, event.getTag(), e);
                    finish();
                }
            } else {
                // A 401 or 403 shows a toast and logs the user out, and 502 or any other code
                // proceeds to MainActivity. A 503 only shows the maintenance toast, so this screen
                // stays open with nothing further started.
                switch (event.getVolleyErrorStatusCode()) {
                    case 401:
                        Toaster.toast(getResources().getString(R.string.snackbar_general_code_error, event.getVolleyErrorStatusCode()), this);
                        logoutAfterRetrievingSessionFailed();
                        break;
                    case 403:
                        Toaster.toast(getResources().getString(R.string.snackbar_general_code_error, event.getVolleyErrorStatusCode()), this);
                        logoutAfterRetrievingSessionFailed();
                        break;
                    case 502:
                        startMainActivity();
                        break;
                    case 503:
                        Toaster.toast(getResources().getString(R.string.snackbar_maintenance_error, event.getVolleyErrorStatusCode()), this);
                        break;
                    default:
                        startMainActivity();
                        break;
                }
            }
        }
    }

    /**
     * Clears the stored session and the cached user, turns night mode off, then sends the user
     * back to the walkthrough.
     */
    private void logoutAfterRetrievingSessionFailed() {
        // delete session information
        MySharedPreferences.cleanPreferences(this);

        // delete memory cache
        MyApplication.getInstance().deleteCachedUser();

        AppTheme.setNightMode(this, false);

        // restart the app
        WalkthroughActivity.startMe(this);
        finish();
    }

    private void startMainActivity() {
        // Without the permission it only asks for it; permissionGranted or permissionDenied then
        // continues or closes.
        if(!PermissionHelper.isWriteExternalStoragePermissionGranted(this)) {
            PermissionHelper.requestWriteExternalStoragePermission(this);
        } else {
            MainActivity.startMe(this);
            finish();
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        switch (requestCode) {
            // This case logs the grant and calls startMainActivity again, which re-checks the
            // permission before opening MainActivity.
            case 145:
                AnalyticsHelper.sendEvent("Events Permissions",
                        "Marshmallow permission granted : android.permission.WRITE_EXTERNAL_STORAGE");

                startMainActivity();
                break;
        }

        // The parent handler runs for every request code, after the case above.
        super.permissionGranted(requestCode);
    }

    @Override
    public void permissionDenied(int requestCode) {
        switch (requestCode) {
            case 145:
                AnalyticsHelper.sendEvent("Events Permissions",
                        "Marshmallow permission denied : android.permission.WRITE_EXTERNAL_STORAGE");

                // After a denial the user sees a toast and the activity finishes, so MainActivity
                // is never opened.
                Toaster.toast(getResources().getString(R.string.snackbar_permission_write_external_storage_denied), this);

                finish();
                break;
        }

        // As in permissionGranted, the parent handler runs after the case for any code.
        super.permissionDenied(requestCode);
    }
}

/*
 * Shows a dialog-style screen that links the signed-in account to a Facebook or Google identity,
 * and closes once the server accepts the link. The Facebook path goes through a permission request
 * or a login, then a profile fetch, and keeps the access token and then the profile id in shared
 * fields. The Google path runs a sign-in activity whose result arrives in onActivityResult. Both
 * paths end in linkWithThirdPartyAPI, which shows a progress dialog and sends the id, token and
 * method in an asynchronous Retrofit call. The outcome comes back on the Otto bus with a
 * per-provider tag, and onLinkBusEventReceived dismisses the progress dialog and either finishes
 * or shows the error.
 */
package com.torrodex.carthrottle.view.activity.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.FacebookHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.ThirdPartyUser;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

public final class AccountLinkSocialNetworkDialogActivity
        extends GenericActionBarActivity
        implements ActivityInterface {

    private static final String TAG = "AccountLinkSocialNetworkDialogActivity";

    /**
     * Fetched in every onResume. The Facebook click handler, the login callbacks and
     * onActivityResult all go through it.
     */
    private SimpleFacebook mSimpleFacebook;

    /**
     * Hold the token and id from the provider being linked. The Facebook token is stored before
     * the profile is requested so that onComplete can pair it with the profile id; the Google path
     * sets both at once.
     */
    private String thirdPartyToken = null;
    private String thirdPartyId = null;

    @Bind(R.id.rootView)
    RelativeLayout rootView;

    // Bind event actions
    // ========================================================================================
    @OnClick(R.id.rootView)
    public void rootView(View _view) {
        // A tap on the root layout that no child handles closes the dialog without linking
        // anything.
        finish();
    }

    @OnClick(R.id.buttonLinkWithFacebook)
    public void buttonLinkWithFacebook(View _view) {
        // When some needed permission is missing, the permission request runs first. Its onSuccess
        // and the plain login's onLogin both lead to onFacebookLoginResult.
        if(!mSimpleFacebook.isAllPermissionsGranted()) {
            mSimpleFacebook.requestNewPermissions(FacebookHelper.getNeededPermissions(), onNewPermissionsListener);
        }
        else {
            mSimpleFacebook.login(onLoginListener);
        }
    }

    @OnClick(R.id.buttonLinkWithGoogle)
    public void buttonLinkWithGoogle(View _view) {
        // Starts the Google sign-in flow, whose account comes back through onActivityResult with
        // SIGN_IN_REQUEST_CODE. This listener only reports a failed connection.
        GooglePlayServicesHelper.signInWithGoogle(this, new GoogleApiClient.OnConnectionFailedListener(){

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                // The service's own message is preferred. When there is none, a generic failure
                // text is shown unless the code is -1, in which case nothing is shown.
                if(result.getErrorMessage() != null) {
                    SnackBarUtils.showSimpleSnackbar(rootView, result.getErrorMessage());
                }
                else if(result.getErrorCode() != -1) {
                    SnackBarUtils.showSimpleSnackbar(rootView,
                            getResources().getString(R.string.snackbar_signin_google_signin_fail));
                }

            }
        });
    }

    // Facebook events helpers
    // ========================================================================================
    private void onFacebookLoginResult(String accessToken) {
        Logger.d(TAG, "Logged in", false);

        // Fetch the Facebook profile, then link the account on our server
        if(mSimpleFacebook.isAllPermissionsGranted()) {
            // Permissions are checked again because a permission request can succeed while some
            // permissions are declined. Only when all are granted is the token kept and the
            // profile requested.
            Logger.d(TAG, "All facebook permissions granted.", false);
            thirdPartyToken = accessToken;
            mSimpleFacebook.getProfile(FacebookHelper.getNeededProfileProperties(), onProfileListener);
        }
        else {
            // Without every permission nothing is sent to the server; the user only sees this
            // snackbar.
            String errorMessage = getResources().getString(R.string.facebook_error_login_all_permissions_not_granted);
            Logger.d(TAG, "All facebook permissions NOT granted.", false);
            SnackBarUtils.showSimpleSnackbar(rootView, errorMessage);
        }
    }

    /**
     * Listen to facebook events - login
     */
    OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions,
                List<Permission> declinedPermissions) {
            onFacebookLoginResult(accessToken);
        }

        @Override
        public void onCancel() {
            // Nothing to do. User have simply cancelled his access to his Facebook account.
        }

        @Override
        public void onFail(String reason) {
            // The failure reason is formatted into the localized message, which is both logged and
            // shown.
            String errorMessage = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, errorMessage, false);
            SnackBarUtils.showSimpleSnackbar(rootView, errorMessage);
        }

        @Override
        public void onException(Throwable throwable) {
            // Nothing to do.
        }
    };

    /**
     * Listen to facebook events - new permissions
     */
    OnNewPermissionsListener onNewPermissionsListener = new OnNewPermissionsListener() {

        @Override
        public void onFail(String reason) {
            String errorMessage = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, errorMessage, false);
            SnackBarUtils.showSimpleSnackbar(rootView, errorMessage);
        }

        @Override
        public void onException(Throwable throwable) {
            // Nothing to do.
        }

        @Override
        public void onSuccess(String accessToken, List<Permission> grantedSelectedPermissions,
                List<Permission> declinedPermissions) {
            // A successful permission request returns a fresh token and then follows the same path
            // as a login.
            onFacebookLoginResult(accessToken);
        }

        @Override
        public void onCancel() {
            // Nothing to do. User have simply cancelled his access to his Facebook account.
        }
    };

    /**
     * Listen to Facebook events - profile retrieve
     */
    OnProfileListener onProfileListener = new OnProfileListener() {
        @Override
        public void onComplete(Profile _response) {
            super.onComplete(_response);

            Logger.d(TAG, "We got the Facebook profile.", false);
            Logger.d(TAG, "Facebook user id is " + _response.getId(), false);

            // The id is stored next to the token kept by onFacebookLoginResult, and both go to the
            // server with the method name facebook.
            thirdPartyId = _response.getId();

            linkWithThirdPartyAPI(thirdPartyId, thirdPartyToken, "facebook");
        }

        @Override
        public void onFail(String reason) {
            super.onFail(reason);

            // A profile failure stops the flow before any server call, so no progress dialog is
            // open at this point.
            String errorMessage = getResources().getString(R.string.facebook_error_getting_profile_fail, reason);
            Logger.d(TAG, errorMessage, false);
            SnackBarUtils.showSimpleSnackbar(rootView, errorMessage);
        }
    };

    // Create Intent
    // ========================================================================================
    public static void startMe(Activity _context) {
        // Opens the dialog with no transition animation. The caller must be an Activity.
        Intent intent = new Intent(_context, AccountLinkSocialNetworkDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        _context.startActivity(intent);
    }

    // Activity life management
    // ========================================================================================
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        setContentView(R.layout.activity_account_link_social_network);
        // Binding must come after setContentView so the layout's views exist. It fills rootView
        // and wires the three click handlers.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(getWindow(), Color.BLACK);

        // Register to bus
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Terminate Comscore tracking session
        ComscoreHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister to bus
        OttoBus.getInstance().unregister(this);
        // Dismisses a progress dialog left open by a link call that had not answered before the
        // activity went away. Because the bus registration is dropped first, a late response event
        // is no longer delivered here.
        stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Track for Comscore
        ComscoreHelper.onResume();

        // Initialize facebook
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }

    // Utility methods
    // ========================================================================================
    @Override
    public void initToolBar() {
    }

    @Override
    public void startLoading() {
        // The dialog is kept in progress so that stopLoading can dismiss it. The last argument
        // makes it show an indeterminate spinner.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // The null check covers onDestroy running when no link call was ever started.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void getExtras(Intent _intent) {

    }

    // Back-end communication
    // ========================================================================================
    private void linkWithThirdPartyAPI(final String _id, final String _token, final String _method) {
        // Without a connection nothing is sent. Instead, an indefinite snackbar offers a retry
        // that repeats this call with the same id, token and method, and shows the snackbar again
        // if the device is still offline.
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();

            final ThirdPartyUser user = new ThirdPartyUser();
            user.setId(_id);
            user.setToken(_token);
            user.setMethod(_method);

            int tag = 0;

            // The tag marks which provider's link produced the bus event, so
            // onLinkBusEventReceived can pick out its own events. For example, facebook gives 3
            // and google gives 108; these are the only two methods passed in here.
            if(_method.equals("facebook")) {
                tag = 3;
            }
            else if(_method.equals("google")) {
                tag = 108;
            }

            // Copied into a final local so the anonymous callback can capture it.
            final int eventTag = tag;

            // The request is authenticated as the currently signed-in app user, with their token,
            // advertising id and user id. The third-party credentials travel in the body.
            Call<ServerResponseUser> call =
                    RetrofitHelper.getLoginAPI()
                            .linkWithThirdPartyAPI(
                                    MyApplication.getInstance().getCurrentUser().getToken(),
                                    MyApplication.getInstance().getAdvertisingID(),
                                    MyApplication.getInstance().getCurrentUser().getUser().getId(),
                                    user);

            // Execute the Call asynchronously. Get a positive or negative callback.
            call.enqueue(new Callback<ServerResponseUser>() {
                @Override
                public void onResponse(Call<ServerResponseUser> call, Response<ServerResponseUser> response) {
                    // Every HTTP answer, including error statuses, is posted with its response,
                    // and the subscriber decides from it whether the link succeeded.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, eventTag));
                }

                @Override
                public void onFailure(Call<ServerResponseUser> call, Throwable t) {
                    // A transport failure is posted as an event that carries only the exception
                    // message.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), eventTag));
                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(
                    rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View _v) {
                            try {
                                linkWithThirdPartyAPI(_id, _token, _method);
                            } catch (Exception _ex) {
                                _ex.printStackTrace();
                            }
                        }
                    }
            );
        }

    }

    // Otto bus events
    // =========================================================================================
    @Subscribe public void onLinkBusEventReceived(RetrofitHelper.BusEvent _event) {
        // 3: Facebook link, 108: Google link
        if(_event.getEventTag() == 3
                || _event.getEventTag() == 108) {
            // Every BusEvent on the shared bus reaches this subscriber, so only the two link tags
            // are handled. For either tag, the progress dialog is dismissed first.
            stopLoading();

            // Handle server response
            if (_event.getRetrofitResponse() != null) {
                // The cast matches the Response<ServerResponseUser> posted by onResponse.
                Response<ServerResponseUser> response = (Response<ServerResponseUser>) _event.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                // A 2xx status closes the dialog; nothing from the response body is used here.
                if (response.isSuccessful()) {
                    finish();
                }
                // Error
                else {
                    // The error body text goes to the error handler. If reading the body throws,
                    // the HTTP status message is passed instead.
                    try {
                        NetworkErrorHandler.displayError(AccountLinkSocialNetworkDialogActivity.this,
                                rootView,
                                response.code(),
                                _event.getEventTag(),
                                response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(AccountLinkSocialNetworkDialogActivity.this,
                                rootView,
                                response.code(),
                                _event.getEventTag(),
                                response.message());
                    }
                }
            } else {
                // Without a response, the exception message carried by the event is handed to the
                // parsing-error handler together with the tag.
                NetworkErrorHandler.responseParsingError(
                        AccountLinkSocialNetworkDialogActivity.this,
                        TAG,
                        _event.getEventTag(),
                        _event.getExceptionMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the Google sign-in request
        if (requestCode == GooglePlayServicesHelper.SIGN_IN_REQUEST_CODE) {
            GoogleSignInAccount account = GooglePlayServicesHelper.onActivityResult(requestCode, resultCode, data);
            // Disconnects right after the result is read, whether or not an account came back.
            GooglePlayServicesHelper.disconnect();

            if (account != null) {
                // The account id and its id token become the credentials sent with the method
                // google.
                thirdPartyId = account.getId();
                thirdPartyToken = account.getIdToken();

                linkWithThirdPartyAPI(thirdPartyId, thirdPartyToken, "google");
            } else {
                // A null account is treated as a failed sign-in, and nothing is sent to the
                // server.
                SnackBarUtils.showSimpleSnackbar(rootView,
                        getResources().getString(R.string.snackbar_signin_google_signin_fail));
            }


        } else {
            // Any other request code is handed to the Facebook client, so its login and permission
            // flows can deliver their callbacks.
            mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

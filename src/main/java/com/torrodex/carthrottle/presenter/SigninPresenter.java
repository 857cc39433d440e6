/*
 * Drives the sign-in screen: email/password sign-in, Facebook or Google sign-in, and password
 * reset. Each request first checks connectivity, shows loading, builds a small request body and
 * enqueues a Retrofit call. Both callbacks of each call pass the result to onSignin or
 * onResetPassword, which stop loading and then handle success, an HTTP error or a transport
 * failure. An analytics tag string travels with each request; it names the success or fail event
 * and picks the 404 message in getApiErrorMessage. The view is the only state, and callbacks skip
 * their work when it is null.
 */
package com.torrodex.carthrottle.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.ThirdPartyUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.mvp.SigninMVP;
import com.torrodex.carthrottle.network.response.ServerResponseError;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.service.UpdateDeviceTokenService;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SigninActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.util.Logger;

public final class SigninPresenter implements SigninMVP.Presenter {


    private static final String TAG = "SigninPresenterImpl";

    // Analytic: Tag Event

    private static final String TAG_EVENT_SIGNIN = "SignIn";
    /**
     * The Google tag is also the prefix for Google Play connection failures, which append the
     * error message to it.
     */
    private static final String TAG_EVENT_SIGNIN_FACEBOOK = "SignIn (Facebook)";
    private static final String TAG_EVENT_SIGNIN_GOOGLE = "SignIn (Google)";

    private static final String TAG_EVENT_PASSWORD_RESET = "Password reset";


    //////////////
    // Attributes
    //////////////

    private SigninMVP.View view;


    ////////////
    // Builders
    ////////////

    public SigninPresenter(SigninActivity activity) {
        this.view = activity;
    }

    ///////////////////////////////
    // Google API SignIn - Listener
    ///////////////////////////////

    @Override
    public void startGoogleSignIn(FragmentActivity activity) {
        // Only connection failures are handled here; a successful Google sign-in is not handled in
        // this listener.
        GooglePlayServicesHelper.signInWithGoogle(activity, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {

                // An error message from Play services is shown as it is. Without one, error code
                // -1 shows nothing, and any other code shows the generic Google sign-in failure
                // text.
                if (connectionResult.getErrorMessage() != null) {
                    view.showMessage(connectionResult.getErrorMessage());
                } else {
                    if (connectionResult.getErrorCode() != -1) {
                        view.showMessage(view.getContext().getResources().getString(R.string.snackbar_signin_google_signin_fail));
                    }
                }

                // Here, we got an error, so tracking in Analytic the fail event
                StringBuilder tagEventFail = new StringBuilder(TAG_EVENT_SIGNIN_GOOGLE);

                // The message is appended with no separator. With a null message and code 7, the
                // tracked tag is just "SignIn (Google)" with status 7.
                if (connectionResult.getErrorMessage() != null) {
                    tagEventFail.append(connectionResult.getErrorMessage());
                }
                trackFailEvent(tagEventFail.toString(), connectionResult.getErrorCode());
            }
        });
    }



    /////////////////////////////////////////////////////
    // Perform signIn - for: Normal / Facebook / Google
    /////////////////////////////////////////////////////

    @Override
    public void signIn(String email, String password) {

        // With no network no request is sent, and the entered values go back to the view so it can
        // handle the offline case.
        if (NetworkInfoUtil.checkNetworkState(view.getContext())) {
            view.startLoading();

            UserLight user = new UserLight();
            user.setEmail(email);
            user.setPassword(password);
            // The method string tells the shared sign-in endpoint which credentials the body
            // carries; the third-party path sends its own method value.
            user.setMethod("email");

            // The advertising ID from the application is sent with the sign-in call.
            RetrofitHelper.getLoginAPI().signin(MyApplication.getInstance().getAdvertisingID(), user).enqueue(new Callback<ServerResponseUser>() {
                @Override
                public void onResponse(Call<ServerResponseUser> call, Response<ServerResponseUser> response) {
                    // Retrofit callbacks can arrive after the screen has gone, so the null check
                    // stops them from reaching a missing view.
                    if (view != null) {
                        onSignin(TAG_EVENT_SIGNIN, response, null);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponseUser> call, Throwable t) {
                    if (view != null) {
                        onSignin(TAG_EVENT_SIGNIN, null, t.getMessage());
                    }
                }
            });
        } else {
            view.noNetworkForSignin(email, password);
        }
    }

    @Override
    public void signInWithThirdPartyAPI(String id, String token, String method) {

        if (NetworkInfoUtil.checkNetworkState(view.getContext())) {
            view.startLoading();

            ThirdPartyUser thirdPartyUser = new ThirdPartyUser();
            thirdPartyUser.setId(id);
            thirdPartyUser.setToken(token);
            thirdPartyUser.setMethod(method);

            // We also keep the tag event, to know which way we use to perform signIn (Facebook or Google)
            final String tagEvent;
            // Only "facebook" and "google" map to a tag, and the comparison is case-sensitive; any
            // other method gives a null tag that reaches onSignin and the analytics calls.
            if (method.equals("facebook")) {
                tagEvent = TAG_EVENT_SIGNIN_FACEBOOK;
            } else if (method.equals("google")) {
                tagEvent = TAG_EVENT_SIGNIN_GOOGLE;
            } else {
                tagEvent = null;
            }

            Call<ServerResponseUser> call = RetrofitHelper.getLoginAPI().signinWithThirdPartyAPI(MyApplication.getInstance().getAdvertisingID(), thirdPartyUser);
            call.enqueue(new Callback<ServerResponseUser>() {
                @Override
                public void onResponse(Call<ServerResponseUser> call, Response<ServerResponseUser> response) {
                    if (view != null) {
                        onSignin(tagEvent, response, null);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponseUser> call, Throwable t) {
                    if (view != null) {
                        onSignin(tagEvent, null, t.getMessage());
                    }
                }
            });
        } else {
            view.noNetworkForSigninWithThirdPartyApi(id, token, method);
        }
    }

    /**
     * Either response is set and t is null (the server answered), or response is null and t holds
     * the failure message (the request never completed). Loading stops first in every case.
     */
    @Override
    public void onSignin(String tagEvent, Response<ServerResponseUser> response, String t) {
        view.stopLoading();

        // The raw response is logged at error level whatever its status.
        if (response != null) {
            Logger.e(TAG, response.raw().toString(), false);

            // Only a 2xx status reaches this block. The user is saved and refreshed before
            // MainActivity starts, so the next screen sees the new session; the first-time flag is
            // cleared, and the device token is sent only when a GCM id is stored, meaning anything
            // other than "none".
            if (response.isSuccessful()) {
                try {
                    // Save the user
                    ServerResponseUser.save(response.body(), view.getContext());
                    MyApplication.getInstance().refreshUser();

                    // The app is no longer launched for the first time
                    MySharedPreferences.setFirstTime(view.getContext(), false);

                    // If we don't have GCM Id saved yet, we don't send it to the server
                    if (!MySharedPreferences.getGcmId(view.getContext()).equals("none")) {
                        // Send GCM ID to the server
                        UpdateDeviceTokenService.startMe(view.getContext());
                    }

                    // Display next activity
                    MainActivity.startMe(view.getActivity());

                    // Tracking event
                    trackSuccessEvent(tagEvent);

                    // Close all that !
                    view.close();

                } catch (Exception e) {
                    // An exception anywhere in the success steps, such as while saving an
                    // unexpected body, shows a bad-format message; no fail event is tracked and
                    // the screen stays open.
                    view.showMessage(view.getContext().getResources().getString(R.string.general_msg_error_bad_format_response));
                }
            } else {
                try {
                    // The error body is read as a string so getApiErrorMessage can use it in its
                    // fallback text.
                    view.showMessage(getApiErrorMessage(tagEvent, response.code(), response.errorBody().string()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the error body cannot be read, the HTTP reason phrase is shown instead.
                    // The fail event is tracked either way.
                    view.showMessage(response.message());
                }

                trackFailEvent(tagEvent, response.code());
            }
        } else {
            // Transport failures show the throwable's message and are not tracked in analytics.
            view.showMessage(t);
        }
    }


    ///////////////////////////////
    // Perform a new Password Reset
    ///////////////////////////////

    @Override
    public void resetPassword(String email) {

        if (NetworkInfoUtil.checkNetworkState(view.getContext())) {
            view.startLoading();

            UserLight user = new UserLight();
            user.setEmail(email);

            Call<ServerResponseError> call = RetrofitHelper.getLoginAPI().resetPassword(user);
            call.enqueue(new Callback<ServerResponseError>() {
                @Override
                public void onResponse(Call<ServerResponseError> call, Response<ServerResponseError> response) {
                    if (view != null) {
                        onResetPassword(TAG_EVENT_PASSWORD_RESET, response, null);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponseError> call, Throwable t) {
                    if (view != null) {
                        onResetPassword(TAG_EVENT_PASSWORD_RESET, null, t.getMessage());
                    }
                }
            });
        } else {
            view.noNetworkForPasswordReset();
        }
    }

    @Override
    public void onResetPassword(String tagEvent, Response<ServerResponseError> response, String t) {
        view.stopLoading();

        if (response != null) {
            Logger.e(TAG, response.raw().toString(), false);

            // A 2xx status is not enough here: the body's own error flag decides success. A body
            // with the error flag set shows the bad-format text and is tracked as a failure with
            // the 2xx code.
            if (response.isSuccessful()) {
                try {
                    // No errors !
                    if (!response.body().isError()) {
                        view.showMessage(view.getContext().getResources().getString(R.string.onboarding_password_reset_success));
                    } else {
                        view.showMessage(view.getContext().getResources().getString(R.string.general_msg_error_bad_format_response));
                        trackFailEvent(tagEvent, response.code());
                    }
                } catch (Exception e) {
                    // A null body makes isError() throw, which this catch turns into the
                    // bad-format message.
                    view.showMessage(view.getContext().getResources().getString(R.string.general_msg_error_bad_format_response));
                }
            } else {
                try {
                    view.showMessage(getApiErrorMessage(tagEvent, response.code(), response.errorBody().string()));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showMessage(response.message());
                }

                trackFailEvent(tagEvent, response.code());
            }
        } else {
            view.showMessage(t);
        }
    }


    //////////////////////////////////////////
    // Check fields before Signin / Send mail
    //////////////////////////////////////////

    @Override
    public boolean checkFieldsForSignin(String email, String password) {
        // Only the first failing check is shown. Email "a@b" with password "12345" passes the
        // email check, fails the length check at 5 < 6, shows the password error and returns
        // false.
        boolean isOK = false;

        // The email check only requires a non-empty string containing '@'; it is not a full
        // address check.
        if (email.isEmpty() || !email.contains("@")) {
            view.showErrorInvalidEmailAddress();
        } else if (password.isEmpty() || password.length() < 6) {
            view.showErrorInvalidPassword();
        } else {
            isOK = true;
        }

        return isOK;
    }


    @Override
    public boolean checkFieldsForPasswordReset(String email) {
        boolean isOK = false;

        // The same loose email rule as sign-in: non-empty and containing '@'.
        if (email.isEmpty() || !email.contains("@")) {
            view.showErrorInvalidEmailAddress();
        } else {
            isOK = true;
        }

        return isOK;
    }



    //////////////////////////////
    // Overridden from Presenter
    //////////////////////////////

    @Override
    public void getExtras(Intent intent) {
        // Nothing to do here
    }


    @Override
    public void startComscore() {
        // Comscore session tracking follows the screen's lifecycle: start maps to onResume and
        // stop to onPause.
        ComscoreHelper.onResume();
    }

    @Override
    public void stopComscore() {
        ComscoreHelper.onPause();
    }


    @Override
    public void trackSuccessEvent(String tagEvent) {
        // Every sign-in and password reset event is filed under the same onboarding analytics
        // category, and the tag tells the events apart.
        AnalyticsHelper.trackSuccessEvent("Events OnBoarding v2", tagEvent);
    }

    @Override
    public void trackFailEvent(String tagEvent, int status_code) {
        AnalyticsHelper.trackFailEvent("Events OnBoarding v2", tagEvent, status_code);
    }


    @Override
    public String getApiErrorMessage(String tagEvent, int status_code, String errorBodyResponse) {

        // The app-wide error text for the status wins whenever it returns non-null; the
        // screen-specific cases below are reached only when it returns null.
        String msg = RetrofitHelper.getGeneralAppError(view.getContext(), status_code);
        if (msg != null) {
            return msg;
        } else {

            // Only a 404 has a message of its own, chosen by sign-in method. A password reset tag
            // or any other status goes to the fallback; for example, tag "SignIn (Facebook)" with
            // 500 gives the fallback text.
            if (tagEvent.equals(TAG_EVENT_SIGNIN)) {
                switch (status_code) {
                    case 404:
                        return view.getContext().getResources().getString(R.string.snackbar_signin_404_error);
                }
            } else if (tagEvent.equals(TAG_EVENT_SIGNIN_FACEBOOK)) {
                switch (status_code) {
                    case 404:
                        return view.getContext().getResources().getString(R.string.snackbar_signin_404_error_facebook);
                }
            } else if (tagEvent.equals(TAG_EVENT_SIGNIN_GOOGLE)) {
                switch (status_code) {
                    case 404:
                        return view.getContext().getResources().getString(R.string.snackbar_signin_404_error_google);
                }
            }

            // The fallback takes the raw error body as well as the status to build its message.
            return RetrofitHelper.getFallbackAppError(view.getContext(), status_code, errorBodyResponse);
        }
    }
}

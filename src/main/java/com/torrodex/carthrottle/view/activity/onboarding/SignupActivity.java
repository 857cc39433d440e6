package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.FacebookHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.ThirdPartyUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.network.SignupFacebookRequest;
import com.torrodex.carthrottle.network.SignupRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.service.UpdateDeviceTokenService;
import com.torrodex.carthrottle.ui.edittext.CustomEditText;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.customtabs.BaseCustomTabsActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * This activity allows the user to create an account
 */
public final class SignupActivity extends BaseCustomTabsActivity implements ActivityInterface {
    /**
     * Results come back on the bus keyed by an int tag. 4, 5 and 109 are the email, Facebook and
     * Google signups. 3 and 108 are the Facebook and Google sign-ins, and 2 is also handled as a
     * sign-in.
     */
    private static final String TAG = "SignupActivity";
    private static final String EXTRA_FORCE_FACEBOOK_LOGIN = "FBFORCED";
    private boolean isPasswordVisible = false;
    // Third party server values
    private String thirdPartyToken = null;
    /**
     * The Facebook and Google flows fill these before sign-in is tried. A non-successful sign-in
     * reuses them for the signup attempt, so they must hold the values of the latest attempt.
     */
    private String thirdPartyId = null;
    private String thirdPartyMethod = null;
    // To get the text after the soft keyboard signup button pressed
    private static final int KEYBOARD_SIGNUP_KEY = 102;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    // UI buttons
    @Bind(R.id.buttonRegisterWithFacebook)
    FrameLayout buttonRegisterWithFacebook;
    @Bind(R.id.buttonRegisterWithEmail)
    FrameLayout buttonRegisterWithEmail;
    @Bind(R.id.buttonAlreadyHaveAnAccount)
    FrameLayout buttonAlreadyHaveAnAccount;
    @Bind(R.id.textViewPermsAndPolicy)
    TextView textViewPermsAndPolicy;
    // Signup fields
    @Bind(R.id.editTextFullName)
    EditText editTextFullName;
    @Bind(R.id.editTextEmailAddress)
    EditText editTextEmailAddress;
    @Bind(R.id.editTextPassword)
    EditText editTextPassword;
    @Bind(R.id.editTextPasswordUnhideToggle)
    ImageView editTextPasswordUnhideToggle;
    // Simple facebook instance
    private SimpleFacebook mSimpleFacebook;

    /* *********************************************************************************************
     * BUTTONS
     ***********************************************************************************************/

    @OnClick(R.id.buttonRegisterWithFacebook)
    public void registerWithFacebook(View view) {
        // Check if all the facebook permissions have been granted
        if (!mSimpleFacebook.isAllPermissionsGranted()) {
            // mSimpleFacebook is assigned in onResume, so this click relies on a resume having
            // run. A successful permission request reports through onFacebookLoginResult, the same
            // as a plain login, so both branches reach the profile step.
            mSimpleFacebook.requestNewPermissions(FacebookHelper.getNeededPermissions(), onNewPermissionsListener);
        } else
        // Log the user
        {
            mSimpleFacebook.login(onLoginListener);
        }
    }

    @OnClick(R.id.buttonContinueWithGoogle)
    public void buttonContinueWithGoogle(View view) {
        GooglePlayServicesHelper.signInWithGoogle(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // The connection's own message takes precedence. With no message, error code -1
                // shows nothing and any other code shows the generic Google failure text.
                if (connectionResult.getErrorMessage() != null) {
                    SnackBarUtils.showSimpleSnackbar(rootView, connectionResult.getErrorMessage());
                } else if (connectionResult.getErrorCode() != -1) {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_signin_google_signin_fail));
                }
            }
        });
    }

    @OnClick(R.id.buttonRegisterWithEmail)
    public void registerWithEmail(View view) {
        // Only a fully valid form is sent. checkFields has already shown the error for the first
        // bad field.
        if (checkFields())
            signup();
    }

    @OnClick(R.id.buttonAlreadyHaveAnAccount)
    public void openSigninActivity(View view) {
        // Finishing replaces this screen with sign-in instead of stacking both.
        SigninActivity.startMe(this);
        finish();
    }


    @OnClick(R.id.editTextPasswordUnhideToggle)
    public void showOrHidePassword(View view) {
        // Hide the password
        if (isPasswordVisible) {
            hidePassword();
        }
        // Show the password
        else {
            showPassword();
        }
    } //showOrHidePassword()

    @OnClick(R.id.textViewPermsAndPolicy)
    public void openTermsAndPolicyDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this
                , AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(getResources().getString(R.string.onboarding_terms_and_privacy_policy_title));
        builder.setCancelable(true);
        builder.setItems(R.array.menu_terms_and_policies, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes follow the order of the R.array.menu_terms_and_policies entries: 0 opens
                // the terms page and 1 the privacy page. Any other index does nothing.
                switch (which) {
                    case 0:
                        MyApplication.getInstance().loadUrl(SignupActivity.this,
                                "https://www.autoportal.example/page/terms-of-use/", "Terms of use");
                        break;
                    case 1:
                        MyApplication.getInstance().loadUrl(SignupActivity.this,
                                "https://www.autoportal.example/page/privacy-policy/", "Privacy policies");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /* *********************************************************************************************
     * FACEBOOK
     ***********************************************************************************************/
    // Facebook profile listener
    OnProfileListener onProfileListener = new OnProfileListener() {
        @Override
        public void onComplete(Profile r) {
            super.onComplete(r);
            // The token was stored earlier in onFacebookLoginResult. Setting the id and method
            // here completes the three values that sign-in sends and that a failed sign-in reuses
            // for signup.
            Logger.d(TAG, "We got the Facebook profile.", false);
            Logger.d(TAG, "Facebook user id is " + r.getId(), false);

            // Prepare server values
            thirdPartyId = r.getId();
            thirdPartyMethod = "facebook";

            // Log the user in
            signInWithThirdPartyAPI(thirdPartyId, thirdPartyToken, thirdPartyMethod);
        }

        @Override
        public void onFail(String reason) {
            super.onFail(reason);
            String msg = getResources().getString(R.string.facebook_error_getting_profile_fail, reason);
            Logger.d(TAG, msg, false);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);
        }
    };

    /** Login listener */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            onFacebookLoginResult(accessToken);
        }

        // Cancelling and exceptions are ignored: the screen stays as it is with no message.
        @Override
        public void onCancel() {
        }

        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onFail(String reason) {
            String msg = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, msg, false);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);
        }
    };

    /** New permissions listener */
    OnNewPermissionsListener onNewPermissionsListener = new OnNewPermissionsListener() {
        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onFail(String reason) {
            String msg = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, msg, false);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);
        }

        @Override
        public void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            onFacebookLoginResult(accessToken);
        }

        @Override
        public void onCancel() {
        }
    };

    private void onFacebookLoginResult(String accessToken) {
        // Permissions are checked again after login because the user may decline some of them.
        // Without all of them no profile is read and no server call is made. The token must be
        // saved before getProfile, because onProfileListener reads thirdPartyToken.
        Logger.d(TAG, "Logged in", false);
        // All requested permissions were granted
        if (mSimpleFacebook.isAllPermissionsGranted()) {
            Logger.d(TAG, "All facebook permissions granted.", false);
            // Save the access token
            thirdPartyToken = accessToken;

            // Request a “read” profile
            mSimpleFacebook.getProfile(FacebookHelper.getNeededProfileProperties(), onProfileListener);
        }
        // Permissions were not granted
        else {
            String msg = getResources().getString(R.string.facebook_error_login_all_permissions_not_granted);
            Logger.d(TAG, "All facebook permissions NOT granted.", false);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);
        }
    }

    /* *********************************************************************************************
     * LIFECYCLE OVERRIDE
     ***********************************************************************************************/
    /**
     * Start this activity and add extras to the intent
     *
     * @param context    the activity calling context
     * @param facebooked is the activity start was made after a facebook connection
     */
    public static void startMe(final Context context,
                               final boolean facebooked) {
        final Intent i = new Intent(context, SignupActivity.class);
        i.putExtra(EXTRA_FORCE_FACEBOOK_LOGIN, facebooked);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);
        // Views must be bound before initToolBar and the listeners below use them.
        ButterKnife.bind(this);

        initToolBar();

        // Terms and privacy policy
        final String text = getResources().getString(R.string.onboarding_link_terms_and_privacy_policy);
        // Load html text
        textViewPermsAndPolicy.setText(Html.fromHtml(text));

        // Set on going action listener for the editTextPassword
        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Check the input value
                if (actionId == KEYBOARD_SIGNUP_KEY || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The custom action id 102 and Done both submit, with the same validation as
                    // the email button.
                    if (checkFields()) {
                        // handle the call
                        signup();
                    }
                    // Returning true consumes the action even when validation fails. Other action
                    // ids fall back to default handling.
                    return true;
                }
                return false;
            }
        });

        // register to the bus
        OttoBus.getInstance().register(this);
    } //onCreate()

    @Override
    protected void onPause() {
        super.onPause();
        ComscoreHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in onCreate and unregistered here, so bus results also arrive while the
        // screen is paused, up to destruction.
        OttoBus.getInstance().unregister(this);
        stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SimpleFacebook instance below is fetched on every resume. Facebook clicks and
        // non-Google activity results use whatever the last resume stored.
        ComscoreHelper.onResume();

        // Get the Simple facebook instance
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    } //onResume()


    /* *********************************************************************************************
     * SERVER REQUESTS
     ***********************************************************************************************/

    /**
     * Create a new account
     */
    private void signup() {
        // Check if the network is reachable
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // Display the loading dialog
            startLoading();

            // Values are trimmed as in checkFields, so a password with leading or trailing spaces
            // is sent without them. For example, " secret1 " is sent as "secret1".
            final UserLight su = new UserLight();
            su.setEmail(editTextEmailAddress.getText().toString().trim());
            su.setPassword(editTextPassword.getText().toString().trim());
            su.setName(editTextFullName.getText().toString().trim());
            // Tag 4 marks the email signup result and is one of the tags onSignupBusEventReceived
            // accepts.
            su.setMethod("email");

            // Execute the signup query
            SignupRequest.go(su, new VolleyStringListener(4)
                    , new VolleyStringListenerError(4));
        }
        // No network available
        else {
            // The snackbar stays until acted on. Retry reruns signup from the network check and
            // reads the fields again without calling checkFields. Any exception is printed instead
            // of propagating.
            SnackBarUtils.showActionSnackbarIndefinite(
                    rootView
                    , getResources().getString(R.string.general_network_unreachable)
                    , getResources().getString(R.string.snackbar_button_retry)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                signup();
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    } //signup()

    /**
     * Create a new account from third party
     *
     * @param _id    the third party account
     * @param _token the user token
     * @param _method the third party method
     */
    private void signUpWithThirdPartyAPI(final String _id, final String _token, final String _method) {
        // Check if the network is reachable
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // Display the loading dialog
            startLoading();

            // Prepare object
            final ThirdPartyUser user = new ThirdPartyUser();
            user.setId(_id);
            user.setToken(_token);
            user.setMethod(_method);

            // Get the tag
            int tag = 0;
            // _method must not be null, since equals is called on it. Only "facebook" (5) and
            // "google" (109) get a tag the signup subscriber accepts. Any other method keeps tag
            // 0, which no subscriber here handles.
            if (_method.equals("facebook")) {
                tag = 5;
            } else if (_method.equals("google")) {
                tag = 109;
            }

            // Execute the signup query
            SignupFacebookRequest.go(user, new VolleyStringListener(tag), new VolleyStringListenerError(tag));
        }
        // No network available
        else {
            // Retry repeats the call with the same captured id, token and method.
            SnackBarUtils.showActionSnackbarIndefinite(
                    rootView
                    , getResources().getString(R.string.general_network_unreachable)
                    , getResources().getString(R.string.snackbar_button_retry)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                signUpWithThirdPartyAPI(_id, _token, _method);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    } //signUpWithThirdPartyAPI()

    /**
     * Log in with a third party account
     *
     * @param _id    the third party account
     * @param _token the user token
     * @param _method the third party method
     */
    private void signInWithThirdPartyAPI(final String _id, final String _token, final String _method) {
        // Check if the network is reachable
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // Display the loading dialog
            startLoading();
            // Prepare object
            final ThirdPartyUser user = new ThirdPartyUser();
            user.setId(_id);
            user.setToken(_token);
            user.setMethod(_method);

            // Get the tag
            int tag = 0;
            // Sign-in tags 3 and 108 pair with signup tags 5 and 109 for the same method. _method
            // must not be null here either.
            if (_method.equals("facebook")) {
                tag = 3;
            } else if (_method.equals("google")) {
                tag = 108;
            }

            // This copy is final so the anonymous Callback can capture it.
            final int eventTag = tag;

            // Execute the query
            RetrofitHelper.getLoginAPI().signinWithThirdPartyAPI(
                    MyApplication.getInstance().getAdvertisingID(), user)
                    .enqueue(new Callback<ServerResponseUser>() {
                        @Override
                        public void onResponse(Call<ServerResponseUser> call,
                                               Response<ServerResponseUser> response) {
                            // Both outcomes are posted to the bus rather than handled here.
                            // onSigninBusEventReceived tells them apart by whether a Response is
                            // present.
                            OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, eventTag));
                        }

                        @Override
                        public void onFailure(Call<ServerResponseUser> call, Throwable t) {
                            // A transport failure carries only the exception message, with no
                            // Response.
                            OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), eventTag));
                        }
                    });
        }
        // No network available
        else {
            // Retry repeats the sign-in with the same captured values.
            SnackBarUtils.showActionSnackbarIndefinite(
                    rootView
                    , getResources().getString(R.string.general_network_unreachable)
                    , getResources().getString(R.string.snackbar_button_retry)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                signInWithThirdPartyAPI(_id, _token, _method);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    } //signInWithThirdPartyAPI()

    /**
     * Save the user session received from the signin and launch the display journey
     */
    @Subscribe
    public void onSigninBusEventReceived(final RetrofitHelper.BusEvent event) {
        // Every RetrofitHelper.BusEvent reaches this subscriber, so only the sign-in tags are
        // acted on.
        if (event.getEventTag() == 2
                || event.getEventTag() == 3
                || event.getEventTag() == 108) {
            // Stop the progress dialog
            stopLoading();
            // Event without any exception
            if (event.getRetrofitResponse() != null) {
                // Within this class, tags 3 and 108 are only posted with a
                // Response<ServerResponseUser>.
                Response<ServerResponseUser> response = (Response<ServerResponseUser>) event
                        .getRetrofitResponse();
                // Any non-successful reply leads to a signup attempt with the saved third-party
                // fields. stopLoading above runs first, so the signup dialog replaces this one.
                Logger.e(TAG, response.raw().toString(), false);
                // The query was successful
                if (response.isSuccessful()) {
                    // Create a new user with the server response
                    ServerResponseUser.save(response.body(), this);
                    // Refresh the user login status
                    MyApplication.getInstance().refreshUser();
                    // not first time anymore
                    MySharedPreferences.setFirstTime(this, false);

                    // The analytics label depends on the sign-in tag.
                    if (event.getEventTag() == 2) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Login (Success)");
                    } else if (event.getEventTag() == 3) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Login Facebook (Success)");
                    } else if (event.getEventTag() == 108) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Login Google (Success)");
                    }

                    // Launch the GCM token sending service if necessary
                    if (!MySharedPreferences.getGcmId(this).equals("none")) {
                        // The token service starts only when the stored GCM id is not "none".
                        UpdateDeviceTokenService.startMe(this);
                    }

                    // Launch the Your car activity
                    YourCarActivity.startMe(this);

                    // Close the activity
                    finish();
                }
                // The query failed
                else {
                    // Try to sign up with the third party parameters
                    signUpWithThirdPartyAPI(thirdPartyId, thirdPartyToken, thirdPartyMethod);
                }
            }
            // An exception occurred
            else {
                // No Response means onFailure posted only the exception message.
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getExceptionMessage());
            }
        }
    }//onSigninBusEventReceived()

    /**
     * Save the user session received from the signup and launch the display journey
     */
    @Subscribe
    public void onSignupBusEventReceived(final BusEventString be) {
        // Only signup tags are handled. These results arrive as a BusEventString, not a
        // RetrofitHelper.BusEvent.
        if (be.getTag() == 4
                || be.getTag() == 5
                || be.getTag() == 109) {
            Logger.e(TAG, be.getResponse(), false);
            // Stop the progress dialog
            stopLoading();

            // The query was successful
            if (be.isSuccess()) {
                // Parsing and saving share one try. A body that fails either step goes to
                // responseParsingError, and the screen stays open.
                try {
                    // Create a new user with the server response
                    ServerResponseUser.save(GSONHelper.fromJSON(be.getResponse(),
                            ServerResponseUser.class), this);
                    // Refresh the user login status
                    MyApplication.getInstance().refreshUser();
                    // not first time anymore
                    MySharedPreferences.setFirstTime(this, false);

                    // The session is stored and the user refreshed before YourCarActivity starts
                    // and this screen finishes.
                    if (be.getTag() == 4) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Registration (Success)");
                    } else if (be.getTag() == 5) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Registration Facebook (Success)");
                    } else if (be.getTag() == 109) {
                        AnalyticsHelper.sendEvent(
                                "Events OnBoarding v2", "Registration Google (Success)");
                    }

                    // Launch the GCM token sending service if necessary
                    if (!MySharedPreferences.getGcmId(this).equals("none")) {
                        UpdateDeviceTokenService.startMe(this);
                    }

                    // Launch the Your car activity
                    YourCarActivity.startMe(this);

                    // Close the activity
                    finish();
                } catch (final Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, be.getTag(), e);
                }
            }
            // The query failed
            else {
                // The failure is reported with the Volley status code, the tag and the raw
                // response.
                NetworkErrorHandler.displayError(this, rootView, be.getVolleyErrorStatusCode(), be.getTag(), be.getResponse());
            }
        }
    } //onSignupBusEventReceived()


    /**
     * Checks the field content
     *
     * @return true if the fields are valid, otherwise display an error message and return
     * false
     */
    private boolean checkFields() {
        // Return
        boolean isValid = false;
        // Only the first failing field gets a message and a shake. Fields are checked in the order
        // name, email, password.
        String msg = null;

        // Field values
        final String name;
        final String email;
        final String password;

        // Get field values
        name = editTextFullName.getText().toString().trim();
        email = editTextEmailAddress.getText().toString().trim();
        password = editTextPassword.getText().toString().trim();

        // Check whether the name is empty or too short
        if (name.isEmpty() || name.length() < 4) {
            // The name needs at least 4 characters after trimming. For example, "  Bob " trims to
            // "Bob", length 3, and is rejected.
            msg = getResources().getString(R.string.onboarding_msg_invalid_fullname);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);

            // The name field is invalid display a shake animation
            if (ShakeAnimationFactory.isBuildCompatible()) {
                // The shake runs only on builds the factory supports. The snackbar shows
                // regardless.
                ShakeAnimationFactory.nope(editTextFullName).start();
            }
        } // endif name check

        // Check whether the email is empty or does not contain @ or not
        else if (email.isEmpty() || !email.contains("@")) {
            // Only the presence of '@' is checked, so "a@" passes.
            msg = getResources().getString(R.string.snackbar_signin_invalid_mail_error);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);

            // The email address field is invalid display a shake animation
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextEmailAddress).start();
            }
        } // endif email check

        // Check whether the password is empty or less than the min. length
        else if (password.isEmpty() || password.length() < 6) {
            // The password needs at least 6 characters after trimming. For example, "abc12 " trims
            // to length 5 and fails.
            msg = getResources().getString(R.string.onboarding_msg_invalid_password);
            SnackBarUtils.showSimpleSnackbar(rootView, msg);

            // The password field is invalid display a shake animation
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextPassword).start();
            }
        } // endif password check

        // The fields are valid
        else {
            isValid = true;
        } // end else if valid fields


        return isValid;
    }//endCheckField()

    /* *********************************************************************************************
     * GENERIC FUNCTIONS
     ***********************************************************************************************/

    /**
     * Hide the password of the user for the password edit text
     */
    private void hidePassword() {
        // Transform the input method
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        // Refresh the boolean value
        isPasswordVisible = false;
        // Change the image icon
        editTextPasswordUnhideToggle
                .setImageDrawable(getResources().getDrawable(R.drawable.icon_hide_password));
        // Update the cursor position to the end of the field
        CustomEditText.setCursorPositionToEnd(editTextPassword);
    }//hidePassword()

    /**
     * Show the password of the user for the password edit text
     */
    private void showPassword() {
        // Transform the input method
        editTextPassword.setTransformationMethod(null);
        // Refresh the boolean value
        isPasswordVisible = true;
        // Change the image icon
        editTextPasswordUnhideToggle
                .setImageDrawable(getResources().getDrawable(R.drawable.icon_unhide_password));
        // Update the cursor position to the end of the field
        CustomEditText.setCursorPositionToEnd(editTextPassword);
    }//showPassword()


    /* *********************************************************************************************
     * PROGRESS DIALOG OVERRIDE
     ***********************************************************************************************/
    @Override
    public void startLoading() {
        // Each call opens a new indeterminate dialog and replaces the progress reference.
        // stopLoading dismisses only the latest one. The keyboard is hidden as the request starts.
        progress = ProgressDialog.show(
                this
                , getResources().getString(R.string.general_progress_dialog_title)
                , getResources().getString(R.string.general_progress_dialog_content)
                , true);
        // Hide the soft keyboard
        ScreenUtil.hideKeyboard(this, editTextPassword);
    } //startLoading()

    @Override
    public void stopLoading() {
        // This does nothing if no dialog was ever opened.
        if (progress != null)
            progress.dismiss();
    } //stopLoading()


    /* *********************************************************************************************
     * ACTIVITY OVERRIDE
     ***********************************************************************************************/
    @Override
    public void getExtras(final Intent i) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Toolbar home returns to the walkthrough and closes this screen. super still runs
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                WalkthroughActivity.startMe(this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_register_title));
        // Display the toolbar custom back arrow
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the Google sign-in
        if (requestCode == GooglePlayServicesHelper.SIGN_IN_REQUEST_CODE) {
            // Request code 76 is handled as the Google sign-in result. Every other code goes to
            // SimpleFacebook. The Google client is disconnected whether or not an account came
            // back.
            GoogleSignInAccount acct = GooglePlayServicesHelper.onActivityResult(requestCode, resultCode, data);
            // Unregister from google
            GooglePlayServicesHelper.disconnect();
            // The Google id token and account id become the third-party values. Sign-in is tried
            // first, as with Facebook.
            if (acct != null) {
                thirdPartyMethod = "google";
                thirdPartyToken = acct.getIdToken();
                thirdPartyId = acct.getId();

                // Log the user in
                signInWithThirdPartyAPI(thirdPartyId, thirdPartyToken, thirdPartyMethod);
            } else {
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_signin_google_signin_fail));
            }
        } else {
            mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        }

        // super runs for every request code after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(final int keyCode,
                             final KeyEvent event) {
        boolean result;

        // On key-down, Back and Home open the walkthrough, finish, and return false. Key-up and
        // all other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_HOME:
                    WalkthroughActivity.startMe(this);
                    finish();

                    result = false;
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}

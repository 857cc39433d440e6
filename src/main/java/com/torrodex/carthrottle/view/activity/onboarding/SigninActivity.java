/*
 * Runs the sign-in screen: it collects credentials or a third-party identity and hands each
 * attempt to a SigninPresenter, which calls back into this activity through the SigninMVP.View
 * methods to show loading, errors and retry snackbars. Email sign-in reads the two edit texts,
 * asks the presenter to validate them and only then calls signIn. Facebook sign-in chains
 * callbacks: a permission request or login, then onFacebookLoginResult stores the token and
 * fetches the profile, whose id and that token go to signInWithThirdPartyAPI. Google sign-in is
 * started by the presenter and finishes in onActivityResult.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.FacebookHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;
import com.torrodex.carthrottle.mvp.SigninMVP;
import com.torrodex.carthrottle.presenter.SigninPresenter;
import com.torrodex.carthrottle.ui.edittext.CustomEditText;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.List;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;

public final class SigninActivity
        extends GenericActionBarActivity
        implements SigninMVP.View, ActivityInterface
{
    private static final String TAG = "SigninActivity";
    /**
     * Editor action id handled like IME_ACTION_DONE in the password field's listener, so either
     * keyboard action submits the form.
     */
    private static final int KEYBOARD_SIGNIN_KEY = 101;

    //region variables
    private boolean isPasswordVisible = false;
    /**
     * Holds the access token from the latest successful Facebook login between
     * onFacebookLoginResult and the profile callback, which sends it along with the profile id;
     * null until a login succeeds.
     */
    private String facebookToken = null;
    //endregion

    //region Facebook
    private SimpleFacebook mSimpleFacebook;
    //endregion

    //region Presenter
    SigninMVP.Presenter presenter;
    //endregion

    //region Views
    @Bind(R.id.rootView) LinearLayout rootView;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that; rootView,
     * above, anchors every snackbar this screen shows.
     */
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.editTextEmailAddress) EditText editTextEmailAddress;
    @Bind(R.id.editTextPassword) EditText editTextPassword;
    /**
     * Its image mirrors isPasswordVisible; hidePassword and showPassword swap it together with the
     * flag.
     */
    @Bind(R.id.editTextPasswordUnhideToggle) ImageView editTextPasswordUnhideToggle;
    @Bind(R.id.textViewForgotPassword) TextView textViewForgotPassword;
    //endregion

    //region Facebook callback
    OnProfileListener onProfileListener = new OnProfileListener()
    {
        // Last step of the Facebook flow: the profile arrives after onFacebookLoginResult stored
        // facebookToken, so the profile id and that token are sent together with the method name
        // facebook.
        @Override
        public void onComplete(Profile profile)
        {
            super.onComplete(profile);

            Logger.d(TAG, "We got the Facebook profile.", false);
            Logger.d(TAG, "Facebook user id is " + profile.getId(), false);

            // Start sign in attempt
            presenter.signInWithThirdPartyAPI(profile.getId(), facebookToken, "facebook");
        }

        // Profile fetch failures are logged and shown, with the library's reason inserted into the
        // string resource.
        @Override
        public void onFail(String reason)
        {
            super.onFail(reason);
            String message = getResources().getString(R.string.facebook_error_getting_profile_fail, reason);
            Logger.d(TAG, message, false);
            showMessage(message);
        }
    };
    //endregion

    //region Facebook callback
    OnLoginListener onLoginListener = new OnLoginListener()
    {
        // Used when permissions were already granted; declined permissions are not inspected here
        // because onFacebookLoginResult re-checks isAllPermissionsGranted.
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission>
                declinedPermissions)
        {
            onFacebookLoginResult(accessToken);
        }

        // Cancelling leaves the screen as is, with no message.
        @Override
        public void onCancel()
        {

        }

        @Override
        public void onFail(String reason)
        {
            String message = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, message, false);
            showMessage(message);
        }

        @Override
        public void onException(Throwable throwable)
        {

        }
    };
    //endregion

    //region Facebook callback
    OnNewPermissionsListener onNewPermissionsListener = new OnNewPermissionsListener()
    {

        @Override
        public void onException(Throwable throwable)
        {

        }

        // Shares the login failure string with onLoginListener.onFail, so both Facebook failures
        // read the same to the user.
        @Override
        public void onFail(String reason)
        {
            String message = getResources().getString(R.string.facebook_error_login_fail, reason);
            Logger.d(TAG, message, false);
            showMessage(message);
        }

        // A successful permission request also yields an access token, so it joins the same path
        // as a plain login.
        @Override
        public void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission>
                declinedPermissions)
        {
            onFacebookLoginResult(accessToken);
        }

        @Override
        public void onCancel()
        {

        }
    };
    //endregion

    /**
     * Event listener for the forgot password button.
     *
     * @param view Current view.
     */
    @OnClick(R.id.textViewForgotPassword)
    public void forgotPassword(View view)
    {
        // Only opens the recovery dialog; the email is read from editTextEmailAddress when the
        // dialog's positive button is pressed.
        displayAlertPasswordRecovery();
    }

    /**
     * Event listener for the connect with Facebook.
     *
     * @param view Current view.
     */
    @OnClick(R.id.buttonSigninWithFacebook)
    public void signinWithFacebook(View view)
    {
        // If any needed permission is missing, requestNewPermissions asks for them and reports
        // through onNewPermissionsListener; otherwise a plain login is enough. Both routes end in
        // onFacebookLoginResult. mSimpleFacebook is assigned in onResume, which runs before a
        // click can reach this handler.
        if (!mSimpleFacebook.isAllPermissionsGranted())
        {
            mSimpleFacebook.requestNewPermissions(FacebookHelper.getNeededPermissions(), onNewPermissionsListener);
        }
        else
        {
            mSimpleFacebook.login(onLoginListener);
        }
    }

    /**
     * Event listener for the connect with Google.
     *
     * @param view Current view.
     */
    @OnClick(R.id.buttonContinueWithGoogle)
    public void buttonContinueWithGoogle(View view)
    {
        // The presenter gets this activity to start the Google flow from it; the result comes back
        // to onActivityResult under GooglePlayServicesHelper.SIGN_IN_REQUEST_CODE.
        presenter.startGoogleSignIn(this);
    }

    /**
     * Event listener for the signin button.
     *
     * @param view Current view.
     */
    @OnClick(R.id.buttonSigninWithEmail)
    public void signinWithEmail(View view)
    {
        // Both values are trimmed, so spaces around the password are dropped before validation and
        // sign-in; the keyboard path in onCreate does the same.
        String emailAddress = editTextEmailAddress.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();

        // Nothing is sent unless checkFieldsForSignin returns true.
        if (presenter.checkFieldsForSignin(emailAddress, password))
        {
            presenter.signIn(emailAddress, password);
        }
    }

    @OnClick(R.id.editTextPasswordUnhideToggle)
    public void showOrHidePassword(View view)
    {
        // isPasswordVisible starts false, so the first tap shows the password; each helper flips
        // the flag, keeping it in step with the icon.
        if (isPasswordVisible)
        {
            hidePassword();
        }
        else
        {
            showPassword();
        }
    }

    //region Facebook login
    private void onFacebookLoginResult(String accessToken)
    {
        Logger.d(TAG, "Logged in", false);
        // Permissions are checked again even after a successful login, because some may have been
        // declined; only with all granted is the token kept and the profile requested.
        if (mSimpleFacebook.isAllPermissionsGranted())
        {
            Logger.d(TAG, "All facebook permissions granted.", false);
            facebookToken = accessToken;
            mSimpleFacebook.getProfile(FacebookHelper.getNeededProfileProperties(), onProfileListener);
        }
        else
        {
            String message = getResources().getString(R.string.facebook_error_login_all_permissions_not_granted);
            Logger.d(TAG, "All facebook permissions NOT granted.", false);
            // This message goes through SnackBarUtils directly rather than showMessage; both post
            // to rootView.
            SnackBarUtils.showSimpleSnackbar(rootView, message);
        }
    }

    /**
     * Entry point for other screens; starts this activity with a plain intent and no extras.
     */
    public static void startMe(Context _context)
    {
        _context.startActivity(new Intent(_context, SigninActivity.class));
    }
    //endregion

    //region Life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Views are bound before initToolBar and the password listener below, since both use bound
        // fields.
        ButterKnife.bind(this);

        // Bind presenter MVP.
        bindPresenter();

        // Initialize toolbar.
        initToolBar();

        // Initialize views.
        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // handled becomes true for the two sign-in actions even when validation fails, so
                // those actions are consumed either way; any other action returns false and keeps
                // its default handling.
                boolean handled = false;
                if (actionId == KEYBOARD_SIGNIN_KEY || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    String emailAddress = editTextEmailAddress.getText().toString().trim();
                    String password = editTextPassword.getText().toString().trim();
                    if (presenter.checkFieldsForSignin(emailAddress, password))
                    {
                        presenter.signIn(emailAddress, password);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Registered here and unregistered in onDestroy, so the activity receives bus events for
        // its whole lifetime, including while paused.
        registerOtto();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        presenter.startComscore();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        unregisterOtto();
        // Dismisses any progress dialog still showing so it does not outlive the destroyed
        // activity.
        stopLoading();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Below, mSimpleFacebook is fetched again on every resume; the Facebook click handler and
        // onActivityResult depend on this assignment having run.
        presenter.stopComscore();

        // Facebook
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }
    //endregion

    //region MVP view
    @Override
    public void bindPresenter()
    {
        // Creates a fresh presenter on each call; onCreate calls it once, before any view callback
        // can reach presenter.
        presenter = new SigninPresenter(this);
    }

    @Override
    public void noNetworkForSignin(final String _emailAddress, final String _password)
    {
        // The indefinite snackbar stays until acted on or replaced; its retry closes over the
        // final email and password, resending exactly the values that failed rather than rereading
        // the fields.
        SnackBarUtils.showActionSnackbarIndefinite(
                rootView, getResources().getString(R.string.general_network_unreachable),
                getResources().getString(R.string.snackbar_button_retry),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Exceptions from the retry are printed and swallowed so a failing retry
                        // does not escape the click handler.
                        try
                        {
                            // Try to sign in again.
                            presenter.signIn(_emailAddress, _password);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void noNetworkForSigninWithThirdPartyApi(final String _id, final String _token,
                                                    final String _method)
    {
        // Same retry pattern for third-party sign-in: id, token and method name (facebook or
        // google) are kept from the failed call and replayed unchanged.
        SnackBarUtils.showActionSnackbarIndefinite(
                rootView, getResources().getString(R.string.general_network_unreachable),
                getResources().getString(R.string.snackbar_button_retry),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // Try to sign in again.
                            presenter.signInWithThirdPartyAPI(
                                    _id,
                                    _token,
                                    _method);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void noNetworkForPasswordReset()
    {
        // A password reset retry reopens the dialog instead of resending, so the email is read
        // again from the field when the user confirms.
        SnackBarUtils.showActionSnackbarIndefinite(
                rootView, getResources().getString(R.string.general_network_unreachable),
                getResources().getString(R.string.snackbar_button_retry),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // Try to re-open the alert dialog for password reset.

                            displayAlertPasswordRecovery();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void showErrorInvalidEmailAddress()
    {
        // Display a message with more details.
        showMessage(getResources().getString(R.string.snackbar_signin_invalid_mail_error));

        // Add a shake on the email edit text.
        if (ShakeAnimationFactory.isBuildCompatible())
        {
            // The shake runs only where ShakeAnimationFactory reports a compatible build; the
            // message is shown either way.
            ShakeAnimationFactory.nope(editTextEmailAddress).start();
        }
    }

    @Override
    public void showErrorInvalidPassword()
    {
        // Cannot authenticate the user: invalid password.
        showMessage(getResources().getString(R.string.onboarding_msg_invalid_password));

        // Add a shake on the password edit text.
        if (ShakeAnimationFactory.isBuildCompatible())
        {
            ShakeAnimationFactory.nope(editTextPassword).start();
        }
    }

    /**
     * Masks the password with a fresh PasswordTransformationMethod; showPassword undoes this by
     * setting the transformation to null. Changing the transformation re-applies the field's text,
     * so the cursor is moved back to the end afterwards.
     */
    private void hidePassword()
    {
        // Hide password
        this.editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        // The flag changes together with the transformation so the next tap in showOrHidePassword
        // reverses this one.
        this.isPasswordVisible = false;

        // Change the button image.
        this.editTextPasswordUnhideToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide_password));

        // Put the position back to the end.
        CustomEditText.setCursorPositionToEnd(this.editTextPassword);
    }

    /**
     * Mirror of hidePassword: plain text, flag set to true and the icon_unhide_password image.
     */
    private void showPassword()
    {
        // Show password.
        this.editTextPassword.setTransformationMethod(null);
        this.isPasswordVisible = true;

        // Change the button image.
        this.editTextPasswordUnhideToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_unhide_password));

        // Put the position back to the end.
        CustomEditText.setCursorPositionToEnd(this.editTextPassword);
    }

    /**
     * Assigns the progress field declared outside this class, which stopLoading later dismisses;
     * the last argument makes the dialog indeterminate. The keyboard is hidden through the
     * password field.
     */
    @Override
    public void startLoading()
    {
        // Display the progress dialog
        progress = ProgressDialog.show(this,
                getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);

        // Hide keyboard.
        ScreenUtil.hideKeyboard(this, this.editTextPassword);
    }

    @Override
    public void stopLoading()
    {
        // progress is null until startLoading first runs, so stopLoading from onDestroy does
        // nothing if no attempt was made.
        if (progress != null)
        {
            progress.dismiss();
        }
    }
    //endregion

    //region Private methods
    /**
     * Display a simple Alert Dialog component for password recovery.
     */
    private void displayAlertPasswordRecovery()
    {
        // A new dialog is built on each call, including each network retry; with
        // setCancelable(false) only the two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        // Set Popup options.
        builder.setTitle(getResources().getString(R.string.ad_password_reset_title));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.ad_password_reset_content));

        // Positive button.
        builder.setPositiveButton(getResources().getString(R.string.ad_password_reset_button_positive),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // The email comes from the sign-in form, not from the dialog, so it must
                        // be typed there before confirming. An address rejected by
                        // checkFieldsForPasswordReset shows the invalid email message and shake
                        // instead of a reset request.
                        if (presenter.checkFieldsForPasswordReset(
                                editTextEmailAddress.getText().toString().trim()))
                        {
                            // Ask for password reset with the right email address.
                            presenter.resetPassword
                                    (editTextEmailAddress.getText().toString().trim());
                        }
                        else
                        {
                            showErrorInvalidEmailAddress();
                        }
                    }
                });

        // Negative button.
        builder.setNegativeButton(getResources().getString(R.string.ad_password_reset_button_negative),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Do nothing.
                    }
                });

        // Create the alert dialog and show it.
        builder.show();
    }
    //endregion

    //region Toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Item selected.
        if (item.getItemId() == android.R.id.home)
        {
            // Open the walkthrough activity and close this one.
            WalkthroughActivity.startMe(this);
            // close finishes this activity after starting the walkthrough, so going back does not
            // return here; the superclass call below still runs.
            close();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolBar()
    {
        // Create the toolbar.
        setSupportActionBar(toolbar);
        this.toolbarTitle.setText(getResources().getString(R.string.onboarding_sign_in_title));
        // The action bar's own title is cleared so only toolbarTitle, set just above, shows the
        // screen name.
        getSupportActionBar().setTitle("");

        // Set the toolbar properties for sign in/sign up activities.
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }
    //endregion

    //region Activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // See if this is a Google sign in result; otherwise hand it to Facebook.
        if (requestCode == GooglePlayServicesHelper.SIGN_IN_REQUEST_CODE)
        {
            // Only SIGN_IN_REQUEST_CODE is treated as a Google result; every other request code is
            // handed to SimpleFacebook.
            GoogleSignInAccount account = GooglePlayServicesHelper.onActivityResult(requestCode,
                    resultCode,
                    data);

            // The helper is disconnected whether or not an account came back.
            GooglePlayServicesHelper.disconnect();

            // A null account from the helper leads to the fixed Google failure snackbar instead of
            // a sign-in call.
            if (account != null)
            {
                // Sign in with the Google account.
                presenter.signInWithThirdPartyAPI(account.getId(),
                        account.getIdToken(),
                        "google");
            }
            else
            {
                String message = getResources().getString(R.string.snackbar_signin_google_signin_fail);
                SnackBarUtils.showSimpleSnackbar(rootView, message);
            }
        }
        else
        {
            mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        }

        // The superclass is called for every request code, after the Google or Facebook handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region Key press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // See if the back or home buttons was pressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Back and home both open the walkthrough and finish this screen; returning false
            // reports the event as not handled, and super.onKeyDown is skipped for these keys.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            {
                // Open the walkthrough activity.
                WalkthroughActivity.startMe(this);

                // Close this activity.
                close();

                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    //endregion

    //region Extras
    @Override
    public void getExtras(Intent data)
    {
        // Intent extras are passed straight to the presenter without being read here.
        presenter.getExtras(data);
    }
    //endregion

    //region Otto
    @Override
    public void registerOtto()
    {
        // Register this activity to the Otto Event Bus.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void unregisterOtto()
    {
        // Unregister this activity from the Otto Event Bus.
        OttoBus.getInstance().unregister(this);
    }
    //endregion

    //region Activity Interface
    @Override
    public Context getContext()
    {
        // Returns the application context rather than the activity; getActivity gives the activity
        // itself.
        return getApplicationContext();
    }

    @Override
    public AppCompatActivity getActivity()
    {
        return this;
    }

    @Override
    public void showMessage(String _message)
    {
        // Every message is posted to rootView, so showMessage needs the views bound in onCreate.
        SnackBarUtils.showSimpleSnackbar(rootView, _message);
    }

    @Override
    public void close()
    {
        // After finish, onDestroy unregisters from the bus and dismisses any progress dialog.
        this.finish();
    }
    //endregion
}

/*
 * Presents a form for a current password, a new password and its confirmation, checks them locally
 * and sends a password update request over the network. In onCreate, ButterKnife binds the views
 * first, and the toolbar and icon setup then read them. A save tap runs checkFields, then a
 * connectivity check, then shows a progress dialog and calls UpdateUserPasswordRequest with tag
 * 59. The reply arrives on the Otto bus in onPasswordUpdatedBusEventReceived, which dismisses the
 * dialog and either clears the form with a success snackbar or passes the error to
 * NetworkErrorHandler. Three booleans track whether each field is shown in plain text for the eye
 * toggles.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.account.PasswordUpdate;
import com.torrodex.carthrottle.network.UpdateUserPasswordRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.response.ServerResponseError;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.edittext.CustomEditText;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 *  Activity: Update password
 */
public final class SettingsUpdatePasswordActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Passed to the theme helper, the logger and the parse error handler to identify this screen.
     */
    public static final String TAG = "SettingsUpdatePasswordActivity";

    // Views
    // ----------------------------
    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Bind(R.id.buttonSave)
    Button buttonSave;

    // Edit texts
    @Bind(R.id.editTextCurrentPassword)
    TextInputLayout editTextCurrentPassword;

    @Bind(R.id.editTextNewPassword)
    TextInputLayout editTextNewPassword;

    @Bind(R.id.editTextNewPasswordConfirm)
    TextInputLayout editTextNewPasswordConfirm;

    @Bind(R.id.editTextCurrentPasswordToggle)
    ImageView editTextCurrentPasswordToggle;

    @Bind(R.id.editTextNewPasswordToggle)
    ImageView editTextNewPasswordToggle;

    @Bind(R.id.editTextNewPasswordConfirmToggle)
    ImageView editTextNewPasswordConfirmToggle;

    /**
     * Each flag starts false, meaning the field is masked. The toggle methods flip the flag
     * together with the transformation and icon, so the flag always has to match what is shown on
     * screen.
     */
    private boolean isCurrentPasswordVisible = false;
    private boolean isNewPasswordVisible = false;
    private boolean isNewPasswordConfirmVisible = false;

    // ==================================================================================================
    //  START ME
    // ==================================================================================================
    /**
     *  Start me
     */
    public static void startMe(Context context)
    {
        // No extras are added, which matches getExtras ignoring its intent.
        Intent intent = new Intent(context, SettingsUpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    // ==================================================================================================
    //  LIFE-CYCLE
    // ==================================================================================================
    /**
     *  Activity is created:
     *  => set layout file
     *  => initialize toolbar
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set the theme before 'super'
        AppTheme.applyAppTheme(this, TAG);
        // Per the comment above, the theme has to be applied before super.onCreate, so that call
        // keeps this place in the sequence.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_update_password);
        // Binding has to follow setContentView because the views are looked up in the content just
        // set. initToolBar and setOpacityOnToggleIcons read bound fields, so they must come after
        // it.
        ButterKnife.bind(this);
        initToolBar();
        // Registering here, before any save can be tapped, ensures the tag 59 reply can be
        // delivered to the subscriber method.
        OttoBus.getInstance().register(this);
        setOpacityOnToggleIcons();
    }


    /**
     * Activity is destroyed
     */
    @Override
    protected void onDestroy()
    {
        // Unregistering first means no reply is handled during teardown. stopLoading then
        // dismisses any progress dialog still showing for a request in flight.
        OttoBus.getInstance().unregister(this);
        stopLoading();
        super.onDestroy();
    }


    // ==================================================================================================
    //  FIELDS
    // ==================================================================================================

    /**
     * Clear the fields
     */
    private void clearFields()
    {
        // Empties all three inputs and turns off their error display. It is called only after the
        // server reports a successful update.
        editTextCurrentPassword.getEditText().setText("");
        editTextNewPassword.getEditText().setText("");
        editTextNewPasswordConfirm.getEditText().setText("");
        editTextCurrentPassword.setErrorEnabled(false);
        editTextNewPassword.setErrorEnabled(false);
        editTextNewPasswordConfirm.setErrorEnabled(false);
    }


    /**
     * Set icon opacity for toggle icons
     */
    private void setOpacityOnToggleIcons()
    {
        // The three toggle icons are drawn at half opacity; nothing else in this class changes
        // their alpha.
        editTextCurrentPasswordToggle.setAlpha(0.50f);
        editTextNewPasswordToggle.setAlpha(0.50f);
        editTextNewPasswordConfirmToggle.setAlpha(0.50f);
    }


    // ==================================================================================================
    //  TOOLBAR
    // ==================================================================================================

    /**
     * Initialize toolbar
     */
    @Override
    public void initToolBar()
    {
        // Set toolbar
        setSupportActionBar(toolbar);

        // Set title
        toolbarTitle.setText(getResources().getString(R.string.settings_update_password_activity_toolbar_title));

        // Set the actionbar to back arrow instead of 'hamburger' image
        getSupportActionBar().setTitle("");
        // The action bar's own title is set to empty because the toolbarTitle TextView shows the
        // title instead.
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    // ==================================================================================================
    //  OVER-RIDE
    // ==================================================================================================


    @Override
    public void getExtras(Intent intent) {
        // Not used here.
    }


    // ==================================================================================================
    //  BUTTONS
    // ==================================================================================================

    /**
     * Check fields
     * @return true if all fields are filled and the new passwords match
     */
    private boolean checkFields()
    {
        // The checks run in field order and stop at the first failure, so one tap shows at most
        // one error and shakes at most one field. For example, an empty current password together
        // with mismatched new passwords reports only the current password error.
        boolean areFieldsCorrectlySet = false;
        // All three values are trimmed. Input of only spaces therefore counts as empty, and "abc "
        // matches "abc" in the comparison below.
        String currentPassword = editTextCurrentPassword.getEditText().getText().toString().trim();
        String newPassword = editTextNewPassword.getEditText().getText().toString().trim();
        String newPasswordConfirm = editTextNewPasswordConfirm.getEditText().getText().toString().trim();

        if (currentPassword.isEmpty()) {

            editTextCurrentPassword.setError(getResources().getString(R.string.settings_update_password_activity_current_password_error));

            // The shake runs only where ShakeAnimationFactory reports the build as compatible; the
            // error text is set either way.
            if (ShakeAnimationFactory.isBuildCompatible())
                ShakeAnimationFactory.nope(editTextCurrentPassword).start();


        } else if (newPassword.isEmpty()) {

            editTextNewPassword.setError(getResources().getString(R.string.settings_update_password_activity_new_password_error));

            if (ShakeAnimationFactory.isBuildCompatible())
                ShakeAnimationFactory.nope(editTextNewPassword).start();


        } else if (newPasswordConfirm.isEmpty()) {

            editTextNewPasswordConfirm.setError(getResources().getString(R.string.settings_update_password_activity_new_password_confirmation_error));

            if (ShakeAnimationFactory.isBuildCompatible())
                ShakeAnimationFactory.nope(editTextNewPasswordConfirm).start();

        } else if (!newPassword.equals(newPasswordConfirm)) {

            // Reached only when all three fields are non-empty and the trimmed new values differ;
            // String.equals compares case-sensitively. The error goes on the confirmation field.
            editTextNewPasswordConfirm.setError(getResources().getString(R.string.settings_update_password_activity_new_password_confirmation_match_error));

            if (ShakeAnimationFactory.isBuildCompatible())
                ShakeAnimationFactory.nope(editTextNewPasswordConfirm).start();

        }
        else
            areFieldsCorrectlySet = true;

        // True only when none of the four failure branches ran.
        return  areFieldsCorrectlySet;
    }



    // ==================================================================================================================
    //  Show or hide current password
    // ===================================================================================================================
    /**
     * Show or hide password:
     * => change the text transformation
     * => toggle icon
     *
     * @param view
     */
    @OnClick(R.id.editTextCurrentPasswordToggle)
    public void showOrHideCurrentPassword(View view)
    {
        // When visible, a PasswordTransformationMethod is installed to mask the text again and the
        // hide icon is shown. Otherwise the transformation is set to null to show plain text, and
        // the unhide icon is shown.
        if (this.isCurrentPasswordVisible)
        {
            // Set invisible password
            this.editTextCurrentPassword.getEditText().setTransformationMethod(new PasswordTransformationMethod());
            this.isCurrentPasswordVisible = false;

            // Set icon
            this.editTextCurrentPasswordToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide_password));

        }
        else
        {
            // Set visible password
            this.editTextCurrentPassword.getEditText().setTransformationMethod(null);
            this.isCurrentPasswordVisible = true;

            // Set icon
            this.editTextCurrentPasswordToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_unhide_password));
        }

        // Set cursor position to end of string
        CustomEditText.setCursorPositionToEnd(this.editTextCurrentPassword.getEditText());
    }


    // ==================================================================================================================
    //  Show or hide new password
    // ===================================================================================================================
    /**
     * Show or hide password:
     * => change the text transformation
     * => toggle icon
     *
     * @param view
     */
    @OnClick(R.id.editTextNewPasswordToggle)
    public void showOrHideNewPassword(View view)
    {
        // Same toggle as for the current password, driven by isNewPasswordVisible and applied to
        // the new password field and its icon.
        if (this.isNewPasswordVisible)
        {
            // Set invisible password
            this.editTextNewPassword.getEditText().setTransformationMethod(new PasswordTransformationMethod());
            this.isNewPasswordVisible = false;

            // Set icon
            this.editTextNewPasswordToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide_password));

        }
        else
        {
            // Set visible password
            this.editTextNewPassword.getEditText().setTransformationMethod(null);
            this.isNewPasswordVisible = true;

            // Set icon
            this.editTextNewPasswordToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_unhide_password));
        }

        // Set cursor position to end of string
        CustomEditText.setCursorPositionToEnd(this.editTextNewPassword.getEditText());
    }



    // ==================================================================================================================
    //  Show or hide new password confirm
    // ===================================================================================================================
    /**
     * Show or hide password:
     * => change the text transformation
     * => toggle icon
     *
     * @param view
     */
    @OnClick(R.id.editTextNewPasswordConfirmToggle)
    public void showOrHideNewPasswordConfirm(View view)
    {
        // Same toggle again, for the confirmation field, using isNewPasswordConfirmVisible.
        if (this.isNewPasswordConfirmVisible)
        {
            // Set invisible password
            this.editTextNewPasswordConfirm.getEditText().setTransformationMethod(new PasswordTransformationMethod());
            this.isNewPasswordConfirmVisible = false;

            // Set icon
            this.editTextNewPasswordConfirmToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide_password));

        }
        else
        {
            // Set visible password
            this.editTextNewPasswordConfirm.getEditText().setTransformationMethod(null);
            this.isNewPasswordConfirmVisible = true;

            // Set icon
            this.editTextNewPasswordConfirmToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_unhide_password));
        }

        // Set cursor position to end of string
        CustomEditText.setCursorPositionToEnd(this.editTextNewPasswordConfirm.getEditText());
    }


    /**
     * Button: save password
     */
    @OnClick(R.id.buttonSave)
    public void buttonSave(final View view)
    {

        // When checkFields fails it has already shown its error, so nothing else happens on this
        // tap.
        if (checkFields())
        {

            // Check network connection + start loading
            if (NetworkInfoUtil.checkNetworkState(this))
            {
                // The dialog is shown before the request is sent so that it is already up when the
                // bus reply calls stopLoading.
                startLoading();

                String currentPassword = editTextCurrentPassword.getEditText().getText().toString().trim();
                // The new password is read from the confirmation field. checkFields has ensured
                // that both trimmed values are equal, so either field gives the same string.
                String newPassword = editTextNewPasswordConfirm.getEditText().getText().toString().trim();

                // Request update password (request tag 59)
                UpdateUserPasswordRequest.go(
                        new PasswordUpdate(currentPassword, newPassword),
                        new VolleyStringListener(59),
                        new VolleyStringListenerError(59));
            }
            else
            {
                // Display network error
                SnackBarUtils.showActionSnackbarIndefinite(rootView,
                        getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            // Retry calls buttonSave again with the original view. That re-runs
                            // the field check and the network check, so while still offline a new
                            // indefinite snackbar appears. Any exception from the retry is caught
                            // and its stack trace printed.
                            @Override
                            public void onClick(View snackbarView) {
                                try
                                {
                                    buttonSave(view);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    // ==================================================================================================
    //  REQUEST LISTENER
    // ==================================================================================================

    /**
     * Listener: update user password
     * @param event
     */
    @Subscribe
    public void onPasswordUpdatedBusEventReceived(BusEventString event)
    {

        // Check if it's the right tag
        if (event.getTag() == 59)
        {

            // Stop loading
            stopLoading();

            // The raw response is logged before it is inspected, on both the success and failure
            // paths.
            Logger.e(TAG, event.getResponse(), false);

            // Success
            if (event.isSuccess())
            {
                // A successful event only means the request completed. The body can still carry an
                // error, so it is parsed as ServerResponseError. A parse failure, or a null result
                // that makes isError throw, ends up in the catch block below.
                try
                {
                    // Get the error (if any)
                    ServerResponseError responseError = new ServerResponseError();
                    // The result of this parse replaces the instance created on the line above.
                    responseError = GSONHelper.fromJSON(event.getResponse(), ServerResponseError.class);

                    // There is an error => display error message using the response
                    if (responseError.isError())
                        NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());

                    // No error in response => success
                    else
                    {
                        // Only this branch clears the form, so after a server-side error the
                        // user's input stays for correction.
                        clearFields();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_update_password_success));
                    }
                }
                catch (Exception e)
                {
                    // Any exception during parsing or handling is reported through
                    // responseParsingError, using this screen's TAG and the event tag.
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }

            } else {  // Server error => display error message using the volley error
                // For a failed request, the Volley status code and the response are handed to the
                // same displayError used for errors in the body.
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }


    // ===================================================================================================
    //  Loading
    // ===================================================================================================
    @Override
    public void startLoading()
    {
        // The progress field is not declared in this class. Each call creates a new indeterminate
        // dialog and replaces the reference, and stopLoading dismisses only the one referenced
        // last.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title), getResources().getString(R.string.general_progress_dialog_content), true);
    }

    // End loading
    @Override
    public void stopLoading()
    {
        // The null check covers onDestroy calling stopLoading when no save was ever started.
        if (progress != null)
            progress.dismiss();
    }

    // ===================================================================================================
    //  Toolbar
    // ===================================================================================================
    /**
     * Closes the activity when the home (back arrow) item is selected
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home id is the back arrow set up in initToolBar. finish closes the screen, and super
        // is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

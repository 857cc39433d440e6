/*
 * Runs the onboarding screens under Robolectric: first launch with its two background services,
 * email sign-in checks, password reset, sign-up and then sign-in through Facebook and Google, and
 * the terms and privacy links. Robolectric records started activities and services without running
 * them, so each test takes the next started intent and launches it itself. User state lives in
 * MyApplication's current user and in MySharedPreferences, which the tests read to confirm each
 * step.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.StartActivity;
import com.torrodex.carthrottle.helper.AdvertisingIDHelper;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.service.FetchAdvertisingIDService;
import com.torrodex.carthrottle.service.RegistrationIntentService;
import com.torrodex.carthrottle.testing.StandInJobs;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SigninActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;
import com.torrodex.carthrottle.view.activity.onboarding.YourCarActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** First run, email sign-in, password reset, Facebook and Google sign-in, GCM registration, advertising id. */
@RunWith(RobolectricTestRunner.class)
public class SigninJobsTest extends StandInJobs {

    @Test
    public void firstRunShowsWalkthroughRegistersAndLeadsToSignin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        // The advertising id fetch is the first service started at launch.
        assertEquals(FetchAdvertisingIDService.class.getName(), service.getComponent().getClassName());
        // Replays the captured intent into a real IntentService instance; startCommand with start
        // id 1 runs its work.
        Robolectric.buildIntentService(FetchAdvertisingIDService.class, service).create().startCommand(0, 1);
        WalkthroughActivity w = open(next(1000), WalkthroughActivity.class);
        // "none" is the value before any id is stored; the wait ends once the fetched id is saved,
        // and the application must then hold the same id.
        until("advertising id", () -> !"none".equals(AdvertisingIDHelper.getAdvertisingId(app)));
        assertEquals(AdvertisingIDHelper.getAdvertisingId(app), MyApplication.getInstance().getAdvertisingID());

        // GCM registration is the next service in the queue, after the advertising one.
        service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        until("GCM token", () -> !"none".equals(MySharedPreferences.getGcmId(app)));
        // A stored token clears the update-needed flag, and the device UUID is set too.
        assertFalse(MySharedPreferences.isGCMIDUpdateNeeded(app));
        assertNotEquals("none", MySharedPreferences.getDeviceUUID(app));

        w.findViewById(R.id.buttonLogin).performClick();
        // Each walkthrough button finishes the walkthrough, so a new one is built for the register
        // path.
        assertTrue(w.isFinishing());
        open(next(1000), SigninActivity.class);
        w = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        w.findViewById(R.id.buttonRegister).performClick();
        assertTrue(w.isFinishing());
        open(next(1000), SignupActivity.class);
    }

    @Test
    public void signinWithEmailChecksFieldsThenOpensMain() throws Exception {
        signUp("Sam Signin");
        String email = MyApplication.getInstance().getCurrentUser().getUser().getEmail();
        // Clears the stored preferences so the sign-in below does not start from the session
        // signUp left.
        MySharedPreferences.cleanPreferences(RuntimeEnvironment.getApplication());
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // The checks run in order: email format, then password, then the server lookup.
        type(a, R.id.editTextEmailAddress, "nobody");
        a.findViewById(R.id.buttonSigninWithEmail).performClick();
        snack(a, R.string.snackbar_signin_invalid_mail_error);
        type(a, R.id.editTextEmailAddress, email);
        type(a, R.id.editTextPassword, " abc12 ");
        a.findViewById(R.id.buttonSigninWithEmail).performClick();
        snack(a, R.string.onboarding_msg_invalid_password);
        // A well-formed but unknown address with an accepted password reaches the server and gets
        // the 404 message.
        type(a, R.id.editTextEmailAddress, "x" + email);
        type(a, R.id.editTextPassword, "secret12");
        a.findViewById(R.id.buttonSigninWithEmail).performClick();
        snack(a, R.string.snackbar_signin_404_error);

        // Only the email is corrected; the password field still holds secret12 from the failed
        // attempt, which must match the password signUp used.
        type(a, R.id.editTextEmailAddress, email);
        a.findViewById(R.id.buttonSigninWithEmail).performClick();
        assertEquals(MainActivity.class.getName(), next(20000).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Reaching the main screen clears the first-time flag.
        assertFalse(MySharedPreferences.isFirstTime(a));
        assertEquals(email, MyApplication.getInstance().getCurrentUser().getUser().getEmail());
    }

    @Test
    public void passwordResetUsesTheTypedEmail() throws Exception {
        signUp("Pat Reset");
        String email = MyApplication.getInstance().getCurrentUser().getUser().getEmail();
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // The reset dialog is confirmed before the email is checked, so an empty field still shows
        // the invalid-email snackbar after confirming.
        a.findViewById(R.id.textViewForgotPassword).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        snack(a, R.string.snackbar_signin_invalid_mail_error);
        type(a, R.id.editTextEmailAddress, email);
        a.findViewById(R.id.textViewForgotPassword).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        snack(a, R.string.onboarding_password_reset_success);
    }

    @Test
    public void facebookAndGoogleSignUpOnceThenSignIn() throws Exception {
        SigninActivity in = Robolectric.buildActivity(SigninActivity.class).setup().get();
        in.findViewById(R.id.buttonSigninWithFacebook).performClick();
        // Sign-in does not create an account, so a Facebook identity that has not signed up gets
        // the Facebook 404 message.
        snack(in, R.string.snackbar_signin_404_error_facebook);
        SignupActivity up = Robolectric.buildActivity(SignupActivity.class).setup().get();
        up.findViewById(R.id.buttonRegisterWithFacebook).performClick();
        // Signing up with Facebook creates the account and moves on to the car step.
        assertEquals(YourCarActivity.class.getName(), next(20000).getComponent().getClassName());
        int facebookUser = MyApplication.getInstance().getCurrentUser().getUser().getId();
        // The first sign-in screen is reused, and the same Facebook identity now reaches the same
        // user id.
        in.findViewById(R.id.buttonSigninWithFacebook).performClick();
        assertEquals(MainActivity.class.getName(), next(20000).getComponent().getClassName());
        assertEquals(facebookUser, MyApplication.getInstance().getCurrentUser().getUser().getId());

        in = Robolectric.buildActivity(SigninActivity.class).setup().get();
        in.findViewById(R.id.buttonContinueWithGoogle).performClick();
        // Google sign-in goes through SignInHubActivity, and runForResult hands its result back to
        // the screen.
        runForResult(in, SignInHubActivity.class);
        snack(in, R.string.snackbar_signin_404_error_google);
        up = Robolectric.buildActivity(SignupActivity.class).setup().get();
        up.findViewById(R.id.buttonContinueWithGoogle).performClick();
        runForResult(up, SignInHubActivity.class);
        assertEquals(YourCarActivity.class.getName(), next(20000).getComponent().getClassName());
        int googleUser = MyApplication.getInstance().getCurrentUser().getUser().getId();
        // The Google account is a separate user from the Facebook one.
        assertNotEquals(facebookUser, googleUser);
        in.findViewById(R.id.buttonContinueWithGoogle).performClick();
        runForResult(in, SignInHubActivity.class);
        assertEquals(MainActivity.class.getName(), next(20000).getComponent().getClassName());
        assertEquals(googleUser, MyApplication.getInstance().getCurrentUser().getUser().getId());
    }

    @Test
    public void termsAndPrivacyOpenInWebview() throws Exception {
        SignupActivity up = Robolectric.buildActivity(SignupActivity.class).setup().get();
        String[] urls = {"https://www.autoportal.example/page/terms-of-use/", "https://www.autoportal.example/page/privacy-policy/"};
        // Item 0 is the terms and item 1 the privacy policy, in the order of urls; each item opens
        // the webview on its page.
        for (int i = 0; i < 2; i++) {
            up.findViewById(R.id.textViewPermsAndPolicy).performClick();
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(d).clickOnItem(i);
            WebviewActivity w = open(next(1000), WebviewActivity.class);
            assertEquals(urls[i], ((WebView) w.findViewById(R.id.webView)).getUrl());
        }
    }
}

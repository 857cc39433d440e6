/*
 * Runs account flows end to end against the server whose log lies under StandInServer.buildDir(),
 * driving real activities and services under Robolectric. Activation reads the link that the
 * server logs as mail and opens it through the manifest's intent filters. Sign-out goes from Main
 * through Settings and a confirmation dialog. The token refresh runs its chain of services one
 * start after another and checks the stored preference flags between steps. Steps that wait on the
 * server poll with until, with a description of what is awaited.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.preference.MySharedPreferencesAppVersion;
import com.torrodex.carthrottle.service.MyInstanceIDListenerService;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.service.RegistrationIntentService;
import com.torrodex.carthrottle.service.UpdateDeviceTokenService;
import com.torrodex.carthrottle.testing.StandInJobs;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.AccountActivationActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.settings.SettingsActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account activation, sign-out, device token upload and token refresh. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInJobs {

    @Test
    public void activationLinkFromTheMailActivatesTheAccount() throws Exception {
        signUp("Ada Activate");
        assertTrue("a new account starts not activated", MyApplication.getInstance().getCurrentUser().getUser().getRole().isPublic());
        String email = MyApplication.getInstance().getCurrentUser().getUser().getEmail();
        // Pattern.quote makes the address match literally, and the link is the run of non-space
        // characters after the colon; the whole log is read as UTF-8.
        Matcher m = Pattern.compile("mail to " + Pattern.quote(email) + ": (\\S+)")
                .matcher(new String(Files.readAllBytes(new File(StandInServer.buildDir(), "standin/server.log").toPath()), "UTF-8"));
        assertTrue("no activation mail", m.find());
        AccountActivationActivity a = openLink(m.group(1));
        // The success message is read only after the done button has turned visible.
        until("the activation", () -> a.findViewById(R.id.buttonDone).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.account_activation_activity_success), ((TextView) a.findViewById(R.id.textViewText)).getText().toString());
        // The check also reads the server's session, whose user now holds role id 3, not just the
        // screen.
        assertEquals(3, OnboardingJobsTest.get("session").getAsJsonObject("user").getAsJsonObject("role").get("id").getAsInt());
        a.findViewById(R.id.buttonDone).performClick();
        assertTrue(a.isFinishing());

        // Inserting x after /activate/ corrupts the code in the same link, so the server refuses
        // it with a toast and the done button stays hidden.
        AccountActivationActivity wrong = openLink(m.group(1).replace("/activate/", "/activate/x"));
        until("the refusal", () -> "This activation code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, wrong.findViewById(R.id.buttonDone).getVisibility());
    }

    /** The screen Android picks for a link, opened with it. */
    static AccountActivationActivity openLink(String link) {
        // The target is resolved through the package manager with the BROWSABLE category, as for a
        // link tapped in a browser, so this step depends on the manifest's filter matching the
        // link.
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo r = app.getPackageManager().resolveActivity(view, 0);
        return open(view.setClassName(app, r.activityInfo.name), AccountActivationActivity.class);
    }

    @Test
    public void signOutFromSettingsStartsOverAtTheWalkthrough() throws Exception {
        signUp("Sid Signout");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Night mode is switched on first so that the test can see sign-out turn it off.
        AppTheme.setNightMode(main, true);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Settings is opened as started for a result by Main. After the sign-out is confirmed,
        // giveResult passes Settings' own intent back to Main as the result data.
        SettingsActivity settings = runForResult(main, SettingsActivity.class);
        settings.findViewById(R.id.itemSignout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        giveResult(main, settings, settings.getIntent());
        assertEquals(WalkthroughActivity.class.getName(), next(1000).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(MySharedPreferences.isFirstTime(main));
        assertFalse(MyApplication.getInstance().isNightModeEnabled());
        // An empty token shows that no session is left.
        assertEquals("the old session", "", MyApplication.getInstance().getCurrentUser().getToken());
    }

    @Test
    public void tokenRefreshUploadsTheNewDeviceToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signUp("Dee Device");
        // A known old id lets the test show that it gets replaced.
        MySharedPreferences.setGcmId(app, "old-token");
        // The listener receives the InstanceID action, as at a token refresh, and must start
        // RegistrationIntentService.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        Intent[] upload = new Intent[1];
        // A lambda cannot assign a local variable, so the one-cell array carries the polled intent
        // out. Each poll consumes the started service it reads.
        until("the device token upload", () -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UpdateDeviceTokenService.class.getName(), upload[0].getComponent().getClassName());
        // After registration, the upload is flagged as needed, the stored id differs from the old
        // one, and the installed version is not yet recorded as current.
        assertTrue(MySharedPreferences.isGCMIDUpdateNeeded(app));
        assertNotEquals("old-token", MySharedPreferences.getGcmId(app));
        assertFalse(MySharedPreferencesAppVersion.isInstalledVersionCodeUpToDate(app));

        ServiceController<UpdateDeviceTokenService> c = Robolectric.buildService(UpdateDeviceTokenService.class, upload[0]).create().startCommand(0, 1);
        // Waits for the upload service to stop itself. After that, the need flag is cleared and
        // the version is recorded as current.
        until("the server's answer", () -> shadowOf(c.get()).isStoppedBySelf());
        assertFalse(MySharedPreferences.isGCMIDUpdateNeeded(app));
        assertTrue(MySharedPreferencesAppVersion.isInstalledVersionCodeUpToDate(app));
    }
}

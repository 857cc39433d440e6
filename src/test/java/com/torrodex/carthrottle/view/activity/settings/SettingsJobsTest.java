/*
 * End-to-end Robolectric tests of the settings screens against StandInServer, which is started
 * once for the whole class. Each test signs up a new account through SignupActivity, then walks
 * the screens as a user would by tapping views and opening the intents those taps start. Every
 * controller built through open() goes into the opened list. settle() destroys those that
 * finished, and close() destroys the rest after each test. Server answers arrive asynchronously,
 * so tests use waitFor to poll a condition while running the looper. Answers records the tags of
 * successful string replies on the shared OttoBus, so a test can wait for one particular request.
 */
package com.torrodex.carthrottle.view.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.squareup.otto.Subscribe;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.StartActivity;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.testing.MediaStoreFixture;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;
import com.torrodex.carthrottle.testing.UiSteps;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

/** The settings screens, against the stand-in server, each with a freshly signed-up account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Controllers in the order they were built. settle() removes the finished ones so that close()
     * does not destroy them a second time; controllers built outside open() are not in the list
     * unless added by hand.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class rather than per test. Tests therefore share server state, which
        // is why each one signs up a fresh account.
        StandInServer.start();
    }

    @After
    public void close() {
        // Runs any pending main-looper work while the screens still exist, before they are
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // a destroyed screen takes its snackbar down on the next turn of the looper
    }

    // ---------------------------------------------------------------- helpers

    private static void waitFor(String what, Callable<Boolean> ok) throws Exception {
        // Sets a deadline 20000 ms ahead. Each round runs UiSteps.runLooper with a zero duration,
        // checks the condition, and sleeps 20 ms so background threads can progress. The condition
        // is checked before the deadline, so a condition that becomes true on the last round still
        // passes. For example, a condition met after about 150 ms passes on roughly the eighth
        // round.
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ZERO);
            if (ok.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
        }
    }

    /** A tap; ButterKnife's click debounce is lifted only once the main looper runs. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent i) throws Exception {
        // The class to build is taken from the intent's component, so only explicit intents work.
        // The unchecked cast means a mismatch between the intent and the caller's variable shows
        // up as a ClassCastException at the caller.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        // The controller is recorded before setup(), so close() also reaches it if setup throws.
        opened.add(c);
        return c.setup().get();
    }

    /** Destroys the screens that finished, as Android does. */
    private void settle() {
        // An explicit iterator lets finished controllers be removed while the list is being
        // walked.
        for (java.util.Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) { c.pause().stop().destroy(); it.remove(); }
        }
    }

    /** Taps a view and opens the screen that the tap starts. */
    private <T extends Activity> T tap(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        // Screens that finished because of the tap are destroyed before the next one opens, as on
        // a device.
        settle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return open(i);
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The last view showing a text (the newest snackbar's), or null. */
    private static View find(View v, String text) {
        // A depth-first search that needs an exact match on the whole text. A match on v itself
        // returns at once.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        View found = null;
        // A later match overwrites an earlier one, so the last match in child order wins. For
        // example, with two snackbars both showing "Undo", the button of the one added last is
        // returned.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) found = f;
        }
        return found;
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** A new account made through SignupActivity: the app stores its session. */
    private void signUp(String name) throws Exception {
        // nanoTime makes the e-mail unique for each sign-up, including the three in one test and
        // accounts left on the server by earlier tests.
        String email = "settings-" + System.nanoTime() + "@test.example";
        SignupActivity signup = open(new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
        ((EditText) signup.findViewById(R.id.editTextFullName)).setText(name);
        ((EditText) signup.findViewById(R.id.editTextEmailAddress)).setText(email);
        ((EditText) signup.findViewById(R.id.editTextPassword)).setText("secret12");
        click(signup.findViewById(R.id.buttonRegisterWithEmail));
        // Sign-up counts as answered once the server side reports a started activity within 20000
        // ms; a null result fails the test.
        assertNotNull("sign-up got no answer", StandInServer.nextStartedActivity(20000));
        // Destroys SignupActivity if the sign-up finished it.
        settle();
    }

    private SettingsActivity settings() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    private static User me() {
        return MyApplication.getInstance().getCurrentUser().getUser();
    }

    /**
     * A bus subscriber that records the tag of each BusEventString reporting success. Failed
     * replies are ignored, so waiting for a tag only passes when that request succeeded. Tests
     * register an instance only for the wait and unregister it afterwards.
     */
    public static final class Answers {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(BusEventString e) {
            if (e.isSuccess()) tags.add(e.getTag());
        }
    }

    // ---------------------------------------------------------------- hub, easter egg, sign-out

    @Test
    public void hubOpensEachScreenEasterEggAndSignsOut() throws Exception {
        signUp("Hub Tester");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The settings menu item must start SettingsActivity for a result, using its REQUEST_CODE.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.REQUEST_CODE, forResult.requestCode);
        SettingsActivity hub = open(forResult.intent);

        // items and screens are parallel arrays: a tap on items[n] must start screens[n]. Adding a
        // row means adding to both arrays at the same index.
        int[] items = {R.id.itemApparence, R.id.itemProfile, R.id.itemPassword, R.id.itemGarage, R.id.itemTopics, R.id.itemFollowers, R.id.itemNotifications};
        Class<?>[] screens = {SettingsApparenceActivity.class, SettingsEditProfileActivity.class, SettingsUpdatePasswordActivity.class,
                SettingsManageMyGarageActivity.class, SettingsManageMyCommunitiesActivity.class, SettingsManageMyFollowingUsersActivity.class,
                com.torrodex.carthrottle.view.activity.settings.notification.SettingsNotificationsActivity.class};
        for (int n = 0; n < items.length; n++) {
            click(hub.findViewById(items[n]));
            // Only the started class name is compared. These screens are not launched here.
            assertEquals(screens[n].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        click(hub.findViewById(R.id.itemPolicy));
        assertNotNull("privacy policy opened nothing", shadowOf(hub).getNextStartedActivity());
        click(hub.findViewById(R.id.itemInviteFriends));
        Intent share = shadowOf(hub).getNextStartedActivity();
        // Accepts an intent whose URI form mentions ACTION_SEND, or a chooser.
        assertTrue(share.toString(), share.toUri(0).contains(Intent.ACTION_SEND) || Intent.ACTION_CHOOSER.equals(share.getAction()));
        click(hub.findViewById(R.id.itemFeedback));
        // The feedback row starts a wrapping intent. The mail intent inside its EXTRA_INTENT must
        // carry a mailto address.
        Intent mail = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@motorfeed.example", mail.getDataString());

        // The version row opens the easter egg; a vote thanks and offers to leave
        assertTrue(((TextView) hub.findViewById(R.id.itemAppVersionText)).getText().length() > 0);
        EasterEggActivity egg = tap(hub, R.id.itemAppVersion);
        final android.widget.ImageView picture = (android.widget.ImageView) egg.findViewById(R.id.imageView);
        // The picture counts as loaded once the ImageView holds a TransitionDrawable whose second
        // layer is a Glide GifDrawable.
        waitFor("the picture", () -> picture.getDrawable() instanceof android.graphics.drawable.TransitionDrawable
                && ((android.graphics.drawable.TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
        click(egg.findViewById(R.id.button1));
        // One vote shows the thanks toast, hides the second button and shows the leave button.
        // Leaving then finishes the easter egg screen.
        assertEquals(egg.getString(R.string.easter_egg_activity_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, egg.findViewById(R.id.button2).getVisibility());
        assertEquals(View.VISIBLE, egg.findViewById(R.id.buttonLeave).getVisibility());
        click(egg.findViewById(R.id.buttonLeave));
        assertTrue(egg.isFinishing());

        // sign-out, only once confirmed
        click(hub.findViewById(R.id.itemSignout));
        // The negative button dismisses the sign-out dialog and leaves the hub running.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(hub.isFinishing());
        click(hub.findViewById(R.id.itemSignout));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the hub finishes with RESULT_CODE_SIGN_OUT and the first-run flag is
        // set again.
        assertEquals(SettingsActivity.RESULT_CODE_SIGN_OUT, shadowOf(hub).getResultCode());
        assertTrue(hub.isFinishing());
        assertTrue(com.torrodex.carthrottle.preference.MySharedPreferences.isFirstTime(hub));
    }

    // ---------------------------------------------------------------- appearance

    @Test
    public void darkThemeIsStoredAndReportedBackToTheHub() throws Exception {
        signUp("Theme Tester");
        // The controller is kept in m so that, at the end, m.get() can be compared with the first
        // instance to see whether the home screen was recreated.
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class);
        opened.add(m);
        MainActivity main = m.setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult toHub = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity hub = open(toHub.intent);
        click(hub.findViewById(R.id.itemApparence));
        ShadowActivity.IntentForResult forResult = shadowOf(hub).getNextStartedActivityForResult();
        // The appearance screen is started for a result with request code 100. It is built with
        // that intent, and the night-mode switch starts off.
        assertEquals(100, forResult.requestCode);
        ActivityController<SettingsApparenceActivity> c = Robolectric.buildActivity(SettingsApparenceActivity.class, forResult.intent);
        opened.add(c);
        SettingsApparenceActivity look = c.setup().get();
        assertFalse(((SwitchCompat) look.findViewById(R.id.itemNightModeSwitch)).isChecked());

        click(look.findViewById(R.id.itemNightMode));
        assertTrue(MyApplication.getInstance().isNightModeEnabled());
        // Re-read from the controller, because toggling night mode may replace the activity
        // instance and the old reference would show stale views.
        look = c.get();
        assertTrue(((SwitchCompat) look.findViewById(R.id.itemNightModeSwitch)).isChecked());

        // Back on the appearance screen after a theme change returns RESULT_CODE_THEME_CHANGED.
        look.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SettingsApparenceActivity.RESULT_CODE_THEME_CHANGED, shadowOf(look).getResultCode());
        // The hub is handed result 6 by hand and must report 6 itself when left. Main then gets 6,
        // and after idling the controller must hold a new MainActivity instance.
        shadowOf(hub).receiveResult(forResult.intent, 6, null);
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(6, shadowOf(hub).getResultCode());
        shadowOf(main).receiveResult(toHub.intent, 6, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the home screen kept its old theme", m.get() != main);

        // leaving without a change reports nothing
        SettingsActivity again = settings();
        // A hub left without visiting the appearance screen reports RESULT_CANCELED.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    // ---------------------------------------------------------------- linked accounts

    @Test
    public void linkWithGoogleThenTheSameAccountIsRefusedForAnother() throws Exception {
        // One Google id serves both rounds. Round 0 links it to the first account, and round 1
        // tries it from a second account and expects a refusal.
        String googleId = "g-" + System.nanoTime();
        for (int n = 0; n < 2; n++) {
            signUp("Linker " + n);
            SettingsApparenceActivity look = tap(settings(), R.id.itemApparence);
            if (n == 0) {
                // Facebook's stand-in answers one local account: linked here, or already linked to another user
                final Activity fb = tap(look, R.id.itemLinkAccountFacebook);
                click(fb.findViewById(R.id.buttonLinkWithFacebook));
                waitFor("the Facebook link", () -> fb.isFinishing() || shows(fb, "This account is already linked to another user"));
            }
            Activity link = tap(look, R.id.itemLinkAccountGoogle);
            if (n == 1) {
                // a cancelled Google sign-in links nothing
                click(link.findViewById(R.id.buttonLinkWithGoogle));
                // In round 1, the sign-in request is first answered with RESULT_CANCELED, which
                // must show the sign-in failure snackbar before the real attempt.
                shadowOf(link).receiveResult(shadowOf(link).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shows(link, link.getString(R.string.snackbar_signin_google_signin_fail)));
            }
            click(link.findViewById(R.id.buttonLinkWithGoogle));
            ShadowActivity.IntentForResult signIn = shadowOf(link).getNextStartedActivityForResult();
            // Sign-in is started with request code 76. It is answered with RESULT_OK and
            // SignInHubActivity extras carrying the shared id and a token derived from it.
            assertEquals(76, signIn.requestCode);
            shadowOf(link).receiveResult(signIn.intent, Activity.RESULT_OK,
                    new Intent().putExtra(SignInHubActivity.EXTRA_ID, googleId).putExtra(SignInHubActivity.EXTRA_ID_TOKEN, "token-" + googleId));
            // An effectively final copy, so the lambdas below can use it.
            final Activity l = link;
            if (n == 0) waitFor("the link", l::isFinishing);
            else waitFor("the refusal", () -> shows(l, "This account is already linked to another user"));
        }
    }

    // ---------------------------------------------------------------- edit profile

    @Test
    public void editProfileSavesOnTheServerAndClosesSettings() throws Exception {
        signUp("Profile Tester");
        StandInServer.activate(me().getEmail());
        SettingsActivity hub = settings();
        SettingsEditProfileActivity edit = tap(hub, R.id.itemProfile);
        TextInputLayout name = (TextInputLayout) edit.findViewById(R.id.editTextDisplayName);
        // The display name is prefilled with the name given at sign-up.
        assertEquals("Profile Tester", name.getEditText().getText().toString());

        // The two-letter name "Jo" is refused with onboarding_msg_invalid_name, while "Jo Edited"
        // is accepted later.
        name.getEditText().setText("Jo");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(edit.getString(R.string.onboarding_msg_invalid_name), String.valueOf(name.getError()));

        // a picture from the camera roll is uploaded at once
        MediaStoreFixture.installMediaStore();
        // Puts one 300 by 300 picture in the media store, so the camera roll grid has an item at
        // position 0.
        MediaStoreFixture.addPicture("me.jpg", 300, 300);
        final List<Object> uploads = new ArrayList<>();
        // This watcher is registered only for the picture pick. The first CustomImageBusEvent it
        // receives ends the upload wait.
        Object watcher = new Object() {
            @Subscribe
            public void on(com.torrodex.carthrottle.model.CustomImage.CustomImageBusEvent e) {
                uploads.add(e);
            }
        };
        OttoBus.getInstance().register(watcher);
        Activity roll = tap(edit, R.id.imageViewProfilePicture);
        GridView grid = (GridView) roll.findViewById(R.id.gridView);
        // The grid is never laid out, so the row view is built through the adapter's getView for
        // position 0 and clicked directly.
        click(grid.getAdapter().getView(0, null, grid));
        waitFor("the upload", () -> !uploads.isEmpty());
        OttoBus.getInstance().unregister(watcher);
        // Read after the upload event but before the save. The final check needs the URL to differ
        // from this value and to end in ".jpg".
        String before = me().getPicture_url();

        name.getEditText().setText("Jo Edited");
        ((TextInputLayout) edit.findViewById(R.id.editTextLocation)).getEditText().setText("Leeds");
        EditText twitter = ((TextInputLayout) edit.findViewById(R.id.editTextTwitter)).getEditText();
        // Clearing the Twitter field leaves the prefix in it. Text is then appended after the
        // prefix, and the stored username comes back as plain "jo_drives".
        twitter.setText("");
        assertEquals(edit.getString(R.string.settings_edit_profile_activity_twitter_prefix), twitter.getText().toString());
        twitter.append("jo_drives");
        ((TextInputLayout) edit.findViewById(R.id.editTextWebsite)).getEditText().append("garage.example");
        click(edit.findViewById(R.id.buttonSave));
        final SettingsEditProfileActivity e = edit;
        waitFor("the saved profile", e::isFinishing);
        assertEquals(edit.getString(R.string.snackbar_settings_edit_user_profile_successfully_updated), ShadowToast.getTextOfLatestToast());
        // A successful save finishes the hub as well as the edit screen, as the assertion
        // requires.
        assertTrue("the settings stack stays open", hub.isFinishing());
        MyApplication.getInstance().deleteCachedUser();
        assertEquals("Jo Edited", me().getUsername());
        assertEquals("Leeds", me().getLocation());
        assertEquals("jo_drives", me().getTwitter_username());
        assertEquals("http://garage.example", me().getWebsite());
        assertTrue(me().getPicture_url(), me().getPicture_url().endsWith(".jpg") && !me().getPicture_url().equals(before));
    }

    // ---------------------------------------------------------------- password

    @Test
    public void changePasswordChecksTheFieldsThenTheServer() throws Exception {
        signUp("Password Tester");
        SettingsUpdatePasswordActivity pw = tap(settings(), R.id.itemPassword);
        TextInputLayout current = (TextInputLayout) pw.findViewById(R.id.editTextCurrentPassword);
        TextInputLayout fresh = (TextInputLayout) pw.findViewById(R.id.editTextNewPassword);
        TextInputLayout confirm = (TextInputLayout) pw.findViewById(R.id.editTextNewPasswordConfirm);
        View save = pw.findViewById(R.id.buttonSave);

        // The checks run in order. An empty form flags the current password; with current and new
        // filled, the missing confirmation is flagged; "newpass98" against "newpass99" flags the
        // mismatch. Only a matching pair reaches the server.
        click(save);
        assertEquals(pw.getString(R.string.settings_update_password_activity_current_password_error), String.valueOf(current.getError()));
        current.getEditText().setText("secret12");
        fresh.getEditText().setText("newpass99");
        click(save);
        assertEquals(pw.getString(R.string.settings_update_password_activity_new_password_confirmation_error), String.valueOf(confirm.getError()));
        confirm.getEditText().setText("newpass98");
        click(save);
        assertEquals(pw.getString(R.string.settings_update_password_activity_new_password_confirmation_match_error), String.valueOf(confirm.getError()));

        confirm.getEditText().setText("newpass99");
        click(save);
        final Activity p = pw;
        waitFor("the new password", () -> shows(p, p.getString(R.string.snackbar_update_password_success)));
        // After a successful change, the current-password field is emptied.
        assertEquals("", current.getEditText().getText().toString());

        // the old password no longer matches on the server
        current.getEditText().setText("secret12");
        // The server now holds "newpass99", so sending "secret12" as the current password must be
        // refused.
        fresh.getEditText().setText("another1");
        confirm.getEditText().setText("another1");
        click(save);
        waitFor("the refusal", () -> shows(p, p.getString(R.string.snackbar_update_password_incorrect_current_password_error)));
    }

    // ---------------------------------------------------------------- garage

    @Test
    public void garageListsTheCarDeletesItAndOffersToAddOne() throws Exception {
        signUp("Garage Tester");
        StandInServer.activate(me().getEmail());
        // The car is created by calling AddACarRequest directly, with tag 900 on both listeners.
        // The garage then has exactly one car to list.
        com.torrodex.carthrottle.model.post.PostVehicle car = new com.torrodex.carthrottle.model.post.PostVehicle();
        car.setTitle("2004", "Mazda", "MX-5");
        car.setManufacturer(1);
        car.setAuthor(me().getId());
        Answers answers = new Answers();
        OttoBus.getInstance().register(answers);
        com.torrodex.carthrottle.network.AddACarRequest.go(car, new silk.cremy.com.silk.volley.listener.VolleyStringListener(900),
                new silk.cremy.com.silk.volley.listener.VolleyStringListenerError(900));
        waitFor("the car", () -> answers.tags.contains(900));
        OttoBus.getInstance().unregister(answers);

        SettingsManageMyGarageActivity garage = tap(settings(), R.id.itemGarage);
        final RecyclerView list = (RecyclerView) garage.findViewById(R.id.recyclerView);
        // The adapter can still be null before the garage loads, so both null and the count are
        // checked.
        waitFor("the garage", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out the list by itself. Measuring with zero specs (unspecified)
        // and laying out at 1000 by 2000 creates the row views the test needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View card = list.getChildAt(0);
        assertTrue(shows(card, "2004 Mazda MX-5"));
        click(card);
        assertEquals(com.torrodex.carthrottle.view.activity.post.PostActivity.class.getName(), shadowOf(garage).getNextStartedActivity().getComponent().getClassName());
        // The delete button is found by position: child 2 of the card's first child. The size
        // check below fails if a layout change moves or collapses it.
        View delete = ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(2);
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        click(delete);
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        final Activity g = garage;
        waitFor("the deletion", () -> shows(g, g.getString(R.string.snackbar_post_deleted_success)));
        // Once the only car is deleted, the empty-garage placeholder becomes visible.
        waitFor("the empty garage", () -> g.findViewById(R.id.layoutPlaceHolder).getVisibility() == View.VISIBLE);

        click(garage.findViewById(R.id.buttonAddACar));
        ShadowActivity.IntentForResult add = shadowOf(garage).getNextStartedActivityForResult();
        // The add screen is started with request code 10. Result 1 is handed back after the clock
        // has moved four seconds, and the added-car snackbar must show.
        assertEquals(10, add.requestCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(garage).receiveResult(add.intent, 1, null);
        final Activity g2 = garage;
        waitFor("the added car", () -> shows(g2, g2.getString(R.string.snackbar_car_added_success)));
    }

    // ---------------------------------------------------------------- communities and people followed

    /** Follows through the app's own requests, then starts the app again so that the stored session is fresh. */
    private void follow(int[] topicIds, int[] userIds) throws Exception {
        // Follows through the app's own calls. Topics are tagged 901 and users 902.
        final Answers answers = new Answers();
        OttoBus.getInstance().register(answers);
        for (int t : topicIds) Topics.followTopic(t, 901);
        for (int u : userIds) Users.followUser(u, 902);
        // Counts successful replies, one per follow. For example, topics 100002 and 100003 with no
        // users wait for two.
        waitFor("the follows", () -> answers.tags.size() == topicIds.length + userIds.length);
        OttoBus.getInstance().unregister(answers);
        // Restarting reloads the session from the server, so the follows appear in me().
        restart();
    }

    private void restart() throws Exception {
        // StartActivity opens with WRITE_EXTERNAL_STORAGE granted and must start MainActivity
        // within 20000 ms. settle() then clears any screens that finished.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        assertEquals(MainActivity.class.getName(), StandInServer.nextStartedActivity(20000).getComponent().getClassName());
        settle();
    }

    /** Taps the remove button of a row, then Undo on the snackbar or nothing, and lets the 3.5 s delay pass. */
    private void removeRow(Activity screen, RecyclerView list, int row, int button, String message, boolean undo) {
        // Lays out the list so the target row exists and its button has a size; the assertion
        // below fails otherwise.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View remove = list.getChildAt(row).findViewById(button);
        assertTrue(remove.getWidth() > 0 && remove.getHeight() > 0);
        click(remove);
        assertTrue(message, shows(screen, message));
        // The Undo button is found by text. find returns the last match, which is the newest
        // snackbar's button.
        if (undo) click(find(screen.getWindow().getDecorView(), screen.getString(R.string.snackbar_button_undo)));
        // 3600 ms is past the 3.5 s delay. A removal that was not undone is therefore carried out
        // before the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
    }

    @Test
    public void leaveACommunityAfterTheUndoDelayOrKeepItWithUndo() throws Exception {
        signUp("Community Tester");
        // Follows 100002 and 100003. Leaving row 0 must leave only 100003, which is what the first
        // wait checks.
        follow(new int[]{100002, 100003}, new int[0]);
        // the home screen lies under the settings, covered (stopped)
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // Drains the started intents recorded so far on the application. The feed checks below
        // then see only intents started after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        SettingsActivity hub = settings();
        SettingsManageMyCommunitiesActivity mine = tap(hub, R.id.itemTopics);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Titles of the two followed communities, in list order, used to build the expected
        // snackbar texts.
        String first = me().getTopics().get(0).getTitle(), second = me().getTopics().get(1).getTitle();

        removeRow(mine, list, 0, R.id.buttonUnsubscribe, mine.getString(R.string.settings_manage_my_communities_unfollow_snackbar_msg, first), false);
        // The row for the first community is gone once its removal has run.
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor("the leave", () -> me().getTopics().size() == 1 && me().getTopics().get(0).getId() == 100003);
        // The leave for the second community is undone, so the list keeps its one row.
        removeRow(mine, list, 0, R.id.buttonUnsubscribe, mine.getString(R.string.settings_manage_my_communities_unfollow_snackbar_msg, second), true);
        assertEquals(1, list.getAdapter().getItemCount());
        // a row opens its feed, once, closing the settings
        click(list.getChildAt(0));
        // Tapping a row finishes both the community screen and the hub. The feed opens with the
        // path of community 100003.
        assertTrue(mine.isFinishing() && hub.isFinishing());
        assertEquals("feed/topic/100003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("EXTRA_URL_FEED"));
        // A second intent here would mean the tap opened the feed twice.
        assertNull("the feed opened twice", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        home.destroy();

        // the server kept the community whose leave was undone
        restart();
        // After the restart, the server still lists community 100003, since its leave was undone.
        assertEquals(1, me().getTopics().size());
        assertEquals(100003, me().getTopics().get(0).getId());

        // leaving the screen (back) within the delay still leaves: the stored user and the server both drop it
        final Answers answers = new Answers();
        // Registered before the screen opens, so the reply tagged 18 for the leave is caught even
        // though the screen is gone by then.
        OttoBus.getInstance().register(answers);
        mine = tap(settings(), R.id.itemTopics);
        list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.getChildAt(0).findViewById(R.id.buttonUnsubscribe));
        // Back is pressed right after the tap, within the delay. settle() destroys the screen
        // before the clock moves, yet the leave must still reach the server.
        mine.onBackPressed();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        waitFor("the leave", () -> answers.tags.contains(18));
        OttoBus.getInstance().unregister(answers);
        MyApplication.getInstance().deleteCachedUser();
        // Checks the user as stored after deleteCachedUser. The restart below then checks the
        // server's copy.
        assertEquals("the stored user still holds the community", 0, me().getTopics().size());
        restart();
        assertEquals("the server still lists the follow", 0, me().getTopics().size());
    }

    @Test
    public void unfollowAPersonAfterTheUndoDelayOrKeepThemWithUndo() throws Exception {
        // two new accounts to follow, so that no seed account gets follow notifications
        signUp("Followed First");
        // Each id is read straight after its sign-up, because me() switches to the newest account.
        int first = me().getId();
        signUp("Followed Second");
        int second = me().getId();
        signUp("Following Tester");
        // The third account follows both earlier accounts through the app's own requests.
        follow(new int[0], new int[]{first, second});
        SettingsManageMyFollowingUsersActivity mine = tap(settings(), R.id.itemFollowers);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor("the people followed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        String msg = mine.getString(R.string.settings_manage_my_followers_unfollow_snackbar_msg, "Followed First");
        final Answers answers = new Answers();
        OttoBus.getInstance().register(answers);
        // Removing "Followed First" is undone first, so row 0 is still that person and the same
        // message is expected again. The second removal is then carried out.
        removeRow(mine, list, 0, R.id.buttonUnfollow, msg, true);
        removeRow(mine, list, 0, R.id.buttonUnfollow, msg, false);
        assertEquals(1, list.getAdapter().getItemCount());
        // The unfollow counts as done once a reply tagged 25 succeeds, so the reopened screen
        // below reflects the server.
        waitFor("the unfollow", () -> answers.tags.contains(25));
        OttoBus.getInstance().unregister(answers);

        Activity again = tap(settings(), R.id.itemFollowers);
        final RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recyclerView);
        waitFor("the people still followed", () -> list2.getAdapter() != null);
        // The reopened screen must list only "Followed Second".
        assertEquals(1, list2.getAdapter().getItemCount());
        list2.measure(0, 0);
        list2.layout(0, 0, 1000, 2000);
        assertTrue(shows(list2, "Followed Second"));
    }

    // ---------------------------------------------------------------- push notifications

    @Test
    public void pushSwitchesAreStoredAndTheMasterSwitchLocksTheOthers() throws Exception {
        signUp("Push Tester");
        Activity notifications = tap(settings(), R.id.itemNotifications);
        Activity push = tap(notifications, R.id.itemPushNotifications);
        SwitchCompat upVotes = (SwitchCompat) push.findViewById(R.id.itemUpVotesSwitch);
        // Up-vote notifications start on and can be changed.
        assertTrue(upVotes.isChecked() && upVotes.isEnabled());

        // Each tap on a row toggles its switch and stores the new value, as the preference checks
        // show.
        click(push.findViewById(R.id.itemUpVotes));
        assertFalse(MySharedPreferencesSettingsPushNotifications.getUpVotesValue(push));
        // Turning the general switch off disables the other switches.
        click(push.findViewById(R.id.itemGeneral));
        assertFalse(MySharedPreferencesSettingsPushNotifications.getGeneralValue(push));
        assertFalse(upVotes.isEnabled());
        // The up-vote preference is already false, so if a tap on the locked row still toggled, it
        // would read true here.
        click(push.findViewById(R.id.itemUpVotes));
        assertFalse("a locked switch changed", MySharedPreferencesSettingsPushNotifications.getUpVotesValue(push));

        click(push.findViewById(R.id.itemSoundPicker));
        // Choosing item 1 in the sound dialog stores the name at index 1 of
        // push_notification_sounds. The screen must also show that name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String name = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundName(push);
        assertEquals(push.getResources().getStringArray(R.array.push_notification_sounds)[1], name);
        assertTrue(shows(push, name));
    }

    // ---------------------------------------------------------------- e-mail notifications

    @Test
    public void emailSwitchesLoadFromAndSaveToTheServer() throws Exception {
        signUp("Email Tester");
        Activity notifications = tap(settings(), R.id.itemNotifications);
        Activity mail = tap(notifications, R.id.itemEmailNotifications);
        final SwitchCompat letter = (SwitchCompat) mail.findViewById(R.id.itemNewsletterSwitch);
        // The newsletter switch turns on once the account's settings arrive from the server, so
        // its checked state marks the end of loading.
        waitFor("the account", letter::isChecked);
        click(mail.findViewById(R.id.itemNewsletter));
        assertFalse(letter.isChecked());
        // Saving shows a dialog. The wait lasts until the latest dialog is no longer showing.
        waitFor("the saved preference", () -> !ShadowDialog.getLatestDialog().isShowing());

        // A newly opened e-mail screen loads the settings again from the server.
        Activity again = tap(notifications, R.id.itemEmailNotifications);
        final SwitchCompat replies = (SwitchCompat) again.findViewById(R.id.itemRepliesSwitch);
        final SwitchCompat letter2 = (SwitchCompat) again.findViewById(R.id.itemNewsletterSwitch);
        // Waits on the replies switch, which loads as on, because an unchecked newsletter switch
        // cannot tell loaded from not yet loaded. The newsletter is then expected off, as saved.
        waitFor("the saved account", replies::isChecked);
        assertFalse(letter2.isChecked());
    }
}

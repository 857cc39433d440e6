/*
 * Shows the settings menu and sends the user on from it. Most items start another settings screen,
 * two open a URL through MyApplication, one shares an invite and one sends feedback; sign-out
 * clears stored user state after a confirmation dialog. The activity is started for a result and
 * reports back through setResult, with either a sign-out code or a theme-changed code remembered
 * in hasThemeChanged. Between onCreate and onDestroy it listens on the Otto bus and finishes
 * itself on certain event tags.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.FeedbackHelper;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.customtabs.BaseCustomTabsActivity;
import com.torrodex.carthrottle.view.activity.settings.notification.SettingsNotificationsActivity;
import com.selronix.greenrobotutils.library.device.CurrentApp;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.util.IntentFactory;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.otto.OttoBus;

public final class SettingsActivity extends BaseCustomTabsActivity implements ActivityInterface {

    public static final String TAG = "SettingsActivity";

    /**
     * Request code used by startMe. onActivityResult accepts the theme-changed result only when it
     * arrives with this same value.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Result returned to the caller after a confirmed sign-out, distinct from the theme-changed
     * code set on the other exit paths.
     */
    public static final int RESULT_CODE_SIGN_OUT = 5;

    /**
     * Bind views
     */
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Bind(R.id.itemAppVersionText)
    TextView itemAppVersionText;


    /**
     * Becomes true once a theme-changed result arrives and survives recreation through the
     * saved-state bundle. While true, the up arrow and the back/home key paths pass that code back
     * to the caller.
     */
    private boolean hasThemeChanged = false;

    /****************************
     *       ITEMS ACTIONS      *
     ****************************/
    @OnClick(R.id.itemApparence)
    public void itemApparence(View v) {
        SettingsApparenceActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemProfile)
    public void itemProfile(View v) {
        SettingsEditProfileActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemPassword)
    public void itemPassword(View v) {
        SettingsUpdatePasswordActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemGarage)
    public void itemGarage(View v) {
        SettingsManageMyGarageActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemTopics)
    public void itemTopics(View v) {
        SettingsManageMyCommunitiesActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemFollowers)
    public void itemFollowers(View v) {
        SettingsManageMyFollowingUsersActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemNotifications)
    public void itemNotifications(View v) {
        SettingsNotificationsActivity.startMe(SettingsActivity.this);
    }

    @OnClick(R.id.itemPolicy)
    public void itemPolicy(View v) {
        // Policy and FAQ both call MyApplication.loadUrl with a fixed URL and a title.
        MyApplication.getInstance().loadUrl(SettingsActivity.this, "https://www.site.example/page/privacy-policy/", "Privacy policies");
    }

    @OnClick(R.id.itemFeedback)
    public void itemFeedback(View v) {
        AnalyticsHelper.sendEvent("Events Settings", "Give feedback");
        // The username is read through the cached current user, so this needs that user to be
        // present when the item is tapped.
        FeedbackHelper.sendFeedback(SettingsActivity.this, MyApplication.getInstance().getCurrentUser().getUser().getUsername());
    }

    @OnClick(R.id.itemInviteFriends)
    public void itemInviteFriends(View v) {
        IntentFactory.startShareIntent(SettingsActivity.this,
                getResources().getString(R.string.general_app_invites_content),
                getResources().getString(R.string.general_app_invites_title));
    }

    @OnClick(R.id.itemFaq)
    public void itemFaq(View v) {
        MyApplication.getInstance().loadUrl(this, "https://www.site.example/faq/", "FAQ");
    }

    @OnClick(R.id.itemSignout)
    public void itemSignout(View v) {
        // Alert dialog
        displayAlertDialogLogout();
    }

    @OnClick(R.id.itemAppVersion)
    public void itemAppVersion(View v) {
        // Opened with startActivity and no request code, so this never affects this screen's
        // result.
        EasterEggActivity.startMe(SettingsActivity.this);
    }
    /****************************
     *     END ITEMS ACTIONS    *
     ****************************/

    /**
     * Starts this activity
     *
     * @param context the calling activity
     */
    public static void startMe(Activity context) {
        // Takes an Activity rather than a Context because startActivityForResult is needed for the
        // caller to receive the sign-out or theme result.
        context.startActivityForResult(new Intent(context, SettingsActivity.class), REQUEST_CODE);
    }



    /****************************
     *      LIFECYCLE
     ****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the flag keeps a pending theme-changed result across recreation; when the
            // key is absent, false is used.
            hasThemeChanged = savedInstanceState.getBoolean("hasThemeChanged", false);
        }
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        initToolBar();

        // Set app version on the last item
        String versionName = CurrentApp.getAppVersionName(this);
        int appVersion = CurrentApp.getAppVersionCode(SettingsActivity.this);
        // The version name and the integer version code are passed as the first and second format
        // arguments of the string resource.
        itemAppVersionText.setText(getResources().getString(R.string.settings_activity_item_app_version,
                versionName, appVersion));

        // Pairs with unregister in onDestroy; in between, the @Subscribe methods below receive
        // events posted to the bus.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasThemeChanged", hasThemeChanged);
    }

    @Override
    protected void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent event) {
        // Tags 1 and 3 both finish the activity without calling setResult; any other tag is
        // ignored.
        if (event.getTag() == 1) {
            finish();
        } else if (event.getTag() == 3) {
            finish();
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {
        // Only tag 19 matters here, and it also finishes without calling setResult.
        if (event.getTag() == 19) {
            finish();
        }
    }



    @Override
    public void initToolBar() {
        // The toolbar becomes the action bar, and the action bar's own title is blanked so only
        // toolbarTitle shows text. ActivityUtils then sets the back arrow, whose press arrives as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }



    /****************************
     *       START & STOP LOADER
     ****************************/
    @Override
    public void startLoading() {

    }

    /**
     * Both loader hooks required by ActivityInterface are left empty.
     */
    @Override
    public void stopLoading() {

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The theme result is set before finish because setResult only reaches the caller if it is
        // called before the activity finishes.
        if (item.getItemId() == android.R.id.home) {
            // Tell the caller the theme has changed
            if (hasThemeChanged) {
                this.setResult(SettingsApparenceActivity.RESULT_CODE_THEME_CHANGED);
            }

            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Displays a simple alert dialog
     */
    private void displayAlertDialogLogout() {
        // With setCancelable(true), back or an outside tap dismisses the dialog with nothing
        // changed, just like the No button.
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(getResources().getString(R.string.ad_signout_title));
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.ad_signout_content));
        builder.setPositiveButton(getResources().getString(R.string.general_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Clear all shared preferences
                        MySharedPreferences.cleanPreferences(SettingsActivity.this);

                        // Clear singleton users (logged and authent)
                        MyApplication.getInstance().deleteCachedUser();

                        // Switch to not night mode
                        AppTheme.setNightMode(SettingsActivity.this, false);

                        // Preferences, the cached user and night mode are all reset before the
                        // sign-out code is set and the activity finishes.
                        SettingsActivity.this.setResult(RESULT_CODE_SIGN_OUT);

                        // And finish this activity
                        finish();
                    }
                });
        // The No listener is empty; the dialog dismisses itself on a button press and all settings
        // stay as they were.
        builder.setNegativeButton(getResources().getString(R.string.general_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();
    }

    /**
     * No extras are read, and startMe adds none.
     */
    @Override
    public void getExtras(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE (100) together with the theme-changed code sets the flag. Any other
        // result leaves it unchanged, and nothing here resets it to false.
        if (requestCode == REQUEST_CODE && resultCode == SettingsApparenceActivity.RESULT_CODE_THEME_CHANGED) {
            hasThemeChanged = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the back and home keys
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back and home key codes on ACTION_DOWN the same way as the up arrow, setting
        // the theme result before finish. It then returns false without passing the key to super;
        // other keys go to super as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) &&
                event.getAction() == KeyEvent.ACTION_DOWN) {

            // Tell the caller the theme has changed
            if (hasThemeChanged) {
                this.setResult(SettingsApparenceActivity.RESULT_CODE_THEME_CHANGED);
            }

            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

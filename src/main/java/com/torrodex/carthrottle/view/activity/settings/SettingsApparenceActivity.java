/*
 * Settings screen that toggles night mode and opens the social account linking dialog. Flipping
 * the switch stores the new mode through AppTheme, sets hasThemeChanged and recreates the
 * activity. The flag survives that recreation through saved state. On leaving through the toolbar
 * home button or the Back or Home key, a set flag sends an analytics event with the current mode
 * and returns RESULT_CODE_THEME_CHANGED to the caller.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.dialog.AccountLinkSocialNetworkDialogActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

import silk.cremy.com.silk.util.Logger;

public final class SettingsApparenceActivity extends GenericActionBarActivity implements ActivityInterface {

    public static final String TAG = "SettingsApparenceActivity";
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.itemNightModeSwitch)
    SwitchCompat itemNightModeSwitch;

    private static final String BUNDLE_HAS_THEME_CHANGED = "BUNDLE_HAS_THEME_CHANGED";
    /**
     * Set when the night mode switch is toggled and carried over through saved state.
     */
    private boolean hasThemeChanged = false;

    /**
     * Result code the caller receives in onActivityResult when night mode was toggled at least
     * once before leaving.
     */
    public static final int RESULT_CODE_THEME_CHANGED = 6;

    /**
     * Tapping anywhere on the row flips the switch, which fires the checked-change listener set in
     * onCreate, so row taps and switch taps follow the same path.
     */
    @OnClick(R.id.itemNightMode)
    public void itemNightMode(View v) {
        if (itemNightModeSwitch.isChecked()) {
            itemNightModeSwitch.setChecked(false);
        } else {
            itemNightModeSwitch.setChecked(true);
        }
    }

    @OnClick(R.id.itemLinkAccountGoogle)
    public void itemLinkAccountGoogle(View view) {
        AccountLinkSocialNetworkDialogActivity.startMe(this);
    }

    @OnClick(R.id.itemLinkAccountFacebook)
    public void itemLinkAccountFacebook(View view) {
        AccountLinkSocialNetworkDialogActivity.startMe(this);
    }

    /**
     * Started for a result with request code 100, so the caller can match the theme-changed result
     * to this screen.
     */
    public static void startMe(Activity act) {
        act.startActivityForResult(new Intent(act, SettingsApparenceActivity.class), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated, including in the instance made by recreate.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_apparence);
        ButterKnife.bind(this);

        initToolBar();

        // The initial state is set before the listener is attached, so restoring the stored mode
        // neither rewrites it nor triggers a recreate loop.
        itemNightModeSwitch.setChecked(MyApplication.getInstance().isNightModeEnabled());
        itemNightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppTheme.setNightMode(SettingsApparenceActivity.this, isChecked);
                hasThemeChanged = true;
                // recreate runs onSaveInstanceState, which stores hasThemeChanged as true; the new
                // instance restores it below, so the flag is not lost across the theme switch.
                recreate();
            }
        });

        // Read saved instance
        if (savedInstanceState != null) {
            // Defaults to false when the key is absent. The listener above does not run here,
            // because setChecked was called before the listener was attached.
            hasThemeChanged = savedInstanceState.getBoolean(BUNDLE_HAS_THEME_CHANGED, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether the theme has changed, so a rotation alone does not count as a change.
        outState.putBoolean(BUNDLE_HAS_THEME_CHANGED, hasThemeChanged);
        // Logged at error level only so it shows in the log; it does not signal a failure.
        Logger.e(TAG, "onSaveInstanceState", false);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_apparence_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    /**
     * This screen loads nothing, so both loading hooks are empty.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The event and result are sent only if night mode has been toggled at least once.
            if (hasThemeChanged) {
                // The label reflects the mode at exit, not the number of flips. For example,
                // turning night mode on and then off still sends "Switch Night Mode : Off" and the
                // changed result.
                AnalyticsHelper.sendEvent("Events Settings", MyApplication.getInstance().isNightModeEnabled() ?
                        "Switch Night Mode : On" : "Switch Night Mode : Off");
                setResult(RESULT_CODE_THEME_CHANGED);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles only key-down events for Back and Home. It finishes with the same result logic as
     * the toolbar home button, so both exits report the theme change the same way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_HOME: {
                    result = false;
                    if (hasThemeChanged) {
                        AnalyticsHelper.sendEvent("Events Settings", MyApplication.getInstance().isNightModeEnabled() ?
                                "Switch Night Mode : On" : "Switch Night Mode : Off");
                        setResult(RESULT_CODE_THEME_CHANGED);
                    }
                    finish();
                    break;
                }
            }
        }

        // For Back and Home the event is consumed here and skips super, so the default back
        // handling does not run after finish. Other keys and other actions go to super.
        return result ? super.onKeyDown(keyCode, event) : false;
    }

    /**
     * This screen reads no extras from its intent.
     */
    @Override
    public void getExtras(Intent intent) {

    }

}

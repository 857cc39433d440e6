/*
 * Menu screen for notification settings: tapping the push or email row opens the matching settings
 * screen, and the toolbar's back arrow closes this one. It loads no data, so its loading hooks are
 * empty.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

public final class SettingsNotificationsActivity extends GenericActionBarActivity implements ActivityInterface {


    public final static String TAG = "SettingsNotificationsActivity";


    /*
     * Views ButterKnife Injection
     * */


    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;

    /*
     * ButterKnife Click Listeners
     * */


    @OnClick(R.id.itemPushNotifications)
    public void itemPushNotifications(View v) {
        // Uses this activity as the context, so the new screen opens on top of this one and Back
        // returns here.
        SettingsPushNotificationsActivity.startMe(this);
    }

    @OnClick(R.id.itemEmailNotifications)
    public void itemEmailNotifications(View v) {
        SettingsEmailNotificationsActivity.startMe(this);
    }


    /*
     * Lifecycle and Data Management
     * */


    /**
     * Used to start this activity from other activities
     *
     * @param context from where context will start activity from
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SettingsNotificationsActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);
        // Must follow setContentView because binding looks up views in the inflated layout. It
        // must also precede initToolBar, which uses the bound toolbar and title.
        ButterKnife.bind(this);
        initToolBar();
    }



    /*
   * Initialize  ToolBar
   * */


    @Override
    public void getExtras(Intent intent) {

    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_notifications_activity_toolbar_title));
        // The action bar's own title is blanked because the title text appears in the custom
        // toolbarTitle view instead.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows and edits the push-notification preferences. Six switches and a sound choice are read from
 * MySharedPreferencesSettingsPushNotifications when the screen is created, and each later change
 * is written straight back there. Tapping a row flips its switch, and that switch's change
 * listener does the saving, so row taps and direct switch taps share one write path. The general
 * switch gates the other five: while it is off they are disabled and their row taps do nothing,
 * but their stored values are kept. The sound row opens a list dialog that stores the chosen
 * index, refreshes the summary and plays a preview.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.SoundHelper;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

/**
 * Declared final, so the binder's type parameter T can only be this class.
 */
public final class SettingsPushNotificationsActivity extends GenericActionBarActivity implements ActivityInterface {

    public final static String TAG = "SettingsPushNotificationsActivity";

    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Bind(R.id.itemGeneralSwitch)
    SwitchCompat itemGeneralSwitch;

    @Bind(R.id.itemFollowedUsersSwitch)
    SwitchCompat itemFollowedUsersSwitch;

    @Bind(R.id.itemUpVotesSwitch)
    SwitchCompat itemUpVotesSwitch;

    @Bind(R.id.itemRepliesSwitch)
    SwitchCompat itemRepliesSwitch;

    @Bind(R.id.itemNewCommentsSwitch)
    SwitchCompat itemNewCommentsSwitch;

    @Bind(R.id.itemPostRemindersSwitch)
    SwitchCompat itemPostRemindersSwitch;

    @Bind(R.id.sectionTitle)
    TextView sectionTitle;

    @Bind(R.id.itemGeneralTitle)
    TextView itemGeneralTitle;

    @Bind(R.id.itemGeneralSummary)
    TextView itemGeneralSummary;

    @Bind(R.id.itemSoundPickerSummary)
    TextView itemSoundPickerSummary;

    /**
     * Expects an Activity context, since the intent carries no extras and no
     * FLAG_ACTIVITY_NEW_TASK flag.
     */
    public static void startMe(final Context context) {
        context.startActivity(new Intent(context, SettingsPushNotificationsActivity.class));
    }

    @Override
    protected void onCreate(final Bundle icicle) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // below pick it up.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(icicle);

        setContentView(R.layout.activity_settings_push_notifications);
        // Binding must follow setContentView because every lookup is required; each field used
        // from here on depends on it.
        ButterKnife.bind(this);

        initToolBar();
        // setupSwitches runs before initListeners so that its setChecked calls fire no listener
        // and cause no preference writes or extra enable and disable passes.
        setupSwitches();

        // Shows the stored sound's name, which is the same text the picker refreshes after a
        // choice.
        itemSoundPickerSummary.setText(MySharedPreferencesSettingsPushNotifications.getNotificationsSoundName(this));

        initListeners();
    }

    /**
     * Copies each stored flag onto its switch, then sets the five dependent switches' enabled
     * state from the general switch. A screen opened with general off therefore shows them greyed
     * out, still with their stored checks.
     */
    private void setupSwitches() {

        itemGeneralSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getGeneralValue(this));
        itemFollowedUsersSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getFollowedUsersValue(this));
        itemUpVotesSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getUpVotesValue(this));
        itemRepliesSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getRepliesValue(this));
        itemNewCommentsSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getNewCommentsValue(this));
        itemPostRemindersSwitch.setChecked(MySharedPreferencesSettingsPushNotifications.getPostRemindersValue(this));

        if (itemGeneralSwitch.isChecked()) {

            enableItems();
        } else {

            disableItems();
        }
    }

    /**
     * Each listener saves its switch's new state under its own preference as soon as it changes; b
     * is the new checked state.
     */
    private void initListeners() {

        itemGeneralSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The general value is saved first, and only then are the dependents enabled or
                // disabled. Their own values are not touched, so turning general back on restores
                // them exactly as they were.
                MySharedPreferencesSettingsPushNotifications.setGeneralValue(SettingsPushNotificationsActivity.this, b);
                if (b) {

                    enableItems();
                } else {

                    disableItems();
                }
            }
        });

        itemFollowedUsersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MySharedPreferencesSettingsPushNotifications.setFollowedUsersValue(SettingsPushNotificationsActivity.this, b);
            }
        });

        itemUpVotesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MySharedPreferencesSettingsPushNotifications.setUpVotesValue(SettingsPushNotificationsActivity.this, b);
            }
        });

        itemRepliesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MySharedPreferencesSettingsPushNotifications.setRepliesValue(SettingsPushNotificationsActivity.this, b);
            }
        });

        itemNewCommentsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MySharedPreferencesSettingsPushNotifications.setNewCommentsValue(SettingsPushNotificationsActivity.this, b);
            }
        });

        itemPostRemindersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MySharedPreferencesSettingsPushNotifications.setPostRemindersValue(SettingsPushNotificationsActivity.this, b);
            }
        });
    }

    @Override
    public void getExtras(final Intent intent) {

    }

    @Override
    public void initToolBar() {

        // setSupportActionBar must come first, or getSupportActionBar below has no action bar to
        // return. The built-in title is then cleared so the title shows only in the custom
        // toolbarTitle view.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_push_notifications_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the back arrow set up in initToolBar. After finish, the item is
        // still passed on to super, as every other item is.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Greys out the five dependent switches, and through the isEnabled checks in the row handlers
     * also makes their rows ignore taps. The general switch is left enabled here.
     */
    private void disableItems() {
        itemFollowedUsersSwitch.setEnabled(false);
        itemUpVotesSwitch.setEnabled(false);
        itemRepliesSwitch.setEnabled(false);
        itemNewCommentsSwitch.setEnabled(false);
        itemPostRemindersSwitch.setEnabled(false);
    }

    private void enableItems() {

        itemFollowedUsersSwitch.setEnabled(true);
        itemUpVotesSwitch.setEnabled(true);
        itemRepliesSwitch.setEnabled(true);
        itemNewCommentsSwitch.setEnabled(true);
        itemPostRemindersSwitch.setEnabled(true);
    }

    /**
     * Flips the general switch. Because the state always changes, its listener runs, saves the
     * value and enables or disables the others. This row needs no isEnabled check, since the
     * general switch is not disabled by disableItems.
     */
    @OnClick(R.id.itemGeneral)
    public void itemGeneral(View view) {

        if (itemGeneralSwitch.isChecked()) {

            itemGeneralSwitch.setChecked(false);
        } else {

            itemGeneralSwitch.setChecked(true);
        }
    }

    /**
     * Example: with general off, this switch is disabled and a row tap returns with no change.
     * With general on, a checked switch becomes unchecked and its listener saves false.
     */
    @OnClick(R.id.itemFollowedUsers)
    public void itemFollowedUsers(View view) {

        if (itemFollowedUsersSwitch.isEnabled()) {

            if (itemFollowedUsersSwitch.isChecked()) {

                itemFollowedUsersSwitch.setChecked(false);
            } else {

                itemFollowedUsersSwitch.setChecked(true);
            }
        }
    }

    /**
     * Uses the same gate-then-toggle steps as itemFollowedUsers, so a disabled up-votes switch
     * keeps its stored value.
     */
    @OnClick(R.id.itemUpVotes)
    public void itemUpVotes(View view) {

        if (itemUpVotesSwitch.isEnabled()) {

            if (itemUpVotesSwitch.isChecked()) {

                itemUpVotesSwitch.setChecked(false);
            } else {

                itemUpVotesSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemReplies)
    public void itemReplies(View view) {

        if (itemRepliesSwitch.isEnabled()) {

            if (itemRepliesSwitch.isChecked()) {

                itemRepliesSwitch.setChecked(false);
            } else {

                itemRepliesSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemNewComments)
    public void itemNewComments(View view) {

        if (itemNewCommentsSwitch.isEnabled()) {

            if (itemNewCommentsSwitch.isChecked()) {

                itemNewCommentsSwitch.setChecked(false);
            } else {

                itemNewCommentsSwitch.setChecked(true);
            }
        }
    }

    /**
     * This is the last of the five gated rows; as with the others, a toggle here is saved only by
     * the listener set in initListeners.
     */
    @OnClick(R.id.itemPostReminders)
    public void itemPostReminders(View view) {

        if (itemPostRemindersSwitch.isEnabled()) {

            if (itemPostRemindersSwitch.isChecked()) {

                itemPostRemindersSwitch.setChecked(false);
            } else {

                itemPostRemindersSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemSoundPicker)
    public void itemSoundPicker(View view) {

        // The device-default light theme is passed explicitly, so the dialog's look does not
        // follow the app theme applied in onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(getResources().getString(R.string.settings_activity_push_sound_title));
        // Back or an outside tap dismisses the dialog without storing anything.
        builder.setCancelable(true);
        builder.setItems(R.array.push_notification_sounds, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // i is the position tapped in R.array.push_notification_sounds, for example 2 for
                // the third entry. It is stored as is, and the name and resource id below are read
                // back from preferences for that index.
                MySharedPreferencesSettingsPushNotifications.setNotificationsSoundValue(SettingsPushNotificationsActivity.this, i);

                itemSoundPickerSummary.setText(MySharedPreferencesSettingsPushNotifications.getNotificationsSoundName(SettingsPushNotificationsActivity.this));

                int soundResId = MySharedPreferencesSettingsPushNotifications.getNotificationsSoundResourceId(SettingsPushNotificationsActivity.this);

                // A result of 0 is skipped because 0 is never a valid Android resource id, so a
                // choice that yields it plays no preview.
                if (soundResId != 0) {

                    SoundHelper.playShortSound(SettingsPushNotificationsActivity.this, soundResId);
                }
            }
        });
        // Tapping a list item dismisses the dialog after onClick runs, so each opening stores at
        // most one choice.
        builder.show();
    }
}

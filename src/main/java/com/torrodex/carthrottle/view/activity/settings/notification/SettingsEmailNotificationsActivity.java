/*
 * Shows four email notification switches for the current user and keeps them in step with the
 * account on the server. Each time the screen starts, loadData requests the account, and the
 * Retrofit callbacks post the outcome to the Otto bus with tag 57. The bus subscriber then stores
 * the AccountEntry and sets the switches from its preferences. Once listeners are attached,
 * flipping a switch, directly or through its row, writes the value into the shared accountEntry,
 * and updateAccountPreferences sends the whole entry, which reports back with tag 58. A failed
 * update triggers a reload.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.account.AccountEntry;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

public final class SettingsEmailNotificationsActivity extends GenericActionBarActivity implements ActivityInterface {


    /**
     * Used as the log tag and passed to AppTheme.applyAppTheme and
     * NetworkErrorHandler.responseParsingError.
     */
    public final static String TAG = "SettingsEmailNotificationsActivity";


    /*
     * Views ButterKnife Injection
     * */


    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.itemRepliesSwitch)
    SwitchCompat itemRepliesSwitch;
    @Bind(R.id.itemNewCommentsSwitch)
    SwitchCompat itemNewCommentsSwitch;
    @Bind(R.id.itemUpdatesSwitch)
    SwitchCompat itemUpdatesSwitch;
    @Bind(R.id.itemNewsletterSwitch)
    SwitchCompat itemNewsletterSwitch;


    /*
     * Members
     * */


    private AccountEntry accountEntry=null;



    /*
     * ButterKnife Click Listeners
     * */


    @OnClick(R.id.itemReplies)
    public void itemReplies(View v){
        // A disabled switch, which is the state after a failed load, ignores taps on its row. Once
        // initListeners has run, setChecked fires the switch's checked-change listener, so a tap
        // both flips the switch and sends an update. Before that, a tap only changes what is
        // shown.
        if (itemRepliesSwitch.isEnabled()) {
            if (itemRepliesSwitch.isChecked()) {
                itemRepliesSwitch.setChecked(false);
            } else {
                itemRepliesSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemNewComments)
    public void itemNewComments(View v){
        if (itemNewCommentsSwitch.isEnabled()) {
            if (itemNewCommentsSwitch.isChecked()) {
                itemNewCommentsSwitch.setChecked(false);
            } else {
                itemNewCommentsSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemUpdates)
    public void itemUpdates(View v){
        if (itemUpdatesSwitch.isEnabled()) {
            if (itemUpdatesSwitch.isChecked()) {
                itemUpdatesSwitch.setChecked(false);
            } else {
                itemUpdatesSwitch.setChecked(true);
            }
        }
    }

    @OnClick(R.id.itemNewsletter)
    public void itemNewsletter(View v){
        if (itemNewsletterSwitch.isEnabled()) {
            if (itemNewsletterSwitch.isChecked()) {
                itemNewsletterSwitch.setChecked(false);
            } else {
                itemNewsletterSwitch.setChecked(true);
            }
        }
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
        // Starts with no extras. The screen reads nothing from its Intent and fetches the account
        // itself in onStart.
        context.startActivity(new Intent(context, SettingsEmailNotificationsActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_email_notifications);
        ButterKnife.bind(this);
        initToolBar();
        // Registered only after the views are bound, because the subscriber touches the switches
        // and rootView as soon as an event arrives.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus delivery to the destroyed activity. stopLoading dismisses a
        // dialog that may still be showing if a request was in flight, so no dialog stays attached
        // to the finished activity.
        OttoBus.getInstance().unregister(this);
        stopLoading();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Called in onStart rather than onCreate, so the account is fetched every time the screen
        // becomes visible, including on return from another screen. Each successful fetch resets
        // the switches to the server's values.
        loadData();
    }

    /**
     * Load data
     */
    private void loadData(){
        // When offline, no request is made. An indefinite snackbar offers a retry, and each retry
        // calls loadData again, which either sends the request or shows another snackbar.
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            // 57: event tag of the get user account request
            RetrofitHelper.getUsersAPI().getUserAccount(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), MyApplication.getInstance().getCurrentUser().getUser().getId()).enqueue(new Callback<AccountEntry>() {
                @Override
                public void onResponse(Call<AccountEntry> call, Response<AccountEntry> response) {
                    // The response, successful or an HTTP error, is handed to the bus rather than
                    // handled here. Tag 57 lets the shared subscriber tell it apart from update
                    // results.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 57));
                }

                @Override
                public void onFailure(Call<AccountEntry> call, Throwable t) {
                    // A transport failure carries only its message, which can be null when the
                    // throwable has none.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 57));

                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }



    /*
     * Otto Callbacks
     * */


    @Subscribe
    public void onGetOrUpdateUserAccountBusEventReceived(RetrofitHelper.BusEvent busEvent) {
        // Every BusEvent posted while this activity is registered reaches this method, so it
        // filters by tag: 57 is the account fetch, 58 is the preference update, and any other tag
        // is ignored. Both branches dismiss the progress dialog first.
        if (busEvent.getEventTag() == 57) {
            stopLoading();
            if (busEvent.getRetrofitResponse() != null) {
                Response retrofitResponse = (Response) busEvent.getRetrofitResponse();
                // Logs the raw HTTP response for every result, successful or not.
                Logger.e(TAG, retrofitResponse.raw().toString(), false);
                // Check for success too
                if (retrofitResponse.isSuccessful()) {
                    accountEntry=(AccountEntry)retrofitResponse.body();
                    setupSwitches();
                } else {
                   // Disabling the switches blocks both direct toggles and row taps, so values
                   // that were never loaded from the server cannot be changed.
                   disableSwitches();
                    try {
                        // An error body can be read only once and may throw IOException. In that
                        // case the HTTP status message is shown instead, with the same status code
                        // and tag.
                        NetworkErrorHandler.displayError(this, rootView, retrofitResponse.code(), busEvent.getEventTag(), retrofitResponse.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, retrofitResponse.code(), busEvent.getEventTag(), retrofitResponse.message());
                    }
                }
            } else {
                disableSwitches();
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }  else if (busEvent.getEventTag() == 58) {
            stopLoading();
            if (busEvent.getRetrofitResponse() != null) {
                Response retrofitResponse = (Response) busEvent.getRetrofitResponse();
                Logger.e(TAG, retrofitResponse.raw().toString(), false);
                // Check for success too
                if (retrofitResponse.isSuccessful()) {
                    // The server's returned account replaces the local one, but the switches are
                    // not reset from it, so they keep showing the values the user just chose.
                    accountEntry=(AccountEntry)retrofitResponse.body();
                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, retrofitResponse.code(), busEvent.getEventTag(), retrofitResponse.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, retrofitResponse.code(), busEvent.getEventTag(), retrofitResponse.message());
                    }
                    // After a failed update the local entry still holds the rejected value, so the
                    // account is reloaded. The tag-57 handler then overwrites accountEntry and
                    // resets the switches to what the server holds.
                    loadData();
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
                loadData();
            }
        }
    }

    /**
     * Update switches depending on webservice response
     */
    private void setupSwitches(){
        // Listeners are cleared and checked states are set before initListeners, so these calls
        // do not send update requests. This expects entry and preferences to be non-null.
        itemRepliesSwitch.setOnCheckedChangeListener(null);
        itemNewCommentsSwitch.setOnCheckedChangeListener(null);
        itemUpdatesSwitch.setOnCheckedChangeListener(null);
        itemNewsletterSwitch.setOnCheckedChangeListener(null);
        // Re-enabling undoes an earlier disableSwitches call made after a failed load, so a
        // successful retry makes the rows usable again.
        itemRepliesSwitch.setEnabled(true);
        itemNewCommentsSwitch.setEnabled(true);
        itemUpdatesSwitch.setEnabled(true);
        itemNewsletterSwitch.setEnabled(true);
        itemRepliesSwitch.setChecked(accountEntry.getEntry().getPreferences().isEmail_comment_replies());
        itemNewCommentsSwitch.setChecked(accountEntry.getEntry().getPreferences().isEmail_new_comments());
        itemUpdatesSwitch.setChecked(accountEntry.getEntry().getPreferences().isEmail_updates());
        itemNewsletterSwitch.setChecked(accountEntry.getEntry().getPreferences().isEmail_newsletter());
        // Attached last, so from here on any change to a switch, whether from the switch itself or
        // from its row, sends an update.
        initListeners();
    }

    /**
     * Disables the switches when the account could not be loaded
     */
    private void disableSwitches(){
        itemRepliesSwitch.setEnabled(false);
        itemNewCommentsSwitch.setEnabled(false);
        itemUpdatesSwitch.setEnabled(false);
        itemNewsletterSwitch.setEnabled(false);
    }

    /**
     * Init onCheckChange switch listeners
     */
    private void initListeners(){

        // The null check ignores changes made before any account has loaded. Each listener writes
        // into the shared entry, so every update request carries all four current preferences, not
        // just the one that changed.
        itemRepliesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(accountEntry!=null){
                    accountEntry.getEntry().getPreferences().setEmail_comment_replies(isChecked);
                    updateAccountPreferences();
                }
            }
        });

        itemNewCommentsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(accountEntry!=null){
                    accountEntry.getEntry().getPreferences().setEmail_new_comments(isChecked);
                    updateAccountPreferences();
                }
            }
        });

        itemUpdatesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(accountEntry!=null){
                    accountEntry.getEntry().getPreferences().setEmail_updates(isChecked);
                    updateAccountPreferences();
                }
            }
        });

        // Example: with the newsletter switch on, tapping its row calls setChecked(false). This
        // listener then sets email_newsletter to false, and updateAccountPreferences sends the
        // whole entry with that value under tag 58.
        itemNewsletterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(accountEntry!=null){
                    accountEntry.getEntry().getPreferences().setEmail_newsletter(isChecked);
                    updateAccountPreferences();
                }
            }
        });


    }

    /**
     * Update account preferences
     */
    private void updateAccountPreferences(){
        // Sends accountEntry's entry, so a loaded account is required, and every caller is a
        // listener that checks for null first. When offline, nothing is sent, and the retry
        // snackbar calls this method again with whatever the entry holds at that moment.
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            // 58: event tag of the update user account request
            RetrofitHelper.getUsersAPI().updateUserAccount(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), MyApplication.getInstance().getCurrentUser().getUser().getId(),accountEntry.getEntry()).enqueue(new Callback<AccountEntry>() {
                @Override
                public void onResponse(Call<AccountEntry> call, Response<AccountEntry> response) {
                    // Tag 58 routes the result to the update branch of the subscriber.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 58));
                }

                @Override
                public void onFailure(Call<AccountEntry> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 58));

                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        updateAccountPreferences();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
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
        toolbarTitle.setText(getResources().getString(R.string.settings_email_notifications_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }


    @Override
    public void startLoading() {
        // Shows an indeterminate, non-cancelable dialog and stores it in progress. stopLoading
        // dismisses whichever dialog that field holds, and the subscriber calls it when each
        // result arrives.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }


    @Override
    public void stopLoading() {
        // The field is null when no load has started yet, for example when the device was offline
        // at first start.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the toolbar's custom back arrow. The item is still passed to the superclass
        // after finishing.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

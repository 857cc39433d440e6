/*
 * Activates an account from a link. onCreate reads a token from the data URI of the launching
 * intent, registers on the Otto bus and calls loadData. loadData sends the token through Retrofit
 * when the network is up, or shows a retry snackbar when it is not. The Retrofit callbacks do not
 * touch the UI; they post a BusEvent tagged 107. The subscriber picks out that tag and shows
 * success, a server message or an error. The done button and the back and home keys all leave
 * through closeActivity.
 */
package com.torrodex.carthrottle.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.account.AccountActivation;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;

public final class AccountActivationActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     *  CONSTANTS
     */
    public static final String TAG = "AccountActivationActivity";

    /**
     *  UI
     */
    @Bind(R.id.rootView) FrameLayout rootView;
    /**
     * These fields are filled by ButterKnife.bind in onCreate. The progress bar is hidden and the
     * done button shown only after activation succeeds.
     */
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.textViewText) TextView textViewText;
    @Bind(R.id.buttonDone) TextView buttonDone;

    /**
     *  VARIABLES
     */
    private String activationToken = null;

    @OnClick(R.id.buttonDone)
    public void done(View view){
        closeActivity();
    }

    /**
     *  LIFECYCLE METHODS
     *****************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, ahead of any layout inflation.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_activation);
        ButterKnife.bind(this);

        // Sets activationToken from the intent's data URI before loadData builds the request from
        // it. With no data URI the token stays null and the request is sent with a null token.
        getExtras(getIntent());

        // Registered before the request goes out, so the subscriber is already on the bus when the
        // result event is posted. onDestroy removes the registration.
        OttoBus.getInstance().register(this);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * ActivityInterface requires this method but its body is empty, so the stopLoading call in the
     * event handler changes nothing on screen.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void initToolBar() {
    }

    /**
     *  LOADER
     *****************************************************************
     */

    private void loadData() {

        if (NetworkInfoUtil.checkNetworkState(this)){
            retrofit2.Call<AccountActivation> call = RetrofitHelper.getLoginAPI().activateAccount(new AccountActivation(activationToken));
            call.enqueue(new retrofit2.Callback<AccountActivation>() {
                @Override
                public void onResponse(Call<AccountActivation> call, Response<AccountActivation> response) {
                    // Success and failure are both posted with tag 107. The subscriber compares
                    // against that tag to skip BusEvents meant for other screens.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 107));
                }

                @Override
                public void onFailure(Call<AccountActivation> call, Throwable t) {
                    // Only the throwable's message is posted here, because no Response exists on
                    // this path.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 107));
                }
            });

        } else {
            // The snackbar is indefinite, so it stays until the user taps retry. Retry calls
            // loadData again, which checks the network again.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     *  NETWORKING METHODS ( EVENTS )
     *****************************************************************
     */

    @SuppressWarnings("unchecked")
    @Subscribe
    public void onAccountActivatedBusEventReceived(RetrofitHelper.BusEvent busEvent) {
        // Every BusEvent posted on the bus reaches this method, so any event not tagged 107 is
        // ignored.
        if (busEvent.getEventTag() == 107){
            stopLoading();
            if(busEvent.getRetrofitResponse() != null) {
                // The unchecked cast holds because loadData builds events tagged 107 from a
                // Response<AccountActivation>.
                Response<AccountActivation> response = (Response<AccountActivation>) busEvent.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);
                if (response.isSuccessful()) {
                    try {
                        // A 2xx reply can still report an error in its body; then its message is
                        // toasted and the progress bar stays visible. Any exception thrown in this
                        // block, such as from a missing body, is treated as a parsing error.
                        if (!response.body().isError()){
                            // Success
                            textViewText.setText(getResources().getString(R.string.account_activation_activity_success));
                            progressBar.setVisibility(View.GONE);
                            buttonDone.setVisibility(View.VISIBLE);
                        } else {
                            Toaster.toast(response.body().getMessage(), this);
                        }

                    } catch (Exception exception) {
                        NetworkErrorHandler.responseParsingError( this, TAG, busEvent.getEventTag(), exception);
                    }
                } else {
                    try {
                        // For non-2xx replies the raw error body text is passed on. If reading it
                        // throws IOException, the HTTP status message is used instead.
                        NetworkErrorHandler.displayError( this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string()); // Default API error
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError( this, rootView, response.code(), busEvent.getEventTag(), response.message()); // Default API error
                    }
                }
            } else {
                // Parsing error
                NetworkErrorHandler.responseParsingError( this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }

    }

    /**
     *  UI METHODS
     *****************************************************************
     */
    private void closeActivity() {
        // The done button and the back and home keys all exit through this method.
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back or home key-down closes the screen through closeActivity and returns false. Every
        // other key, and any action that is not a key-down, goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean consumed = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    consumed = true;
                    closeActivity();
                    break;
                case KeyEvent.KEYCODE_HOME:
                    consumed = true;
                    closeActivity();
                    break;
            }

            if (consumed) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getExtras(Intent intent) {
        Uri data = intent.getData();
        if (data != null && data.toString()!= null){
            // Removes the fixed activation URL prefix and then every slash. For example, the
            // prefix followed by abc123/ gives abc123. A URI without the prefix keeps all its
            // other characters, with slashes removed.
            activationToken = data.toString().replace("https://www.site.example/account/activate/", "").replace("/", "");
            Logger.e(TAG, "getExtras | Account activation token : " + activationToken, false);
        }
    }
}

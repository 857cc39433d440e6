/*
 * Shows the current user's garage as a paged list, with a placeholder when it is empty and a
 * button to add a car. onCreate registers on the Otto bus and asks for page 1. loadData sends a
 * garage request whose listeners are tagged 69; the bus returns the response as a BusEventString,
 * which goes to FeedJsonParser, and the parsed FeedBusEvent then reaches displayData. displayData
 * builds a new adapter for page 1 and appends any later page, and scrolling to the end calls
 * OnNewPageNeeded for the next page. A car added through AddACarActivity or a hidden post reported
 * by a tag 34 event reloads page 1. The inherited progress dialog is shared by every load and
 * error path through startLoading and stopLoading.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntry;
import com.torrodex.carthrottle.model.feed.parser.FeedJsonParser;
import com.torrodex.carthrottle.network.GetUserGarageRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.dialog.DeletePostReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.adapter.GarageAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class SettingsManageMyGarageActivity extends GenericActionBarActivity implements ActivityInterface, PaginatedRecyclerView.IPaginatedRecyclerView {

    /**
     * Used as the theme key and as the view tag given to FeedJsonParser; onGetDataFromParser
     * compares against it so parser events meant for other screens on the shared bus are ignored.
     */
    public static final String TAG = "SettingsManageMyGarageActivity";

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.recyclerView) PaginatedRecyclerView recyclerView;
    @Bind(R.id.buttonAddACar) Button buttonAddACar;
    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;

    /**
     * Null until the first non-empty page arrives; displayData treats null as no list shown yet.
     * Pagination is turned on in the same branch that creates it, so OnNewPageNeeded only runs
     * once it exists.
     */
    private GarageAdapter garageAdapter;

    // --------------
    // Start activity
    // --------------
    @Override
    public void getExtras(Intent _intent) {

    }

    /**
     * Passes no extras, matching the empty getExtras.
     */
    public static void startMe(Context _context) {
        _context.startActivity(new Intent(_context, SettingsManageMyGarageActivity.class));
    }

    // --------------
    // Activity lifecycle
    // --------------
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated layout uses the chosen
        // theme.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_settings_manage_my_garage);

        // Must follow setContentView because views are looked up in the content just set, and
        // initToolBar uses the bound toolbar fields.
        ButterKnife.bind(this);
        initToolBar();
        // Registered before the first request so no response event can arrive before this screen
        // listens.
        OttoBus.getInstance().register(this);

        loadData(1);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops late responses from reaching a dying activity, and stopLoading
        // dismisses any dialog still open on its window.
        OttoBus.getInstance().unregister(this);
        stopLoading();

        super.onDestroy();
    }

    // --------------
    // Load / Display data
    // --------------
    private void loadData(final int _page) {
        // When offline, no request is sent. Instead an indefinite snackbar offers a retry that
        // calls loadData again with the same page.
        if (NetworkInfoUtil.checkNetworkState(this)) {

            startLoading();
            // Both listeners carry tag 69, which onGetUserGarageBusEventReceived checks to pick
            // out this response. The page is sent as a string, for example page 2 as "2".
            GetUserGarageRequest.go(MyApplication.getInstance().getCurrentUser().getUser().getId(), String.valueOf(_page),
                    new VolleyStringListener(69), new VolleyStringListenerError(69));

        }
        else {
            // An IllegalStateException from showing the snackbar is only printed, so in that case
            // no retry is offered.
            try {
                SnackBarUtils.showActionSnackbarIndefinite(rootView,
                        getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    loadData(_page);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Display or update list of data
     */
    public void displayData(Feed _feed) {
        stopLoading();

        // A null feed, null entries or an empty list all go to the else branch.
        if (_feed != null && _feed.getEntries() != null && _feed.getEntries().size() > 0) {

            // Page 1 always replaces the adapter. After a car is added and page 1 reloads, any
            // pages appended earlier are dropped and paging starts again from this page.
            if (_feed.getState().getPage() == 1) {

                // First page => new adapter to apply
                garageAdapter = new GarageAdapter(this, _feed.getEntries());
                // Passes the first page's entry count and enables pagination before the adapter is
                // attached.
                setUpRecyclerView(this, _feed.getEntries().size());
                recyclerView.setAdapter(garageAdapter);
                hidePlaceholder();

            } else {

                // Next page => add items to existing adapter
                newPageReceived(_feed.getEntries().size());
                // Passing the page number lets the adapter track its current page. For example,
                // after page 2 is added, OnNewPageNeeded asks for page 3.
                garageAdapter.addItems(_feed.getEntries(), _feed.getState().getPage());

            }

        }

        else {
            // An empty later page leaves the shown list untouched; an empty first page (the last
            // car deleted) shows the placeholder.
            if (garageAdapter == null || _feed != null && _feed.getState().getPage() == 1) {
                // No data + no current data => display placeholder
                displayPlaceholder();
            }
        }
    }

    // --------------
    // Events bus
    // --------------
    @Subscribe
    public void onGetUserGarageBusEventReceived(BusEventString _event) {
        // Every BusEventString reaches both this handler and onPostActionBusEventReceived; the tag
        // decides which one acts.
        if (_event.getTag() == 69) {
            Logger.e(TAG, _event.getResponse(), false);

            if (_event.isSuccess()) {
                // The parsed result comes back as a FeedBusEvent carrying this TAG and is handled
                // in onGetDataFromParser.
                new FeedJsonParser(TAG, _event.getTag(), _event.getResponse()).execute();
            } else {
                // On failure the dialog is dismissed here, because displayData, which would
                // otherwise dismiss it, is never reached.
                stopLoading();
                NetworkErrorHandler.displayError(this, rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
    }

    @Subscribe
    public void onGetDataFromParser(FeedJsonParser.FeedBusEvent _event) {
        if (_event.getViewTag().equals(TAG)) {

            // A null feed means parsing failed, and the parser's exception is reported instead.
            if (_event.getFeed() != null) {

                displayData(_event.getFeed());

            } else {
                stopLoading();
                NetworkErrorHandler.responseParsingError(this, TAG, _event.getEventTag(), _event.getException());
            }

        }
    }

    /**
     * Called after a user deletes a post
     */
    @Subscribe
    public void onPostActionBusEventReceived(BusEventString _event) {
        if (_event.getTag() == 34) {
            Logger.e(TAG, _event.getResponse(), false);

            if (_event.isSuccess()) {

                try {
                    ServerResponseFeedEntry response = new ServerResponseFeedEntry();
                    response = GSONHelper.fromJSON(_event.getResponse(), ServerResponseFeedEntry.class);

                    // Only a hidden entry shows the snackbar and reloads page 1. A null entry
                    // throws and is reported through the catch as a parsing error.
                    if (response.getEntry().isHidden()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));

                        // Refresh view
                        loadData(1);
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, _event.getTag(), e);
                }

            } else {
                stopLoading();
                NetworkErrorHandler.displayError(this, rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
    }

    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent _event) {
        if (_event.getTag() == 1) {
            finish();
        }
        else if (_event.getTag() == 3) {
            finish();
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent _event) {
        if (_event.getTag() == 19) {
            finish();
        }
    }

    // --------------
    // Init ui
    // --------------
    @Override
    public void initToolBar() {

        setSupportActionBar(toolbar);

        toolbarTitle.setText(getResources().getString(R.string.settings_manage_my_garage_activity_toolbar_title));
        // Blanked so only the custom toolbarTitle text shows in the toolbar.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());

    }

    /**
     * Reached through the debounced listener set by the view binder. A successful result comes
     * back in onActivityResult and reloads the list.
     */
    @OnClick(R.id.buttonAddACar) public void buttonAddACar(View view) {
        AddACarActivity.startMe(this);
    }

    // --------------
    // Loader
    // --------------
    @Override
    public void startLoading() {
        // Each call dismisses any dialog still showing, then shows a new indeterminate dialog in
        // the inherited progress reference.
        stopLoading();
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title), getResources()
                .getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // The null check covers calls made before any load has shown a dialog, such as from
        // onDestroy or the error paths.
        if (progress != null) {
            progress.dismiss();
        }
    }

    // --------------
    // Place holder
    // --------------
    public void displayPlaceholder() {
        // The list and the placeholder are always switched together; hidePlaceholder does the
        // reverse.
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void hidePlaceholder() {
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    // --------------
    // Buttons
    // --------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishes on the toolbar back arrow but still returns the result from super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a success result reloads. Page 1 then rebuilds the adapter, so the new car shows up
        // in a fresh list.
        if (requestCode == AddACarActivity.REQUEST_CODE) {

            if (resultCode == AddACarActivity.RESULT_CODE_SUCCESS) {

                // Display snackbar
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_car_added_success));

                // Refresh view
                loadData(1);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and given the activity that hosts the dialog, so callers outside this screen can use
     * it; it reads and changes no state of this activity.
     */
    public static void displayDeleteCarAlertDialog(final Activity _activity, final FeedEntry _feedEntry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setTitle(_activity.getResources().getString(R.string.ad_action_delete_car_title));
        builder.setCancelable(true);
        builder.setMessage(_activity.getResources().getString(R.string.ad_action_delete_car_content));

        // On click "Yes" => delete car
        builder.setPositiveButton(_activity.getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When the author's id matches the current user, the post is deleted at once;
                // anyone else is asked for a reason first.
                if (MyApplication.getInstance().getCurrentUser().getUser().isMe(_feedEntry.getAuthor().getId())) {
                    FeedEntry.deletePost(_activity, _feedEntry.getId());
                }
                else {
                    // Not the owner => ask for a deletion reason
                    DeletePostReasonDialogActivity.startMe(_activity, _feedEntry.getId());
                }

            }
        });

        // Does nothing but close the dialog; since it is cancelable, back or a tap outside also
        // dismisses it.
        builder.setNegativeButton(_activity.getResources().getString(R.string.general_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Do nothing

            }
        });
        builder.show();
    }

    // --------------
    // Recycler view
    // --------------
    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView _paginatedRecyclerViewInterface, int _entriesCount) {
        recyclerView.setUpRecyclerView(_paginatedRecyclerViewInterface, _entriesCount);
        // Pagination is enabled only here, so OnNewPageNeeded cannot fire before the first page
        // has created garageAdapter.
        recyclerView.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded() {
        Logger.e(TAG, "OnNewPageNeeded", false);
        // The next page is the adapter's current page plus one, so it depends on addItems having
        // recorded each page received.
        loadData(garageAdapter.getCurrentPage() + 1);
    }

    @Override
    public void newPageReceived(int _totalPageSize) {
        // Called from displayData before the new items are added, so the recycler view knows how
        // many entries the page brought.
        recyclerView.newPageReceived(_totalPageSize);
    }
}

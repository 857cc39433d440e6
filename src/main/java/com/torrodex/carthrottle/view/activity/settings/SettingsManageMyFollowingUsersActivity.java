/*
 * Lists the users the signed-in user follows, page by page, and lets them unfollow with an undo
 * window. loadData requests page 1 over the network, and the reply arrives on the Otto bus as a
 * string event tagged 39. That reply goes to UsersJsonParser, whose UsersBusEvent either fills the
 * list (page 1) or appends to it (later pages). The users list is shared by display, paging and
 * the unfollow handler, which removes a row at once and posts the real unfollow call 3.5 seconds
 * later unless it is undone. The bus is registered before the first request so the replies reach
 * the subscriber methods.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.topic.ServerResponseTopicIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.model.user.parser.UsersJsonParser;
import com.torrodex.carthrottle.network.GetUserFollowingRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.PeopleSelectedBusEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class SettingsManageMyFollowingUsersActivity extends GenericActionBarActivity implements ActivityInterface, PaginatedRecyclerView.IPaginatedRecyclerView {

	/**
	 * TAG serves as the log tag, is passed to the theme and to UserAdapter, and is the view tag
	 * that filters parser events in onGetDataFromParser.
	 */
	public static final String TAG = "SettingsManageMyFollowingUsersActivity";

    // Layout
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.recyclerView)
    PaginatedRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    // Adapter
    private UserAdapter adapter;

    // Unfollow user stack handling
    private Handler handler = new Handler();
    /**
     * Holds the ids of users whose unfollow has been scheduled by
     * onPeopleSelectedBusEventReceived; an id is removed again when the user taps undo.
     */
    private ArrayList<Integer> deletedUsersStack = new ArrayList<>();

    /**
     * Backing list for the rows; displayData replaces it, addData appends to it, and the unfollow
     * handling removes and reinserts rows by position.
     */
    private ArrayList<User> users = new ArrayList<>();

	/**
	 * To start the activity.
	 * @param _context Context needed to start the activity (usually the activity that will start this activity)
	 */
	public static void startMe(final Context _context){
        final Intent intent = new Intent(_context, SettingsManageMyFollowingUsersActivity.class);
        _context.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle _savedInstanceState){
		// The theme is applied before super.onCreate so it is in effect when the window and its
		// views are created.
		AppTheme.applyAppTheme(this, TAG);
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_settings_manage_my_communities);
        // Binding has to come before initToolBar and the recycler setup, which both read the bound
        // fields.
        ButterKnife.bind(this);
        initToolBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registering before loadData ensures the bus events carrying the response reach the
        // @Subscribe handlers.
        OttoBus.getInstance().register(this);
		loadData();
	}

	@Override
	public void getExtras(Intent _intent) {
	}

    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialog before the activity goes away, then stops receiving
        // bus events.
        stopLoading();
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void loadData(){
        startLoading();
        // Pages start at 1; onGetDataFromParser treats a meta page of 1 as a fresh list rather
        // than an addition.
        getFollowingUsers(1);
    }

    private void getFollowingUsers(final int _page){
        // Requests only when the network is reported reachable; otherwise the dialog is dismissed
        // and an indefinite snackbar offers to retry the same page. The tag 39 given to both
        // listeners is what onGetUserFollowingBusEventReceived matches on.
        if (NetworkInfoUtil.checkNetworkState(this)){
            GetUserFollowingRequest.go(MyApplication.getInstance().getCurrentUser().getUser().getId(), _page, new VolleyStringListener(39), new VolleyStringListenerError(39));
        }else{
            stopLoading();
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener(){
                @Override
                public void onClick(final View view){
                    try {
                        // A retry calls getFollowingUsers directly, so no new progress dialog is
                        // shown for it.
                        getFollowingUsers(_page);
                    }catch(final Exception _exception){
                        _exception.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows page-1 results. A null or empty list shows the placeholder instead, and in that case
     * no adapter is created, so addData will not display later pages.
     */
    private void displayData(final ArrayList<User> _users){
        users = _users;
        stopLoading();
        if(users != null){
            if(users.size() > 0){
                adapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_SETTINGS, users, TAG);
                // The first page's size is handed to setUpRecyclerView, which also turns
                // pagination on.
                setUpRecyclerView(this, _users.size());
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                hidePlaceholder();
            }else{
                displayPlaceholder();
            }
        }else{
            displayPlaceholder();
        }
    }

    /**
     * Appends a later page. The rows always go into users, but the paginated view and adapter are
     * told only when an adapter exists and the page is non-empty; for example, a page of 0 users
     * adds nothing and newPageReceived is not called.
     */
    private void addData(final ArrayList<User> _users, final int _page){
        users.addAll(_users);
        if (adapter != null){
            if (_users.size() > 0) {
                newPageReceived(_users.size());
                adapter.addItems(_users, _page);
            }
        }
    }

    /**** Http responses ****/

    @Subscribe
    public void onGetUserFollowingBusEventReceived(final BusEventString _busEventString){
        // Only tag 39 events belong to the following-users request, and other string events on the
        // bus are ignored here. On success the body is parsed asynchronously, and the result
        // returns through onGetDataFromParser.
        if (_busEventString.getTag() == 39) {
            if (_busEventString.isSuccess()) {
                final UsersJsonParser usersJsonParser = new UsersJsonParser(TAG, _busEventString.getTag(), _busEventString.getResponse());
                usersJsonParser.execute();
            } else {
                stopLoading();
                NetworkErrorHandler.displayError(this, rootView, _busEventString.getVolleyErrorStatusCode(), _busEventString.getTag(), _busEventString.getResponse());
            }
        }
    }

    @Subscribe
    public void onGetDataFromParser(final UsersJsonParser.UsersBusEvent _usersBusEvent){
        // Parser events travel on the shared bus, so the view tag keeps only those started by this
        // screen.
        if(_usersBusEvent.getViewTag().equals(TAG)){
            if(_usersBusEvent.getUsers() != null) {
                // The page number from the response meta picks the path: page 2 or above appends,
                // and anything else replaces the list.
                if(_usersBusEvent.getUsers().getMeta().getPage() > 1){
                    addData(_usersBusEvent.getUsers().getEntries(), _usersBusEvent.getUsers().getMeta().getPage());
                }else{
                    displayData(_usersBusEvent.getUsers().getEntries());
                }
            }else{
                // A null Users means parsing failed, so the dialog is closed and the parser's
                // exception is reported.
                stopLoading();
                NetworkErrorHandler.responseParsingError(this, TAG, _usersBusEvent.getEventTag(), _usersBusEvent.getException());
            }
        }
    }

    @Subscribe
    public void onUnfollowTopicBusEventReceived(final BusEventString _busEventString){
        // Tag 18 replies are parsed as ServerResponseTopicIds. The local topic is unfollowed and
        // the user refreshed only when the server reports no error and the subscription as off.
        // Any exception while parsing or handling goes to responseParsingError.
        if (_busEventString.getTag() == 18)
        {
            if (_busEventString.isSuccess())
            {
                try
                {
                    final ServerResponseTopicIds serverResponseTopicIds = GSONHelper.fromJSON(_busEventString.getResponse(), ServerResponseTopicIds.class);
                    if ((!serverResponseTopicIds.isError()) && (!serverResponseTopicIds.is_subscribed()))
                    {
                        MyApplication.getInstance().unfollowTopic(serverResponseTopicIds.getTopic_id(), this);
                        Logger.e(TAG, "Topic id " + serverResponseTopicIds.getTopic_id() + " has been unfollowed on the backend.", false);
                        MyApplication.getInstance().refreshUser();
                    }

                }catch(final Exception _exception) {
                    NetworkErrorHandler.responseParsingError(this, TAG, _busEventString.getTag(), _exception);
                }

            } else {
                NetworkErrorHandler.displayError(this, rootView, _busEventString.getVolleyErrorStatusCode(), _busEventString.getTag(), _busEventString.getResponse());
            }
        }
    }

    /**** Bus events ****/

    class UnfollowUserRunnable implements Runnable {
        /**
         * The user id is captured when the unfollow is scheduled, so the delayed call runs for
         * that user even if the list changes meanwhile.
         */
        private int idUser;
        UnfollowUserRunnable(int idUser) {
            this.idUser = idUser;
        }
        @Override
        public void run() {
            Users.unFollowUser(idUser, 25);
        }
    }

    @Subscribe
    public void onPeopleSelectedBusEventReceived(final PeopleSelectedBusEvent _event){

        Logger.e(TAG, "User id " + _event.getIdUser() + " has been added to the unfollow stack.", false);

        // Deletion stack handling
        final Integer idUser = _event.getIdUser();
        // The id is pushed onto the stack before the lookup below.
        deletedUsersStack.add(idUser);
        // index of element to be deleted
        int i = -1;
        // Linear search by id for the row's position; -1 means the user is not in the list, and
        // then nothing is removed or scheduled.
        int size = users.size();
        for (int j = 0; j < size; j++) {
            if (users.get(j).getId() == _event.getIdUser()) {
                i = j;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        // The row leaves the backing list at once; the adapter is notified at the end of this
        // method, after the snackbar is shown.
        final User userDeleted = users.remove(i);

        // Postpone deletion 3.5 sec later
        final Runnable runnable = new UnfollowUserRunnable(_event.getIdUser());
        // The unfollow request goes out only after 3500 ms, which gives the undo snackbar a window
        // to cancel it.
        handler.postDelayed(runnable, 3500);

        // Display undo snack bar
        final int index = i;
        // index is final so the click listener can restore the user to the same position. For
        // example, removing C at position 2 from [A, B, C, D] leaves [A, B, D], and undo puts C
        // back at 2.
        SnackBarUtils.showActionSnackbar(rootView, getResources().getString(R.string.settings_manage_my_followers_unfollow_snackbar_msg, _event.getUsername()), getResources().getString(R.string.snackbar_button_undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletion stack handling
                    handler.removeCallbacks(runnable);
                    // removeCallbacks cancels the unfollow only if it has not run yet. idUser is
                    // an Integer, so remove(Object) drops the matching value rather than the
                    // element at that index.
                    deletedUsersStack.remove(idUser);
                    Logger.e(TAG, "Topic id " + _event.getIdUser() + " unfollow has been cancelled.", false);

                    // Put the user back at its previous position
                    adapter.notifyItemInserted(index);
                    users.add(index, userDeleted);
                } catch (final Exception _exception) {
                    _exception.printStackTrace();
                }
            }
        });
        // Notified after the list removal so the row at position i animates out.
        adapter.notifyItemRemoved(i);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_manage_my_followers_activity_toolbar_title));
        // Clears the default action bar title; the visible title is the text set on toolbarTitle.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void startLoading(){
        // progress comes from the base activity; each call replaces it with a new indeterminate
        // dialog.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title), getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading(){
        // The null check covers stopLoading running before any dialog was shown. The field is not
        // cleared, so later calls dismiss the same dialog again.
        if (progress != null){
            progress.dismiss();
        }
    }

    @Override
    public void setUpRecyclerView(final PaginatedRecyclerView.IPaginatedRecyclerView _customPaginatedRecyclerView, int _itemsCount){
        recyclerView.setUpRecyclerView(_customPaginatedRecyclerView, _itemsCount);
        // Pagination is switched on after the view is set up with the listener and the initial
        // item count.
        recyclerView.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded(){
        Logger.e(TAG, "OnNewPageNeeded", false);
        // Asks for the page after the adapter's current one; for example, current page 3 requests
        // page 4, whose reply is appended through addData.
        getFollowingUsers(adapter.getCurrentPage() + 1);
    }

    @Override
    public void newPageReceived(final int _newItemsCount){
        recyclerView.newPageReceived(_newItemsCount);
    }

    private void displayPlaceholder(){
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void hidePlaceholder(){
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem _item){
        final int id = _item.getItemId();
        // The toolbar back arrow arrives as android.R.id.home and finishes the activity; the item
        // is still passed on to super.
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(_item);
    }
}

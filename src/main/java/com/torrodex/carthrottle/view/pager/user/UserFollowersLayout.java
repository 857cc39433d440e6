/*
 * Fills one tab of a user's profile with either the user's followers or the accounts the user
 * follows, fetched page by page over the network. onCreateView binds the views and requests page 1
 * at once. Each request hands its response to Volley listeners, and a page's users are shown
 * through the public displayData. The first non-empty list creates a UserAdapter and switches on
 * pagination in the PaginatedRecyclerView; later, OnNewPageNeeded requests the adapter's current
 * page plus one. When the network is unavailable, an indefinite snackbar appears instead, and its
 * retry button repeats the same page request.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.network.GetUserFollowersRequest;
import com.torrodex.carthrottle.network.GetUserFollowingRequest;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

import java.util.ArrayList;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class UserFollowersLayout implements PaginatedRecyclerView.IPaginatedRecyclerView{

    public static final String TAG = "UserFollowersLayout";

    /**
     * Starts as TAG, and onCreateView appends the tab index to it, e.g. "UserFollowersLayout1" for
     * the following tab. The same value is handed to the adapter and returned by getTag.
     */
    private String tag = TAG;

    // received params
    private int idUser = 0;
    private String username = null;
    private Activity activity = null;
    /**
     * loadData and OnNewPageNeeded ignore any tab index other than these two, so no request is
     * made for such a value.
     */
    public static final int TAB_INDEX_FOLLOWERS = 0;
    public static final int TAB_INDEX_FOLLOWING = 1;
    private int tabIndex = TAB_INDEX_FOLLOWERS;

    @Bind(R.id.recyclerView)
    PaginatedRecyclerView recyclerView;

    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    @Bind(R.id.summaryPlaceHolder)
    TextView summaryPlaceHolder;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private UserAdapter adapter;

    /**
     * Views are bound first because loadData may immediately show the progress bar or a snackbar
     * on them. This overload leaves idUser at 0, so requests are built with the username.
     */
    public View onCreateView(Activity _activity, View _rootView, String _username, int _tabIndex) {
        ButterKnife.bind(this, _rootView);

        activity = _activity;
        username = _username;
        tabIndex = _tabIndex;

        // update tag
        tag += tabIndex;

        // Pages are 1-based, and the first page is requested right away.
        loadData(tabIndex, 1);

        return _rootView;
    }

    /**
     * Same steps as the username overload, but with a numeric id. A non-zero id is what requests
     * use, whatever the username field holds.
     */
    public View onCreateView(Activity _activity, View _rootView, int _idUser, int _tabIndex) {
        ButterKnife.bind(this, _rootView);

        activity = _activity;
        idUser = _idUser;
        tabIndex = _tabIndex;

        // update tag
        tag += tabIndex;

        loadData(tabIndex, 1);

        return _rootView;
    }

    // ------------------------------------------------ Data related methods ------------------------------------------------

    public void loadData(int _tabIndex, final int _page) {

        if (_tabIndex == TAB_INDEX_FOLLOWERS) {
            loadFollowers(_page);
        } else if (_tabIndex == TAB_INDEX_FOLLOWING) {
            loadFollowing(_page);
        }
    }

    public void loadFollowers(final int _page) {

        // When the network check fails, the progress bar is not shown and no request is sent.
        if(NetworkInfoUtil.checkNetworkState(activity)) {
            startLoading();

            // an id of 0 means the user is identified by username
            if(idUser == 0) {
                GetUserFollowersRequest.go(username, _page, new VolleyStringListener(38), new VolleyStringListenerError(38));
            } else {
                GetUserFollowersRequest.go(idUser, _page, new VolleyStringListener(38), new VolleyStringListenerError(38));
            }
        } else {
            // The snackbar stays until the user acts on it. Its retry re-runs loadFollowers with
            // the same page, and any exception from that retry is printed instead of propagated.
            SnackBarUtils.showActionSnackbarIndefinite(recyclerView
                    , activity.getResources().getString(R.string.general_network_unreachable)
                    , activity.getResources().getString(R.string.snackbar_button_retry)
                    , new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        loadFollowers(_page);
                    } catch (Exception e) {e.printStackTrace();}
                }
            });
        }
    }


    /**
     * Same steps as loadFollowers, but for the accounts this user follows, with the same offline
     * retry.
     */
    public void loadFollowing(final int _page) {

        if(NetworkInfoUtil.checkNetworkState(activity)) {
            startLoading();

            if(idUser == 0) {
                GetUserFollowingRequest.go(username, _page, new VolleyStringListener(39), new VolleyStringListenerError(39));
            } else {
                GetUserFollowingRequest.go(idUser, _page, new VolleyStringListener(39), new VolleyStringListenerError(39));
            }
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(recyclerView
                    , activity.getResources().getString(R.string.general_network_unreachable)
                    , activity.getResources().getString(R.string.snackbar_button_retry)
                    , new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        loadFollowing(_page);
                    } catch (Exception e) {e.printStackTrace();}
                }
            });
        }
    }

    /**
     * The summary text is set and the progress bar hidden on every call, even for a null or empty
     * list. A null list always shows the placeholder. An empty list shows it only while no adapter
     * exists, so an empty later page leaves the users already listed in view.
     */
    public void displayData(ArrayList<User> _userList, String _summaryOfData, int _page, int _totalItems) {

        summaryPlaceHolder.setText(_summaryOfData);
        stopLoading();

        if(_userList != null) {
            if(_userList.size() > 0) {
                // On the first non-empty page, the adapter is created with the followers view type
                // for both tabs, and pagination is set up with the size of this first batch.
                if(adapter == null) {
                    // create adapter
                    adapter = new UserAdapter(activity, UserAdapter.VIEW_TYPE_USER_FOLLOWERS, _userList, tag);
                    recyclerView.setAdapter(adapter);

                    setUpRecyclerView(this, _userList.size());

                    recyclerView.setVisibility(View.VISIBLE);
                    layoutPlaceHolder.setVisibility(View.GONE);

                } else {
                    // add new items to adapter
                    newPageReceived(_userList.size());

                    adapter.addItems(_userList, _page);
                }
            } else {
                // no users to display
                if(adapter == null) {
                    recyclerView.setVisibility(View.GONE);
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // no users to display
            recyclerView.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    // ------------------------------------------------ Progress bar methods ---------------------------------------------

    private void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------ Getters ---------------------------------------------
    public UserAdapter getAdapter() {
        return adapter;
    }

    public String getTag() {
        return tag;
    }

    // ------------------------------------------------ Pagination overrides --------------------------------------

    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView _wrapper, int _itemsSize) {
        recyclerView.setUpRecyclerView(_wrapper, _itemsSize);
        recyclerView.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded() {
        // get next page Id
        Logger.e(TAG, "OnNewPageNeeded", false);

        // The next page is the adapter's current page plus one; e.g. current page 2 leads to a
        // request for page 3. adapter is read directly here, so this relies on displayData having
        // created it.
        int page = adapter.getCurrentPage() + 1;
        if (tabIndex == TAB_INDEX_FOLLOWERS) {
            loadFollowers(page);
        } else if (tabIndex == TAB_INDEX_FOLLOWING) {
            loadFollowing(page);
        }
    }

    @Override
    public void newPageReceived(int _newItemsSize) {
        recyclerView.newPageReceived(_newItemsSize);
    }
}

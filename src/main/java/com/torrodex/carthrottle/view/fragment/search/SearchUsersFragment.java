/*
 * Shows paginated user search results and handles follow and unfollow taps from the list. loadData
 * requests page 1 from SearchUsersRequest with tag 49. A successful response is handed to
 * UsersJsonParser, whose result comes back as a UsersBusEvent carrying this fragment's TAG. The
 * first page creates the adapter and turns pagination on; later pages requested by OnNewPageNeeded
 * are appended. The adapter field doubles as the "first page shown" flag and is cleared by a new
 * search. Follow and unfollow events for this TAG send requests tagged 52 and 53, whose responses
 * update the current user's followed-user ids held in memory.
 */
package com.torrodex.carthrottle.view.fragment.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.model.user.parser.UsersJsonParser;
import com.torrodex.carthrottle.network.SearchUsersRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class SearchUsersFragment extends Fragment implements PaginatedRecyclerView.IPaginatedRecyclerView, FragmentInterface
{
    /**
     * FIELDS
     */
    private final static String TAG = "SearchUsersPagerFragment";
    /**
     * Argument key under which newInstance stores the query and onCreateView reads it.
     */
    private static final String EXTRA_SEARCH = "EXTRA_SEARCH";
    /**
     * Current query; replaced by tag 21 search-bar events and stripped of the hashtag character in
     * getFromServer.
     */
    private String search = null;
    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.recyclerView) PaginatedRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;
    @Bind(R.id.progressBar) ProgressBar progressBar;

    /**
     * Null means no page is shown yet for the current query; displayData and the error handler
     * branch on it, and a new search sets it back to null.
     */
    private UserAdapter adapter;

    /**
     * @OnClick
     */
    @OnClick(R.id.layoutPlaceHolder)
    public void clickLayoutPlaceHolder(View v)
    {
        // Expects MainActivity as host; hides the keyboard of its floating search bar when the
        // placeholder is tapped.
        MainActivity mainActivity = (MainActivity) getActivity();
        ScreenUtil.hideKeyboard(mainActivity, mainActivity.getFloatingSearchBarEditText());

    }

    /**
     * UI
     */
    @Override
    public void startLoading()
    {
        // Loading state: spinner only, list and placeholder hidden.
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayData()
    {

    }

    /**
     * Left empty here; loading ends through hidePlaceHolder or displayPlaceholder instead.
     */
    @Override
    public void stopLoading()
    {

    }

    @Override
    public void displayPlaceholder()
    {
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Resets the users tab count to 0 whenever the placeholder is shown.
        updateTabLayout(0);
    }

    private void hidePlaceHolder()
    {
        // Shows the list and hides both the spinner and the placeholder.
        recyclerView.setVisibility(View.VISIBLE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * NAVIGATION
     */
    public static SearchUsersFragment newInstance(String _search)
    {
        // Puts the query in the arguments Bundle, which Android restores when it recreates the
        // fragment.
        SearchUsersFragment fragment = new SearchUsersFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH, _search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * CONSTRUCTOR
     */
    public SearchUsersFragment()
    {
        // Required empty public constructor
    }

    /**
     * LIFE CYCLE
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handlers receive events from onCreate until onDestroy unregisters them.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroy()
    {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding has to happen before rootView is used on the following line.
        ButterKnife.bind(this, view);

        // UI
        rootView.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(getActivity(), R.attr.whiteOrDarkBackgroundColor));

        // Get arguments
        search = getArguments().getString(EXTRA_SEARCH);

        // Get search results
        loadData();

        // Pagination is not set here; setUpRecyclerView turns it on once the first non-empty page
        // arrives.
        return view;
    }

    /**
     * FRAGMENT INTERFACE
     */
    @Override
    public View getRootView()
    {
        // Returns null; the bound rootView is not exposed through this interface method.
        return null;
    }

    /**
     * Data loading and parsing
     */
    @Override
    public void loadData()
    {
        startLoading();

        // loadData leaves adapter alone; only the search event clears it before reloading.
        getFromServer(1);
    }

    /**
     * Network
     */
    private void getFromServer(int _page)
    {
        // Both listeners use tag 49, so success and failure both land in
        // onSearchUsersBusEventReceived.
        SearchUsersRequest.go(TrendingPhrases.removeHashtagChar(search), _page, new VolleyStringListener(49), new VolleyStringListenerError(49));
    }

    /**
     * OTTO BUS
     */
    @Subscribe
    public void onSearchUsersBusEventReceived(BusEventString _eventRequest)
    {
        // Both BusEventString handlers in this class receive every such event, so each one filters
        // by tag: 49 here, 52 and 53 in onFollowUnfollowUserBusEventReceived.
        if(_eventRequest.getTag() == 49)
        {
            if (_eventRequest.isSuccess())
            {
                // Parsing is handed to UsersJsonParser; its output comes back through
                // onGetDataFromParser, which matches on TAG.
                new UsersJsonParser(TAG, _eventRequest.getTag(), _eventRequest.getResponse()).execute();
            }
            else
            {
                // 404 means no results
                if(_eventRequest.getVolleyErrorStatusCode() != 404)
                {
                    // Non-404 errors are shown on MainActivity's root view; rows already listed
                    // stay visible.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    NetworkErrorHandler.displayError(getActivity(), mainActivity.getRootView(), _eventRequest.getVolleyErrorStatusCode(),
                            _eventRequest.getTag(), _eventRequest.getResponse());
                    // A failed first page leaves nothing to show, so loading ends on the placeholder.
                    if (adapter == null)
                    {
                        displayPlaceholder();
                    }
                }
                else
                {
                    // A 404 shows the placeholder even when earlier pages are already listed.
                    displayPlaceholder();
                }
            }
        }
    }

    @Subscribe
    public void onGetDataFromParser(UsersJsonParser.UsersBusEvent _event)
    {
        // Only parser results created with this fragment's TAG are handled; other screens using
        // UsersJsonParser are ignored.
        if(_event.getViewTag().equals(TAG))
        {
            if (_event.getUsers() != null)
            {
                displayData(_event.getUsers());
            }
            else
            {
                // Null users means parsing failed; the event carries the exception that was
                // caught.
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getEventTag(), _event.getException());
            }
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent _event)
    {
        switch (_event.getTag())
        {
            // Search bar text changed
            case 21:
                // Tag 21 is the search-bar text change; the new text arrives in getString1.
                search = _event.getString1();
                // Cancels pending requests under the user search tag before the new query is sent.
                MyApplication.getInstance().cancelPendingRequests(SearchUsersRequest.TAG_REQUEST);
                // New search: start again from the first page
                adapter = null;
                // With adapter cleared, the next non-empty result rebuilds the list instead of
                // appending to the old one.
                loadData();
                break;
        }
    }

    /**
     * UI
     */
    public void displayData(Users _users)
    {
        // Null entries go straight to the placeholder, whatever the page number.
        if(_users.getEntries() != null)
        {
            // Not empty result ?
            if (_users.getEntries().size() > 0)
            {
                // First page ?
                if (adapter == null) {

                    // Update adapter
                    adapter = new UserAdapter(getActivity(), UserAdapter.VIEW_TYPE_USER_SEARCH, _users.getEntries(), TAG);
                    // Registers this fragment as the pagination callback, passes the size of the
                    // first page and turns paging on.
                    setUpRecyclerView(this, _users.getEntries().size());
                    recyclerView.setAdapter(adapter);
                    // The tab shows the server's total, not this page's size; e.g. 20 entries with
                    // a total of 120 show 120.
                    updateTabLayout(_users.getMeta().getTotal());
                    hidePlaceHolder();
                }
                else
                {
                    // The recycler is told how many rows arrived before the adapter receives them.
                    newPageReceived(_users.getEntries().size());
                    // Passes the page number from meta along; OnNewPageNeeded later reads
                    // adapter.getCurrentPage() to choose the next page.
                    adapter.addItems(_users.getEntries(), _users.getMeta().getPage());
                }
            }
            else
            {
                // First page ?
                if(_users.getMeta().getPage() == 1)
                {
                    // An empty page 1 means no results; an empty later page changes nothing, and
                    // the list keeps its rows.
                    updateTabLayout(0);
                    displayPlaceholder();
                }
            }
        }
        else
        {
            // displayPlaceholder also hides the list and sets the tab count to 0.
            displayPlaceholder();
        }
    }

    @Subscribe
    public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent _event)
    {
        // Check we are receiving the event from this view
        if(_event.getViewTag().equals(TAG))
        {
            // Action 0 is follow, anything else unfollow
            if(_event.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW)
            {
                // The same TAG check lets the adapter's follow events reach only this fragment.
                followUser(_event.getUser().getId());
            }
            else
            {
                unFollowUser(_event.getUser().getId());
            }
        }
    }

    private void followUser(final int _idUser)
    {
        MainActivity mainActivity = (MainActivity) getActivity();

        // When offline, a snackbar offers a retry; the retry calls followUser again with the same
        // id and checks the network again.
        if (NetworkInfoUtil.checkNetworkState(mainActivity))
        {
            ListIds listIds = new ListIds();
            // The follow call takes a list of ids, so the single id is wrapped in one.
            listIds.add(_idUser);
            // Call the server
            Users.followUsers(listIds, 52);
        }
        else
        {
            // Propose retry
            SnackBarUtils.showActionSnackbar(mainActivity.getRootView(), getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Retry runs the same checks again, so repeated offline taps keep
                            // showing the snackbar.
                            followUser(_idUser);
                        }
                    });
        }
    }

    private void unFollowUser(final int _idUser)
    {
        MainActivity mainActivity = (MainActivity) getActivity();

        // Same offline handling as followUser; unfollow sends a single id, with tag 53.
        if (NetworkInfoUtil.checkNetworkState(mainActivity))
        {
            // Call the server
            Users.unFollowUser(_idUser, 53);
        }
        else
        {
            // Propose retry
            SnackBarUtils.showActionSnackbar(mainActivity.getRootView(), getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Retries with the same user id captured in the closure.
                            unFollowUser(_idUser);
                        }
                    });
        }
    }

    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString _eventRequest)
    {
        // Tag 52 is the follow response; the server returns a list of user ids, and each one is
        // added to the current user's followed set.
        if(_eventRequest.getTag() == 52)
        {
            if (_eventRequest.isSuccess())
            {
                try
                {
                    // GSON parsing errors, and errors while updating the user, are reported
                    // through responseParsingError.
                    ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(_eventRequest.getResponse(), ServerResponseUserIds.class);

                    // Save data in memory if server did not return an error
                    if(!serverResponseUserIds.isError())
                    {
                        // Add followed user id to the user object
                        final int sizei = serverResponseUserIds.getUser_ids().size();
                        // Adds each returned id; a response with an empty id list changes nothing.
                        for(int i = 0; i < sizei; i++)
                        {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(serverResponseUserIds.getUser_ids().get(i));
                        }
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _eventRequest.getTag(), e);
                }

            }
            else
            {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Failed follow requests show an error; the user's followed set is left unchanged.
                NetworkErrorHandler.displayError(mainActivity, mainActivity.getRootView(), _eventRequest.getVolleyErrorStatusCode(),
                        _eventRequest.getTag(), _eventRequest.getResponse());
            }
        }
        else if(_eventRequest.getTag() == 53)
        {
            if (_eventRequest.isSuccess())
            {
                try
                {
                    // Unfollow responses carry one id in getUser_id, not a list.
                    ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(_eventRequest.getResponse(), ServerResponseUserIds.class);

                    // Save data in memory if server did not return an error
                    if (!serverResponseUserIds.isError())
                    {
                        // Remove unfollowed user from the user object
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(serverResponseUserIds.getUser_id());
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _eventRequest.getTag(), e);
                }
            }
            else
            {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Failed unfollow requests show an error; the followed set keeps the user.
                NetworkErrorHandler.displayError(mainActivity, mainActivity.getRootView(), _eventRequest.getVolleyErrorStatusCode(),
                        _eventRequest.getTag(), _eventRequest.getResponse());
            }
        }
    }

    /**
     * UI
     */
    private void updateTabLayout(int _size)
    {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Tab index 2 is the users tab; the count fills the format string of the title resource.
        mainActivity.updateTabLayoutTitle(2, getResources().getString(R.string.main_activity_tab_search_users_with_result_count, _size));
    }








    /**
     * INTERFACE
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * PAGINATION METHODS
     */
    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView _iPaginatedRecyclerView, int _results)
    {
        // Pagination is enabled only here, after the first non-empty page has been shown.
        recyclerView.setUpRecyclerView(_iPaginatedRecyclerView, _results);
        recyclerView.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded()
    {
        // Logs at error level each time the list asks for another page.
        Logger.e(TAG, "OnNewPageNeeded", false);
        // Requests the page after the adapter's current one, e.g. current page 2 gives 3. The
        // result returns under tag 49 and is appended because adapter is set. This expects adapter
        // to be non-null, as it is once the first page has been shown.
        getFromServer(adapter.getCurrentPage() + 1);
    }

    @Override
    public void newPageReceived(int _size)
    {
        // Passes the new page's row count to the recycler, which uses it for its paging state.
        recyclerView.newPageReceived(_size);
    }
}

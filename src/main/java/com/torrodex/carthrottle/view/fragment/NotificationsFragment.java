/*
 * Shows the user's notification inbox as a paginated list with pull-to-refresh, and marks
 * notifications as read. Requests go out through Volley with listeners that carry a numeric tag,
 * and their results come back on the Otto bus as BusEventString, routed by tag. Tag 37 is a page
 * of notifications, which InboxJsonParser turns into an InboxBusEvent that onGetDataFromParser
 * then displays. Tag 61 reloads the first page, and tag 62 is the reply to a mark-as-read request.
 * A tap event tagged 25 starts that request. The inbox field holds the last parsed page and is
 * shared between the parser handler and displayData, which replaces the list on page 1 and appends
 * later pages.
 */
package com.torrodex.carthrottle.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.notification.Inbox;
import com.torrodex.carthrottle.model.notification.parser.InboxJsonParser;
import com.torrodex.carthrottle.network.GetNotificationsRequest;
import com.torrodex.carthrottle.network.MarkNotifAsReadRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.NotificationBroadcastedBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.adapter.inbox.InboxAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.ui.fragment.SwipeableFragment;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * Activities that contain this fragment must implement the
 * {@link NotificationsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link NotificationsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class NotificationsFragment extends SwipeableFragment implements PaginatedRecyclerView.IPaginatedRecyclerView, FragmentInterface {
    /**
     * Also compared with the parser event's view tag, so only parser results created with this tag
     * are displayed here.
     */
    public static final String TAG = "NotificationsFragment";

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.recyclerViewNotifications)
    PaginatedRecyclerView recyclerViewNotifications;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    private InboxAdapter inboxAdapter;
    /**
     * Holds the last page parsed; it stays null until a parse succeeds.
     */
    private Inbox inbox = null;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // TO MANAGE SWIPE AND REFRESH
    @Override
    public void setUpSwipeRefreshLayout(View view) {
        // The layout must contain swipe_container, because the result is cast and used without a
        // check.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // isRefreshing prevents a second page-1 request while a refresh is already
                    // running.
                    if (!isRefreshing ) {
                        getNotificationsFromServer(1);
                        startRefreshing();
                        // Starts the refreshing runnable, which manages the spinner from here on.
                        handler.post(refreshing);
                    }
                }
        });

        setRefreshBarColors(R.color.carthrottle_accent_100, R.color.carthrottle_accent_700,
                R.color.carthrottle_primary_100, R.color.carthrottle_primary_700);
    }

    /**
     * While isRefreshing is true, the runnable reschedules itself 1000 ms later and calls
     * stopRefreshing. On a run where isRefreshing is false, it hides the spinner and does not post
     * itself again, which ends the loop.
     */
    private final Runnable refreshing = new Runnable() {
        @Override
        public void run() {
            try {
                if(isRefreshing){
                    handler.postDelayed(this, 1000);
                    stopRefreshing();
                } else{
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } catch (final Exception _exception) {
                _exception.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OttoBus.getInstance().register(this);
        // Opening this screen resets the stored notification count and asks the host to update its
        // indicators. The cast means the host must be a MainActivity.
        MySharedPreferences.resetNotificationCount(getActivity());
        ((MainActivity)getActivity()).updateNotificationsIndicators();
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, v);

        // Set up before loadData, because startLoading drives the swipe refresh indicator.
        setUpSwipeRefreshLayout(v);

        loadData();
        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails at attach time, with a
            // message that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void loadData() {
        // No cache is used here; every load shows the spinner and requests page 1.
        startLoading();
        getNotificationsFromServer(1);
    }
    /**
     * Network call to get the list of notifications
     * @param _page Get a certain page of the result
     */
    private void getNotificationsFromServer(final int _page) {
        if (NetworkInfoUtil.checkNetworkState(this.getActivity())) {
            // Tag 37 is given to both the success listener and the error listener, so both
            // outcomes reach the same branch of the bus handler.
            GetNotificationsRequest.go(_page, MyApplication.getInstance().getCurrentUser().getUser().getId(),
                                       new VolleyStringListener(37),
                                       new VolleyStringListenerError(37));

        } else {
            // Retry calls this method again with the same page, so the network check runs again.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getNotificationsFromServer(_page);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onNotificationBroadcastedBusEventReceived(NotificationBroadcastedBusEvent _event) {
        // Any broadcast notification triggers a full reload from page 1.
        loadData();

    }

    @Subscribe
    public void onGetNotificationsBusEventReceived(BusEventString _event) {
        if (_event.getTag() == 37) {

            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                // Start a JSON parser to extract the inbox and display it
                InboxJsonParser inboxJsonParser = new InboxJsonParser(getActivity(), TAG, _event.getTag(), _event.getResponse());
                // The parser delivers its result later, as an InboxBusEvent handled by
                // onGetDataFromParser, not as a return value.
                inboxJsonParser.execute();
            } else {
                // Failures are shown with the Volley error status code and the response text.
                NetworkErrorHandler.displayError(getActivity(), rootView,
                        _event.getVolleyErrorStatusCode(), _event.getTag(),
                        _event.getResponse());
            }
            // Runs for both outcomes, before the parser has finished.
            stopRefreshing();
        } else if (_event.getTag() == 61) {
            // Tag 61: on success the list is reloaded from page 1 instead of being updated in
            // place.
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                // Reload the notification list
                getNotificationsFromServer(1);
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView,
                        _event.getVolleyErrorStatusCode(), _event.getTag(),
                        _event.getResponse());
            }
        } else if (_event.getTag() == 62) {
            // Tag 62 is the mark-as-read reply. On success the adapter only redraws its current
            // items, and no new data is fetched.
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                // Refresh the list to display messages as "read" instead of "unread"
                if (inboxAdapter != null) {
                    inboxAdapter.notifyDataSetChanged();
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView,
                        _event.getVolleyErrorStatusCode(), _event.getTag(),
                        _event.getResponse());
            }
        }

    }

    /**
     * Handle the event sent from InboxJsonParser and display the Inbox data
     *
     * @param _inboxBusEvent
     */
    @Subscribe
    public void onGetDataFromParser(InboxJsonParser.InboxBusEvent _inboxBusEvent) {
        // Ignores parser results that carry another view tag.
        if (_inboxBusEvent.getViewTag().equals(TAG)) {
            if (_inboxBusEvent.getInbox() != null) {
                // Stored so that the no-argument displayData can read it.
                this.inbox = _inboxBusEvent.getInbox();

                // Now display it
                displayData();
            } else {
                // A null inbox means the parse failed, and it is reported with the parser's
                // exception instead of being displayed.
                NetworkErrorHandler.responseParsingError(getActivity(), TAG,
                        MyApplication.getInstance().getCurrentUser().getUser().getId(),
                        _inboxBusEvent.getException());
            }
        }
    }

    @Override
    public void displayData() {
        // Stops the refresh indicator before any branch runs, including the placeholder branches.
        stopLoading();
        if (inbox != null && inbox.getInbox() != null) {

            // Page 1 rebuilds the list: the list is made visible, the placeholder hidden, a new
            // adapter built and pagination restarted with the item count. For example, a refresh
            // returning 20 items replaces the whole list with those 20.
            if (inbox.getState().getPage() == 1) {
                if (inbox.getInbox().size() > 0) {
                    recyclerViewNotifications.setVisibility(View.VISIBLE);
                    layoutPlaceHolder.setVisibility(View.GONE);
                    this.inboxAdapter = new InboxAdapter(getActivity(), inbox.getInbox());
                    setUpRecyclerView(NotificationsFragment.this, inbox.getInbox().size());
                    recyclerViewNotifications.setAdapter(inboxAdapter);
                } else {
                    displayPlaceholder();
                }
            } else if (inbox.getInbox().size() > 0) {
                // A later page tells the list how many items arrived, then appends them under that
                // page number. This needs the adapter built on page 1. An empty later page changes
                // nothing and does not show the placeholder.
                newPageReceived(inbox.getInbox().size());
                inboxAdapter.addItems(inbox.getInbox(), inbox.getState().getPage());
            }
        } else {
            // A missing inbox or a missing item list shows the placeholder.
            displayPlaceholder();
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEvent(UIInteractionEvent _uiInteractionEvent) {
        // Tag 25 carries the notification id in getString1.
        if (_uiInteractionEvent.getTag() == 25) {
            doMarkNotifAsRead(_uiInteractionEvent.getString1());
        }

    }

    // MARK_NOTIF_AS_READ
    private void doMarkNotifAsRead(final String _idNotif) {
        // The reply comes back with tag 62 to both listeners.
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            MarkNotifAsReadRequest.go(_idNotif,
                    new VolleyStringListener(62),
                    new VolleyStringListenerError(62));
        } else {
            // Unlike the list fetch, this retry snackbar is not indefinite.
            SnackBarUtils.showActionSnackbar(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                doMarkNotifAsRead(_idNotif);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public View getRootView() {
        // Returns null; snackbars and error messages use the bound rootView field.
        return null;
    }

    @Override
    public void startLoading() {
        // Loading is shown with the swipe refresh spinner rather than a separate progress bar.
        forceStartRefreshing();
    }

    @Override
    public void stopLoading() {
        forceStopRefreshing();
    }

    @Override
    public void displayPlaceholder() {
        // Only the list and the placeholder are toggled, since the spinner is stopped separately.
        recyclerViewNotifications.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView _iPaginatedRecyclerView, int _nbUsers) {
        // This fragment is passed in as the pagination callback, along with the first page's item
        // count. Pagination is enabled only after that setup.
        recyclerViewNotifications.setUpRecyclerView(_iPaginatedRecyclerView, _nbUsers);
        recyclerViewNotifications.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded() {
        Logger.e(TAG, "OnNewPageNeeded", false);
        // Requests the page after the adapter's current page, so a current page of 2 asks for page
        // 3. inboxAdapter must already exist from a page-1 display.
        getNotificationsFromServer(inboxAdapter.getCurrentPage() + 1);

    }

    @Override
    public void newPageReceived(int _nbSubscription) {
        // Forwards the number of new items so the list can update its pagination state.
        recyclerViewNotifications.newPageReceived(_nbSubscription);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}

/*
 * Shows one tab of a user's profile, either the user's posts feed or the user's garage as chosen
 * by type, loaded page by page into a LinearRecyclerView through a FeedAdapter. onCreateView binds
 * the views and asks for the first page, at most once per instance. Results are shown through
 * displayData, which creates the adapter for page 1 and appends later pages. An empty result shows
 * a placeholder on page 1 or adds an end-of-pagination entry on later pages. On the current user's
 * own garage, when the user is identified by id, an add-a-car button is shown.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.network.GetUserFeedRequest;
import com.torrodex.carthrottle.network.GetUserGarageRequest;
import com.torrodex.carthrottle.view.activity.onboarding.AddACarActivity;
import com.torrodex.carthrottle.view.adapter.FeedAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class UserPostsLayout {

    /**
     * onCreateView appends type to this, e.g. "UserPostsLayout2" for the garage tab.
     */
    private String tag = "UserPostsLayout";

    // received params
    private int idUser = 0;
    private String username = null;
    private Activity activity = null;
    public static final int TYPE_POSTS = 1;
    public static final int TYPE_GARAGE = 2;
    /**
     * loadData treats any type other than TYPE_POSTS as the garage.
     */
    private int type = TYPE_POSTS;

    private FeedAdapter feedAdapter;
    /**
     * Makes the no-argument loadData request page 1 only on its first call.
     */
    private boolean isContentAlreadyLoaded = false;

    @Bind(R.id.recyclerViewFeed)
    LinearRecyclerView recyclerViewFeed;

    @Bind(R.id.buttonAddACar)
    Button buttonAddACar;

    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.rootView)
    FrameLayout rootView;

    /**
     * Opens the add-a-car screen from the stored activity, so onCreateView must have run before a
     * click.
     */
    @OnClick(R.id.buttonAddACar)
    public void buttonAddACar(View view) {
        AddACarActivity.startMe(activity);
    }

    // ------------------------------------------------ Framework lifecycle methods ------------------------------------------------

    public View onCreateView(Activity _activity, View _rootView, int _idUser, int _type) {
        ButterKnife.bind(this, _rootView);

        activity = _activity;
        idUser = _idUser;
        type = _type;

        // update tag
        tag += type;

        loadData();

        return _rootView;
    }

    public View onCreateView(Activity _activity, View _rootView, String _username, int _type) {
        ButterKnife.bind(this, _rootView);

        activity = _activity;
        username = _username;
        type = _type;

        // update tag
        tag += type;

        loadData();

        return _rootView;
    }

    public void loadData() {
        if(!isContentAlreadyLoaded) {
            loadData(1);

            isContentAlreadyLoaded = true;
        }
    }

    public void loadData(final int _page) {

        // The button is hidden before every request and shown again only in the by-id garage case
        // for the current user.
        buttonAddACar.setVisibility(View.GONE);

        if(NetworkInfoUtil.checkNetworkState(activity)) {
            if(type == TYPE_POSTS) {
                // an id of 0 means the user is identified by username
                if (idUser == 0) {
                    // The page number is sent as a string, and an idUser of 0 selects the username
                    // variant.
                    GetUserFeedRequest.go(username, String.valueOf(_page), new VolleyStringListener(30), new VolleyStringListenerError(30));
                } else {
                    GetUserFeedRequest.go(idUser, String.valueOf(_page), new VolleyStringListener(30), new VolleyStringListenerError(30));
                }
            } else {
                if (idUser == 0) {
                    GetUserGarageRequest.go(username, String.valueOf(_page), new VolleyStringListener(31), new VolleyStringListenerError(31));
                } else {
                    GetUserGarageRequest.go(idUser, String.valueOf(_page), new VolleyStringListener(31), new VolleyStringListenerError(31));

                    // show the button 'Add a car' on the current user's own garage
                    if(MyApplication.getInstance().getCurrentUser().getUser().isMe(idUser)) {
                        buttonAddACar.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // An IllegalStateException from showing the snackbar is caught and printed. The retry
            // button repeats loadData with the same page.
            try {
                SnackBarUtils.showActionSnackbarIndefinite(rootView
                        , activity.getResources().getString(R.string.general_network_unreachable)
                        , activity.getResources().getString(R.string.snackbar_button_retry)
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            loadData(_page);
                        } catch (Exception e) {e.printStackTrace();}
                    }
                });
            } catch (IllegalStateException ex) { ex.printStackTrace();}
        }
    }

    public void displayData(Feed _feed) {

        // For non-empty entries, page 1 replaces the adapter with a new one and any later page
        // appends to it. In both cases the placeholder and progress bar are hidden and the list is
        // shown.
        if (_feed != null && _feed.getEntries() != null && _feed.getEntries().size() > 0) {

            if (_feed.getState().getPage() == 1) {
                // create adapter
                feedAdapter = new FeedAdapter(activity, _feed.getEntries());
                recyclerViewFeed.setAdapter(feedAdapter);

            } else {
                // add new items to adapter
                feedAdapter.addItems(_feed.getEntries(), _feed.getState().getPage());

            }
            hidePlaceHolder();
        } else {

            // For an empty result, a null feed or an empty page 1 shows the placeholder. An empty
            // later page, e.g. page 3 after pages 1 and 2, appends an end entry instead, if an
            // adapter exists.
            if (_feed == null || _feed.getState().getPage() == 1) {
                displayPlaceholder();
            } else if (feedAdapter != null) {
                feedAdapter.addPaginationEndEntry();
            }
        }
    }

    // ----------------------------------- Progress bar and Place holder methods ---------------------------------------

    public void stopLoading() {
        // Unlike hidePlaceHolder, this leaves the placeholder's visibility unchanged.
        progressBar.setVisibility(View.GONE);
        recyclerViewFeed.setVisibility(View.VISIBLE);
    }

    public void displayPlaceholder() {
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerViewFeed.setVisibility(View.GONE);
    }

    public void hidePlaceHolder() {
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerViewFeed.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------ Getters ---------------------------------------------
    public FeedAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public String getTag() {
        return tag;
    }
}

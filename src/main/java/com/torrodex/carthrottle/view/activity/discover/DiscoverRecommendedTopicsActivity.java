/*
 * Shows suggested topics in a two-column grid and lets the user follow or unfollow them, with all
 * results arriving as Otto bus events. onCreate applies the theme, inflates and binds the views,
 * sets up the toolbar, fires the suggested-topics request and then registers on the bus. The
 * response comes back as a BusEventString tagged 110, is handed to TrendingTopicsJsonParser, and
 * that parser posts its own event, which fills the grid or shows the placeholder. Follow and
 * unfollow clicks arrive as interaction events, start Topics requests tagged 74 and 75, and their
 * responses update the application-wide user.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.model.topic.ServerResponseTopicIds;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.model.trending.TrendingTopics;
import com.torrodex.carthrottle.model.trending.parser.TrendingTopicsJsonParser;
import com.torrodex.carthrottle.network.GetSuggestedTopicsRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsDiscoverRecommendedAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class DiscoverRecommendedTopicsActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * TAG
     */
    public static final String TAG = "DiscoverRecommendedTopicsActivity";


    /**
     * Variables
     */
    private TopicsDiscoverRecommendedAdapter adapter;

    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Bind(R.id.recyclerView)
    LinearRecyclerView recyclerView;

    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;



    public static void startMe(final Activity activity)  {
        final Intent intent = new Intent(activity, DiscoverRecommendedTopicsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from an application context
     * rather than an Activity, as happens from a notification.
     */
    public static Intent getIntentForNotification(Context appContext) {
        Intent intent = new Intent(appContext, DiscoverRecommendedTopicsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // as early as possible, implement theme
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discover_recommended_topics);
        // Binding has to come before initToolBar and loadData, which use toolbar, toolbarTitle and
        // rootView.
        ButterKnife.bind(this);

        initToolBar();

        getExtras(getIntent());

        loadData();

        // register bus
        OttoBus.getInstance().register(this);
    }
    /**
     * Unregistering stops bus events from reaching a destroyed activity and its released views.
     */
    @Override
    protected void onDestroy() {
        // unregister bus
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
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

    /**
     * Reads nothing: neither startMe nor getIntentForNotification puts extras on the intent.
     */
    @Override
    public void getExtras(Intent intent) {
    }

    /**
     * Both listeners carry the tag 110, which the response handler uses to pick out this request's
     * result. When offline, an indefinite snackbar offers a retry that calls loadData again, so
     * the network check repeats and a fresh snackbar appears on each failed retry.
     */
    private void loadData()  {
        if (NetworkInfoUtil.checkNetworkState(DiscoverRecommendedTopicsActivity.this)) {
            GetSuggestedTopicsRequest.go(false, new VolleyStringListener(110),
                                                new VolleyStringListenerError(110));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        loadData();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     *  GET SUGGESTED TOPICS
     */
    @Subscribe
    public void onGetSuggestedTopicsBusEventReceived(final BusEventString busEvent) {
        // Both BusEventString subscribers in this class receive every such event, so each filters
        // by tag; 110 matches the request sent in loadData.
        if (busEvent.getTag() == 110) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    // The parser does not return its result; it posts a
                    // TrendingTopicsJsonParser.BusEvent carrying TAG as its view tag, which
                    // onGetTrendingTopicsDataFromParser checks.
                    final TrendingTopicsJsonParser jsonParser = new TrendingTopicsJsonParser(DiscoverRecommendedTopicsActivity.this, TAG, busEvent.getTag(), busEvent.getResponse(), false);
                    jsonParser.execute();
                } catch (final Exception e) {
                    NetworkErrorHandler.responseParsingError(DiscoverRecommendedTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                // A failed request only shows the placeholder; no error message or retry is
                // offered here.
                displayPlaceHolder();
            }
        }
    }


    /**
     * BUS LISTENER :: PARSER
     */
    @Subscribe
    public void onGetTrendingTopicsDataFromParser(final TrendingTopicsJsonParser.BusEvent event) {
        // Parser events posted for other screens carry a different view tag and are ignored.
        if (event.getViewTag().equals(TAG)) {
            if (event.getTrendingTopics() != null) {
                displayData(event.getTrendingTopics());
            } else {
                // A null result stands for a parse failure, so the parser's exception is reported
                // under tag 110 and the grid is replaced by the placeholder.
                NetworkErrorHandler.responseParsingError(DiscoverRecommendedTopicsActivity.this, TAG, 110, event.getException());
                displayPlaceHolder();
            }
        }
    }

    private void displayData(final TrendingTopics model) {
        // A null model, null entries or an empty list all fall through to the placeholder.
        if (model != null && model.getEntries() != null && model.getEntries().size() > 0) {
            // loop through topics, check if subscribed
            final int size = model.getEntries().size();
            for (int i = 0; i < size; i++) {
                // Marks topics the current user already follows so the adapter shows them
                // selected; entries are only ever set to selected here, never cleared.
                if (MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(model.getEntries().get(i).getId())) {
                    model.getEntries().get(i).setSelected(true);
                }
            }

            // The first result creates the adapter and the two-column grid; later results reuse
            // that adapter and just replace its items.
            if (adapter == null) {
                adapter = new TopicsDiscoverRecommendedAdapter(this, model.getEntries());
                recyclerView.setLayoutManager(new GridLayoutManager(DiscoverRecommendedTopicsActivity.this, 2));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(model.getEntries());
            }
            hidePlaceHolder();
        } else {
            displayPlaceHolder();
        }
    }

    /**
     * This and hidePlaceHolder keep exactly one of the placeholder and the grid visible.
     */
    private void displayPlaceHolder() {
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    private void hidePlaceHolder() {
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * BUS LISTENER :: NAVIGATION
     */
    @Subscribe
    public void onUINavigationBusEventReceived(final UINavigationEvent event) {
        // Only navigation tag 1 is handled, opening the feed with the event's second string.
        if (event.getTag() == 1) {
            // open topic
            FeedActivity.startMe(DiscoverRecommendedTopicsActivity.this, event.getString2());
        }
    }

    /**
     * BUS LISTENER :: INTERACTION
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(final UIInteractionEvent event) {
        // Interaction tag 9 follows and 10 unfollows the topic given by the event's int, and the
        // requests are tagged 74 and 75 so onFollowUnFollowTopicBusEventReceived can tell their
        // responses apart.
        if (event.getTag() == 9) {
            Topics.followTopic(event.getInt1(), 74);
        } else if (event.getTag() == 10) {
            Topics.unFollowTopic(event.getInt1(), 75);
        }
    }

    /*
     * BUS LISTENER :: FOLLOW / UNFOLLOW TOPIC
     */
    @Subscribe
    public void onFollowUnFollowTopicBusEventReceived(final BusEventString busEvent) {
        if (busEvent.getTag() == 74) {
            Logger.e(TAG, busEvent.getResponse(), false);
            if (busEvent.isSuccess()) {
                try {
                    // A null parse result, or an empty topic list at get(0), throws inside the try
                    // and is reported as a parsing error.
                    final ServerResponseTopicIds parsedResponse = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseTopicIds.class);
                    if (! parsedResponse.isError()) {
                        // add to user
                        MyApplication.getInstance().followTopic(parsedResponse.getTopics().get(0), this);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    NetworkErrorHandler.responseParsingError(DiscoverRecommendedTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                // Request failures show an error against rootView using the HTTP status code and
                // the raw response.
                NetworkErrorHandler.displayError(this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }

        } else if (busEvent.getTag() == 75) {
            if (busEvent.isSuccess()) {
                try {
                    final ServerResponseTopicIds parsedResponse = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseTopicIds.class);
                    if (! parsedResponse.isError()) {
                        // if response is false, remove topic
                        if (! parsedResponse.is_subscribed()) {
                            MyApplication.getInstance().unfollowTopic(parsedResponse.getTopic_id(), this);
                            // refresh user (to ensure full data is kept)
                            MyApplication.getInstance().refreshUser();
                        }
                    }
                } catch (final Exception e) {
                    NetworkErrorHandler.responseParsingError(DiscoverRecommendedTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }



    /**
     * TOOLBAR
     */
    @Override
    public void initToolBar() {
        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(this.getResources().getString(R.string.discover_activities_recommended_topics_toolbar_title));
        // The built-in title is blanked because toolbarTitle shows the title instead.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }


    public void startLoading() {

    }
    public void stopLoading() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the activity, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a list of trending topics and lets the current user follow or unfollow them, and returns
 * to the main screen when it was opened from a notification. onCreate binds the views, reads the
 * launch extras and calls loadData, which fires a request whose reply arrives on the Otto bus as a
 * BusEventString tagged 76. That reply goes to TrendingTopicsJsonParser, and the parser's result
 * event, matched by TAG, is shown through displayData. Follow and unfollow clicks arrive as
 * UIInteractionEvents and start requests tagged 74 and 75, whose replies update the user held by
 * MyApplication. The bus handlers only run between registration at the end of onCreate and
 * onDestroy.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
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
import com.torrodex.carthrottle.network.GetTrendingTopicsRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsDiscoverAdapter;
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

public final class DiscoverTopicsActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Used as the log tag, as the theme key, and as the view tag a parser result must carry to be
     * accepted here.
     */
    public static final String TAG = "DiscoverTopicsActivity";

    @Bind(R.id.rootView) LinearLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;
    /**
     * Created on the first non-empty result and reused afterwards, so later loads replace its
     * items instead of the adapter.
     */
    private TopicsDiscoverAdapter adapter;

    /**
     * Marks the launch as internal, so closing this screen only finishes it.
     */
    public static void startMe(Activity activity) {
        Intent intent = new Intent(activity, DiscoverTopicsActivity.class);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context. The true
     * extra makes closeActivity open MainActivity before finishing.
     */
    public static Intent getIntentForNotification(Context context) {
        Intent intent = new Intent(context, DiscoverTopicsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        AppTheme.applyAppTheme(DiscoverTopicsActivity.this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_topics);
        // Binding must come before initToolBar, which reads toolbar and toolbarTitle.
        ButterKnife.bind(this);
        initToolBar();
        getExtras(getIntent());
        loadData();
        // Until the unregister call in onDestroy, Otto delivers matching events to the @Subscribe
        // methods below.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Comscore tracking is paused and resumed together with the activity.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    private void loadData() {
        // When offline, an indefinite snackbar offers a retry that calls this method again, and
        // that call shows a new snackbar if the network is still down.
        if(NetworkInfoUtil.checkNetworkState(DiscoverTopicsActivity.this)) {
            // Both listeners are built with tag 76, the tag onGetTrendingTopicsBusEventReceived
            // filters on.
            GetTrendingTopicsRequest.go(false, new VolleyStringListener(76), new VolleyStringListenerError(76));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        loadData();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onGetTrendingTopicsBusEventReceived(BusEventString busEvent) {
        // Both BusEventString subscribers receive every such event, so each one filters by tag.
        // Here 76 marks the trending topics reply.
        if(busEvent.getTag() == 76) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if(busEvent.isSuccess()) {
                try {
                    // TAG is passed as the view tag that onGetTrendingTopicsDataFromParser checks.
                    // An exception thrown while starting the parser is reported as a parsing error
                    // under tag 76.
                    new TrendingTopicsJsonParser(DiscoverTopicsActivity.this, TAG, busEvent.getTag(), busEvent.getResponse(), false).execute();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(DiscoverTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                displayPlaceHolder();
            }
        }
    }

    @Subscribe
    public void onGetTrendingTopicsDataFromParser(TrendingTopicsJsonParser.BusEvent busEventParser) {
        // Events carrying any other view tag are ignored.
        if(busEventParser.getViewTag().equals(TAG)) {
            // A null result means parsing failed. The parser's exception is reported under tag 76
            // and the placeholder replaces the list.
            if(busEventParser.getTrendingTopics() != null) {
                displayData(busEventParser.getTrendingTopics());
            } else {
                NetworkErrorHandler.responseParsingError(DiscoverTopicsActivity.this, TAG, 76, busEventParser.getException());
                displayPlaceHolder();
            }
        }
    }

    private void displayData(TrendingTopics trendingTopics) {

        // Null, missing or empty entries all lead to the placeholder. Each entry whose id the
        // current user already follows is marked selected, and the others keep their flag. For
        // example, with three entries where only the second id is followed, only the second is set
        // to selected.
        if(trendingTopics != null && trendingTopics.getEntries() != null && trendingTopics.getEntries().size() > 0) {
            int size = trendingTopics.getEntries().size();
            for (int i = 0; i < size; i++) {
                if(MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(trendingTopics.getEntries().get(i).getId())) {
                    trendingTopics.getEntries().get(i).setSelected(true);
                }
            }
            if(adapter == null) {
                adapter = new TopicsDiscoverAdapter(DiscoverTopicsActivity.this, trendingTopics.getEntries());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(trendingTopics.getEntries());
            }
            hidePlaceHolder();
        } else {
            displayPlaceHolder();
        }
    }

    /**
     * This method and hidePlaceHolder keep the placeholder and the list mutually exclusive: one is
     * visible and the other is GONE.
     */
    private void displayPlaceHolder() {
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void hidePlaceHolder() {
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent busEvent) {
        // Tag 1 opens FeedActivity with the event's second string.
        if(busEvent.getTag() == 1) {
            FeedActivity.startMe(DiscoverTopicsActivity.this, busEvent.getString2());
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent busEvent) {

        if(busEvent.getTag() == 9) { // Clicked on "Follow a Topic"
            // getInt1 is sent as the topic, and 74 and 75 are the tags that
            // onFollowUnFollowTopicBusEventReceived waits for.
            Topics.followTopic(busEvent.getInt1(), 74);
        } else if(busEvent.getTag() == 10) { // Clicked on "Un-Follow a Topic".
            Topics.unFollowTopic(busEvent.getInt1(), 75);
        }
    }

    @Subscribe
    public void onFollowUnFollowTopicBusEventReceived(BusEventString busEvent) {
        // Tag 74 is the follow reply. It is logged before it is handled.
        if(busEvent.getTag() == 74) {

            Logger.e(TAG, busEvent.getResponse(), false);

            if(busEvent.isSuccess()) {
                try {
                    ServerResponseTopicIds serverResponseTopicIds = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseTopicIds.class);
                    // When the reply has no error flag, the first topic in it is recorded as
                    // followed. An empty topic list makes get(0) throw, which is caught and
                    // reported as a parsing error.
                    if(serverResponseTopicIds.isError() == false) {
                        MyApplication.getInstance().followTopic(serverResponseTopicIds.getTopics().get(0), DiscoverTopicsActivity.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    NetworkErrorHandler.responseParsingError(DiscoverTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                // A failed request is shown on rootView with the Volley error status code, the tag
                // and the response.
                NetworkErrorHandler.displayError(DiscoverTopicsActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        } else if(busEvent.getTag() == 75) {

            if(busEvent.isSuccess()) {
                try {
                    ServerResponseTopicIds serverResponseTopicIds = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseTopicIds.class);
                    // The topic is removed from the user only when the reply has no error and
                    // reports is_subscribed as false, and the user is then refreshed.
                    if(serverResponseTopicIds.isError() == false && serverResponseTopicIds.is_subscribed() == false) {
                        MyApplication.getInstance().unfollowTopic(serverResponseTopicIds.getTopic_id(), DiscoverTopicsActivity.this);
                        MyApplication.getInstance().refreshUser();
                    }

                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(DiscoverTopicsActivity.this, TAG, busEvent.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(DiscoverTopicsActivity.this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }

    }

    @Override
    public void initToolBar() {
        // setSupportActionBar must run before getSupportActionBar, which returns null without a
        // toolbar set. The built-in title is blanked because toolbarTitle shows the text.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.discover_activities_trending_topics_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(DiscoverTopicsActivity.this, getSupportActionBar());
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void getExtras(Intent intent) {
        // Without any extras the flag keeps its current value. With extras but no such key it
        // becomes false.
        if(intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            startedFromExternalSource = extras.getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        }
    }

    private void closeActivity() {
        // When opened from a notification, MainActivity is started in a new task before this
        // activity finishes.
        if (startedFromExternalSource) {
            MainActivity.startMeNewTask(DiscoverTopicsActivity.this);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the screen. Every item is still passed to super, and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;

        // Back or Home on key-down closes the screen and returns false. Any other key or action is
        // passed to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
                closeActivity();
                value = false;
            } else value = super.onKeyDown(keyCode, event);

        } else value = super.onKeyDown(keyCode, event);

        return value;
    }
}

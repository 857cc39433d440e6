/*
 * Lists the current user's followed topics and lets the user unfollow them with a delayed request
 * that can be undone. A TopicSelectedBusEvent removes the topic from the list and posts
 * UnfollowTopicRunnable after 3.5 seconds. The snackbar's undo action cancels the runnable and
 * puts the topic back. The request's reply arrives on the bus with tag 18 and updates and
 * refreshes the local user. pendingUnfollows counts unanswered requests, so the bus registration
 * can outlive onDestroy until the last reply is handled.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.TopicSelectedBusEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsSettingsAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;

public final class SettingsManageMyCommunitiesActivity extends GenericActionBarActivity implements ActivityInterface {

    public static final String TAG = "SettingsManageMyCommunitiesActivity";
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    private TopicsSettingsAdapter adapter;

    private Handler handler = new Handler();
    /**
     * Ids queued for unfollow: one is added on each selection and removed again on undo.
     */
    private ArrayList<Integer> deletedTopicsStack = new ArrayList<>();

    private ArrayList<Topic> topics = new ArrayList<>();

    /**
     * Unfollows scheduled or sent whose reply has not come back yet. While any is pending the
     * screen stays registered after onDestroy, so the reply still updates the local user.
     */
    private int pendingUnfollows;
    /**
     * Set in onDestroy. From then on, the selection and navigation handlers ignore events, while
     * the unfollow reply handler keeps working.
     */
    private boolean destroyed;

    public static void startMe(Context act) {
        act.startActivity(new Intent(act, SettingsManageMyCommunitiesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_manage_my_communities);
        ButterKnife.bind(this);

        initToolBar();

        // Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Registered after the views are bound, so bus handlers can use rootView and adapter.
        OttoBus.getInstance().register(this);

        loadData();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // With unfollows still pending, the screen stays registered so their replies are still
        // handled; the reply handler unregisters once the count reaches zero.
        if (pendingUnfollows == 0) {
            OttoBus.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    private void loadData() {
        // The progress dialog shown here is dismissed by displayData in the same call, because the
        // topics come from the in-memory user and not from the network.
        startLoading();
        topics = MyApplication.getInstance().getCurrentUser().getUser().getTopics();
        displayData(MyApplication.getInstance().getCurrentUser().getUser().getTopics());
    }

    /**
     * The first non-empty list creates the adapter and later ones replace its items. A null or
     * empty list shows the placeholder. The list passed in is returned unchanged.
     */
    private ArrayList<Topic> displayData(ArrayList<Topic> topics) {
        stopLoading();

        // Display data
        if (topics != null && topics.size() > 0) {
            hidePlaceholder();
            if (adapter == null) {
                adapter = new TopicsSettingsAdapter(this, topics);
                recyclerView.setAdapter(adapter);
            } else { // refresh any updates
                adapter.setItems(topics);
            }
        } else {
            displayPlaceholder();
        }

        return topics;
    }

    @Subscribe
    public void onUnfollowTopicBusEventReceived(BusEventString _event) {
        // 18 is the unfollow request tag used by UnfollowTopicRunnable
        if (_event.getTag() != 18)
            return;
        // Example: two unfollows are pending and the screen is destroyed. The first reply leaves
        // the count at 1, and the second brings it to 0 and unregisters. The greater-than-zero
        // guard keeps the count from going below zero.
        if (pendingUnfollows > 0 && --pendingUnfollows == 0 && destroyed) {
            OttoBus.getInstance().unregister(this);
        }
        if (_event.isSuccess()) {
            try {
                ServerResponseTopicIds response = GSONHelper.fromJSON(_event.getResponse(), ServerResponseTopicIds.class);

                // The local follow is removed only when the server reports no error and no longer
                // subscribed. A parse failure goes to responseParsingError instead.
                if (!response.isError() && !response.is_subscribed()) {
                    // Remove topic follow
                    MyApplication.getInstance().unfollowTopic(response.getTopic_id(), this);
                    Logger.e(TAG, "Topic id " + response.getTopic_id() + " has been unfollowed on the backend.", false);
                    // Refresh joined topics
                    MyApplication.getInstance().refreshUser();
                }

            } catch (Exception e) {
                NetworkErrorHandler.responseParsingError(this, TAG, _event.getTag(), e);
            }
        } else {
            // A failed request is reported in a snackbar-style message on rootView, with the HTTP
            // status and the tag.
            NetworkErrorHandler.displayError(this, rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
        }
    }

    @Subscribe
    public void onGetTopicSelectedBusEventReceived(final TopicSelectedBusEvent _event) {
        if (destroyed)
            return;
        Logger.e(TAG, "Topic id " + _event.getIdTopic() + " has been added to the unfollow stack.", false);
        final Integer idTopic = _event.getIdTopic();
        deletedTopicsStack.add(idTopic);

        int topicPosition = -1;
        // Finds the first topic with the selected id. If none matches, nothing is removed or
        // scheduled, though the id stays in deletedTopicsStack.
        for (int i = 0, topicsCount = topics.size(); i < topicsCount; i++) {
            Topic t = topics.get(i);
            if (t.getId() == _event.getIdTopic()) {
                topicPosition = i;
                break;
            }
        }
        if (topicPosition != -1) {
            final Topic topicDeleted = topics.remove(topicPosition);
            // The removal position is kept so that undo puts the topic back where it was.
            final int index = topicPosition;
            // The unfollow request is delayed so the user can still undo it
            final UnfollowTopicRunnable runnable = new UnfollowTopicRunnable(_event.getIdTopic());
            // The request waits 3500 ms, which is the window for undo. It is counted as pending
            // now, and the count drops either on undo or when the reply arrives.
            handler.postDelayed(runnable, 3500);
            pendingUnfollows++;


            SnackBarUtils.showActionSnackbar(rootView,
                    getResources().getString(R.string.settings_manage_my_communities_unfollow_snackbar_msg, _event.getTitleTopic()),
                    getResources().getString(R.string.snackbar_button_undo),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                handler.removeCallbacks(runnable);
                                pendingUnfollows--;
                                // idTopic is an Integer, so remove(Object) is chosen and the id
                                // itself is dropped, not the element at that index.
                                deletedTopicsStack.remove(idTopic);
                                Logger.e(TAG, "Topic id " + _event.getIdTopic() + " unfollow has been cancelled.", false);
                                adapter.notifyItemInserted(index);
                                topics.add(index, topicDeleted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Tells the adapter which row was removed, so the list animates the change instead of
            // redrawing fully.
            adapter.notifyItemRemoved(topicPosition);
        }
    }

    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent _event) {
        if (destroyed)
            return;
        // Only a navigation event with tag 1 (a tapped row) closes this screen, opening the row's
        // feed, as the discover lists do: the home screen below is stopped and leaves it to them.
        if (_event.getTag() == 1) {
            // The second string of the event is passed to FeedActivity, which opens the feed for
            // the tapped row.
            FeedActivity.startMe(this, _event.getString2());
            finish();
        }
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_manage_my_communities_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void startLoading() {
        // Shown as an indeterminate dialog with generic title and content strings; stopLoading
        // dismisses it.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        if (progress != null)
            progress.dismiss();
    }

    /**
     * Shows the placeholder and hides the list, which is the state when the user follows no
     * topics.
     */
    private void displayPlaceholder() {
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void hidePlaceholder() {
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getExtras(Intent intent) {

    }

    /**
     * Inner class, so each posted instance holds the activity until it runs or is removed from
     * handler on undo. It sends the unfollow request tagged 18, the tag the reply handler filters
     * on.
     */
    class UnfollowTopicRunnable implements Runnable {
        private int idTopic;

        UnfollowTopicRunnable(int idTopic) {
            this.idTopic = idTopic;
        }

        @Override
        public void run() {
            Topics.unFollowTopic(idTopic, 18);
        }
    }

}

/*
 * Lets the user search topics by text, toggle topics from the results and follow the chosen ones
 * before the rest of onboarding. Typing three or more characters calls doSearch, whose Retrofit
 * reply is reposted on the Otto bus as a BusEvent tagged 106 and drawn by displayData. Each
 * TopicSelectedBusEvent toggles its id in selectedTopicIds. Next sends those ids and waits, under
 * a progress dialog, for a tag-105 reply that opens the profile step on success. The registered
 * and paused flags keep the bus registration alive across onPause while that reply is pending.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.topic.ServerResponseTopicIds;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.TopicSelectedBusEvent;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsOnBoardingActivityAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

/**
 * First onboarding step after sign-up: the user looks up the communities of their car and may
 * join them. It then opens CreateProfileActivity (request 9) and TopicsSelectionActivity
 * (request 7); when that chain returns 1, onboarding is over and the home screen opens.
 */
public final class YourCarActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = "YourCarActivity";

    /**
     * Created on the first non-empty result and reused afterwards, so the list keeps a single
     * adapter.
     */
    private TopicsOnBoardingActivityAdapter topicsAdapter;
    /**
     * Ids picked by the user, kept across searches; each id appears at most once, because a second
     * event for it removes it.
     */
    private ArrayList<Integer> selectedTopicIds = new ArrayList<>();
    /**
     * The newest query; replies to older queries are dropped by comparing against it, so a slow
     * reply for "fer" cannot overwrite the results for "ferr".
     */
    private String lastSearch;
    /**
     * Tracks whether this screen is on the bus, so unregister runs only for a registered screen
     * and register only for an unregistered one.
     */
    private boolean registered;
    /**
     * Set in onPause and cleared in onResume; it tells the follow reply that the screen went to
     * the background while the request was in flight.
     */
    private boolean paused;

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.editTextSearch)
    EditText editTextSearch;
    @Bind(R.id.iconClearSearch)
    ImageView iconClearSearch;
    @Bind(R.id.recyclerViewTopics)
    LinearRecyclerView recyclerViewTopics;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    @OnClick(R.id.buttonLater)
    public void later(View view) {
        // This screen is not finished here, so it stays beneath the profile step.
        CreateProfileActivity.startMe(this);
    }

    @OnClick(R.id.buttonNext)
    public void next(final View view) {
        // With nothing selected, Next behaves like Later and sends no request.
        if (selectedTopicIds.isEmpty()) {
            later(view);
        } else if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            // The ids are copied into a new ListIds, so toggles made while waiting cannot change
            // the list passed here.
            ListIds listIds = new ListIds();
            for (Integer idTopic : selectedTopicIds) {
                listIds.add(idTopic);
            }
            // The reply comes back as a BusEventString tagged 105.
            Topics.followTopics(listIds, 105);
        } else {
            // The indefinite snackbar's Retry calls next again with the same view, which checks
            // the selection and the network again.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next(view);
                        }
                    });
        }
    }

    @OnClick(R.id.iconClearSearch)
    public void clickIconClearSearch(View view) {
        // Setting empty text runs afterTextChanged, which hides the clear icon and starts no
        // search, so the last results stay on screen.
        editTextSearch.setText("");
    }

    /**
     * A plain startActivity, not one for a result, so the caller gets no result back from this
     * screen.
     */
    public static void startMe(Activity activity) {
        activity.startActivity(new Intent(activity, YourCarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_car);
        // Binding must come after setContentView, since the binder looks the ids up in the
        // inflated layout; initToolBar and the watcher below need the bound fields.
        ButterKnife.bind(this);

        initToolBar();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Like the topics step, a search starts at three characters.
                if (editable.length() >= 3) {
                    // Every change at three or more characters sends a new request, with no delay
                    // between keystrokes. The length is checked before the trim, so "ab " (three
                    // characters) searches for "ab".
                    doSearch(editable.toString().trim());
                }
                // Visibility follows the raw length, so a lone space still shows the clear icon.
                iconClearSearch.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Registered while in front, and while a follow reply is pending, so that the later onboarding
     * screens' topic selections and replies do not reach this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // If the screen stayed registered through a pause because a reply was pending, this guard
        // stops a second register.
        if (!registered) {
            OttoBus.getInstance().register(this);
            registered = true;
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        // While the inherited progress dialog is showing, a follow reply is pending, so the screen
        // stays registered to receive it and the reply handler unregisters it.
        if (progress == null || !progress.isShowing()) {
            OttoBus.getInstance().unregister(this);
            registered = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while a follow reply was pending is still registered.
        if (registered)
            OttoBus.getInstance().unregister(this);
        // Dismisses a dialog that is still open so it does not outlive the activity.
        stopLoading();
        super.onDestroy();
    }

    private void doSearch(final String search) {
        // Set before the network check, so even an offline attempt makes replies to older
        // in-flight queries stale.
        lastSearch = search;
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // Retrofit delivers the callback on the main thread; the reply is reposted on the bus,
            // so it reaches this screen only while it is registered.
            RetrofitHelper.getTopicsAPI().searchTopics(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), search, 60).enqueue(new Callback<Topics>() {
                @Override
                public void onResponse(Call<Topics> call, Response<Topics> response) {
                    // Compares against the query captured for this call; a reply for an older
                    // query is dropped.
                    if (search.equals(lastSearch)) {
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 106));
                    }
                }

                @Override
                public void onFailure(Call<Topics> call, Throwable t) {
                    if (search.equals(lastSearch)) {
                        // A failure is posted as its message with no response, which the handler
                        // treats as an error.
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 106));
                    }
                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry repeats this exact query.
                            doSearch(search);
                        }
                    });
        }
    }

    @Subscribe
    public void onSearchTopicsBusEventReceived(RetrofitHelper.BusEvent event) {
        // Other BusEvents may reach this subscriber; only tag 106 is handled.
        if (event.getEventTag() == 106) {
            // A null response means onFailure posted a message. A response that is unsuccessful or
            // has no body is ignored with no message.
            if (event.getRetrofitResponse() != null) {
                Response rsp = (Response) event.getRetrofitResponse();
                if (rsp.isSuccessful() && rsp.body() != null) {
                    displayData(((Topics) rsp.body()).getEntries());
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getExceptionMessage());
            }
        }
    }

    private void displayData(ArrayList<Topic> data) {
        // An empty result swaps the list for the placeholder; the adapter keeps its old items
        // until the next non-empty result.
        if (data.size() > 0) {
            // Topics picked before this search stay marked.
            for (Topic topic : data) {
                topic.setSelected(selectedTopicIds.contains(topic.getId()));
            }
            if (topicsAdapter == null) {
                topicsAdapter = new TopicsOnBoardingActivityAdapter(this, data);
                recyclerViewTopics.setAdapter(topicsAdapter);
            } else {
                topicsAdapter.setItems(data);
            }
            recyclerViewTopics.setVisibility(View.VISIBLE);
            layoutPlaceHolder.setVisibility(View.GONE);
        } else {
            recyclerViewTopics.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onTopicSelectedBusEventReceived(TopicSelectedBusEvent event) {
        Integer idTopic = event.getIdTopic();
        // remove(Object) removes the id value, not the element at that index.
        if (!selectedTopicIds.remove(idTopic)) {
            selectedTopicIds.add(idTopic);
        }
    }

    @Subscribe
    public void onSubscribeTopicsBusEventReceived(BusEventString event) {
        // BusEventStrings with other tags are ignored.
        if (event.getTag() == 105) {
            stopLoading();
            // If the screen went to the background while waiting, onPause left it registered; it
            // leaves the bus now that the reply has arrived.
            if (paused && registered) {
                OttoBus.getInstance().unregister(this);
                registered = false;
            }
            // isSuccess covers only the transport; the parsed body can still report an error.
            if (event.isSuccess()) {
                try {
                    ServerResponseTopicIds response = GSONHelper.fromJSON(event.getResponse(), ServerResponseTopicIds.class);
                    // On a server error the user stays here and can try again or skip.
                    if (!response.isError()) {
                        CreateProfileActivity.startMe(this);
                    }
                } catch (Exception e) {
                    // A body that fails to parse goes to the parsing error handler instead of
                    // ending the screen.
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile saved or skipped leads to the topics step; leaving it by the home arrow comes
        // back here.
        if (requestCode == CreateProfileActivity.REQUEST_CODE && resultCode == CreateProfileActivity.RESULT_CODE_SUCCESS) {
            TopicsSelectionActivity.startMe(this);
        } else if (requestCode == TopicsSelectionActivity.REQUEST_CODE && resultCode == 1) {
            MainActivity.startMe(this);
            finish();
        }
    }

    @Override
    public void getExtras(Intent intent) {
    }

    @Override
    public void startLoading() {
        // Indeterminate dialog stored in the inherited progress field; stopLoading dismisses only
        // the dialog opened most recently.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // Null until startLoading first runs, so onDestroy can call this on a screen that never
        // loaded.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_your_car_title));
        // Clears the action bar title so only the custom toolbarTitle text shows.
        getSupportActionBar().setTitle("");
    }
}

/*
 * Runs an onboarding screen where the user picks topics to follow. Topic lists come from Retrofit
 * calls: recommended topics on start or when the search box is emptied, and search results once
 * three or more characters are typed. Each callback posts a tagged event on the Otto bus instead
 * of touching the views directly. The bus handlers, registered in onCreate and unregistered in
 * onDestroy, render the list, track selections toggled from the adapter, and react to the follow
 * request sent by next. A progress dialog covers each request, and a follow response without an
 * error flag moves on to PeopleFollowingActivity, whose success result is passed back to this
 * screen's caller.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsOnBoardingActivityAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;

public final class TopicsSelectionActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = "TopicsSelectionActivity";
    public static final int     REQUEST_CODE       = 7;
    /**
     * Accepted in the editor action listener alongside IME_ACTION_SEARCH as a search key press.
     */
    private static final int    KEYBOARD_SEARCH_KEY = 103;

    private TopicsOnBoardingActivityAdapter topicsAdapter;
    /**
     * Ids of topics the user has ticked. They are kept across list reloads so displayData can
     * re-mark them, and next sends them in the order they were ticked.
     */
    private ArrayList<Integer> selectedTopicIds = new ArrayList<>();
    /**
     * The query whose results may still be shown; search callbacks for any other query are
     * dropped. loadData resets it to null, so pending search replies are ignored once recommended
     * topics are requested.
     */
    private String lastSearch;

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar        toolbar;
    @Bind(R.id.toolbarTitle)
    TextView       toolbarTitle;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    @Bind(R.id.buttonNext)
    Button       buttonNext;

    @Bind(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @Bind(R.id.editTextSearch)
    EditText     editTextSearch;
    @Bind(R.id.iconClearSearch)
    ImageView    iconClearSearch;

    /* Recycler View */
    @Bind(R.id.recyclerViewTopics)
    LinearRecyclerView recyclerViewTopics;

    /**
     * Skips following and goes straight to the people step; next also falls back to this when
     * nothing is selected.
     */
    @OnClick(R.id.buttonLater)
    public void later(View view) {
        PeopleFollowingActivity.startMe(this);
    }

    @OnClick(R.id.buttonNext)
    public void next(final View view) {

        // With no topics chosen, the button behaves like "later" instead of sending an empty
        // follow request.
        if (getSelectedTopicsCount() >= 1) {

            if (NetworkInfoUtil.checkNetworkState(this)) {
                startLoading();
                /*
                 * User: subscribe to topics
                 */
                ListIds listIds = new ListIds();
                for (int i = 0; i < selectedTopicIds.size(); i++) {
                    listIds.add(selectedTopicIds.get(i));
                }
                // onSubscribeTopicsBusEventReceived handles events carrying this same REQUEST_CODE
                // tag, dismissing the dialog opened above and continuing on success.
                Topics.followTopics(listIds, REQUEST_CODE);
            } else {
                // The retry action calls next again with the original view, so the selection count
                // and network state are checked afresh at that moment.
                SnackBarUtils.showActionSnackbarIndefinite(rootView,
                        getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    next(view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            later(view);
        }

    }

    @OnClick(R.id.iconClearSearch)
    public void clickIconClearSearch(View view) {
        editTextSearch.setText("");
    }

    @OnClick(R.id.layoutPlaceHolder)
    public void clickLayoutPlaceHolder(View view) {
        ScreenUtil.hideKeyboard(this, editTextSearch);
    }

    public static void startMe(Activity activity) {
        Intent intent = new Intent(activity, TopicsSelectionActivity.class);
        // Launched for a result; this activity sets a result only when the people step reports
        // success, in onActivityResult below.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_selection);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);

        initToolBar();

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either action id closes the keyboard and consumes the event; any other action
                // returns false and gets the default handling.
                if (actionId == TopicsSelectionActivity.KEYBOARD_SEARCH_KEY || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ScreenUtil.hideKeyboard(TopicsSelectionActivity.this, editTextSearch);
                    handled = true;
                }
                return handled;
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String edit = editable.toString();

                // Worked thresholds: "bm" does nothing, "bmw" searches, and clearing the box
                // reloads recommended topics. The length test uses the raw text but the query is
                // trimmed, so "  a" (length 3) searches for "a".
                if (edit.length() >= 3) {
                    doSearch(editTextSearch.getText().toString().trim());
                } else if (edit.isEmpty()) {
                    loadData();
                }

                // The clear icon shows for any non-empty text, including one or two characters
                // that do not trigger a search.
                if (edit.length() > 0) {
                    iconClearSearch.setVisibility(View.VISIBLE);
                } else {
                    iconClearSearch.setVisibility(View.GONE);
                }
            }
        });

        // Any scroll of the list dismisses the keyboard so it stops covering the results.
        recyclerViewTopics.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ScreenUtil.hideKeyboard(TopicsSelectionActivity.this, editTextSearch);
            }
        });

        // Registration comes before loadData, so the response event posted later from the Retrofit
        // callback finds this subscriber.
        OttoBus.getInstance().register(this);
        startLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity, and the
        // dialog is dismissed so it does not outlive the window.
        OttoBus.getInstance().unregister(this);
        stopLoading();
    }

    private void loadData() {
        lastSearch = null;
        if (NetworkInfoUtil.checkNetworkState(this)) {
            // The reply, success or failure, is posted with tag 85, which the list handler accepts
            // alongside the search tag 51.
            RetrofitHelper.getTopicsAPI().getRecommendedTopics(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), 60, 1).enqueue(new Callback<Topics>() {
                @Override
                public void onResponse(Call<Topics> call, Response<Topics> response) {

                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 85));
                }

                @Override
                public void onFailure(Call<Topics> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 85));
                }
            });
        } else {
            // Offline, the dialog is dismissed if one is showing, and the snackbar's retry action
            // runs loadData again.
            stopLoading();
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void doSearch(final String _search) {
        // Recording the query before the call lets the callbacks compare against whatever was
        // typed last. For example, typing "bmw" and then "bmw m" sends two requests; if the "bmw"
        // reply arrives afterwards, lastSearch is "bmw m" and that reply is dropped.
        lastSearch = _search;
        if (NetworkInfoUtil.checkNetworkState(this)) {
            RetrofitHelper.getTopicsAPI().searchTopics(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), _search, 60).enqueue(new Callback<Topics>() {
                @Override
                public void onResponse(Call<Topics> call, Response<Topics> response) {

                    if (_search.equals(lastSearch))
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 51));
                }

                @Override
                public void onFailure(Call<Topics> call, Throwable t) {
                    if (_search.equals(lastSearch))
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 51));
                }
            });
        } else {
            // An offline search keeps lastSearch set and offers a retry for the same query; no
            // dialog is involved on this path.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                doSearch(_search);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGetAllTopicsBusEventReceived(RetrofitHelper.BusEvent event) {

        // Handles both the recommended-list tag and the search tag, and ignores events with any
        // other tag.
        if (event.getEventTag() == 85 ||
                event.getEventTag() == 51) {
            stopLoading();

            // When a Retrofit response is present, it is always logged, but only a successful HTTP
            // status is rendered. When there is none, the exception message goes to the error
            // handler.
            if (event.getRetrofitResponse() != null) {
                Response rsp = (Response) event.getRetrofitResponse();
                Logger.e(TAG, rsp.raw().toString(), false);

                if (rsp.isSuccessful()) {
                    // A missing body or entries list throws here; the exception is printed and the
                    // current list stays as it was.
                    try {
                        Topics topics = (Topics) rsp.body();
                        ArrayList<Topic> data = topics.getEntries();
                        displayData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getExceptionMessage());
            }
        }
    }

    /**
     * Mutates the given list: it marks previously selected topics, then strips topics the user
     * already follows, before handing the list to the adapter.
     */
    private void displayData(ArrayList<Topic> data) {
        // The emptiness check runs before filtering, so a reply whose topics are all already
        // followed shows an empty list instead of the placeholder.
        if (data.size() > 0) {

            int selectedTopicIdCount = selectedTopicIds.size();
            int dataCount = data.size();

            // Scans every selected id against every returned topic. This re-marks ticks so they
            // survive switching between search results and recommended topics.
            for (int i = 0; i < selectedTopicIdCount; i++) {
                for (int j = 0; j < dataCount; j++) {
                    if (selectedTopicIds.get(i) == data.get(j).getId()) {
                        data.get(j).setSelected(true);
                    }
                }
            }

            /*
             * Remove topics the user already follows
             */
            final int userTopicCount = MyApplication.getInstance().getCurrentUser().getUser().getTopics().size();
            // An explicit iterator is used because removing from data inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<Topic> iterator= data.iterator();
            while (iterator.hasNext()) {
                Topic idTopic = iterator.next();
                for (int i = 0; i <userTopicCount; i++) {
                    if (MyApplication.getInstance().getCurrentUser().getUser().getTopics().get(i).getId() == idTopic.getId()) {
                        iterator.remove();
                    }
                }
            }

            // The adapter is built once, on the first non-empty list; later lists replace its
            // items so the RecyclerView keeps the same adapter.
            if (topicsAdapter == null) {
                topicsAdapter = new TopicsOnBoardingActivityAdapter(this, data);
                recyclerViewTopics.setAdapter(topicsAdapter);
            } else {
                topicsAdapter.setItems(data);
            }

            recyclerViewTopics.setVisibility(View.VISIBLE);
            layoutPlaceHolder.setVisibility(View.GONE);
            stopLoading();
        } else {
            // An empty reply hides the list and shows the placeholder, which also closes the
            // keyboard when tapped.
            recyclerViewTopics.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGetTopicSelectedBusEventReceived(TopicSelectedBusEvent event) {
        // Toggles the id: if present it is unticked, if absent it is ticked. Selections are
        // ignored until a list has been shown and the adapter exists.
        if (topicsAdapter != null) {
            // The Integer casts make contains and remove take the Object overloads, so the id
            // itself is removed instead of being read as a list index.
            if (selectedTopicIds.contains((Integer) event.getIdTopic())) {
                selectedTopicIds.remove((Integer) event.getIdTopic());
            } else {
                selectedTopicIds.add((Integer) event.getIdTopic());
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSubscribeTopicsBusEventReceived(BusEventString event) {

        // Matches the tag that next passes with the follow request.
        if (event.getTag() == REQUEST_CODE) {
            stopLoading();
            if (event.isSuccess()) {
                try {
                    // A transport-level success can still carry an error flag in the parsed body;
                    // only a body without it advances to PeopleFollowingActivity. Parsing
                    // exceptions go to the error handler.
                    ServerResponseTopicIds response = GSONHelper.fromJSON(event.getResponse(), ServerResponseTopicIds.class);
                    if (!response.isError()) {
                        PeopleFollowingActivity.startMe(this);
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }
            } else {
                // Failures are reported through the error handler using the event's status code
                // and raw response.
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }

    private int getSelectedTopicsCount() {
        return selectedTopicIds.size();
    }

    @Override
    public void getExtras(Intent intent) {
    }

    @Override
    public void startLoading() {
        // progress is inherited from the base class; each call opens a new indeterminate dialog
        // with the shared title and message.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // The null check covers calls made before any dialog was opened, such as from onDestroy or
        // the offline branch of loadData.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true still lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        int id = item.getItemId();

        // The up arrow returns to the walkthrough and closes this screen instead of using the
        // default up navigation.
        if (id == android.R.id.home) {
            WalkthroughActivity.startMe(this);
            finish();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_join_communities_title));
        // The bar's own title is cleared because toolbarTitle shows the heading text instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the people step completes onboarding: the same result code
        // is forwarded to this activity's caller and this screen closes. Any other result leaves
        // the user here.
        if (requestCode == PeopleFollowingActivity.REQUEST_CODE && resultCode == PeopleFollowingActivity.RESULT_CODE_SUCCESS) {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

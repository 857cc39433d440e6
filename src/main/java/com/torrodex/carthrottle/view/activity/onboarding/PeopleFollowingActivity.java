/*
 * Loads a list of suggested users, lets the user filter it and toggle selections, then sends the
 * chosen ids to be followed. Requests and answers travel over the Otto bus. loadData starts the
 * people request tagged 26; its reply goes to UsersJsonParser, whose event fills users and the
 * list. Typing runs PeopleSearchTask over users, and its PeopleBusEvent redraws the list. Follow
 * buttons post PeopleSelectedBusEvent to toggle selectedUserIds, and next sends those ids tagged
 * 25; a good reply records them as followed and finishes. Registering in onCreate and
 * unregistering in onDestroy bound when any of these events can arrive.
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
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.model.user.parser.UsersJsonParser;
import com.torrodex.carthrottle.network.GetPeopleRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.PeopleBusEvent;
import com.torrodex.carthrottle.otto.customevents.PeopleSelectedBusEvent;
import com.torrodex.carthrottle.task.PeopleSearchTask;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * Last onboarding step: the user picks suggested people to follow. Leaving by Next or Later
 * returns RESULT_CODE_SUCCESS, which closes the whole onboarding chain.
 */
public final class PeopleFollowingActivity extends GenericActionBarActivity implements ActivityInterface {

    public static final String TAG = "PeopleFollowingActivity";
    /**
     * TopicsSelectionActivity.onActivityResult waits for this request code and result code.
     */
    public static final int REQUEST_CODE = 8;
    public static final int RESULT_CODE_SUCCESS = 1;

    /**
     * Created for the first non-empty result and reused after that, so later results only swap its
     * items.
     */
    private UserAdapter adapter;
    /**
     * The last parsed list; every search task is given this list rather than what is on screen.
     */
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Ids picked so far, never duplicated, since each selection event either removes an id or adds
     * it.
     */
    private ArrayList<Integer> selectedUserIds = new ArrayList<>();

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
    @Bind(R.id.recyclerView)
    LinearRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    @OnClick(R.id.buttonLater)
    public void later(View view) {
        done();
    }

    @OnClick(R.id.buttonNext)
    public void next(final View view) {
        // With nobody selected, Next behaves like Later and sends no request.
        if (selectedUserIds.isEmpty()) {
            done();
        } else if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            // The ids are copied into a ListIds, the type Users.followUsers takes.
            ListIds listIds = new ListIds();
            for (Integer idUser : selectedUserIds) {
                listIds.add(idUser);
            }
            // The reply comes back as a BusEventString tagged 25.
            Users.followUsers(listIds, 25);
        } else {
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
        editTextSearch.setText("");
    }

    public static void startMe(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PeopleFollowingActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_following);
        ButterKnife.bind(this);

        initToolBar();

        // The search filters the loaded list locally; the result arrives as a PeopleBusEvent.
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text. Tapping it sets the text to
                // empty, which runs this again and hides the icon.
                iconClearSearch.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Trimming passes a query of only spaces as an empty string. A new task starts on
                // every edit.
                new PeopleSearchTask(users, editable.toString().trim()).execute();
            }
        });

        // Registered before loadData, because the reply is delivered on the bus.
        OttoBus.getInstance().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Once unregistered, replies still in flight are no longer delivered here.
        OttoBus.getInstance().unregister(this);
        // Dismisses a progress dialog that is still showing, as when the screen closes while a
        // request runs.
        stopLoading();
        super.onDestroy();
    }

    private void loadData() {
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            // Tag 26, given to both listeners, is what onGetPeopleBusEventReceived checks for.
            GetPeopleRequest.go(new VolleyStringListener(26), new VolleyStringListenerError(26));
        } else {
            // Offline, nothing is requested, and Retry calls loadData again, which checks the
            // network once more.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
        }
    }

    @Subscribe
    public void onGetPeopleBusEventReceived(BusEventString event) {
        // Both BusEventString subscribers see every such event, so each one filters by its own
        // tag: 26 here for the people list, and 25 for the follow request.
        if (event.getTag() == 26) {
            if (event.isSuccess()) {
                // Parsing runs as a task and answers with a UsersBusEvent carrying TAG, so the
                // progress dialog stays up until that event arrives.
                new UsersJsonParser(TAG, event.getTag(), event.getResponse()).execute();
            } else {
                stopLoading();
                // Passing null swaps the list for the placeholder.
                displayData(null);
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }

    @Subscribe
    public void onGetPeopleDataFromParser(UsersJsonParser.UsersBusEvent event) {
        // Only parse results whose view tag equals TAG, the value this screen handed to the
        // parser, are used.
        if (event.getViewTag().equals(TAG)) {
            stopLoading();
            if (event.getUsers() != null) {
                // users is replaced by the parsed entries, so later searches run over the fresh
                // list.
                users = event.getUsers().getEntries();
                displayData(users);
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getException());
            }
        }
    }

    @Subscribe
    public void onPeopleSearchResultReceived(PeopleBusEvent event) {
        // The adapter is created or refilled with the result; a null or empty result hides the
        // list instead.
        displayData(event.getUsers());
    }

    private void displayData(List<User> data) {
        // Null and empty lists are handled alike: the list is hidden and the placeholder shown,
        // while the adapter keeps its old items.
        if (data != null && data.size() > 0) {
            if (adapter == null) {
                adapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_ONBOARDING, data, TAG);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(data, 1);
            }
            recyclerView.setVisibility(View.VISIBLE);
            layoutPlaceHolder.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted by each follow button on this screen: a second event for the same user deselects it.
     */
    @Subscribe
    public void onPeopleSelectedBusEventReceived(PeopleSelectedBusEvent event) {
        Integer idUser = event.getIdUser();
        // remove(Object) removes the id value, not the element at that index.
        if (!selectedUserIds.remove(idUser)) {
            // For example, events for ids 7, 9 and 7 leave only [9].
            selectedUserIds.add(idUser);
        }
    }

    @Subscribe
    public void onFollowUsersBusEventReceived(BusEventString event) {
        if (event.getTag() == 25) {
            stopLoading();
            if (event.isSuccess()) {
                try {
                    // Any exception while reading the reply lands in the catch, including a null
                    // reply or a null list of ids in the loop.
                    ServerResponseUserIds response = GSONHelper.fromJSON(event.getResponse(), ServerResponseUserIds.class);
                    // On a server error the user stays here and can try again or skip.
                    if (!response.isError()) {
                        // The ids come from the reply, not from selectedUserIds, so only what the
                        // server returns is added to the current user.
                        for (Integer idUser : response.getUser_ids()) {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(idUser);
                        }
                        done();
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }

    private void done() {
        // Later, an empty Next and a good follow reply all leave with this same result.
        setResult(RESULT_CODE_SUCCESS);
        finish();
    }

    @Override
    public void getExtras(Intent intent) {
    }

    @Override
    public void startLoading() {
        // Shows an indeterminate dialog and stores it in the inherited progress field, which
        // stopLoading dismisses.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // progress is null until startLoading first runs, for example when onDestroy comes before
        // any request.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_follow_people_title));
        // No up arrow is enabled, so the screen is left through Next, Later or Back, and Back
        // finishes without setting RESULT_CODE_SUCCESS.
        getSupportActionBar().setTitle("");
    }
}

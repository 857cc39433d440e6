/*
 * Lets the user pick one topic for a new post. It first lists the user's own topics from the
 * current user object, and replaces that list with server search results once the search box holds
 * two or more characters. Search replies come back over the Otto bus with tag 51 and are dropped
 * if a newer query or a reload has happened since. A TopicSelectedBusEvent stores that single
 * topic and finishes with RESULT_OK, carrying id and name lists; back and home finish with
 * RESULT_CANCELED. The bus registration made in onCreate is undone in onDestroy.
 */
package com.torrodex.carthrottle.view.activity.createpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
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
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.TopicSelectedBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsCreatePostAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;

public final class CreatePostSelectTopicsActivity extends GenericActionBarActivity implements ActivityInterface {

    public final static String TAG = "CreatePostSelectTopicsActivity";
    public final static String EXTRA_SELECTED_TOPICS = "EXTRA_SELECTED_TOPICS";
    public final static String EXTRA_SELECTED_TOPICS_NAMES = "EXTRA_SELECTED_TOPICS_NAMES";
    public final static int REQUEST_CODE = 17;
    private static final int KEYBOARD_SEARCH_KEY = 103;
    /**
     * Typed text shorter than this shows the user's own topics; this length or longer starts a
     * server search.
     */
    private static final int MIN_CHARS_SEARCH = 2;
    private static final int MAX_TOPICS_SELECTION = 1;

    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder) LinearLayout layoutPlaceHolder;
    @Bind(R.id.editTextSearch) EditText editTextSearch;
    @Bind(R.id.imageViewSearchClear) ImageView imageViewSearchClear;
    @Bind(R.id.imageViewSearchGlass) ImageView imageViewSearchGlass;
    @Bind(R.id.imageViewSearchUnfocus) ImageView imageViewSearchUnfocus;

    /**
     * Replaced in onCreate by the list passed to startMe, and checked by the selection handler, so
     * choosing an id already in it does nothing.
     */
    private ArrayList<Integer> selectedTopics = new ArrayList<>();
    /**
     * Kept parallel to selectedTopics, but only filled when a selection is made on this screen.
     */
    private ArrayList<String> selectedTopicsNames = new ArrayList<>();

    private ArrayList<Topic> topics;

    /**
     * Search results reuse this adapter through setItems, while displayData replaces it with a new
     * one each time the user's own topics are shown.
     */
    private TopicsCreatePostAdapter topicsAdapter;
    /**
     * Query of the newest search. loadMyTopics sets it to null, so any search reply still in
     * flight no longer matches and is ignored.
     */
    private String lastSearch;

    @Override public void initToolBar() { }

    /**
     * The view is unused, which lets the selection handler call done(null).
     */
    public void done(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putIntegerArrayListExtra(EXTRA_SELECTED_TOPICS, selectedTopics);
        returnIntent.putStringArrayListExtra(EXTRA_SELECTED_TOPICS_NAMES, selectedTopicsNames);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override public void startLoading() {
    }

    @Override public void stopLoading() {
    }

    @OnClick(R.id.layoutPlaceHolder)
    public void clickLayoutPlaceHolder(View view) {
        ScreenUtil.hideKeyboard(this, editTextSearch);
    }

    @OnClick(R.id.imageViewSearchClear) public void clickImageViewSearchClear(View view) {
        ScreenUtil.hideKeyboard(this, editTextSearch);
        // Clearing the text fires the TextWatcher, which reloads the user's topics and hides this
        // icon again.
        editTextSearch.setText("");
    }

    public EditText getEditTextSearch() {
        return editTextSearch;
    }

    // ******************************************
    // STATIC METHODS
    // ******************************************

    public static void startMe(Activity activity, ArrayList<Integer> selectedTopics) {
        // The launching activity receives the result in onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(activity, CreatePostSelectTopicsActivity.class);
        intent.putIntegerArrayListExtra(EXTRA_SELECTED_TOPICS, selectedTopics);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override public void getExtras(Intent intent) {
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post_select_topics);
        // Must come before the listener setup below, since the bound fields are null until this
        // call.
        ButterKnife.bind(this);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A single trimmed character reloads the user's own topics; any other text is sent
                // to searchTopics. Returning true consumes the action, and other action ids fall
                // through.
                if ((actionId == KEYBOARD_SEARCH_KEY) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    ScreenUtil.hideKeyboard(CreatePostSelectTopicsActivity.this, editTextSearch);
                    String text = editTextSearch.getText().toString().trim();
                    if (text.length() < MIN_CHARS_SEARCH && !text.isEmpty()) {
                        loadMyTopics();
                    } else {
                        searchTopics(text);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Runs on every edit, so each keystroke at or past the threshold starts a new
                // request, and lastSearch keeps only the newest reply. Example: typing b, m, w
                // shows own topics, then searches "bm", then "bmw"; a late "bm" reply is then
                // discarded.
                if (text.length() >= MIN_CHARS_SEARCH) {
                    searchTopics(editTextSearch.getText().toString().trim());
                } else {
                    loadMyTopics();
                }

                // The clear icon shows for any non-empty text, even a single character that does
                // not search.
                if (text.length() == 0) {
                    imageViewSearchClear.setVisibility(View.GONE);
                } else {
                    imageViewSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                // On focus, the glass icon turns 130 degrees about its centre over 250 ms, then is
                // hidden and replaced by the unfocus icon. Losing focus turns the unfocus icon
                // back 130 degrees, then restores the glass.
                if (hasFocus) {
                    RotateAnimation animation1 = new RotateAnimation(0f,130f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation1.setDuration(250);
                    AnimationSet set1 = new AnimationSet(false);
                    set1.addAnimation(animation1);
                    set1.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                        }

                        @Override public void onAnimationEnd(Animation animation) {
                            imageViewSearchGlass.setVisibility(View.INVISIBLE);
                            imageViewSearchUnfocus.setVisibility(View.VISIBLE);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageViewSearchGlass.startAnimation(set1);
                } else {
                    RotateAnimation animation2 = new RotateAnimation(0f,-130f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation2.setDuration(250);
                    AnimationSet set2 = new AnimationSet(false);
                    set2.addAnimation(animation2);
                    set2.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                        }

                        @Override public void onAnimationEnd(Animation animation) {
                            imageViewSearchGlass.setVisibility(View.VISIBLE);
                            imageViewSearchUnfocus.setVisibility(View.GONE);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageViewSearchUnfocus.startAnimation(set2);
                }
            }
        });
        // Replaces the initial empty list with the selection passed to startMe.
        selectedTopics = getIntent().getIntegerArrayListExtra(EXTRA_SELECTED_TOPICS);
        imageViewSearchClear.setVisibility(View.GONE);
        imageViewSearchUnfocus.setVisibility(View.GONE);
        imageViewSearchGlass.setVisibility(View.VISIBLE);
        // Dropping focus runs the reverse icon animation, and emptying the text reloads the user's
        // own topics.
        imageViewSearchUnfocus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                editTextSearch.clearFocus();
                editTextSearch.setText("");
            }
        });


        // Lets the three @Subscribe methods receive selection, UI and search events until
        // onDestroy unregisters.
        OttoBus.getInstance().register(this);

        loadMyTopics();
    }

    @Override public void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Subscribe
    public void onGetTopicSelectedBusEventReceived(TopicSelectedBusEvent event) {
        Integer id = event.getIdTopic();

        // Only one topic is kept: a new id replaces whatever was selected and finishes the screen
        // at once. An id already in the caller's list is ignored, and the screen stays open.
        if (!selectedTopics.contains(id)) {
            selectedTopics.clear();
            selectedTopicsNames.clear();
            selectedTopics.add(id);
            selectedTopicsNames.add(event.getTitleTopic());
            done(null);
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {

        // Tag 22 shows the editorial-only error with the event's first string inserted into the
        // message, and tag 23 shows the garage error; other tags are ignored.
        if (event.getTag() == 22) {
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_topic_editorial_only_selected_error, event.getString1()));
        } else if (event.getTag() == 23) {
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_topic_garage_selected_error));
        }
    }

    // ******************************************
    // REST FUNCTIONS
    // ******************************************

    public void loadMyTopics() {
        // Shows the user's own topics from the current user object without a network call. Nulling
        // lastSearch first makes any pending search reply stale.
        lastSearch = null;
        displayData(MyApplication.getInstance().getCurrentUser().getUser().getTopics());
    }

    /**
     * Builds a fresh adapter whenever the list has items. A null or empty list hides the recycler
     * and shows the placeholder, leaving the old adapter in place.
     */
    public void displayData(ArrayList<Topic> topics) {
        this.topics = topics;
        if (this.topics != null) {
            if (this.topics.size() > 0) {
                topicsAdapter = new TopicsCreatePostAdapter(CreatePostSelectTopicsActivity.this, this.topics);
                recyclerView.setAdapter(topicsAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                layoutPlaceHolder.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                layoutPlaceHolder.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike displayData, this keeps the existing adapter and swaps its items, creating one only
     * if none exists yet, as when the user's own topics were empty.
     */
    public void displayDataForSearch(ArrayList<Topic> topics) {
        this.topics = topics;
        if (this.topics != null) {
            if (this.topics.size() > 0) {
                if (topicsAdapter == null) {
                    topicsAdapter = new TopicsCreatePostAdapter(CreatePostSelectTopicsActivity.this, this.topics);
                    recyclerView.setAdapter(topicsAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutPlaceHolder.setVisibility(View.GONE);
                } else {
                    topicsAdapter.setItems(this.topics);
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutPlaceHolder.setVisibility(View.GONE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                layoutPlaceHolder.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    public void searchTopics(final String query) {
        // Recorded before the call so both callbacks can tell whether a newer query or a reload
        // has superseded this one.
        lastSearch = query;
        RetrofitHelper.getTopicsAPI().searchTopics(MyApplication.getInstance().getCurrentUser().getToken(),
                MyApplication.getInstance().getAdvertisingID(),
                query, 50).enqueue(new Callback<Topics>() {
            // Replies are posted to the bus rather than handled here, and only when their query
            // still equals lastSearch; they reach onGetAllTopicsBusEventReceived through tag 51.
            @Override public void onResponse(Call<Topics> call, Response<Topics> response) {
                if (query.equals(lastSearch))
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 51));
            }

            @Override public void onFailure(Call<Topics> call, Throwable t) {
                if (query.equals(lastSearch))
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 51));
            }
        });
    }

    @Subscribe
    public void onGetAllTopicsBusEventReceived(RetrofitHelper.BusEvent event) {
        // Every RetrofitHelper.BusEvent on the bus arrives here, so tag 51 limits handling to
        // replies from searchTopics.
        if (event.getEventTag() == 51) {

            if (event.getRetrofitResponse() != null) {
                Response<Topics> response = (Response<Topics>) event.getRetrofitResponse();

                Logger.e(TAG, response.raw().toString(), false);

                // A non-2xx reply shows the placeholder. Any exception while reading or showing a
                // successful body is only printed, and the screen stays as it was.
                if (response.isSuccessful()) {
                    try {
                        Topics topics = response.body();
                        displayDataForSearch(topics.getEntries());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a response, the event's exception message goes to NetworkErrorHandler.
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getExceptionMessage());
            }
        }
    }

    // Back and home keys leave the screen without returning a selection
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            // The caller's onActivityResult sees RESULT_CANCELED with no data for this request.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}

/*
 * Shows the paginated member list of one topic and lets the user follow or unfollow members from
 * it. startMe passes the topic id and an optional colour; onCreate reads them, requests page 1 and
 * registers on the Otto bus. Results never come back directly: the Retrofit callback posts events
 * tagged 102, follow requests are started with tags 103 and 104, and each @Subscribe handler acts
 * only on its own tags. The adapter field is the state that links the first page, which builds the
 * list with section headers, to later pages requested through OnNewPageNeeded and appended.
 */
package com.torrodex.carthrottle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;

public final class TopicMembersActivity extends GenericActionBarActivity implements ActivityInterface, PaginatedRecyclerView.IPaginatedRecyclerView
{
    /**
     * TAG is also handed to UserAdapter and matched in onGetFollowUnfollowUserBusEventReceived;
     * another screen's adapter using the same string would have its follow actions handled here
     * too.
     */
    public static final String TAG = TopicMembersActivity.class.getSimpleName();
    private static final String EXTRA_TOPIC_ID    = "EXTRA_TOPIC_ID";
    private static final String EXTRA_COLOR_UI    = "EXTRA_COLOR_UI";

    @Bind(R.id.rootView)                 LinearLayout         rootView;
    @Bind(R.id.toolbar)                  Toolbar              toolbar;
    @Bind(R.id.toolbarTitle)             TextView             toolbarTitle;
    @Bind(R.id.recyclerView)             PaginatedRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder)        RelativeLayout       layoutPlaceHolder;
    @Bind(R.id.progressBar)              ProgressBar          progressBar;

    /**
     * Topic whose members are loaded; set from the intent in getExtras, and 0 when the extra is
     * absent.
     */
    private int idTopic = 0;
    /**
     * Null until the first non-empty page arrives; displayData uses null to tell the first page
     * from later ones, and OnNewPageNeeded reads the current page from it.
     */
    private UserAdapter adapter = null;

    /**
     * Preferred way to start the TopicMembersActivity
     * @param from
     */
    public static void startMe(Context from, int topicID, int colorUI)
    {
        // Both extras are ints; a colorUI of 0 means no custom toolbar colour, as getExtras treats
        // it.
        Intent intent = new Intent(from, TopicMembersActivity.class);
        intent.putExtra(EXTRA_COLOR_UI, colorUI);
        intent.putExtra(EXTRA_TOPIC_ID, topicID);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Applied before super.onCreate and setContentView so the inflated views take the theme's
        // attributes.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_members);
        // Binding must come first because initToolBar and getExtras both use bound views.
        ButterKnife.bind(this);

        initToolBar();
        // Must run before loadData, which sends idTopic in the request.
        getExtras(getIntent());

        loadData(1);

        // Registering after the request is enqueued still catches its response, because Retrofit
        // on Android delivers callbacks on the main thread, which is busy with onCreate until it
        // returns.
        OttoBus.getInstance().register(this);
    }


    @Override
    protected void onDestroy()
    {
        // After unregistering, events from requests still in flight are no longer delivered to
        // this activity.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        ComscoreHelper.onPause();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        ComscoreHelper.onResume();
    }

    // ====================================================
    // Load & display data
    // ====================================================

    private void loadData(int _page)
    {
        // Without a connection no request is made; an indefinite snackbar offers a retry that
        // calls this method again with the same page, so the network check repeats on every retry.
        if (NetworkInfoUtil.checkNetworkState(this))
        {
            // Both outcomes go through the bus with tag 102 instead of touching views here, so one
            // handler deals with the result, including HTTP errors, which Retrofit reports through
            // onResponse.
            retrofit2.Callback<Users> callbackGetMembers = new retrofit2.Callback<Users>()
            {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response)
                {
                    OttoBus.getInstance().post(
                            new RetrofitHelper.BusEvent(response, 102));
                }


                @Override
                public void onFailure(Call<Users> call, Throwable t)
                {
                    // A transport or conversion failure sends only the message text, still with
                    // tag 102.
                    OttoBus.getInstance().post(
                            new RetrofitHelper.BusEvent(t.getMessage(), 102));
                }
            };

            // The request carries the signed-in user's token, the advertising id, the topic id and
            // the page number, which starts at 1 in onCreate.
            RetrofitHelper.getTopicsAPI().getTopicMembers(
                    MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(),
                    idTopic,
                    _page).enqueue(callbackGetMembers);

        }
        else
        {
            SnackBarUtils.showActionSnackbarIndefinite(
                    this.rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            try
                            {
                                // An exception from the retried load is printed rather than thrown
                                // out of the click handler.
                                loadData(_page);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * This method handles the topic members response bus event
     * @param busEvent
     */
    @Subscribe
    public void onGetTopicMembersBusEventReceived(RetrofitHelper.BusEvent busEvent)
    {
        // Every RetrofitHelper.BusEvent posted on the bus reaches this subscriber, so the tag
        // check keeps events with other tags out.
        if (busEvent.getEventTag() == 102)
        {
            // stop loading animation if necessary
            stopLoading();

            if (busEvent.getRetrofitResponse() != null)
            {
                // The cast is unchecked; it relies on tag 102 events carrying only the
                // Response<Users> posted by loadData.
                Response<Users> response = (Response<Users>) busEvent.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);

                // A 2xx response goes to displayData; otherwise the error body text is shown,
                // falling back to the HTTP status message when reading that body throws
                // IOException.
                if (response.isSuccessful())
                    displayData(response.body());
                else
                {
                    try
                    {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }
            }
            else
            {
                // Without a Response object only the exception message is available, and it is
                // reported through responseParsingError.
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }
    }


    /**
     * A non-empty page with no adapter yet builds the list, and a non-empty page with an adapter
     * is appended. An empty page shows the placeholder only if nothing is listed yet, so an empty
     * later page leaves the list as it is; a null body or null entries also show the placeholder.
     */
    private void displayData(Users responseMembers)
    {
        if (responseMembers != null && responseMembers.getEntries() != null)
        {
            if (responseMembers.getEntries().size() > 0)
            {
                if (adapter == null)
                {
                    // Headers are inserted into the entries list itself before the adapter gets it
                    // and before its size is read, so setUpRecyclerView's count includes them; 20
                    // members including moderators become 22 items.
                    addListHeaders(responseMembers);
                    adapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_TOPIC_MEMBER, responseMembers.getEntries(), TAG);
                    setUpRecyclerView(this, responseMembers.getEntries().size());
                    recyclerView.setAdapter(adapter);
                    hidePlaceHolder();
                }
                else
                {
                    // Later pages get no headers; the pagination view gets the raw member count,
                    // then the items are appended with the page number from the response's meta.
                    newPageReceived(responseMembers.getEntries().size());
                    adapter.addItems(responseMembers.getEntries(), responseMembers.getMeta().getPage());
                }
            }
            else if (adapter == null)
                displayPlaceHolder();
        }
        else
            displayPlaceHolder();
    }


    private void addListHeaders(Users responseMembers)
    {
        // the moderators header is only added when moderators are followed by normal users
        int firstNormalUserIndex  = 0;
        // Finds the first member who is neither moderator nor creator: [moderator, creator, user,
        // user] gives 2. If every member is a moderator or creator, the loop never breaks and the
        // index stays 0, the same as when the first member is a normal user.
        for (int i = 0, length = responseMembers.getEntries().size(); i < length; i++)
        {
            if (!responseMembers.getEntries().get(i).is_topic_moderator() && !responseMembers.getEntries().get(i).is_topic_creator())
            {
                firstNormalUserIndex = i;
                break;
            }
        }

        if (firstNormalUserIndex != 0)// there are moderators
        {
            // Each header is a User built from a label string, kept in the same list as the real
            // members.
            User user      = new User(getResources().getString(R.string.topic_members_activity_list_header_moderators));
            // Trace with index 2: [M, C, U, U] becomes [Mods, M, C, U, U], then the users header
            // goes in at 3, giving [Mods, M, C, Users, U, U].
            responseMembers.getEntries().add(0, user);

            // normal users header, shifted by the moderators header
            user = new User(getResources().getString(R.string.topic_members_activity_list_header_users));
            responseMembers.getEntries().add(firstNormalUserIndex + 1, user);
        }
        else // only normal users
        {
            User user = new User(getResources().getString(R.string.topic_members_activity_list_header_users));
            responseMembers.getEntries().add(0, user);
        }
    }

    private void displayPlaceHolder()
    {
        // Placeholder and list are never visible together; the progress bar is hidden in both
        // states.
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        recyclerView     .setVisibility(View.GONE);
        progressBar      .setVisibility(View.GONE);
    }


    private void hidePlaceHolder()
    {
        layoutPlaceHolder.setVisibility(View.GONE);
        recyclerView     .setVisibility(View.VISIBLE);
        progressBar      .setVisibility(View.GONE);
    }


    /**
     * This method handles the following bus event: UINavigationEvent
     * @param event
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent event)
    {
        // Tags 1 and 3 both finish this screen; tag 1 is also what TopicsActivity posts when a
        // feed type is chosen.
        if (event.getTag() == 1)
        {
            finish();
        }
        else if (event.getTag() == 3)
        {
            finish();
        }
    }


    // ====================================================
    // Follow & unfollow users
    // ====================================================

    /**
     * Treat follow & unfollow actions coming from this activity
     * @param busEvent the bus event
     */
    @Subscribe
    public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent busEvent)
    {
        // Only actions carrying this screen's TAG, the tag given to UserAdapter in displayData,
        // are handled here.
        if (busEvent.getViewTag().equals(TAG))
        {
            if (busEvent.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW)
            {
                // Tags 103 and 104 are the values onFollowUnfollowUserBusEventReceived checks to
                // tell follow results from unfollow results.
                Users.followUser(busEvent.getUser().getId(), 103);
            }
            else
            {
                Users.unFollowUser(busEvent.getUser().getId(), 104);
            }
        }
    }


    /**
     * This method handles the follow & unfollow responses bus event
     * @param busEvent
     */
    @Subscribe
    public void onFollowUnfollowUserBusEventReceived(BusEventString busEvent)
    {
        // Tag 103 adds every returned user id to the signed-in user's followed list. Tag 104 removes
        // the single returned user_id. A null or malformed body fails inside the try and is
        // reported as a parsing error.
        if (busEvent.getTag() == 103)
        {
            if (busEvent.isSuccess())
            {
                try
                {
                    ServerResponseUserIds serverResponse = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserIds.class);

                    if (!serverResponse.isError())
                    {
                        for (int i = 0, length = serverResponse.getUser_ids().size(); i < length; i++)
                        {
                            MyApplication.getInstance().getCurrentUser().getUser().addFollowedUser(serverResponse.getUser_ids().get(i));
                        }
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getTag(), e);
                }
            }
            else
            {
                // A failed follow request shows its status code and raw response text, and the
                // followed list is left unchanged.
                NetworkErrorHandler.displayError(this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }

        }
        else if (busEvent.getTag() == 104)
        {
            if (busEvent.isSuccess())
            {
                try
                {
                    ServerResponseUserIds serverResponse = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserIds.class);

                    if (!serverResponse.isError())
                    {
                        MyApplication.getInstance().getCurrentUser().getUser().removeFollowedUser(serverResponse.getUser_id());
                    }
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getTag(), e);
                }
            }
            else
            {
                NetworkErrorHandler.displayError(this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }


    // ====================================================
    // Generic methods
    // ====================================================

    @Override
    public void initToolBar()
    {
        // The support action bar must be set before getSupportActionBar is used; its own title is
        // emptied so only toolbarTitle shows text.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.topic_members_activity_toolbar_title));

        getSupportActionBar().setTitle("");
        // This back arrow is the home item that onOptionsItemSelected turns into finish.
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }


    /**
     * startLoading and stopLoading have empty bodies here; progressBar visibility changes only in
     * displayPlaceHolder and hidePlaceHolder.
     */
    @Override
    public void startLoading()
    {
    }


    @Override
    public void stopLoading()
    {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home closes the screen, and the item is still passed to super, whose return
                // value is used.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void getExtras(Intent intent)
    {
        // getExtras() is non-null when the activity is started through startMe; a missing topic id
        // reads as 0.
        idTopic = intent.getExtras().getInt(EXTRA_TOPIC_ID);
        try
        {
            int colorUI = intent.getExtras().getInt(EXTRA_COLOR_UI);

            // 0, the value read when no colour was passed, keeps the themed toolbar and status
            // bar.
            if (colorUI != 0)
            {
                toolbar.setBackgroundColor(colorUI);
                StatusBarUtils.setDarkerStatusBarColor(getWindow(), colorUI);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // ====================================================
    // RECYCLER VIEW METHODS
    // ====================================================

    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView callback, int itemsCount)
    {
        // Called once, when the adapter is created, with the item count including headers;
        // pagination is enabled only from then on.
        recyclerView.setUpRecyclerView(callback, itemsCount);
        recyclerView.setPaginationEnabled(true);
    }


    /**
     * The adapter already exists here, since setUpRecyclerView runs only right after it is
     * created; the next page is its current page plus one, so after page 1 it requests 2.
     */
    @Override
    public void OnNewPageNeeded()
    {
        Logger.e(TAG, "OnNewPageNeeded", false);

        // We load the next page
        loadData(adapter.getCurrentPage() + 1);
    }


    @Override
    public void newPageReceived(int itemsCount)
    {
        // Forwards the new page's member count to the list view; displayData calls this before
        // appending the items.
        recyclerView.newPageReceived(itemsCount);
    }
}

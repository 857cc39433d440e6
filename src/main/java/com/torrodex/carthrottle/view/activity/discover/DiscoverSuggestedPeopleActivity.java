/*
 * Shows a list of suggested people to follow. onCreate binds the views, reads whether the screen
 * came from a notification, and sends a request tagged 78. The reply arrives on the Otto bus as a
 * BusEventString and goes to SuggestedPeopleJsonParser. The parser's BusEvent, matched on this
 * class's TAG, either fills the UserAdapter list or shows the placeholder. Follow and unfollow
 * taps come in as FollowUnfollowUserBusEvent and send requests tagged 79 or 80, whose replies
 * update the current user's followed set.
 */
package com.torrodex.carthrottle.view.activity.discover;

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
import com.torrodex.carthrottle.model.trending.SuggestedPeople;
import com.torrodex.carthrottle.model.trending.parser.SuggestedPeopleJsonParser;
import com.torrodex.carthrottle.model.user.ServerResponseUserIds;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.network.GetSuggestedPeopleRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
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

public final class DiscoverSuggestedPeopleActivity extends GenericActionBarActivity implements ActivityInterface {

  /**
   * Also used as the view tag in parser and follow events, so events meant for other screens are
   * ignored.
   */
  public static final String TAG = "DiscoverSuggestedPeopleActivity";

  /**
   * Stays null until the first non-empty result; later results reuse it through setItems.
   */
  private UserAdapter adapter;

  /**
   * Package-visible so the ViewBinder can assign them during ButterKnife.bind.
   */
  @Bind(R.id.rootView) LinearLayout rootView;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.toolbarTitle) TextView toolbarTitle;
  @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
  @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;

  /**
   * The false extra keeps closeActivity from opening MainActivity when this screen is closed.
   */
  public static void startMe(Context context) {
    Intent intent = new Intent(context, DiscoverSuggestedPeopleActivity.class);
    intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
    context.startActivity(intent);
  }

  /**
   * NEW_TASK lets the intent start outside an existing task. The true extra makes closeActivity
   * open MainActivity before finishing.
   */
  public static Intent getIntentForNotification(Context context) {
    Intent intent = new Intent(context, DiscoverSuggestedPeopleActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
    return intent;
  }

  /**
   * The theme is applied before super.onCreate so the views are built with it. bind must follow
   * setContentView, and initToolBar follows bind because it uses the bound toolbar fields.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    AppTheme.applyAppTheme(this, TAG);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_discover_suggested_people);
    ButterKnife.bind(this);
    initToolBar();
    getExtras(getIntent());
    loadData();
    // The subscription lasts until onDestroy, so replies are still handled while the screen is
    // paused.
    OttoBus.getInstance().register(this);
  }

  @Override protected void onDestroy() {
    OttoBus.getInstance().unregister(this);
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    ComscoreHelper.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    ComscoreHelper.onResume();
  }

  /**
   * With a network, the reply is later picked out by its tag 78. Without one, an indefinite
   * snackbar offers retry, and each retry calls loadData again, so the network state is checked
   * anew.
   */
  private void loadData() {
    if (NetworkInfoUtil.checkNetworkState(this)) {
      GetSuggestedPeopleRequest.go(false, new VolleyStringListener(78),
          new VolleyStringListenerError(78));
    } else {
      SnackBarUtils.showActionSnackbarIndefinite(rootView,
          getResources().getString(R.string.general_network_unreachable),
          getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
            @Override public void onClick(View v) {
              try {
                loadData();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
    }
  }

  /**
   * Otto delivers every BusEventString to both subscriber methods that take one, so each filters
   * by tag; this one acts only on 78. A failed request shows the placeholder, and a parser that
   * throws is reported as a parsing error.
   */
  @Subscribe public void onGetSuggestedPeopleBusEventReceived(BusEventString busEventString) {
    if (busEventString.getTag() == 78) {
      Logger.e(TAG, busEventString.getResponse(), false);
      if (busEventString.isSuccess()) {
        try {
          new SuggestedPeopleJsonParser(this, TAG, busEventString.getTag(),
              busEventString.getResponse(), false).execute();
        } catch (Exception e) {
          NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
        }
      } else {
        displayPlaceHolder();
      }
    }
  }

  /**
   * A null SuggestedPeople means parsing failed. The error is reported under tag 78 and the
   * placeholder replaces the list.
   */
  @Subscribe public void onGetSuggestedPeopleDataFromParser(
      SuggestedPeopleJsonParser.BusEvent busEvent) {
    if (busEvent.getViewTag().equals(TAG)) {
      if (busEvent.getSuggestedPeople() != null) {
        displayData(busEvent.getSuggestedPeople());
      } else {
        NetworkErrorHandler.responseParsingError(this, TAG, 78, busEvent.getException());
        displayPlaceHolder();
      }
    }
  }

  /**
   * Null people, null entries or an empty list all show the placeholder. For three entries, the
   * first call builds the adapter and sets it on the list, and later calls pass the entries to
   * setItems.
   */
  private void displayData(SuggestedPeople suggestedPeople) {
    if (suggestedPeople != null
        && suggestedPeople.getEntries() != null
        && suggestedPeople.getEntries().size() > 0) {
      if (adapter == null) {
        adapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_SUGGESTED_DISCOVER, suggestedPeople.getEntries(),
            TAG);
        recyclerView.setAdapter(adapter);
      } else {
        adapter.setItems(suggestedPeople.getEntries(), 1);
      }
      hidePlaceHolder();
    } else {
      displayPlaceHolder();
    }
  }

  /**
   * This and hidePlaceHolder always set opposite visibilities, so only the placeholder or only the
   * list is visible.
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
   * Tags 1 and 3 both finish without going through closeActivity; other tags are ignored.
   */
  @Subscribe public void onUINavigationBusEventReceived(UINavigationEvent event) {
    if (event.getTag() == 1) {
      finish();
    } else if (event.getTag() == 3) {
      finish();
    }
  }

  /**
   * Only ACTION_FOLLOW follows; any other action unfollows. The request tags 79 and 80 pick the
   * branch in onFollowUnfollowUserBusEventReceived.
   */
  @Subscribe public void onGetFollowUnfollowUserBusEventReceived(FollowUnfollowUserBusEvent event) {
    if (event.getViewTag().equals(TAG)) {
      if (event.getAction() == FollowUnfollowUserBusEvent.ACTION_FOLLOW) {
        Users.followUser(event.getUser().getId(), 79);
      } else {
        Users.unFollowUser(event.getUser().getId(), 80);
      }
    }
  }

  /**
   * For tag 79 every returned id is added to the current user's followed set, and for tag 80 the
   * single returned id is removed. If the parsed reply has its error flag set, nothing changes. A
   * failed request shows the status code and response on rootView.
   */
  @Subscribe public void onFollowUnfollowUserBusEventReceived(BusEventString busEventString) {
    if (busEventString.getTag() == 79) {
      if (busEventString.isSuccess()) {
        try {
          ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(busEventString.getResponse(),
              ServerResponseUserIds.class);
          if (!serverResponseUserIds.isError()) {
            // The size is read once into s. For user_ids [5, 9], both 5 and 9 are added in order.
            for (int i = 0, s = serverResponseUserIds.getUser_ids().size(); i < s; i++) {
              MyApplication.getInstance()
                  .getCurrentUser()
                  .getUser()
                  .addFollowedUser(serverResponseUserIds.getUser_ids().get(i));
            }
          }
        } catch (Exception e) {
          NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
        }
      } else {
        NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(),
            busEventString.getTag(), busEventString.getResponse());
      }
    } else if (busEventString.getTag() == 80) {
      if (busEventString.isSuccess()) {
        try {
          ServerResponseUserIds serverResponseUserIds = GSONHelper.fromJSON(busEventString.getResponse(),
              ServerResponseUserIds.class);
          if (!serverResponseUserIds.isError()) {
            MyApplication.getInstance()
                .getCurrentUser()
                .getUser()
                .removeFollowedUser(serverResponseUserIds.getUser_id());
          }
        } catch (Exception e) {
          NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
        }
      } else {
        NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(),
            busEventString.getTag(), busEventString.getResponse());
      }
    }
  }

  @Override public void initToolBar() {
    setSupportActionBar(toolbar);
    toolbarTitle.setText(
        getResources().getString(R.string.discover_activities_suggested_people_toolbar_title));
    // The action bar title is cleared so only the custom toolbarTitle text shows.
    getSupportActionBar().setTitle("");
    ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
  }

  /**
   * When opened from a notification, it starts MainActivity in a new task before finishing, so a
   * screen remains after this one closes.
   */
  private void closeActivity() {
    if (startedFromExternalSource) {
      MainActivity.startMeNewTask(this);
    }
    finish();
  }

  /**
   * Left empty, so no loading indicator is shown while the request runs.
   */
  @Override public void startLoading() {

  }

  @Override public void stopLoading() {

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar arrow closes through closeActivity, like the back key.
    if (item.getItemId() == android.R.id.home) closeActivity();
    return super.onOptionsItemSelected(item);
  }

  /**
   * Back or home on key-down closes through closeActivity and returns false. Every other key event
   * goes to the superclass.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    if ((event.getAction() == KeyEvent.ACTION_DOWN)
        && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
      result = false;
      closeActivity();
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  /**
   * With no extras bundle the flag keeps its current value; a bundle without the key gives false.
   */
  @Override public void getExtras(Intent intent) {
    if (intent.getExtras() != null) {
      startedFromExternalSource =
          intent.getExtras().getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
    }
  }
}

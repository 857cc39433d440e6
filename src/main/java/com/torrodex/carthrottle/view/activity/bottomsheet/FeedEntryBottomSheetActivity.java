/*
 * Shows an action sheet for one feed entry that slides up over the screen. From it the viewer can
 * bookmark the entry, set a reminder or report it, and depending on role can also delete, boost,
 * nerf, feature, recategorise or ban the author. onCreate builds a FeedEntryBottomSheetPresenter,
 * hands it the launch intent, and then shows the sheet; setViewModeAdmin, setViewModeModerator,
 * setViewModePostOwner, setViewModeNormalUser and displayData are the view callbacks through which
 * items get hidden and the topic list gets filled. Each action calls the presenter and then
 * performCloseAnimation, which slides the sheet down once and finishes the activity when the slide
 * ends. The activity also listens on the Otto bus while it exists.
 */
package com.torrodex.carthrottle.view.activity.bottomsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.mvp.FeedEntryBottomSheetMVP;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.presenter.FeedEntryBottomSheetPresenter;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostSelectTopicsActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsActivityAdapter;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.TranslateAnimationFactory;

public final class FeedEntryBottomSheetActivity extends GenericActionBarActivity
    implements FeedEntryBottomSheetMVP.View, ActivityInterface {

  public static final String TAG = "FeedEntryBottomSheet";

  /**
   * Shared by the slide-in and the slide-out, so the sheet enters and leaves at the same speed.
   */
  private static final int BOTTOMSHEET_ANIMATION_DURATION = 300;

  /**
   * Created in bindPresenter before anything else uses it. Every click handler and dialog callback
   * goes through it.
   */
  private FeedEntryBottomSheetMVP.Presenter presenter;
  private TopicsActivityAdapter adapter;


  @Bind(R.id.rootView)
  FrameLayout rootView;

  @Bind(R.id.bottomsheetBackground)
  RelativeLayout bottomsheetBackground;

  @Bind(R.id.bottomsheetFab)
  FloatingActionButton bottomsheetFab;

  @Bind(R.id.recyclerViewTopics)
  RecyclerView recyclerViewTopics;

  @Bind(R.id.itemModTools)
  FrameLayout itemModTools;

  @Bind(R.id.itemReminder)
  FrameLayout itemReminder;

  @Bind(R.id.itemReport)
  FrameLayout itemReport;

  @Bind(R.id.itemDelete)
  FrameLayout itemDelete;

  @Bind(R.id.itemNerf)
  FrameLayout itemNerf;

  @Bind(R.id.itemBoost)
  FrameLayout itemBoost;

  @Bind(R.id.itemFeature)
  FrameLayout itemFeature;

  @Bind(R.id.itemRecategorise)
  FrameLayout itemRecategorise;

  @Bind(R.id.itemBan)
  FrameLayout itemBan;


  @Bind(R.id.itemBoostText)
  TextView itemBoostText;
  @Bind(R.id.itemNerfText)
  TextView itemNerfText;
  @Bind(R.id.itemFeatureText)
  TextView itemFeatureText;
  @Bind(R.id.itemFeatureIcon)
  ImageView itemFeatureIcon;

  /**
   * Set on the first close request and never cleared. However many triggers fire (a tap on the
   * root, an action, the bookmark animation ending, the back key), only one slide-out runs.
   */
  private boolean isClosing = false;


  //region Bind actions
  @OnClick(R.id.rootView)
  public void rootView(View view) {
    // A tap on the root frame dismisses the sheet without calling the presenter.
    performCloseAnimation();
  }

  @OnClick(R.id.itemReminder)
  public void itemReminder(View view) {
    presenter.actionSetReminder();
    performCloseAnimation();
  }

  @OnClick(R.id.itemReport)
  public void itemReport(View view) {
    presenter.actionReport();
    performCloseAnimation();
  }

  @OnClick(R.id.itemDelete)
  public void itemDelete(View view) {
    // Unlike the other actions, nothing is sent yet. The presenter is called, and the sheet
    // closed, only if the dialog's positive button is pressed.
    displayDeletePostAlertDialog();
  }

  @OnClick(R.id.itemNerf)
  public void itemNerf(View view) {
    presenter.actionNerf();
    performCloseAnimation();
  }

  @OnClick(R.id.itemBoost)
  public void itemBoost(View view) {
    presenter.actionBoost();
    performCloseAnimation();
  }

  @OnClick(R.id.itemFeature)
  public void itemFeature(View view) {
    presenter.actionFeatureUnfeature();
    performCloseAnimation();
  }

  @OnClick(R.id.itemRecategorise)
  public void itemRecategorise(View view) {
    // Opens topic selection with an empty preselection. The choice comes back through
    // onActivityResult, which recategorises and closes the sheet, so this handler leaves the sheet
    // open.
    CreatePostSelectTopicsActivity.startMe(this, new ArrayList<Integer>());
  }

  @OnClick(R.id.itemBan)
  public void itemBan(View view) {
    displayBanUserAlertDialog();
  }

  @OnClick(R.id.bottomsheetFab)
  public void bottomsheetFab(View view) {
    // Disabling the FAB first stops a second toggle while its bounce plays. The sheet closes when
    // that bounce ends, so the FAB is not re-enabled.
    view.setClickable(false);
    presenter.actionBookmarkUnbookmark();
    // Runs after the presenter call so that the icon and tint show the new bookmark state.
    refreshBookmarkFabState();
  }
  //endregion

  public static void startMe(Context context, String feTid, boolean fromPost) {
    Intent intent = new Intent(context, FeedEntryBottomSheetActivity.class);
    // The system transition is suppressed because the sheet supplies its own slide-in in
    // performOpenAnimation.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // The string argument goes under EXTRA_POST_JSON and fromPost under EXTRA_FROM_POST. This
    // activity reads neither itself; getExtras passes the whole intent to the presenter.
    intent.putExtra("EXTRA_POST_JSON", feTid);
    intent.putExtra("EXTRA_FROM_POST", fromPost);
    context.startActivity(intent);
  }

  //region Lifecycle
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate and setContentView so that the inflated views
    // pick it up.
    AppTheme.applyAppTheme(this, TAG);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bottomsheet_feed_entry);
    // Views are bound right after the layout is set, before any later step touches a field.
    ButterKnife.bind(this);
    // The presenter has to exist before getExtras, which only forwards the intent to it.
    bindPresenter();
    getExtras(getIntent());
    presenter.setUpView();
    // Reads presenter.isDisplayedFromPost and getFeedEntry, so it comes after the intent has been
    // handed over and setUpView has run.
    setBookmarkFabState();
    performOpenAnimation();
    // Registered here and unregistered in onDestroy, so bus events are received for the activity's
    // whole life, including while it is stopped.
    registerOtto();
    presenter.loadData();
  }

  @Override
  public void bindPresenter() {
    presenter = new FeedEntryBottomSheetPresenter(this);
  }


  @Override
  protected void onDestroy() {
    unregisterOtto();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A relaunch into the existing instance only forwards the new intent to the presenter.
    getExtras(intent);
  }
  //endregion

  //region Behaviour
  private void performOpenAnimation() {
    // Slides the sheet in from a distance equal to the screen height over
    // BOTTOMSHEET_ANIMATION_DURATION.
    Animation animation = TranslateAnimationFactory.getTranslateAnimationFromBottomOfTheScreen(
        BOTTOMSHEET_ANIMATION_DURATION,
        ScreenUtil.getHeight(this),
        false);
    bottomsheetBackground.startAnimation(animation);
  }

  private void performCloseAnimation() {
    if (!isClosing) {
      isClosing = true;
      // Moves the sheet down by the screen height, from its resting place to below the bottom
      // edge, while X stays at 0.
      TranslateAnimation animation = new TranslateAnimation(
          0,
          0,
          0,
          ScreenUtil.getHeight(this)
      );
      animation.setDuration(BOTTOMSHEET_ANIMATION_DURATION);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // The sheet is hidden before finishing because a TranslateAnimation without fill-after
          // returns the view to its original position when it ends.
          bottomsheetBackground.setVisibility(View.GONE);
          close();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      bottomsheetBackground.startAnimation(animation);
    }
  }
  //endregion

  //region Bus
  @Subscribe
  public void onUINavigationBusEventReceived(UINavigationEvent event) {
    // Only events tagged 1 are handled; others are ignored. The sheet closes directly here,
    // without the slide-out.
    if (event.getTag() == 1) {
      FeedActivity.startMe(this, event.getString2());
      close();
    }
  }
  //endregion

  @Override
  public void displayData(ArrayList<Topic> topics) {
    // A null list leaves any earlier adapter in place.
    if (topics != null) {
      // Insert title topic
      Topic titleTopic = new Topic(getResources().getQuantityString(R.plurals.topics_activity_type_communities, topics.size()));
      topics.add(0, titleTopic);

      adapter = new TopicsActivityAdapter(this, topics);
      recyclerViewTopics.setAdapter(adapter);
    }
  }

  private void setBookmarkFabState() {
    // When the sheet was opened from a post, the FAB is hidden and the bookmark state is not
    // checked.
    if (presenter.isDisplayedFromPost()) {
      bottomsheetFab.setVisibility(View.GONE);
    } else if (BookmarkedFeedEntryPool.isBookmarked(presenter.getFeedEntry(), this)) {
      ColorStateList csl;
      // Both states get the same color, so the tint does not change on press. The two branches
      // differ only in the color and the icon.
      int[][] states = new int[][]{
          new int[]{android.R.attr.state_enabled}, // enabled
          new int[]{android.R.attr.state_pressed}  // pressed
      };

      int[] colors = new int[]{getResources().getColor(R.color.carthrottle_green),
          getResources().getColor(R.color.carthrottle_green)};
      csl = new ColorStateList(states, colors);
      bottomsheetFab.setBackgroundTintList(csl);
      bottomsheetFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmarked_white_24dp));
    } else {
      ColorStateList csl;
      int[][] states = new int[][]{
          new int[]{android.R.attr.state_enabled}, // enabled
          new int[]{android.R.attr.state_pressed}  // pressed
      };

      int[] colors = new int[]{getResources().getColor(R.color.carthrottle_dark_grey),
          getResources().getColor(R.color.carthrottle_dark_grey)};
      csl = new ColorStateList(states, colors);
      bottomsheetFab.setBackgroundTintList(csl);
      bottomsheetFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
    }
  }

  @Override
  public void setViewModeAdmin(boolean isModerator, FeedEntry feedEntry) {
    // Non-moderators lose the moderator items here but keep boost and nerf.
    if (!isModerator) {
      itemFeature.setVisibility(View.GONE);
      itemRecategorise.setVisibility(View.GONE);
      itemBan.setVisibility(View.GONE);
      itemModTools.setVisibility(View.GONE);
    }

    long boost = feedEntry.getBoost();
    // The sign of boost picks which label gets the count. For example, 5 appends " (currently 5)"
    // to the boost text, -3 appends " (currently 3)" to the nerf text, and 0 leaves both
    // unchanged.
    if (boost != 0) {
      if (boost > 0) {
        String total = String.valueOf(boost);
        itemBoostText.setText(itemBoostText.getText()
            .toString()
            .concat(" (currently " + total + ")"));
      } else {
        String total = String.valueOf(Math.abs(boost));
        itemNerfText.setText(itemNerfText.getText()
            .toString()
            .concat(" (currently " + total + ")"));
      }
    }
    // An editorial entry offers Unfeature and any other entry offers Feature; the label and icon
    // are set together.
    if (feedEntry.isEditorial()) {
      itemFeatureText.setText("Unfeature");
      itemFeatureIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bottomsheet_feature));
    } else {
      itemFeatureText.setText("Feature");
      itemFeatureIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottomsheet_unfeature));
    }
  }

  @Override
  public void setViewModeModerator(boolean isModerator) {
    // These three are hidden for every moderator view. Recategorise, delete, reminder and report
    // stay visible, and non-moderators also lose mod tools and ban.
    itemBoost.setVisibility(View.GONE);
    itemNerf.setVisibility(View.GONE);
    itemFeature.setVisibility(View.GONE);

    if (!isModerator) {
      itemModTools.setVisibility(View.GONE);
      itemBan.setVisibility(View.GONE);
    }
  }

  @Override
  public void setViewModePostOwner() {
    // A post owner keeps reminder, report and delete.
    itemBoost.setVisibility(View.GONE);
    itemNerf.setVisibility(View.GONE);
    itemFeature.setVisibility(View.GONE);
    itemRecategorise.setVisibility(View.GONE);
    itemBan.setVisibility(View.GONE);
    itemModTools.setVisibility(View.GONE);
  }

  @Override
  public void setViewModeNormalUser() {
    // Hides the same items as setViewModePostOwner plus delete, leaving only reminder and report.
    itemDelete.setVisibility(View.GONE);
    itemBoost.setVisibility(View.GONE);
    itemNerf.setVisibility(View.GONE);
    itemFeature.setVisibility(View.GONE);
    itemRecategorise.setVisibility(View.GONE);
    itemBan.setVisibility(View.GONE);
    itemModTools.setVisibility(View.GONE);
  }


  @Override
  public void refreshBookmarkFabState() {
    setBookmarkFabState();
    // Scales the FAB from nothing to full size about its centre, with a bounce, over 500 ms. The
    // sheet starts closing only once this finishes.
    ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scale.setDuration(500);
    scale.setInterpolator(new BounceInterpolator());
    scale.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        performCloseAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    bottomsheetFab.startAnimation(scale);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the key-down of back or home starts the slide-out, and returning false reports the
    // event as not consumed here. Any other key gets the default handling.
    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
      performCloseAnimation();
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void displayDeletePostAlertDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    alert.setTitle(getResources().getString(R.string.ad_action_delete_post_title));
    alert.setCancelable(true);
    // The message includes the post author's username, read through presenter.getFeedEntry.
    alert.setMessage(getResources().getString(R.string.ad_action_delete_post_content, presenter.getFeedEntry()
        .getAuthor()
        .getUsername()));
    alert.setPositiveButton(getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        presenter.actionDelete();
        performCloseAnimation();
      }
    });
    // The negative button, like cancelling the dialog, just dismisses it and leaves the sheet
    // open.
    alert.setNegativeButton(getResources().getString(R.string.general_no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
      }
    });
    alert.show();
  }

  public void displayBanUserAlertDialog() {
    // Built the same way as the delete dialog. Only a positive answer calls actionBanUser and
    // closes the sheet.
    AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    alert.setTitle(getResources().getString(R.string.ad_action_ban_user_title));
    alert.setCancelable(true);
    alert.setMessage(getResources().getString(R.string.ad_action_ban_user_content, presenter.getFeedEntry()
        .getAuthor()
        .getUsername()));
    alert.setPositiveButton(getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        presenter.actionBanUser();
        performCloseAnimation();
      }
    });
    alert.setNegativeButton(getResources().getString(R.string.general_no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
      }
    });
    alert.show();
  }

  @Override
  public void getExtras(Intent intent) {
    presenter.getExtras(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // 17: result of the topic selection started from itemRecategorise
    if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
      // With no result intent nothing happens and the sheet stays open.
      if (data != null) {
        // Get selected topic
        ArrayList<Integer> selectedTopics = data.getIntegerArrayListExtra("EXTRA_SELECTED_TOPICS");

        // Only the first selected topic is passed to the presenter.
        presenter.actionRecategorise(selectedTopics.get(0));
        performCloseAnimation();
      }
    }
    // The base class still receives every result, whether handled here or not.
    super.onActivityResult(requestCode, resultCode, data);
  }

  //region BusTools

  @Override
  public void registerOtto() {
    OttoBus.getInstance().register(this);
  }

  @Override
  public void unregisterOtto() {
    OttoBus.getInstance().unregister(this);
  }

  @Override
  public void close() {
    finish();
    ActivityUtils.cancelCloseAnimation(this);
  }


  @Override
  public AppCompatActivity getActivity() {
    return this;
  }

  @Override
  public void showMessage(String message) {
    // Messages are shown as a snackbar on rootView.
    SnackBarUtils.showSimpleSnackbar(rootView, message);
  }

  @Override
  public void initToolBar() {

  }

  @Override
  public void startLoading() {

  }

  @Override
  public void stopLoading() {

  }

  @Override
  public Context getContext() {
    return this;
  }

  //endregion
}

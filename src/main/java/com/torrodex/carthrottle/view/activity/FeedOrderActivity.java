/*
 * Lets the user pick a feed ordering. Each choice posts a UINavigationEvent carrying an order code
 * on the shared Otto bus, then closes the activity. Tapping the background, or pressing back or
 * home, closes it without posting anything. The "top" choice does not close; it reveals a second
 * row with day, week, month, year and all-time options. ButterKnife.bind connects the views and
 * handlers in onCreate, after the theme and content view are set, and Comscore tracking pauses and
 * resumes with the activity.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

import silk.cremy.com.silk.otto.OttoBus;

public final class FeedOrderActivity extends GenericActionBarActivity implements ActivityInterface {

    public static final String TAG = "FeedOrderActivity";

    @Bind(R.id.rootView) FrameLayout rootView;
    @Bind(R.id.layoutTopics) LinearLayout layoutTopics;
    @Bind(R.id.layoutOrderTopMore) LinearLayout layoutOrderTopMore;

    /**
     * A background tap dismisses without posting, so the feed keeps its current order.
     */
    @OnClick(R.id.rootView) public void rootView(View v) {
        closeActivity();
    }

    /**
     * Codes per choice: latest 1, hottest 2, top day 3, week 4, month 5, year 6, all time 7. The
     * event is posted before closing, and Otto delivers it synchronously, so subscribers see it
     * before the activity finishes.
     */
    @OnClick(R.id.layoutOrderHottest) public void layoutOrderHottest(View v) {
        postEvent(2);
        closeActivity();
    }

    @OnClick(R.id.layoutOrderLatest) public void layoutOrderLatest(View v) {
        postEvent(1);
        closeActivity();
    }

    /**
     * This does not close and posts nothing. It only reveals the period row, and the user must
     * pick one of that row's entries.
     */
    @OnClick(R.id.layoutOrderTop) public void layoutOrderTop(View v) {
        layoutOrderTopMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.layoutOrderTopDay) public void layoutOrderTopDay(View v) {
        postEvent(3);
        closeActivity();
    }

    @OnClick(R.id.layoutOrderTopWeek) public void layoutOrderTopWeek(View v) {
        postEvent(4);
        closeActivity();
    }

    @OnClick(R.id.layoutOrderTopMonth) public void layoutOrderTopMonth(View v) {
        postEvent(5);
        closeActivity();
    }

    @OnClick(R.id.layoutOrderTopYear) public void layoutOrderTopYear(View v) {
        postEvent(6);
        closeActivity();
    }

    @OnClick(R.id.layoutOrderTopAllTime) public void layoutOrderTopAllTime(View v) {
        postEvent(7);
        closeActivity();
    }

    /////////////////////////////////////////////////////////////////////////////
    //  Factory
    /////////////////////////////////////////////////////////////////////////////

    public static void startMe(Activity activity, String url) {
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the opening window transition, which pairs with
        // the cancelled close animation in closeActivity.
        Intent intent = new Intent(activity, FeedOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Activity lifecycle
    /////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so that the inflated
        // views pick it up.
        AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_order);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout and throws if a required id is missing.
        ButterKnife.bind(this);

        // getExtras and performOpenAnimation have empty bodies, so theme, layout and binding are
        // the only effective work in onCreate.
        getExtras(getIntent());

        performOpenAnimation();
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


    /////////////////////////////////////////////////////////////////////////////
    //  Initialization
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public void initToolBar() {
    }

    @Override
    public void getExtras(Intent intent) {
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Loading management
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Animations
    /////////////////////////////////////////////////////////////////////////////

    private void performOpenAnimation() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key-down, back and home both close the activity and return false, so super.onKeyDown
        // is never reached for them. Every other key, and any non-down action, goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_HOME:
                    closeActivity();
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * finish runs first, then the close animation is cancelled, so the chooser disappears without
     * a transition.
     */
    private void closeActivity() {
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Event Posting
    /////////////////////////////////////////////////////////////////////////////

    private void postEvent(int orderBy) {
        // The event is built with type 2 and the chosen order stored in int1. Every subscriber to
        // UINavigationEvent on the singleton bus receives it.
        UINavigationEvent uiEvent = new UINavigationEvent(2);
        uiEvent.setInt1(orderBy);
        OttoBus.getInstance().post(uiEvent);
    }

}

/*
 * Shows the signed-in user's topics together with three feed choices: all, editorial and my feed.
 * Each choice posts a UINavigationEvent with tag 1, a numeric code in int2 and the label in
 * string1, then closes; tapping the root or the header closes without posting. The topic list
 * comes from the current user's stored topics, not from a request. Opening turns off the start
 * transition and rotates the header icon, and every close goes through closeActivity.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsActivityAdapter;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

public final class TopicsActivity extends GenericActionBarActivity implements ActivityInterface
{
    public static final String TAG                       = TopicsActivity.class.getSimpleName();
    public static final String EXTRA_HEADER_TITLE        = "EXTRA_HEADER_TITLE";
    public static final String EXTRA_HEADER_DESCRIPTION  = "EXTRA_HEADER_DESCRIPTION";

    @Bind(R.id.rootView)                  FrameLayout                 rootView;
    @Bind(R.id.header)                    LinearLayout                header;
    @Bind(R.id.headerTitle)               TextView                    headerTitle;
    @Bind(R.id.headerIcon)                ImageView                   headerIcon;
    @Bind(R.id.layoutTopics)              LinearLayout                layoutTopics;
    @Bind(R.id.layoutTypeEditorial)       FrameLayout                 layoutTypeEditorial;
    @Bind(R.id.layoutTypeAll)             FrameLayout                 layoutTypeAll;
    @Bind(R.id.progressBar1)              ProgressBar                 progressBar1;
    @Bind(R.id.recyclerViewTopics)        LinearRecyclerView          recyclerViewTopics;

    /**
     * Header text taken from the intent; null if the extra was not supplied.
     */
    private String title                                            = null;
    /**
     * Created once, on the first non-empty topic list.
     */
    private TopicsActivityAdapter topicsAdapter                     = null;

    @OnClick({R.id.rootView, R.id.header})
    public void clickRootView(View view)
    {
        closeActivity();
    }


    @OnClick(R.id.layoutTypeAll)
    public void clickTypeAll(View view)
    {
        // The three choice handlers differ only in the int2 code (1 all, 2 editorial, 4 my feed)
        // and the label string.
        UINavigationEvent uiNavigationEvent = new UINavigationEvent(1);
        uiNavigationEvent.setInt2(1);
        uiNavigationEvent.setString1(getResources().getString(R.string.topics_activity_type_all));
        OttoBus.getInstance().post(uiNavigationEvent);

        // The event is posted before the screen closes; this activity also subscribes to tag 1 and
        // closes in that handler as well.
        closeActivity();
    }


    @OnClick(R.id.layoutTypeEditorial)
    public void clickTypeEditorial(View view)
    {
        UINavigationEvent uiNavigationEvent = new UINavigationEvent(1);
        uiNavigationEvent.setInt2(2);
        uiNavigationEvent.setString1(getResources().getString(R.string.topics_activity_type_editorial));
        OttoBus.getInstance().post(uiNavigationEvent);

        closeActivity();
    }


    @OnClick(R.id.layoutTypeMyFeed)
    public void layoutTypeMyFeed(View view)
    {
        UINavigationEvent uiNavigationEvent = new UINavigationEvent(1);
        uiNavigationEvent.setInt2(4);
        uiNavigationEvent.setString1(getResources().getString(R.string.topics_activity_type_my_feed));
        OttoBus.getInstance().post(uiNavigationEvent);

        closeActivity();
    }


    /**
     * Preferred way to start the TopicsActivity
     * @param from        If you want to call finish on the caller activity you can do so right after calling startMe on this activity
     * @param headerTitle
     */
    public static void startMe(Activity from, String headerTitle)
    {
        // Only the header title extra is set, and the start transition is turned off.
        Intent intent = new Intent(from, TopicsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_HEADER_TITLE, headerTitle);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Applied before super.onCreate and setContentView so the inflated views take the theme.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        ButterKnife.bind(this);

        // Must run before setText because it fills title.
        getExtras(getIntent());
        headerTitle.setText(title);
        OttoBus.getInstance().register(this);

        // Runs on every onCreate, including when the activity is recreated.
        performOpenAnimation();

        loadData();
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


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    // ====================================================
    // Topics
    // ====================================================

    private void loadData()
    {
        // The topics are already in memory, so for a non-null list the progress bar is shown and
        // hidden within this call; for null it stays visible.
        startLoading();
        displayData(MyApplication.getInstance().getCurrentUser().getUser().getTopics());
    }


    /**
     * This method handles the following bus event: UINavigationBusEvent
     * @param busEvent bus event
     */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent busEvent)
    {
        if (busEvent.getTag() == 1)
        {
            closeActivity();
        }
    }


    private void displayData(ArrayList<Topic> topics)
    {
        if (topics != null)
        {
            // ArrayList.clone gives a shallow copy, so inserting the header row leaves the user's
            // stored list unchanged: [A, B] becomes [My communities, A, B] in the copy only.
            ArrayList<Topic> myTopics = (ArrayList<Topic>) topics.clone();

            if (topicsAdapter == null)
            {
                // An empty list creates no adapter, so nothing is listed, but the progress bar is
                // still hidden.
                if (topics.size() > 0)
                {
                    Topic myCommunities = new Topic(getResources().getString(R.string.topics_activity_type_my_communities));
                    myTopics.add(0, myCommunities);

                    topicsAdapter = new TopicsActivityAdapter(this, myTopics);
                    recyclerViewTopics.setAdapter(topicsAdapter);
                }
            }
            stopLoading();
        }
    }


    private void performOpenAnimation()
    {
        // Rotates the icon 0 to 180 degrees about its centre over 300 ms; fillAfter keeps it at
        // 180 degrees once the animation ends.
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        headerIcon.startAnimation(rotate);
    }


    private void closeActivity()
    {
        finish();
        // Every close path in this class, the clicks, the bus handler and the back key, goes
        // through here, so finish is always followed by ActivityUtils.cancelCloseAnimation.
        ActivityUtils.cancelCloseAnimation(this);
    }


    // ====================================================
    // Generic methods
    // ====================================================

    @Override
    public void initToolBar()
    {

    }


    @Override
    public void startLoading()
    {
        this.progressBar1.setVisibility(View.VISIBLE);
    }


    /**
     * this method stops loading animation
     */
    @Override
    public void stopLoading()
    {
        this.progressBar1.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // On key down for back or home, the screen closes and false is returned without
                // calling super; other keys and actions go to super.
                if(event.getAction()== KeyEvent.ACTION_DOWN)
                {
                    closeActivity();
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void getExtras(Intent intent)
    {
        // Only the title is read; getExtras() is non-null when the activity is started through
        // startMe.
        this.title                 = intent.getExtras().getString(EXTRA_HEADER_TITLE);
    }
}

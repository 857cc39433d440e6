/*
 * Screen listing trending phrases fetched from the network. onCreate applies the theme, binds the
 * views, sets up the toolbar and calls loadData, which sends GetTrendingKeywordsRequest with tag
 * 77, or shows a retry snackbar when offline. The raw response arrives on the Otto bus as a
 * BusEventString and is handed to TrendingPhrasesJsonParser, whose BusEvent brings the parsed
 * TrendingPhrases back to displayData. displayData switches between the list and the placeholder.
 * The activity listens on the bus from the end of onCreate until onDestroy, and a
 * UINavigationEvent with tag 3 closes it.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.torrodex.carthrottle.model.trending.parser.TrendingPhrasesJsonParser;
import com.torrodex.carthrottle.network.GetTrendingKeywordsRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.phrases.PhrasesDiscoverAdapter;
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

public final class DiscoverPhrasesActivity extends GenericActionBarActivity implements ActivityInterface
{
    /**
     * Used as the log tag, as the key passed to AppTheme, and to tell this screen's parser events
     * apart from others.
     */
    public static final String TAG = "DiscoverPhrasesActivity";

    @Bind(R.id.rootView) LinearLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;

    /**
     * Created on the first non-empty result, and later results replace its items.
     */
    private PhrasesDiscoverAdapter adapter;

    public static void startMe(Activity activity)
    {
        Intent intent = new Intent(activity, DiscoverPhrasesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, so whatever it sets on the activity is in
        // place before the layout inflates.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_phrases);
        ButterKnife.bind(this);
        initToolBar();
        getExtras(getIntent());
        loadData();

        // Bus subscribers take effect from here, and the handlers below depend on this
        // registration to get the response.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before super.onDestroy so bus events stop reaching a destroyed activity.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // ComscoreHelper's onPause and onResume are called in pairs, matching the activity's own
        // pause and resume.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ComscoreHelper.onResume();
    }

    /* LOAD DATA */
    private void loadData()
    {
        // When online, the request goes out with listeners tagged 77, and that tag is matched in
        // the subscriber below. When offline, the indefinite snackbar stays until the user taps
        // retry.
        if (NetworkInfoUtil.checkNetworkState(DiscoverPhrasesActivity.this))
        {
            // GO request
            GetTrendingKeywordsRequest.go(false,
                    new VolleyStringListener(77),
                    new VolleyStringListenerError(77));
        }
        else
        {
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                // Retry runs loadData again, so it shows another snackbar if the
                                // device is still offline.
                                loadData();
                            } catch (Exception e)
                            {
                                // Any exception from the retry is printed and then ignored, so the
                                // screen stays open.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onGetTrendingPhrasesBusEventReceived(BusEventString be)
    {
        // Only responses tagged 77 belong to the request sent by loadData, and other string events
        // on the bus are ignored.
        if (be.getTag() == 77)
        {
            Logger.e(TAG, be.getResponse(), false);

            if (be.isSuccess())
            {
                // REQUEST SUCCESSFUL

                try
                {
                    // The parser is given TAG and the tag, and its result comes back as the
                    // TrendingPhrasesJsonParser.BusEvent handled below.
                    new TrendingPhrasesJsonParser(this, TAG, be.getTag(), be.getResponse(), false)
                            .execute();
                } catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(this, TAG, be.getTag(), e);
                }
            }
            else
            {
                // A failed request shows the placeholder in place of the list.
                displayPlaceHolder();
            }
        }
    }

    @Subscribe
    public void onGetTrendingPhrasesDataFromParser(TrendingPhrasesJsonParser.BusEvent be)
    {
        // Parser events started with another view tag are ignored.
        if (be.getViewTag().equals(TAG))
        {
            // A null result means parsing failed, so the parser's exception is reported under tag
            // 77 and the placeholder is shown.
            if (be.getTrendingPhrases() != null)
            {
                // PARSING SUCCESSFUL
                displayData(be.getTrendingPhrases());
            }
            else
            {
                NetworkErrorHandler.responseParsingError(this, TAG, 77, be.getException());
                displayPlaceHolder();
            }
        }
    }

    /* UI CONTROL */
    private void displayData(final TrendingPhrases phrases)
    {
        // A null result, a null list or zero trending tags all fall through to the placeholder.
        if (phrases != null && phrases.getTrending_tags() != null && phrases.getTrending_tags().size() > 0)
        {
            if (adapter == null)
            {
                adapter = new PhrasesDiscoverAdapter(this, phrases.getTrending_tags());
                this.recyclerView.setAdapter(adapter);
            }
            else
            {
                adapter.setItems(phrases.getTrending_tags());
            }

            hidePlaceHolder();
        }
        else
        {
            displayPlaceHolder();
        }
    }

    private void displayPlaceHolder()
    {
        // Exactly one of the placeholder and the list is visible at a time, and hidePlaceHolder
        // reverses this.
        this.layoutPlaceHolder.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    private void hidePlaceHolder()
    {
        this.layoutPlaceHolder.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /* UI COMMUNICATION EVENT */
    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent be)
    {
        // Tag 3 on the navigation event closes this screen.
        if (be.getTag() == 3)
        {
            finish();
        }
    }

    /* OVERRIDE */
    @Override
    public void initToolBar()
    {
        setSupportActionBar(this.toolbar);
        this.toolbarTitle.setText(getResources().getString(R.string.discover_activities_trending_phrases_toolbar_title));
        // The action bar title is cleared because toolbarTitle shows the title.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    /**
     * This interface method is left empty, so no loading indicator is shown while the request
     * runs.
     */
    @Override
    public void startLoading()
    {

    }

    @Override
    public void stopLoading()
    {

    }

    /**
     * Left empty; startMe puts no extras in the intent.
     */
    @Override
    public void getExtras(Intent intent)
    {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The home arrow closes the screen, and the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows four sections, each with a header, a progress bar and a list: trending keywords, trending
 * topics, suggested people and recommended topics. Data moves through the Otto bus in a loop for
 * each section. loadData starts a JSON parser with no response, and the parser's BusEvent reaches
 * an onGet...DataFromParser handler that fills the section. When that data's TTL is outdated, the
 * handler sends a network request whose listeners carry the section's tag, and the BusEventString
 * handler for that tag feeds the response to the same parser. Each section's adapter is created
 * once per view and reused afterwards, and scrolling past a threshold switches the host activity's
 * search bar background.
 */
package com.torrodex.carthrottle.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.trending.RecommendedTopics;
import com.torrodex.carthrottle.model.trending.SuggestedPeople;
import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.torrodex.carthrottle.model.trending.TrendingTopics;
import com.torrodex.carthrottle.model.trending.parser.RecommendedTopicsJsonParser;
import com.torrodex.carthrottle.model.trending.parser.SuggestedPeopleJsonParser;
import com.torrodex.carthrottle.model.trending.parser.TrendingPhrasesJsonParser;
import com.torrodex.carthrottle.model.trending.parser.TrendingTopicsJsonParser;
import com.torrodex.carthrottle.network.GetSuggestedPeopleRequest;
import com.torrodex.carthrottle.network.GetSuggestedTopicsRequest;
import com.torrodex.carthrottle.network.GetTrendingKeywordsRequest;
import com.torrodex.carthrottle.network.GetTrendingTopicsRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverPhrasesActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverRecommendedTopicsActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverSuggestedPeopleActivity;
import com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.torrodex.carthrottle.view.adapter.phrases.PhrasesTrendingAdapter;
import com.torrodex.carthrottle.view.adapter.topic.TopicsTrendingAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.ui.recyclerview.WrappedRecyclerView;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * The FragmentInterface loading and display callbacks are left empty here. The per-section private
 * helpers further down do that work instead.
 */
public final class TrendingFragment extends Fragment implements FragmentInterface {

    public static final String TAG = "TrendingFragment";

    /**
     * Filled by ButterKnife.bind in onCreateView. The display and hide helpers below act on these
     * views, so they need the view to exist.
     */
    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    @Bind(R.id.coverSubtitleLayout)
    LinearLayout coverSubtitleLayout;

    @Bind(R.id.recyclerViewTrendingKeywords)
    WrappedRecyclerView recyclerViewTrendingKeywords;
    @Bind(R.id.recyclerViewTrendingTopics)
    WrappedRecyclerView recyclerViewTrendingTopics;
    @Bind(R.id.recyclerViewSuggestedPeople)
    WrappedRecyclerView recyclerViewSuggestedPeople;
    @Bind(R.id.recyclerViewRecommendedTopics)
    WrappedRecyclerView recyclerViewRecommendedTopics;

    @Bind(R.id.progressBarTrendingKeywords)
    ProgressBar progressBarTrendingKeywords;
    @Bind(R.id.progressBarTrendingTopics)
    ProgressBar progressBarTrendingTopics;
    @Bind(R.id.progressBarSuggestedPeople)
    ProgressBar progressBarSuggestedPeople;
    @Bind(R.id.progressBarRecommendedTopics)
    ProgressBar progressBarRecommendedTopics;

    /**
     * Each header opens the full list for its section when clicked, and its matching layout holds
     * that section's list. The display and hide helpers always switch a header and its layout
     * together.
     */
    @Bind(R.id.headerTrendingTopics)
    FrameLayout headerTrendingTopics;
    @Bind(R.id.layoutTrendingTopics)
    FrameLayout layoutTrendingTopics;
    @Bind(R.id.headerTrendingKeywords)
    FrameLayout headerTrendingKeywords;
    @Bind(R.id.layoutTrendingKeywords)
    FrameLayout layoutTrendingKeywords;
    @Bind(R.id.headerSuggestedPeople)
    FrameLayout headerSuggestedPeople;
    @Bind(R.id.layoutSuggestedPeople)
    FrameLayout layoutSuggestedPeople;
    @Bind(R.id.headerRecommendedTopics)
    FrameLayout headerRecommendedTopics;

    /**
     * Each header handler records an analytics event under the same category, then starts the
     * activity that lists the whole section, using the fragment's current activity as the context.
     */
    @OnClick(R.id.headerTrendingKeywords)
    public void headerTrendingKeywords(View view) {
        AnalyticsHelper.sendEvent("Events Trending", "Expand trending tags");
        DiscoverPhrasesActivity.startMe(getActivity());
    }

    @OnClick(R.id.headerTrendingTopics)
    public void headerTrendingTopics(View view) {
        AnalyticsHelper.sendEvent("Events Trending", "Expand trending topics");
        DiscoverTopicsActivity.startMe(getActivity());
    }

    @OnClick(R.id.headerSuggestedPeople)
    public void headerTrendingPeople(View view) {
        AnalyticsHelper.sendEvent("Events Trending", "Expand recommended users");
        DiscoverSuggestedPeopleActivity.startMe(getActivity());
    }

    @OnClick(R.id.headerRecommendedTopics)
    public void headerRecommendedTopics(View view) {
        AnalyticsHelper.sendEvent("Events Trending", "Expand recommended topics");
        DiscoverRecommendedTopicsActivity.startMe(getActivity());
    }

    /**
     * Each stays null until the first non-empty result for its section arrives. That result
     * creates the adapter and attaches it, and later results go through setItems instead. Trending
     * and recommended topics use the same adapter class but hold separate instances.
     */
    PhrasesTrendingAdapter phrasesTrendingAdapter = null;
    TopicsTrendingAdapter topicsTrendingAdapter = null;
    UserAdapter peopleSuggestedAdapter = null;
    TopicsTrendingAdapter topicsRecommendedAdapter = null;

    /**
     * onButtonPressed calls this only when it is non-null, and onDetach clears it so that a
     * detached fragment never calls back into its former activity.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Attaches an empty argument Bundle; no code here reads any arguments.
     */
    public static TrendingFragment newInstance() {
        TrendingFragment fragment = new TrendingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs in order to re-create the
     * fragment.
     */
    public TrendingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so the @Subscribe handlers keep receiving
        // events while the view is destroyed and re-created. Every handler checks a tag before it
        // acts.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters belong to the destroyed RecyclerViews; a new view creates and attaches new ones.
        phrasesTrendingAdapter = null;
        topicsTrendingAdapter = null;
        peopleSuggestedAdapter = null;
        topicsRecommendedAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework itself adds the returned view to container.
        View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        // This must run before scrollView is used below and before any parser result reaches the
        // display helpers, because both touch bound fields.
        ButterKnife.bind(this, rootView);

        // populate views with data
        loadData();

        // for changing background color of search bar when scrolling reaches threshold
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The threshold is read once, when the listener is created. isBackgroundPlain
            // remembers the last state sent, so the activity is called only when the scroll
            // crosses the threshold, not on every scroll step. For example, with a threshold of
            // 400px, scrolling to 401 makes the bar plain once and further scrolling does nothing.
            // Returning to 400 or less turns it transparent again.
            final int scrollThreshold = getResources().getDimensionPixelSize(R.dimen.trending_fragment_cover_image_height_minus_toolbar);
            boolean isBackgroundPlain = false;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The casts below require that this fragment is hosted by MainActivity.
                if (scrollY > scrollThreshold) {
                    if (!isBackgroundPlain) {
                        ((MainActivity) getActivity()).changeSearchBarBackgroundToPlain();
                        isBackgroundPlain = true;
                    }
                } else {
                    if (isBackgroundPlain) {
                        ((MainActivity) getActivity()).changeSearchBarBackgroundToTransparent();
                        isBackgroundPlain = false;
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the subtitle animation replays each time the fragment becomes
        // visible again.
        animateCoverSubtitle();
    }

    /**
     * Rebuilds the subtitle as one inflated letter view per character, each fading in later than
     * the one before. removeAllViews empties the layout first, so getChildAt(i) always points at
     * the letter just added and repeated starts do not stack copies. delay grows before each use,
     * so a three-letter subtitle gets delays of 600, 900 and 1200.
     */
    private void animateCoverSubtitle() {
        String coverSubtitle = getResources().getString(R.string.trending_fragment_cover_subtitle);
        int NUM_CHARS = coverSubtitle.length();
        char[] CHARS = coverSubtitle.toCharArray();
        coverSubtitleLayout.removeAllViews();
        int delay = 300;
        for (int i = 0; i < NUM_CHARS; ++i) {
            // add view to layout
            View coverSubtitleLetterView = getActivity().getLayoutInflater().inflate(R.layout.fragment_trending_subtitle_letter, null);
            TextView char1 = ((TextView) coverSubtitleLetterView.findViewById(R.id.letter));
            char1.setText(String.valueOf(CHARS[i]));
            delay += 300;
            coverSubtitleLayout.addView(coverSubtitleLetterView);
            coverSubtitleLayout.getChildAt(i).startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(delay));
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /* for FragmentInterface contract */

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Starts one parser for each section with a null response. Each parser reports back through
     * its own BusEvent type tagged with TAG. The tag numbers must match the ones used by the
     * request methods and the BusEventString handlers, because those handlers tell the sections
     * apart only by tag.
     */
    @Override
    public void loadData() {
        // request tags: 55 keywords, 54 trending topics, 56 suggested people, 81 recommended topics
        new TrendingPhrasesJsonParser(getActivity(), TrendingFragment.TAG, 55, null, true).execute();
        new TrendingTopicsJsonParser(getActivity(), TrendingFragment.TAG, 54, null, true).execute();
        new SuggestedPeopleJsonParser(getActivity(), TrendingFragment.TAG, 56, null, true).execute();
        new RecommendedTopicsJsonParser(getActivity(), TrendingFragment.TAG, 81, null, true).execute();
    }

    // --- begin Otto registered methods

    @Subscribe
    public void onGetRecommendedTopicsBusEventReceived(BusEventString busEvent) {
        // Otto delivers every BusEventString to all four handlers of that type, so each handler
        // acts only on its own section's tag; this one acts on 81.
        if (busEvent.getTag() == 81) {
            Logger.e(TAG, busEvent.getResponse(), false);

            // On success the response goes to the same parser that loadData starts, this time with
            // a body, so its result again reaches onGetRecommendedTopicsDataFromParser. On failure
            // the whole section is hidden instead.
            if (busEvent.isSuccess()) {
                try {
                    new RecommendedTopicsJsonParser(getActivity(), TrendingFragment.TAG, busEvent.getTag(), busEvent.getResponse(), true).execute();
                } catch (Exception e) {
                    // Reports exceptions thrown while the parser is created or started. A parse
                    // that yields no data is reported instead through the null branch of the data
                    // handler.
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, busEvent.getTag(), e);
                }
            } else {
                hideRecommendedTopicsViews();
            }
        }
    }

    @Subscribe
    public void onGetRecommendedTopicsDataFromParser(RecommendedTopicsJsonParser.BusEvent busEvent) {
        // Parser events carry the requesting view's tag, so results started for any other tag are
        // ignored here.
        if (busEvent.getViewTag().equals(TAG)) {

            if (busEvent.getRecommendedTopics() != null) {
                // Current data is shown before any refresh, so outdated content stays visible
                // while newer content is fetched. A fetched result passes through here again and
                // replaces the list via setItems.
                displayData(busEvent.getRecommendedTopics());

                if (busEvent.getRecommendedTopics().isTTLOutdated()) {
                    getTopicsRecommendedFromServer();
                }
            } else {
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, 81, busEvent.getException());
            }
        }
    }

    /**
     * Requests fresh data with listeners tagged 81, the tag onGetRecommendedTopicsBusEventReceived
     * accepts. Without a network it instead shows an indefinite snackbar whose retry button
     * re-runs this method, which shows another snackbar if the device is still offline.
     */
    private void getTopicsRecommendedFromServer() {
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            GetSuggestedTopicsRequest.go(true, new VolleyStringListener(81), new VolleyStringListenerError(81));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getTopicsRecommendedFromServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onGetTrendingTopicsBusEventReceived(BusEventString busEvent) {
        // Follows the same flow as the recommended-topics handler, for tag 54 and the
        // trending-topics parser.
        if (busEvent.getTag() == 54) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    new TrendingTopicsJsonParser(getActivity(), TrendingFragment.TAG, busEvent.getTag(), busEvent.getResponse(), true).execute();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, busEvent.getTag(), e);
                }
            } else {
                hideTrendingTopicsViews();
            }
        }
    }

    /**
     * Same as the recommended-topics data handler; an outdated result triggers
     * getTopicsTrendingFromServer.
     */
    @Subscribe
    public void onGetTrendingTopicsDataFromParser(TrendingTopicsJsonParser.BusEvent busEvent) {
        if (busEvent.getViewTag().equals(TAG)) {

            if (busEvent.getTrendingTopics() != null) {
                displayData(busEvent.getTrendingTopics());

                if (busEvent.getTrendingTopics().isTTLOutdated()) {
                    getTopicsTrendingFromServer();
                }
            } else {
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, 54, busEvent.getException());
            }
        }
    }

    /**
     * Same as getTopicsRecommendedFromServer, using tag 54 and the trending-topics request.
     */
    private void getTopicsTrendingFromServer() {
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            GetTrendingTopicsRequest.go(true, new VolleyStringListener(54), new VolleyStringListenerError(54));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getTopicsTrendingFromServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onGetTrendingPhrasesKeywordsBusEventReceived(BusEventString busEvent) {
        // Follows the same flow as the recommended-topics handler, for tag 55 and the
        // trending-phrases parser.
        if (busEvent.getTag() == 55) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    new TrendingPhrasesJsonParser(getActivity(), TrendingFragment.TAG, busEvent.getTag(), busEvent.getResponse(), true).execute();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, busEvent.getTag(), e);
                }
            } else {
                hideTrendingKeywordsViews();
            }
        }
    }

    /**
     * Same as the recommended-topics data handler; an outdated result triggers
     * getKeywordsTrendingFromServer.
     */
    @Subscribe
    public void onGetTrendingPhrasesDataFromParser(TrendingPhrasesJsonParser.BusEvent busEvent) {
        if (busEvent.getViewTag().equals(TAG)) {

            if (busEvent.getTrendingPhrases() != null) {
                displayData(busEvent.getTrendingPhrases());

                if (busEvent.getTrendingPhrases().isTTLOutdated()) {
                    getKeywordsTrendingFromServer();
                }
            } else {
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, 55, busEvent.getException());
            }
        }
    }

    /**
     * Same as getTopicsRecommendedFromServer, using tag 55 and the trending-keywords request.
     */
    private void getKeywordsTrendingFromServer() {
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            GetTrendingKeywordsRequest.go(true, new VolleyStringListener(55), new VolleyStringListenerError(55));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getKeywordsTrendingFromServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onGetSuggestedPeopleBusEventReceived(BusEventString busEvent) {
        // Follows the same flow as the recommended-topics handler, for tag 56 and the
        // suggested-people parser.
        if (busEvent.getTag() == 56) {
            Logger.e(TAG, busEvent.getResponse(), false);

            if (busEvent.isSuccess()) {
                try {
                    new SuggestedPeopleJsonParser(getActivity(), TrendingFragment.TAG, busEvent.getTag(), busEvent.getResponse(), true).execute();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, busEvent.getTag(), e);
                }
            } else {
                hideSuggestedPeopleViews();
            }
        }
    }

    /**
     * Same as the recommended-topics data handler; an outdated result triggers
     * getPeopleSuggestedFromServer.
     */
    @Subscribe
    public void onGetSuggestedPeopleDataFromParser(SuggestedPeopleJsonParser.BusEvent busEvent) {
        if (busEvent.getViewTag().equals(TAG)) {

            if (busEvent.getSuggestedPeople() != null) {
                displayData(busEvent.getSuggestedPeople());

                if (busEvent.getSuggestedPeople().isTTLOutdated()) {
                    getPeopleSuggestedFromServer();
                }
            } else {
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, 56, busEvent.getException());
            }
        }
    }

    /**
     * Same as getTopicsRecommendedFromServer, using tag 56 and the suggested-people request.
     */
    private void getPeopleSuggestedFromServer() {
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            GetSuggestedPeopleRequest.go(true, new VolleyStringListener(56), new VolleyStringListenerError(56));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getPeopleSuggestedFromServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * These FragmentInterface callbacks do nothing. Per-section loading state is handled by the
     * stopLoading and display/hide helpers instead.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void displayData() {
    }

    @Override
    public void displayPlaceholder() {
    }

    /* private methods */

    private void displayData(TrendingPhrases trendingPhrases) {
        // A null object, a null list or an empty list hides the section's header and layout rather
        // than showing an empty list. The progress bar is hidden only on the non-empty path. For
        // example, a result with zero tags hides the section, while a later result with five tags
        // hides the spinner and shows the section.
        if (trendingPhrases != null && trendingPhrases.getTrending_tags() != null && trendingPhrases.getTrending_tags().size() > 0) {
            stopLoadingTrendingKeywords();

            // The first non-empty result creates the adapter and attaches it to the list. Later
            // results, such as a refresh after an outdated TTL, swap the items through setItems
            // and keep the same adapter.
            if (phrasesTrendingAdapter == null) {
                phrasesTrendingAdapter = new PhrasesTrendingAdapter(getActivity(), trendingPhrases.getTrending_tags());
                recyclerViewTrendingKeywords.setAdapter(phrasesTrendingAdapter);
            } else {
                phrasesTrendingAdapter.setItems(trendingPhrases.getTrending_tags());
            }

            displayTrendingKeywordsViews();
        } else {
            hideTrendingKeywordsViews();
        }
    }

    private void displayData(TrendingTopics trendingTopics) {
        if (trendingTopics != null && trendingTopics.getEntries() != null && trendingTopics.getEntries().size() > 0) {
            stopLoadingTrendingTopics();
            // Marks each topic with whether the current user follows it before the adapter sees
            // the list. This relies on getCurrentUser().getUser() being non-null.
            for (Topic topic : trendingTopics.getEntries()) {
                topic.setSelected(MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(topic.getId()));
            }

            if (topicsTrendingAdapter == null) {
                topicsTrendingAdapter = new TopicsTrendingAdapter(getActivity(), trendingTopics.getEntries());
                recyclerViewTrendingTopics.setAdapter(topicsTrendingAdapter);
            } else {
                topicsTrendingAdapter.setItems(trendingTopics.getEntries());
            }

            displayTrendingTopicsViews();
        } else {
            hideTrendingTopicsViews();
        }
    }

    private void displayData(SuggestedPeople suggestedPeople) {
        if (suggestedPeople != null && suggestedPeople.getEntries() != null && suggestedPeople.getEntries().size() > 0) {
            stopLoadingSuggestedPeople();

            if (peopleSuggestedAdapter == null) {
                // The user adapter also takes a view-type constant and TAG, and its setItems call
                // below passes an extra argument that the topic adapters do not take.
                peopleSuggestedAdapter = new UserAdapter(getActivity(), UserAdapter.VIEW_TYPE_USER_SUGGESTED_DISCOVER, suggestedPeople.getEntries(), TAG);
                recyclerViewSuggestedPeople.setAdapter(peopleSuggestedAdapter);
            } else {
                peopleSuggestedAdapter.setItems(suggestedPeople.getEntries(), 1);
            }

            displaySuggestedPeopleViews();
        } else {
            hideSuggestedPeopleViews();
        }
    }

    private void displayData(RecommendedTopics recommendedTopics) {
        if (recommendedTopics != null && recommendedTopics.getEntries() != null && recommendedTopics.getEntries().size() > 0) {
            stopLoadingRecommendedTopics();
            // Sets the same follow flag as for trending topics, so the two topic sections show
            // follow state consistently.
            for (Topic topic : recommendedTopics.getEntries()) {
                topic.setSelected(MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(topic.getId()));
            }

            if (topicsRecommendedAdapter == null) {
                topicsRecommendedAdapter = new TopicsTrendingAdapter(getActivity(), recommendedTopics.getEntries());
                recyclerViewRecommendedTopics.setAdapter(topicsRecommendedAdapter);
            } else {
                topicsRecommendedAdapter.setItems(recommendedTopics.getEntries());
            }

            displayRecommendedTopicsViews();
        } else {
            hideRecommendedTopicsViews();
        }
    }

    private void hideTrendingKeywordsViews() {
        headerTrendingKeywords.setVisibility(View.GONE);
        layoutTrendingKeywords.setVisibility(View.GONE);
    }

    private void displayTrendingKeywordsViews() {
        headerTrendingKeywords.setVisibility(View.VISIBLE);
        layoutTrendingKeywords.setVisibility(View.VISIBLE);
    }


    private void hideTrendingTopicsViews() {
        headerTrendingTopics.setVisibility(View.GONE);
        layoutTrendingTopics.setVisibility(View.GONE);
    }

    private void displayTrendingTopicsViews() {
        headerTrendingTopics.setVisibility(View.VISIBLE);
        layoutTrendingTopics.setVisibility(View.VISIBLE);
    }

    private void hideSuggestedPeopleViews() {
        headerSuggestedPeople.setVisibility(View.GONE);
        layoutSuggestedPeople.setVisibility(View.GONE);
    }

    private void displaySuggestedPeopleViews() {
        headerSuggestedPeople.setVisibility(View.VISIBLE);
        layoutSuggestedPeople.setVisibility(View.VISIBLE);
    }

    /**
     * This pair toggles the header and the RecyclerView itself, while the other sections toggle a
     * wrapping layout.
     */
    private void hideRecommendedTopicsViews() {
        headerRecommendedTopics.setVisibility(View.GONE);
        recyclerViewRecommendedTopics.setVisibility(View.GONE);
    }

    private void displayRecommendedTopicsViews() {
        headerRecommendedTopics.setVisibility(View.VISIBLE);
        recyclerViewRecommendedTopics.setVisibility(View.VISIBLE);
    }

    /**
     * The progress bars are only ever hidden here and never shown again, so once the first
     * non-empty result arrives, a later refresh shows no spinner.
     */
    public void stopLoadingTrendingKeywords() {
        progressBarTrendingKeywords.setVisibility(View.GONE);
    }

    public void stopLoadingTrendingTopics() {
        progressBarTrendingTopics.setVisibility(View.GONE);
    }

    public void stopLoadingSuggestedPeople() {
        progressBarSuggestedPeople.setVisibility(View.GONE);
    }

    public void stopLoadingRecommendedTopics() {
        progressBarRecommendedTopics.setVisibility(View.GONE);
    }

    /**
     * Lets an interaction in this fragment be communicated to its activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

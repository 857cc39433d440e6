/*
 * Shows topic search results for one query inside MainActivity. onCreateView reads the query from
 * the arguments and calls loadData, which shows the spinner and asks SearchTopicsRequest for page
 * 1 with bus tag 51. The response comes back on the Otto bus. It is parsed into Topics, each topic
 * the current user already follows is marked selected, and the list goes into a new adapter. Tab
 * 1's title is updated with the count. A search-bar event with tag 21 swaps the query, cancels
 * pending topic requests and loads again. Pagination stays off, so only the first page is ever
 * shown.
 */
package com.torrodex.carthrottle.view.fragment.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.torrodex.carthrottle.network.SearchTopicsRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsSearchAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class SearchTopicsFragment extends Fragment implements FragmentInterface
{
    /**
     * FIELDS
     */
    private final String TAG = "SearchTopicsFragment";
    /**
     * Argument key shared by newInstance, which writes the query, and onCreateView, which reads it
     * back.
     */
    private static final String EXTRA_SEARCH = "EXTRA_SEARCH";
    /**
     * Current query; a tag 21 UI event replaces it, and getFromServer strips the hashtag character
     * before sending it.
     */
    private String search = null;
    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.recyclerView) PaginatedRecyclerView recyclerView;
    @Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    /**
     * Rebuilt on every non-empty result, so a new query replaces the whole list instead of
     * appending to it.
     */
    private TopicsSearchAdapter topicsAdapter;

    /**
     * @OnClick
     */
    @OnClick(R.id.layoutPlaceHolder)
    public void clickLayoutPlaceHolder(View v)
    {
        // Assumes the host is MainActivity; tapping the placeholder hides the keyboard opened by
        // the floating search bar.
        MainActivity mainActivity = (MainActivity) getActivity();
        ScreenUtil.hideKeyboard(mainActivity, mainActivity.getFloatingSearchBarEditText());
    }

    /**
     * UI
     */
    @Override
    public void startLoading()
    {
        // Loading state: only the progress bar is visible.
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty; rendering happens in the private displayData(ArrayList) overload, which the bus
     * handler calls.
     */
    @Override
    public void displayData()
    {

    }

    @Override
    public void stopLoading()
    {
        // Leaves the placeholder as it is; only the non-404 error path calls this.
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayPlaceholder()
    {
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Every placeholder state resets the tab count to 0.
        updateTabLayout(0);
    }

    private void hidePlaceHolder()
    {
        recyclerView.setVisibility(View.VISIBLE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * NAVIGATION
     */
    public static SearchTopicsFragment newInstance(String _search)
    {
        // The query travels in the arguments Bundle, which Android keeps when it recreates the
        // fragment, instead of in a constructor parameter.
        SearchTopicsFragment fragment = new SearchTopicsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH, _search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * CONSTRUCTOR
     */
    public SearchTopicsFragment()
    {
        // Required empty public constructor
    }

    /**
     * LIFE CYCLE
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so the @Subscribe handlers receive events for
        // the fragment's whole lifetime, not only while its view exists.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroy()
    {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Must run before any bound field is used; rootView is read on the next statement.
        ButterKnife.bind(this, view);

        // UI
        rootView.setBackgroundColor(AppTheme.getActivityThemeColorAttribute(getActivity(), R.attr.whiteOrDarkBackgroundColor));

        // Get arguments
        search = getArguments().getString(EXTRA_SEARCH);

        // Get search results
        loadData();

        // With pagination off the list never asks for more pages, so page 1 from loadData is all
        // that is shown.
        recyclerView.setPaginationEnabled(false);

        return view;
    }

    /**
     * FRAGMENT INTERFACE
     */
    @Override
    public View getRootView()
    {
        // Returns null; the bound rootView is not exposed through this interface method.
        return null;
    }

    /**
     * Data loading and parsing
     */
    @Override
    public void loadData()
    {
        startLoading();

        // Always starts from page 1; this screen does no paging.
        getFromServer(1);
    }

    /**
     * OTTO BUS
     */
    @Subscribe
    public void onGetTopicsBusEventReceived(BusEventString _eventRequest)
    {
        // Every BusEventString posted on the bus reaches this method, so the tag keeps only
        // responses from getFromServer's tag 51 listeners.
        if (_eventRequest.getTag()== 51)
        {
            if (_eventRequest.isSuccess())
            {
                try
                {
                    // This empty Topics is overwritten by the parsed result on the next line.
                    Topics topics = new Topics();
                    topics = GSONHelper.fromJSON(_eventRequest.getResponse(), Topics.class);

                    // The try covers both parsing and rendering, so an exception in displayData is
                    // also reported as a parsing error.
                    displayData(topics.getEntries());
                }
                catch (Exception e)
                {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _eventRequest.getTag(), e);
                }
            }
            else
            {
                // 404 means no results
                if(_eventRequest.getVolleyErrorStatusCode() != 404)
                {
                    // Any error other than 404 ends the spinner and shows the error on
                    // MainActivity's root view.
                    stopLoading();
                    MainActivity mainActivity = (MainActivity) getActivity();
                    NetworkErrorHandler.displayError(getActivity(), mainActivity.getRootView(), _eventRequest.getVolleyErrorStatusCode(),
                            _eventRequest.getTag(), _eventRequest.getResponse());
                }
                else
                {
                    // A 404 is treated as an empty result: placeholder shown and tab count set to
                    // 0.
                    displayPlaceholder();
                }
            }
        }
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent _event)
    {
        // Tag 21 carries the new search-bar text in getString1.
        switch (_event.getTag())
        {
            // Search bar text changed
            case 21:
                search = _event.getString1();
                // Pending requests under the topic search tag are cancelled before the new query
                // is sent.
                MyApplication.getInstance().cancelPendingRequests(SearchTopicsRequest.TAG_REQUEST);
                loadData();
                break;
        }
    }

    /**
     * UI
     */
    private void displayData(ArrayList<Topic> _topics)
    {
        // A null list and an empty list both end on the placeholder; only a non-empty list reaches
        // the adapter.
        if(_topics != null)
        {
            if (_topics.size() > 0)
            {
                // Select the topics of the list that the user already follows
                for(int i = 0, sizei = _topics.size(); i < sizei; i++)
                {
                    // Each topic id is checked against the current user's followed topics, and
                    // matches are marked selected before the adapter is built.
                    if(MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(_topics.get(i).getId()))
                    {
                        _topics.get(i).setSelected(true);
                    }
                }

                topicsAdapter = new TopicsSearchAdapter(getActivity(), _topics);
                recyclerView.setAdapter(topicsAdapter);
                // The tab shows the size of this list, e.g. 7 topics gives a title formatted with
                // 7.
                updateTabLayout(_topics.size());
                hidePlaceHolder();
            }
            else
            {
                updateTabLayout(0);
                // displayPlaceholder sets the tab count to 0 again, so the previous line repeats
                // that step.
                displayPlaceholder();
            }
        }
        else
        {
            displayPlaceholder();
        }
    }

    /**
     * SERVER
     */
    private void getFromServer(int _page)
    {
        // Both listeners carry tag 51, so success and failure both come back to
        // onGetTopicsBusEventReceived.
        SearchTopicsRequest.go(TrendingPhrases.removeHashtagChar(search), _page, new VolleyStringListener(51), new VolleyStringListenerError(51));
    }

    /**
     * UI
     */
    private void updateTabLayout(int _size)
    {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Tab index 1 is the topics tab; the count fills the format string of the title resource.
        mainActivity.updateTabLayoutTitle(1, getResources().getString(R.string.main_activity_tab_search_topics_with_result_count, _size));
    }

    /**
     * INTERFACE
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}

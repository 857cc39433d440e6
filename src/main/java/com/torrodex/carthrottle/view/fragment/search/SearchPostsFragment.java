/*
 * Shows the posts that match a search query as a paginated list. onCreateView binds the views,
 * reads the query and calls loadData, which shows the spinner and requests page 1. The Retrofit
 * callback does not update the list directly; it posts a bus event tagged 50, and
 * onGetSearchPostsBusEventReceived hands the Feed to displayData. displayData creates the adapter,
 * appends a later page, replaces the list for a new page 1, or shows the placeholder. Other bus
 * events change the query, open posts, confirm post actions and refresh vote and comment counts.
 * All of these paths share the search and feedAdapter fields.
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
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.feed.Feed;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntry;
import com.torrodex.carthrottle.model.feed.ServerResponseFeedEntryBoost;
import com.torrodex.carthrottle.model.feed.parser.FeedJsonParser;
import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.retrofit.SearchService;
import com.torrodex.carthrottle.otto.customevents.FeedDataNotifierBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.adapter.FeedAdapter;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.util.Logger;

public final class SearchPostsFragment extends Fragment implements PaginatedRecyclerView.IPaginatedRecyclerView, FragmentInterface {


    /**
     * Argument key: newInstance writes the query here and onCreateView reads it back.
     */
    private static final String EXTRA_SEARCH                      = "EXTRA_SEARCH";
    /**
     * Used to tag log lines and error reports, and to pick out the parser events meant for this
     * view.
     */
    private static final String TAG                               = "SearchPostsPagerFragment";

    /**
     * The view binder fills these in onCreateView and clears them in unbind, so they hold views
     * only while the view exists.
     */
    @Bind(R.id.rootView)                                                RelativeLayout                          rootView;
    @Bind(R.id.recyclerView)                                            PaginatedRecyclerView                   recyclerView;
    @Bind(R.id.layoutPlaceHolder)                                       RelativeLayout                          layoutPlaceHolder;
    @Bind(R.id.progressBar)                                             ProgressBar                             progressBar;

    /**
     * The current query; a tag-21 event replaces it, and the network callbacks compare it with
     * their own copy to drop stale responses.
     */
    private String                                                      search = null;

    /**
     * Stays null until the first non-empty result arrives; displayData uses this to choose between
     * creating and updating the adapter, and the bus handlers skip adapter work while it is null.
     */
    private FeedAdapter                                                 feedAdapter;



    /**
     * The query travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment, rather than through a constructor parameter.
     */
    public static SearchPostsFragment newInstance(String search) {
        SearchPostsFragment fragment = new SearchPostsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public SearchPostsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        // The arguments are read again on every view creation, so a query set later by a tag-21
        // event is replaced by the original query when the view is rebuilt.
        search = getArguments().getString(EXTRA_SEARCH);

        // Runs after binding because startLoading changes the visibility of the bound views.
        loadData();

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the network callbacks' bus events reach this
        // fragment for its whole lifetime.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent _event) {
        // Only tag 21 is handled: it sets a new query and restarts from page 1 with the spinner
        // shown; every other tag is ignored.
        switch (_event.getTag()) {
            case 21: {
                search = _event.getString1();
                loadData();
                break;
            }
        }
    }

    @Subscribe
    public void onUINavigationBusEventReceived(UINavigationEvent _event) {
        switch (_event.getTag()) {
            case 26: {
                // A feed screen over the results opens the post itself
                if (!isResumed()) break;
                // isBoolean2 chooses the startMe overload that takes an extra true; the post id
                // from getString1, isBoolean1 and the trailing 0 are passed in both cases.
                if (_event.isBoolean2()) {
                    PostActivity.startMe(getActivity(), _event.getString1(), true, _event.isBoolean1(), 0);
                } else {
                    PostActivity.startMe(getActivity(), _event.getString1(), _event.isBoolean1(), 0); }
                break;
            }
        }
    }

    /**
     * Retrofit Bus event management
     */
    @Subscribe
    public void onGetSearchPostsBusEventReceived(RetrofitHelper.BusEvent _event) {
        if ( _event.getEventTag() == 50) {
            // A null response means onFailure fired and only a message was posted. An unsuccessful
            // HTTP status is logged and, on a first-page load, shows the placeholder.
            if ( _event.getRetrofitResponse() != null ) {
                // The event holds the response untyped, so it is cast back here; its body is the
                // Feed the call was declared to return.
                Response _response = (Response) _event.getRetrofitResponse();
                Logger.e(TAG, _response.raw().toString(), false);
                if (_response.isSuccessful()) {
                    displayData((Feed) _response.body());
                } else if (progressBar.getVisibility() == View.VISIBLE) {
                    displayPlaceholder();
                }
            } else {
                // The failure message from onFailure goes to the shared error handler under tag
                // 50.
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getEventTag(), _event.getExceptionMessage());
            }
        }
    }

    /**
     * Parsing Bus event management
     */
    @Subscribe
    public void onGetDataFromParser(FeedJsonParser.FeedBusEvent _event) {
        // Parser events go to every subscriber, so only those carrying this fragment's TAG are
        // handled; a null feed is reported together with its exception.
        if (_event.getViewTag().equals(TAG)) {
            if (_event.getFeed() != null) {
                displayData(_event.getFeed());
            } else {
                NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getEventTag(), _event.getException());
            }
        }
    }

    /**
     * Callbacks
     */
    @Subscribe
    public void onPostActionBusEventReceived(BusEventString _event) {
        // Each handled tag follows one pattern: log the raw response, show a confirmation snackbar
        // on success, and on failure let NetworkErrorHandler show the error using the status code.
        // Tag 33 confirms a reminder, 13 a report, 34 a deletion, 35 a boost and 36 a feature.
        if (_event.getTag() == 33) {
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_reminder_set_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
        else if (_event.getTag() == 13) {
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_reported));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
        else if (_event.getTag() == 34) {
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                try {
                    // The post is removed from the list only if the returned entry is marked
                    // hidden; any other successful reply shows nothing.
                    ServerResponseFeedEntry _postEntry = GSONHelper.fromJSON(_event.getResponse(), ServerResponseFeedEntry.class);

                    if (_postEntry.getEntry().isHidden()) {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_deleted_success));
                        // The adapter may still be null if the search has shown no results yet.
                        if (feedAdapter != null) { feedAdapter.deleteItem(_postEntry.getEntry().getId()); }
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
        else if (_event.getTag() == 35) {
            // If fromJSON throws, the success snackbar is skipped and the exception goes to
            // responseParsingError.
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                try {
                    ServerResponseFeedEntryBoost _postEntry = new ServerResponseFeedEntryBoost();
                    _postEntry = GSONHelper.fromJSON(_event.getResponse(), ServerResponseFeedEntryBoost.class);
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_boosted_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
        else if (_event.getTag() == 36) {
            Logger.e(TAG, _event.getResponse(), false);
            if (_event.isSuccess()) {
                try {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_post_feature_success));
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(getActivity(), TAG, _event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(getActivity(), rootView, _event.getVolleyErrorStatusCode(), _event.getTag(), _event.getResponse());
            }
        }
    }

    /**
     * Bus event to let us know when we should update number of comment and up vote count on posts.
     */
    @Subscribe
    public void onFeedDataNotifierBusEvent(FeedDataNotifierBusEvent _event) {
        // No results have been displayed yet
        if (feedAdapter == null) { return; }
        // Each type updates one post, found by id, inside the adapter; any other type is ignored.
        switch (_event.getType()) {
            case FeedDataNotifierBusEvent.TYPE_UPVOTE_ADDED :
                feedAdapter.notifyDataSetChangedForUpVoteAdded(_event.getIdPost()); break;
            case FeedDataNotifierBusEvent.TYPE_UPVOTE_REMOVED :
                feedAdapter.notifyDataSetChangedForUpVoteRemoved(_event.getIdPost()); break;
            case FeedDataNotifierBusEvent.TYPE_COMMENT_ADDED :
                feedAdapter.notifyDataSetChangedForCommentAdded(_event.getIdPost()); break;
            case FeedDataNotifierBusEvent.TYPE_COMMENT_REMOVED :
                feedAdapter.notifyDataSetChangedForCommentRemoved(_event.getIdPost()); break;
        }
    }

    /**
     * Example: a first reply with 20 entries creates the adapter and sets up pagination with 20. A
     * page-2 reply with 20 then calls newPageReceived(20) and appends the entries. A later page-1
     * reply, for a new query, resets pagination and replaces the items. An empty page 1 or a null
     * feed shows the placeholder. An empty later page only adds the end-of-pagination entry.
     */
    public void displayData(Feed _feed) {
        if (_feed != null) {
            if (_feed.getEntries().size() > 0) {
                if (feedAdapter == null) {
                    feedAdapter = new FeedAdapter(getActivity(), _feed.getEntries());
                    setUpRecyclerView(this, _feed.getEntries().size());
                    recyclerView.setAdapter(feedAdapter);
                } else {
                    if (_feed.getState().getPage() != 1) {
                        newPageReceived(_feed.getEntries().size());
                        feedAdapter.addItems(_feed.getEntries(), _feed.getState().getPage());
                    } else {
                        // Page 1 arriving while an adapter exists means the query was replaced, so
                        // the recycler's pagination count is reset before the items are swapped.
                        setUpRecyclerView(this, _feed.getEntries().size());
                        feedAdapter.setItems(_feed.getEntries(), _feed.getState().getPage());
                        feedAdapter.notifyDataSetChanged();
                    }
                }

                // The tab shows the server's total match count, not the size of this page; for
                // example, a total of 42 puts 42 in the title even when 20 entries are shown.
                updateTabLayout(_feed.getState().getTotal());

                hidePlaceHolder();
            }

            // This is that end of content use-case.
            else {
                // Only an empty first page means the search found nothing; an empty later page
                // means the results have run out.
                if (_feed.getState().getPage() == 1) {
                    displayPlaceholder();
                }
                else {
                    if (feedAdapter != null) {
                        // Notify there are no more pages to be loaded
                        feedAdapter.addPaginationEndEntry();
                    }
                }
            }
        }
        else {
            displayPlaceholder();
        }
    }



    /**
     * PaginatedRecyclerView.IPaginatedRecyclerView
     */
    @Override
    public void loadData() {
        // Every call restarts at page 1; later pages are requested only through OnNewPageNeeded.
        startLoading();
        getFeedFromServer(1);
    }

    private void getFeedFromServer(int _page) {
        // When offline, no request is made; an indefinite snackbar offers a retry for the same
        // page instead.
        if (NetworkInfoUtil.checkNetworkState(getActivity())) {
            SearchService _searchService = RetrofitHelper.getSearchAPI();
            Call<Feed> _call = null;
            String _query;
            // It's a hashtag
            if (TrendingPhrases.isHashtag(search)) {
                _query = TrendingPhrases.removeHashtagChar(search);
                try {
                    // RE-ENCODE STRING WITH ENCODING UTF
                    _query = URLEncoder.encode(_query, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    _query = _query.replace(" ", "%20");
                }
                // The long string is the comma-separated list of post fields requested for each
                // result.
                _call =  _searchService.searchPostsWithHashtag(MyApplication.getInstance().getCurrentUser().getToken(),
                        MyApplication.getInstance().getAdvertisingID(),
                        _query,
                        "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status",
                        _page,
                        "recency",
                        "true");

            }
            else {
                try {
                    // RE-ENCODE STRING WITH ENCODING UTF
                    _query = URLEncoder.encode(search, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    _query = search.replace(" ", "%20");
                }
                _call =  _searchService.searchPosts(MyApplication.getInstance().getCurrentUser().getToken(),
                        MyApplication.getInstance().getAdvertisingID(),
                        _query,
                        "id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost,status",
                        _page);
            }

            // The query is copied when the request is made; the callbacks compare the copy with
            // the field using !=, which checks object identity, so any reassignment of search to a
            // different String object drops the reply.
            final String _search = search;
            _call.enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> _call, Response<Feed> _response) {
                    // A response for a query that has since been replaced is dropped.
                    if (_search != search) { return; }
                    // The response is posted on the bus with tag 50 and picked up by
                    // onGetSearchPostsBusEventReceived.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(_response, 50));
                }

                @Override
                public void onFailure(Call<Feed> _call, Throwable _t) {
                    if (_search != search) { return; }
                    // Only the message is posted, so the handler sees a null response and takes
                    // its error branch.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(_t.getMessage(), 50));
                }
            });
        } else {
            // Display error message to user and display retry button.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // A retry that throws is printed, not propagated, so a failure cannot
                            // escape the click handler.
                            try { getFeedFromServer(_page);  }
                            catch (Exception _exception) { _exception.printStackTrace(); } }
                    });
        }
    }


    /**
     * FragmentInterface
     */
    @Override
    public void startLoading() {
        // The list and the placeholder are hidden, and the progress bar's visibility is what the
        // response handler later reads to detect a first-page load.
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        // Nothing to do here
    }

    @Override
    public void displayPlaceholder() {
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // With no results, the tab title count is reset to 0.
        updateTabLayout(0);
    }

    @Override
    public void displayData() {
        // Nothing to do here
    }

    private void hidePlaceHolder() {
        // The exact opposite of displayPlaceholder: only the list stays visible.
        recyclerView.setVisibility(View.VISIBLE);
        layoutPlaceHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Assumes the host is MainActivity; tab 0 gets the search-results title with _count formatted
     * into it.
     */
    private void updateTabLayout(int _count) {
        ((MainActivity)getActivity()).updateTabLayoutTitle(0, getResources().getString(R.string.main_activity_tab_search_posts_with_result_count, _count));
    }

    @Override
    public View getRootView() {
        // Always returns null; the bound rootView field is not exposed here.
        return null;
    }


    /**
     * Recycler view pagination management
     */
    @Override
    public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView _handler, int _itemCount) {
        recyclerView.setUpRecyclerView(_handler, _itemCount);
        // Pagination is enabled only here, and displayData calls this only when results exist, so
        // page requests start only once the list has entries.
        recyclerView.setPaginationEnabled(true);
    }

    @Override
    public void OnNewPageNeeded() {
        Logger.e(TAG, "OnNewPageNeeded", false);
        // Asks for the page after the adapter's current one; for example, a current page of 2
        // requests page 3 for the same query.
        getFeedFromServer(feedAdapter.getCurrentPage() + 1); // Get next page of posts from API
    }

    @Override
    public void newPageReceived(int _entries) {
        // Tells the recycler how many entries the new page added.
        recyclerView.newPageReceived(_entries);
    }



    /**
     * Other callbacks
     */
    @OnClick (R.id.layoutPlaceHolder)
    public void clickLayoutPlaceHolder(View v) {
        // Hide keyboard
        MainActivity mainActivity = (MainActivity) getActivity();
        // Tapping the empty-results area closes the keyboard opened by the host's floating search
        // bar.
        ScreenUtil.hideKeyboard(mainActivity, mainActivity.getFloatingSearchBarEditText());
    }



    /**
     * FRAGMENT LISTENER . . .
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

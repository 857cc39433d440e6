/*
 * Shows one category of topics in a swipe-to-refresh list and marks the topics the current user
 * follows. newInstance stores the category type, and onCreateView binds the views, wires the swipe
 * layout and calls loadData. getFromServer picks the TopicsService call for that type and enqueues
 * it. Its callback wraps the response or failure in a bus event tagged 85, stores it and posts it.
 * onGetTopicsBusEventReceived accepts only that stored event, so each instance on the shared bus
 * handles its own result.
 */
package com.torrodex.carthrottle.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.topic.Topics;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.retrofit.TopicsService;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.adapter.topic.TopicsSearchAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.ui.fragment.SwipeableFragment;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;

public final class TopicsFragment extends SwipeableFragment implements FragmentInterface {
	// ---------------------
	// constant class
	// ---------------------
	public static final String TAG = "TopicsFragment";
	/**
	 * Values stored under ARG_TOPICS_TYPE; getFromServer maps each of 0 to 6 to one service call.
	 */
	public static final int TYPE_CATEGORY_RECOMMENDED = 0;
	public static final int TYPE_CATEGORY_POPULAR = 1;
	public static final int TYPE_CATEGORY_TRENDING = 2;
	public static final int TYPE_CATEGORY_OWNERS_CLUBS = 3;
	public static final int TYPE_CATEGORY_MOTORSPORT = 4;
	public static final int TYPE_CATEGORY_FUN = 5;
	public static final int TYPE_CATEGORY_ALL = 6;
	public static final String ARG_TOPICS_TYPE = "ARG_TOPICS_TYPE";

	// ---------------------
	// variables
	// ---------------------
	private TopicsSearchAdapter topicsAdapter;
	private OnFragmentInteractionListener mListener;
	/**
	 * Every TopicsFragment tags its events 85, so the subscriber compares against this by identity
	 * to find its own.
	 */
	private RetrofitHelper.BusEvent ownTopicsEvent;

	// views
	@Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
	@Bind(R.id.rootView) FrameLayout rootView;
	@Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;

	// ---------------------
	// constructors and co.
	// ---------------------
	public TopicsFragment() {
		// Required empty public constructor
	}
	public static TopicsFragment newInstance(int type) {
		TopicsFragment fragment = new TopicsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TOPICS_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	public void setUpSwipeRefreshLayout (View v) {
		// The layout must contain R.id.swipe_container, or setting the listener fails on null.
		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull while isRefreshing is set is ignored. Otherwise it fetches again, starts
				// refreshing and posts the refreshing runnable, which polls that flag.
				if (!isRefreshing) {
					getFromServer();
					startRefreshing();
					handler.post(refreshing);
				}
			}
		});

		setRefreshBarColors(R.color.carthrottle_accent_100,
				R.color.carthrottle_accent_700,
				R.color.carthrottle_primary_100,
				R.color.carthrottle_primary_700);
	}

	// ---------------------
	// android lifecycle
	// ---------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// OTTO
		OttoBus.getInstance().register(this);
	}
	@Override
	public void onDestroy() {

		// OTTO
		OttoBus.getInstance().unregister(this);

		super.onDestroy();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_topics, container, false);
		// loadData runs last so the bound views and the swipe layout exist when loading starts.
		ButterKnife.bind(this, v);
		setUpSwipeRefreshLayout(v);
		loadData();

		return v;
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	// ---------------------
	// data fetching & parsing
	// ---------------------
	public void loadData () {
		// The indicator started here is stopped by the bus subscriber once this instance's event
		// arrives.
		startLoading();
		getFromServer();
	}
	private void getFromServer () {
		if (NetworkInfoUtil.checkNetworkState(getActivity())) {

			TopicsService topicsService = RetrofitHelper.getTopicsAPI();
			Call<Topics> call = null;

			// The type given to newInstance selects the call, so getArguments() must be non-null.
			// Every category passes 50 as the last argument except TYPE_CATEGORY_ALL, which passes
			// 300.
			switch (getArguments().getInt(ARG_TOPICS_TYPE)) {

				case TYPE_CATEGORY_RECOMMENDED:
					call = topicsService.getRecommendedTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_POPULAR:
					call = topicsService.getPopularTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_TRENDING:
					call = topicsService.getTrendingTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_OWNERS_CLUBS:
					call = topicsService.getOwnersClub(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_MOTORSPORT:
					call = topicsService.getMotorsportTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_FUN:
					call = topicsService.getFunTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 50);
					break;

				case TYPE_CATEGORY_ALL:
					call = topicsService.getAllTopics(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), 300);
					break;
			}

			// Success wraps the Response and failure wraps the error message. Each is stored in
			// ownTopicsEvent before posting so this instance's subscriber recognizes it.
			call.enqueue(new Callback<Topics>() {
				@Override
				public void onResponse(Call<Topics> call, Response<Topics> response) {
					RetrofitHelper.BusEvent busEvent = new RetrofitHelper.BusEvent(response, 85);
					ownTopicsEvent = busEvent;
					OttoBus.getInstance().post(busEvent);
				}
				@Override
				public void onFailure(Call<Topics> call, Throwable t) {
					RetrofitHelper.BusEvent busEvent = new RetrofitHelper.BusEvent(t.getMessage(), 85);
					ownTopicsEvent = busEvent;
					OttoBus.getInstance().post(busEvent);
				}
			});

		} else {

			// get a reference to the act
			final MainActivity main = (MainActivity) getActivity();

			// Offline: the indefinite snackbar's retry calls getFromServer again, which re-checks
			// the network.
			SnackBarUtils.showActionSnackbarIndefinite(rootView,
					getResources().getString(R.string.general_network_unreachable),
					getResources().getString(R.string.snackbar_button_retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								getFromServer();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
	@Subscribe
	public void onGetTopicsBusEventReceived (final RetrofitHelper.BusEvent event) {
		if (event.getEventTag() == 85 && event == ownTopicsEvent) {

			stopLoading();

			// A null response means the call failed; its message is reported as a parsing error
			// under tag 85.
			if (event.getRetrofitResponse() != null) {
				Response<Topics> response = (Response<Topics>) event.getRetrofitResponse();
				Logger.e(TopicsFragment.TAG, response.raw().toString(), false);

				// On an error status the error body text is shown, falling back to the HTTP status
				// message if reading the body throws IOException.
				if (response.isSuccessful()) {
					displayData(response.body());
				} else {
					try {
						NetworkErrorHandler.displayError(getActivity(), rootView, response.code(), event.getEventTag(), response.errorBody().string());
					} catch (IOException e) {
						e.printStackTrace();
						NetworkErrorHandler.displayError(getActivity(), rootView, response.code(), event.getEventTag(), response.message());
					}
				}

			} else {
				NetworkErrorHandler.responseParsingError(getActivity(),
						TopicsFragment.TAG, event.getEventTag(), event.getExceptionMessage());
			}

		}
	}

	public void displayData (Topics topics) {
		stopLoading();

		// Each entry whose id the user follows gets setSelected(true), and nothing sets false, so
		// other entries keep their parsed state. Null or empty entries show the placeholder;
		// otherwise a fresh adapter is set and the list replaces the placeholder.
		if (topics != null && topics.getEntries() != null) {

			int size = topics.getEntries().size();
			for (int i = 0; i < size; i++) {
				if (MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(topics.getEntries().get(i).getId())) {
					topics.getEntries().get(i).setSelected(true);
				}
			}

			if (topics.getEntries().size() > 0) {

				// display
				topicsAdapter = new TopicsSearchAdapter(getActivity(), topics.getEntries());
				recyclerView.setAdapter(topicsAdapter);
				recyclerView.setVisibility(View.VISIBLE);
				layoutPlaceHolder.setVisibility(View.GONE);

			} else {
				displayPlaceholder();
			}
		} else {
			displayPlaceholder();
		}
	}
	/**
	 * Intentionally empty; data is shown only through displayData(Topics).
	 */
	@Override
	public void displayData() {
	}
	// ---------------------
	// views
	// ---------------------
	public View getRootView() {
		return null;
	}
	public void startLoading() {
		forceStartRefreshing();
	}
	public void stopLoading() {
		forceStopRefreshing();
	}
	public void displayPlaceholder() {
		recyclerView.setVisibility(View.GONE);
		layoutPlaceHolder.setVisibility(View.VISIBLE);
	}

	// ---------------------
	// misc
	// ---------------------

	private final Runnable refreshing = new Runnable(){
		// While isRefreshing is set, it schedules itself again one second later and then calls
		// stopRefreshing. The run that finds the flag clear turns off the swipe layout's
		// indicator. Exceptions are printed and dropped.
		public void run(){
			try {
				if(isRefreshing){
					// re run the verification after 1 second
					handler.postDelayed(this, 1000);
					stopRefreshing();
				}else{
					// stop the animation
					mSwipeRefreshLayout.setRefreshing(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}

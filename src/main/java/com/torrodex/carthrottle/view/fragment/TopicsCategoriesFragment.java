/*
 * Shows the topic categories in a recycler view, with a progress bar while loading and a
 * placeholder when nothing comes back. onCreateView binds the views and calls loadData. loadData
 * shows the progress bar and then either starts a TopicsCategoriesJsonParser or, when offline,
 * offers a retry snackbar. Results return over the shared Otto bus: a string response tagged 84 is
 * parsed, and the parser's event, matched by TAG, stores the categories and calls displayData.
 */
package com.torrodex.carthrottle.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.topic.category.TopicCategories;
import com.torrodex.carthrottle.model.topic.category.parser.TopicsCategoriesJsonParser;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.view.adapter.topic.category.TopicsCategoriesAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;

public final class TopicsCategoriesFragment extends Fragment implements FragmentInterface {
	// ---------------------
	// constant class
	// ---------------------
	public static final String TAG = "TopicsCategoriesFragment";

	// ---------------------
	// variables
	// ---------------------
	private TopicsCategoriesAdapter topicsCategoriesAdapter;
	/**
	 * Set in onAttach and cleared in onDetach, so it is null while detached, which is why
	 * onButtonPressed checks it.
	 */
	private OnFragmentInteractionListener mListener;
	/**
	 * Latest categories from the parser; displayData shows the placeholder while this or its
	 * entries are null.
	 */
	private TopicCategories topicCategories = null;

	// views
	@Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
	@Bind(R.id.progressBar) ProgressBar progressBar;
	@Bind(R.id.rootView) FrameLayout rootView;
	@Bind(R.id.layoutPlaceHolder) RelativeLayout layoutPlaceHolder;

	// ---------------------
	// constructors and co.
	// ---------------------
	public static TopicsCategoriesFragment newInstance() {
		TopicsCategoriesFragment fragment = new TopicsCategoriesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	public TopicsCategoriesFragment() {
		// Required empty public constructor
	}

	// ---------------------
	// android lifecycle
	// ---------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment is registered here and unregistered in onDestroy, so the subscribers below
		// are already listening before onCreateView starts any request.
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
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_topics_categories, container, false);
		// Views must be bound before loadData, because startLoading and the offline snackbar use
		// progressBar and rootView.
		ButterKnife.bind(this, rootView);

		loadData();

		return rootView;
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
			// The cast fails for a host that does not implement OnFragmentInteractionListener; the
			// rethrown exception names that activity.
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
	public void loadData() {
		// displayData hides this progress bar once the parser reports back, and displayPlaceholder
		// hides it as well.
		startLoading();
		getTopicsCategories();
	}
	private void getTopicsCategories () {
		// Online, the parser is started with tag 84, the tag the string-response handler below
		// filters on, and with no response text. Offline, an indefinite snackbar's retry button
		// calls this method again, which re-checks the network and may show another snackbar.
		if (NetworkInfoUtil.checkNetworkState(getActivity())) {

			new TopicsCategoriesJsonParser(TopicsCategoriesFragment.TAG, 84, null, getActivity()).execute();

		} else {
			SnackBarUtils.showActionSnackbarIndefinite(rootView,
					getResources().getString(R.string.general_network_unreachable),
					getResources().getString(R.string.snackbar_button_retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								getTopicsCategories();
							} catch (Exception e) {
								// An exception from the retry is printed and swallowed rather than
								// propagated out of the click.
								e.printStackTrace();
							}
						}
					});
		}
	}
	@Subscribe
	public void onGetTopicsCategoriesBusEventReceived (final BusEventString response) {
		// The bus is shared, so only responses tagged 84 are handled here. A successful one is
		// logged and handed, with its text, to a new parser. A failed one goes to
		// NetworkErrorHandler with its status code.
		if (response.getTag() == 84) {
			Logger.e(TopicsCategoriesFragment.TAG, response.getResponse(), false);

			if (response.isSuccess()) {

				// Need to parse the json
				new TopicsCategoriesJsonParser(TAG,
						response.getTag(),
						response.getResponse(), getActivity()).execute();

			} else {
				NetworkErrorHandler.displayError(getActivity(), rootView, response.getVolleyErrorStatusCode(), response.getTag(), response.getResponse());
			}

		}
	}
	@Subscribe
	public void onGetDataFromParser (final TopicsCategoriesJsonParser.BusEvent event) {
		// The parser event carries the view tag it was created with; matching TAG keeps out events
		// meant for other screens.
		if (event.getViewTag().equals(TopicsCategoriesFragment.TAG)) {

			// Result from JSON parser
			if (event.getTopicCategories() != null) {

				this.topicCategories = event.getTopicCategories();
				displayData();

			} else {
				// Null categories are reported as a parsing error along with the current user's
				// id, so a current user must exist at this point.
				NetworkErrorHandler.responseParsingError(getActivity(),
						TopicsCategoriesFragment.TAG,
						MyApplication.getInstance().getCurrentUser().getUser().getId(),
						event.getException());
			}
		}
	}

	// ---------------------
	// display
	// ---------------------
	public void displayData () {
		// Null categories, null entries and an empty list all lead to the placeholder; otherwise a
		// new adapter over the entries replaces any previous one.
		stopLoading();

		if (topicCategories != null && topicCategories.getEntries() != null) {
			if (topicCategories.getEntries().size() > 0) {

				// display
				topicsCategoriesAdapter = new TopicsCategoriesAdapter(getActivity(), topicCategories.getEntries());
				recyclerView.setAdapter(topicsCategoriesAdapter);

			} else {
				displayPlaceholder();
			}
		} else {
			displayPlaceholder();
		}
	}

	// ---------------------
	// views
	// ---------------------
	public View getRootView() {
		return null;
	}

	public void startLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		progressBar.setVisibility(View.GONE);
	}

	public void displayPlaceholder() {
		// This hides the progress bar too, so showing the placeholder also ends the loading state.
		recyclerView.setVisibility(View.GONE);
		layoutPlaceHolder.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// ---------------------
	// misc
	// ---------------------
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}

/*
 * Shows the list of car manufacturers, using a locally stored copy and going to the server only
 * when that copy's TTL is outdated. onCreateView binds the views and calls loadData. A server
 * fetch does not touch the UI directly: it posts a RetrofitHelper.BusEvent tagged 12 on the Otto
 * bus, and onGetManufacturersBusEventReceived then displays the result and saves it. The bus
 * registration in onCreate and the unregistration in onDestroy bracket that round trip. Without a
 * network, an indefinite snackbar offers a retry that repeats the same call.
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
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.manufacturer.Manufacturers;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.view.adapter.manufacturer.ManufacturersAdapter;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.fragment.FragmentInterface;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;

/**
 * Activities that contain this fragment must implement the
 * {@link ManufacturersFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ManufacturersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class ManufacturersFragment extends Fragment  implements FragmentInterface{
    /**
     * Used as the log tag and passed to the error handler when a response cannot be used.
     */
    public static final String TAG = "ManufacturersFragment";

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed checks for null before using it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Filled in by the generated view binder during onCreateView; it is null before that.
     */
    @Bind(R.id.recyclerView)
    LinearRecyclerView recyclerView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    @Bind(R.id.layoutPlaceHolder)
    RelativeLayout layoutPlaceHolder;

    /**
     * A new adapter is built on each display that has entries.
     */
    private ManufacturersAdapter manufacturersAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ManufacturersFragment.
     */
    public static ManufacturersFragment newInstance() {
        // Takes no parameters and stores an empty Bundle as the arguments.
        ManufacturersFragment fragment = new ManufacturersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView calls loadData, means the fragment is already
        // subscribed when the enqueued response is posted to the bus.
        OttoBus.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate, so bus events posted after destruction no longer
        // reach this fragment.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manufacturers, container, false);
        // Must run before loadData, which uses progressBar, recyclerView and rootView.
        ButterKnife.bind(this, v);

        // Runs on every view creation, so a recreated view either reuses the stored copy or
        // fetches again.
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
            // A host activity that does not implement the listener fails at attach time, with a
            // message that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void loadData() {
        // The loaded value is used without a null check; isTTLOutdated decides whether to use it
        // or to refetch.
        Manufacturers manufacturers = Manufacturers.load(getActivity());
        if (manufacturers.isTTLOutdated()) {
            // The progress bar is shown only on the network path; the cached path goes straight to
            // displayData.
            startLoading();
            // The page number is not sent with this request; it is only carried into the retry
            // listener.
            getManufacturersFromServer(1);

        } else {
            displayData(manufacturers);
        }
    }

    /**
     * Network call to get the list of Manufacturers
     * @param _page Page passed again when the request is retried
     */
    private void getManufacturersFromServer(final int _page) {
        // Enqueues the request only when the network state check passes; otherwise the retry
        // snackbar is shown.
        if (NetworkInfoUtil.checkNetworkState(this.getActivity())) {
            RetrofitHelper.getManufacturersAPI().getManufacturers(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID())
                    .enqueue(new Callback<Manufacturers>() {
                        @Override
                        public void onResponse(Call<Manufacturers> call, Response<Manufacturers> response) {
                            // Both outcomes are posted with tag 12 rather than handled here, and
                            // the subscriber uses that tag to ignore other RetrofitHelper events.
                            OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 12));
                        }

                        @Override
                        public void onFailure(Call<Manufacturers> call, Throwable t) {
                            // On failure only the throwable's message is posted, with no response,
                            // and the subscriber reports this as a parsing error.
                            OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 12));
                        }

                    });
        } else {
            // The indefinite snackbar stays until it is acted on. Retry calls this method again
            // with the same page, so the network is checked again and, if it is still offline, a
            // new snackbar appears.
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getManufacturersFromServer(_page);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onGetManufacturersBusEventReceived(RetrofitHelper.BusEvent _event) {
        // Events with any other tag are ignored.
        if (_event.getEventTag() == 12) {
            // The progress bar is hidden for every tag-12 outcome, whether success, HTTP error or
            // failure.
            stopLoading();
            // A response is present whenever the server answered, even with an error status; it is
            // null only when onFailure posted the event.
            if (_event.getRetrofitResponse() != null) {
                Response response = (Response)_event.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);
                if (response.isSuccessful()) {
                    Manufacturers manufacturersEntry = (Manufacturers)response.body();
                    displayData(manufacturersEntry);
                    // Saving after the list is displayed lets a later loadData read this copy
                    // through Manufacturers.load.
                    Manufacturers.save(getActivity(), (Manufacturers)response.body());
                } else {
                    try {
                        // The error body is read as a string. If reading it throws an IOException,
                        // the same error is shown with the HTTP status message instead.
                        NetworkErrorHandler.displayError(getActivity(), rootView,
                                response.code(), _event.getEventTag(),
                                response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(getActivity(), rootView,
                                response.code(), _event.getEventTag(),
                                response.message());
                    }
                }

            } else {
                // Reached when onFailure posted only an exception message.
                NetworkErrorHandler.responseParsingError(getActivity(), TAG,
                        _event.getEventTag(), _event.getExceptionMessage());
            }

        }

    }

    /**
     * Builds a new adapter when there is at least one entry. A null object, a null entry list or
     * an empty list all show the placeholder instead.
     */
    public void displayData(Manufacturers _manufacturersEntry) {
        // Hides the progress bar here too, which covers the cached path where startLoading never
        // ran.
        stopLoading();
        if (_manufacturersEntry != null && _manufacturersEntry.getEntries() != null) {
            if (_manufacturersEntry.getEntries().size() > 0) {
                manufacturersAdapter = new ManufacturersAdapter(getActivity(),
                                          _manufacturersEntry.getEntries());
                recyclerView.setAdapter(manufacturersAdapter);
            } else {
                displayPlaceholder();
            }
        } else {
            displayPlaceholder();
        }
    }

    /**
     * The no-argument form required by FragmentInterface does nothing; display goes through the
     * overload that takes a Manufacturers.
     */
    @Override
    public void displayData() {

    }

    @Override
    public View getRootView() {
        // Returns null; snackbars and error messages use the bound rootView field instead.
        return null;
    }

    @Override
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayPlaceholder() {
        // Hides the list and the progress bar together, and shows the placeholder layout.
        recyclerView.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}

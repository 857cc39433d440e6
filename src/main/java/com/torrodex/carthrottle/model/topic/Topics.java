/*
 * Holds the list of topics read from the "entries" key and persists it through GSONBaseModel under
 * the class's simple name; load falls back to an empty container. Static helpers send follow,
 * unfollow, pin and unpin requests. followTopic, followTopics and unFollowTopic pass Volley
 * listeners built from the caller's event tag. The Retrofit helpers first check network state,
 * then enqueue a call whose response or failure message is posted as a RetrofitHelper.BusEvent on
 * the Otto bus, tagged with the caller's tag or a fixed key. Without network they show a toast and
 * post no event.
 */
package com.torrodex.carthrottle.model.topic;

import android.content.Context;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.network.FollowTopicsRequest;
import com.torrodex.carthrottle.network.UnfollowTopicRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class Topics extends GSONBaseModel {
	private static final String TAG = Topics.class.getSimpleName();

	@SerializedName("entries")
	private ArrayList<Topic> entries; // main content of the request


	// ************************************************************************
	// PERSISTENT STORAGE FUNCTIONS
	// ************************************************************************

	/**
	 * CONSTRUCTOR.
	 */
	public Topics() {
		// Starts empty, not null, so getSpecificTopic can iterate a new instance; setEntries can
		// still replace it with null.
		entries = new ArrayList<>();
	}

	/**
	 * Saves the object in storage.
	 */
	public static boolean save(final Topics _object, final Context _context) {
		// The key is TAG; load must use the same key and getType for the stored data to be found.
		return GSONBaseModel.save(_context, TAG, Topics.getType(), _object);
	}

	/**
	 * Loads the class from storage.
	 */
	public static Topics load(final Context _context) {
		// Returns a new empty Topics when nothing is stored.
		final Topics topics = (Topics)GSONBaseModel.load(_context, TAG, Topics.getType());

		if (topics == null) {

			return new Topics();

		} else {
			return topics;
		}
	}

	public Topic getSpecificTopic(final int _searchedId) {
		// A linear scan that returns the first entry whose id matches, or null when none does;
		// with duplicate ids only the earliest entry is returned.
		int count = entries.size();
		Topic searchedTopic = null;

		for (int i=0; i<count; i++) {
			if (_searchedId == entries.get(i).getId()) {
				searchedTopic = entries.get(i);
				break;
			}
		}

		return searchedTopic;
	}







	// ================================================================== FOLLOWING

	public static void followTopic(final int _topic_id, final int _eventTag) {
		// Wraps the single id in a ListIds so the same FollowTopicsRequest as followTopics is
		// used.
		final ListIds list = new ListIds();
		list.add(_topic_id);

		// The event tag is passed to both listeners so subscribers can tell which request a result
		// belongs to.
		FollowTopicsRequest.go(list, new VolleyStringListener(_eventTag), new VolleyStringListenerError(_eventTag));
	}

	public static void followTopics(final ListIds _topic_ids, final int _eventTag) {
		FollowTopicsRequest.go(_topic_ids, new VolleyStringListener(_eventTag), new VolleyStringListenerError(_eventTag));
	}

	public static void unFollowTopic(final int _topic_id, final int _eventTag) {
		// Unlike unFollowTopicRetrofit, this does not check network state first.
		UnfollowTopicRequest.go(_topic_id, new VolleyStringListener(_eventTag), new VolleyStringListenerError(_eventTag));
	}

	// ================================================================= RETROFIT FOLLOWING

	/**
	 * Unfollow a topic
	 */
	public static void unFollowTopicRetrofit(final Context _context, final int _topic_id, final int _eventTag) {
		// The request goes out only when the network check passes; it sends the current user's
		// token and the advertising ID along with the topic id.
		if (NetworkInfoUtil.checkNetworkState(_context)) {


            RetrofitHelper.getTopicsAPI().unFollowTopic(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), _topic_id)
					.enqueue(new Callback<ServerResponseTopicIds>() {
						@Override
						public void onResponse(Call<ServerResponseTopicIds> call, Response<ServerResponseTopicIds> response) {
							// Posts the whole Response, so subscribers must check success
							// themselves; with Retrofit, a non-2xx reply still arrives here.
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, _eventTag));
						}
						@Override
						public void onFailure(Call<ServerResponseTopicIds> call, Throwable t) {
							// Network or conversion failures reach subscribers only as the
							// throwable's message, which may be null.
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), _eventTag));
						}
					});

		} else { // no network
			Toaster.toast(_context.getResources().getString(R.string.general_network_unreachable), _context);
		}

	}

	/**
	 * Pin a topic
	 */
	public static void pinTopic(final Context _context, final int _topic_id) {
		// A fixed tag under which both outcomes are posted, so callers cannot choose it;
		// subscribers tell pin results apart from unpin results, which use 112, by this value.
		final int KEY = 111;
		if (NetworkInfoUtil.checkNetworkState(_context)) {
			RetrofitHelper.getTopicsAPI().pinTopic(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), _topic_id)
					.enqueue(new Callback<ServerResponseTopicIds>() {
						@Override
						public void onResponse(Call<ServerResponseTopicIds> call, Response<ServerResponseTopicIds> response) {
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, KEY));
						}

						@Override
						public void onFailure(Call<ServerResponseTopicIds> call, Throwable t) {
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), KEY));
						}
					});

		} else { // no network
			Toaster.toast(_context.getResources().getString(R.string.general_network_unreachable), _context);
		}
	}

	/**
	 * Unpin a topic
	 */
	public static void unPinTopic(final Context _context, final int _topic_id) {
		// Same flow as pinTopic with a distinct fixed tag.
		final int KEY = 112;
		if (NetworkInfoUtil.checkNetworkState(_context)) {
			RetrofitHelper.getTopicsAPI().unPinTopic(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), _topic_id)
					.enqueue(new Callback<ServerResponseTopicIds>() {
						@Override
						public void onResponse(Call<ServerResponseTopicIds> call, Response<ServerResponseTopicIds> response) {
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, KEY));
						}
						@Override
						public void onFailure(Call<ServerResponseTopicIds> call, Throwable t) {
							OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), KEY));
						}
					});

		} else { // no network
			Toaster.toast(_context.getResources().getString(R.string.general_network_unreachable), _context);
		}
	}


	/**
	 * Returns the Type of this class.
	 */
	public static Type getType() {
		// Captures Topics as the runtime Type used by save and load.
		return new TypeToken<Topics>(){}.getType();
	}

	// ************************************************************************
	// GETTERS, SETTERS, REMOVE
	// ************************************************************************

	public ArrayList<Topic> getEntries() {
		// Returns the live list, so changes made by callers alter this object's state.
		return entries;
	}

	public void setEntries(final ArrayList<Topic> _entries) {
		entries = _entries;
	}


}

/*
 * Holds a page of users with its meta block and offers static helpers that persist the list and
 * follow, unfollow, pin or unpin users on the server. Each Retrofit helper first checks
 * connectivity, then enqueues an asynchronous call carrying the current user's token and the
 * advertising ID from the application singleton. It reports the outcome as a
 * RetrofitHelper.BusEvent on the Otto bus. The Volley helpers skip the connectivity check and pass
 * the event tag to shared string listeners instead. In both cases callers learn the result only by
 * subscribing to the bus and matching the event tag.
 */
package com.torrodex.carthrottle.model.user;

import android.content.Context;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.ListIds;
import com.torrodex.carthrottle.network.FollowPeopleRequest;
import com.torrodex.carthrottle.network.UnfollowUserRequest;
import com.torrodex.carthrottle.network.response.Meta;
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

public final class Users extends GSONBaseModel {

    @SerializedName("meta")
    private Meta meta           = new Meta();
    @SerializedName("entries")
    private ArrayList<User> entries = new ArrayList<User>();

    private static final String TAG = Users.class.getSimpleName();

    public Users() {}

    /**
     * Storage is keyed by TAG, the simple class name, and uses getType so that load can read the
     * stored JSON back as Users.
     */
    public static boolean save(Users users, Context context) {
        return save(context, TAG, getType(), users);
    }

    public static Users load(Context context) {
        Users users = (Users) load(context, TAG, getType());
        // When the inherited load returns null, an empty Users is returned instead, so callers can
        // read entries without a null check.
        return (users == null) ? new Users() : users;
    }

    public static void unFollowUserRetrofit(Context context, final int user_id, final int eventTag) {

        // When offline, only a toast is shown and no bus event is posted, so a screen waiting on
        // eventTag receives nothing.
        if (NetworkInfoUtil.checkNetworkState(context)) {

            Call<ServerResponseUserIds> call = RetrofitHelper.getUsersAPI().unFollowUser(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(), user_id);
            call.enqueue(new Callback<ServerResponseUserIds>() {
                @Override
                public void onResponse(Call<ServerResponseUserIds> call, Response<ServerResponseUserIds> response) {
                    // onResponse runs for any HTTP reply, including error status codes, so
                    // subscribers must check the wrapped Response for success.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, eventTag));
                }

                @Override
                public void onFailure(Call<ServerResponseUserIds> call, Throwable t) {
                    // Transport failures post only the throwable's message, which may be null,
                    // under the same tag.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), eventTag));
                }
            });
        } else {
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    /**
     * Volley path for the same unfollow action; the listeners carry eventTag, and no connectivity
     * check is made here.
     */
    public static void unFollowUser(int user_id, int eventTag) {
        UnfollowUserRequest.go(user_id, new VolleyStringListener(eventTag), new VolleyStringListenerError(eventTag));
    }

    public static void followUser(int user_id, int eventTag) {

        // The follow request takes a list of ids, so a single user is wrapped in a one-element
        // ListIds.
        ListIds ids = new ListIds();
        ids.add(user_id);

        FollowPeopleRequest.go(ids, new VolleyStringListener(eventTag), new VolleyStringListenerError(eventTag));
    }

    public static void followUserRetrofit(Context context, final int user_id, final int eventTag) {

        ListIds ids = new ListIds();
        ids.add(user_id);

        // Offline handling matches unFollowUserRetrofit: a toast is shown and no event is posted.
        if (NetworkInfoUtil.checkNetworkState(context)) {

            Call<ServerResponseUserIds> call = RetrofitHelper.getUsersAPI().followUsers(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(), ids);
            call.enqueue(new Callback<ServerResponseUserIds>() {
                @Override
                public void onResponse(Call<ServerResponseUserIds> call, Response<ServerResponseUserIds> response) {
                    // As with unfollow, any HTTP status arrives here and is posted as a response
                    // event.
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, eventTag));
                }

                @Override
                public void onFailure(Call<ServerResponseUserIds> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), eventTag));
                }
            });
        } else {
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    /**
     * Sends all the given ids in one request, whereas followUser sends a single id.
     */
    public static void followUsers(ListIds ids, int eventTag) {
        FollowPeopleRequest.go(ids, new VolleyStringListener(eventTag), new VolleyStringListenerError(eventTag));
    }

    /**
     * pinUser ignores any caller tag and posts under the fixed tag 94, and unPinUser under 95, so
     * subscribers must match those numbers.
     */
    public static void pinUser(Context context, final int user_id) {

        if (NetworkInfoUtil.checkNetworkState(context)) {

            Call<ServerResponseUserIds> call = RetrofitHelper.getUsersAPI().pinUser(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(), user_id);
            call.enqueue(new Callback<ServerResponseUserIds>() {
                @Override
                public void onResponse(Call<ServerResponseUserIds> call, Response<ServerResponseUserIds> response) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 94));
                }

                @Override
                public void onFailure(Call<ServerResponseUserIds> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 94));
                }
            });
        } else {
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void unPinUser(Context context, final int user_id) {

        if (NetworkInfoUtil.checkNetworkState(context)) {

            Call<ServerResponseUserIds> call = RetrofitHelper.getUsersAPI().unPinUser(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(), user_id);
            call.enqueue(new Callback<ServerResponseUserIds>() {
                @Override
                public void onResponse(Call<ServerResponseUserIds> call, Response<ServerResponseUserIds> response) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 95));
                }

                @Override
                public void onFailure(Call<ServerResponseUserIds> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 95));
                }
            });
        } else {
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static Type getType() {
        // The anonymous TypeToken subclass captures Users as a Type for Gson, and save and load
        // both use it.
        return new TypeToken<Users>() {}.getType();
    }

    public ArrayList<User> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<User> entries) {
        this.entries = entries;
    }

    public Meta getMeta() {
        return meta;
    }
}

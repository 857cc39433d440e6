/*
 * Acts as the process-wide singleton, reached through getInstance() once onCreate has stored it.
 * At start it sets up Facebook, analytics, Comscore and image folders. On runs after the first it
 * also refreshes the device token when needed, reads the advertising id and loads the theme flag.
 * It lazily creates and reuses a Volley request queue, an analytics tracker and an in-memory copy
 * of the stored user. Profile and topic changes edit that cached user and save it back. URLs open
 * in Custom Tabs when the build supports them, otherwise in WebviewActivity.
 */
package com.torrodex.carthrottle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.torrodex.carthrottle.helper.AdvertisingIDHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.CustomTabActivityHelper;
import com.torrodex.carthrottle.helper.FacebookHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.service.UpdateDeviceTokenService;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Retrofit;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Stays null until onCreate runs, so getInstance() before that returns null.
     */
    private static MyApplication instance = null;

    /**
     * Cached user, where null means the next getCurrentUser() reloads it from storage.
     */
    private ServerResponseUser user = null;

    private RequestQueue requestQueue;

    private Tracker mTracker = null;

    private Retrofit retrofitInstance = null;
    private String advertisingId = null;

    /**
     * Stays null on builds without Custom Tabs support, and every custom-tab method below checks
     * for null before use.
     */
    private CustomTabActivityHelper customTabActivityHelper;

    /**
     * Stays false on the first run, because onCreate reads the saved theme only after that.
     */
    private boolean isNightModeEnabled = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Initialize Facebook
        FacebookHelper.init();

        // Initialize Analytics
        getAnalyticsTracker();

        // Init Comscore analytics
        ComscoreHelper.init(getApplicationContext());

        ImageHelper.ensureImageFoldersExists(this);

        // On the first run the token update, advertising id and theme read are all skipped, so
        // advertisingId stays null until getAdvertisingID() or setAdvertisingId() fills it.
        if(!MySharedPreferences.isFirstTime(this)) {
            if(MySharedPreferences.isGCMIDUpdateNeeded(this)) {
                UpdateDeviceTokenService.startMe(this);
            }
            advertisingId = AdvertisingIDHelper.getAdvertisingId(this);
            isNightModeEnabled = AppTheme.isDarkThemeEnabled(this);
        }

        // Create the CustomTabActivityHelper only if this Android version supports Custom tabs
        if(CustomTabActivityHelper.isBuildCompatible()) {
            customTabActivityHelper = new CustomTabActivityHelper();
        }
    }

    /**
     * A failed bind throws IllegalArgumentException, which is caught and printed so the calling
     * activity keeps running; without a helper the method does nothing.
     */
    public void bindCustomTabsService(Activity activity) {
        if(customTabActivityHelper != null) {
            try {
                customTabActivityHelper.bindCustomTabsService(activity);
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors bindCustomTabsService and should be paired with it for the same activity.
     */
    public void unbindCustomTabsService(Activity activity) {
        if(customTabActivityHelper != null) {
            try {
                customTabActivityHelper.unbindCustomTabsService(activity);
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the parsed URL to the helper's mayLaunchUrl with no extras, and does nothing when
     * Custom Tabs are unsupported.
     */
    public void prepareCustomTabsUrl(String url) {
        if(customTabActivityHelper != null) {
            customTabActivityHelper.mayLaunchUrl(Uri.parse(url), null, null);
        }
    }

    /*
            URL loading via Custom tabs if available, or the in-app web view if not.
         */
    public void loadUrl(Activity activity, String url, String title) {
        // Stays false both when there is no helper and when the helper's loadUrl reports failure,
        // and either case falls back to WebviewActivity.
        boolean isLoaded = false;

        if(customTabActivityHelper != null) {
            isLoaded = CustomTabActivityHelper.loadUrl(activity, url);
        }

        if(!isLoaded) {
            // Backup: open the web content with the new native activity.
            WebviewActivity.startMe(activity, title, url);
        }
    }

    /**
     * Created on first use and then reused, so requests added before any call still share one
     * queue.
     */
    public RequestQueue getRequestQueue(){
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public<T> void addToRequestQueue(Request<T> req, String tag){
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
        // requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Uses a 15000 ms timeout and zero retries, so a request that is silent for more than 15
        // seconds fails at once with no second attempt.
        req.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Same as the two-argument version, but the timeout in milliseconds comes from the caller,
     * still with zero retries.
     */
    public<T> void addToRequestQueue(Request<T> req, String tag, int timeoutTime){
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setRetryPolicy(new DefaultRetryPolicy(
                timeoutTime,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Leaves the request's own retry policy untouched and always tags it with TAG.
     */
    public<T> void addToRequestQueue(Request<T> req){
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing when no request has ever been queued, because the queue is then still null.
     */
    public void cancelPendingRequests(Object tag){
        if(requestQueue != null){
            requestQueue.cancelAll(tag);
        }
    }

    public ServerResponseUser getCurrentUser() {
        if(user == null) {
            refreshUser();
        }

        return user;
    }

    public void deleteCachedUser() {
        // The next getCurrentUser() reloads from storage.
        user = null;
    }

    /*
        Reload the saved user data into the cached user object
     */
    public void refreshUser() {
        user = ServerResponseUser.load(getApplicationContext());
    }

    /**
     * Puts u into the cached user, copies its profile fields onto the nested user, saves with the
     * given context, then reloads from storage so the cache matches what was written.
     */
    public void updateUser(User u, Context context) {
        // Reloads the stored user first if the cache is empty.
        getCurrentUser().setUser(u);
        user.getUser().setUsername(u.getUsername());
        user.getUser().setLocation(u.getLocation());
        user.getUser().setPicture_url(u.getPicture_url());
        user.getUser().setBio(u.getBio());
        user.getUser().setWebsite(u.getWebsite());
        user.getUser().setFacebook_username(u.getFacebook_username());
        user.getUser().setTwitter_username(u.getTwitter_username());
        user.getUser().setInstagram_username(u.getInstagram_username());
        user.getUser().setYoutube_username(u.getYoutube_username());
        ServerResponseUser.save(user, context);
        refreshUser();
    }

    /**
     * Changes only the role id on the cached copy, then writes that copy back to storage.
     */
    public void updateUserRoleAfterVerifiedAccount(int roleID) {
        // Changes the cached copy and saves it.
        getCurrentUser().getUser().getRole().setId(roleID);
        ServerResponseUser.save(user, getApplicationContext());
    }

    public void unfollowTopic(int topicId, Context context) {
        // Removes the topic from the cached user's followed list; the caller's context is used for
        // the save.
        getCurrentUser().getUser().unfollowTopic(topicId);

        // Persists the change; the save goes through getCurrentUser() again, so the cache is reloaded
        // if it was cleared.
        ServerResponseUser.save(getCurrentUser(), context);
    }

    public void followTopic(Topic t, Context context) {
        // A null topic is ignored, and nothing is changed or saved.
        if(t != null) {
            getCurrentUser().getUser().followTopic(t);

            ServerResponseUser.save(getCurrentUser(), context);
        }
    }

    /**
     * Synchronized so that concurrent first calls still build only one tracker, configured from
     * R.xml.analytics.
     */
    synchronized public Tracker getAnalyticsTracker(){
        if(mTracker == null){
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics);
        }
        return mTracker;
    }

    /**
     * Nothing here builds the Retrofit object; it returns null until setRetrofitInstance is
     * called.
     */
    public Retrofit getRetrofitInstance() {
        return retrofitInstance;
    }

    public void setRetrofitInstance(final Retrofit i) {
        this.retrofitInstance = i;
    }

    public String getAdvertisingID() {
        // Fetched lazily when still null, for example after a first run where onCreate skipped it.
        if(advertisingId == null) {
            advertisingId = AdvertisingIDHelper.getAdvertisingId(this);
        }

        return advertisingId;
    }

    public void setAdvertisingId(final String value) {
        this.advertisingId = value;
    }

    public boolean isNightModeEnabled() {
        return isNightModeEnabled;
    }

    /**
     * Changes only the in-memory flag; this class never writes it to storage.
     */
    public void setIsNightModeEnabled(boolean isNightModeEnabled) {
        this.isNightModeEnabled = isNightModeEnabled;
    }
}

package com.torrodex.carthrottle.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

import com.torrodex.carthrottle.R;

import java.util.List;

import silk.cremy.com.silk.util.IntentsFactory;

/**
 * This is a helper class to manage the connection to the Custom Tabs Service.
 */
public final class CustomTabActivityHelper {
    private CustomTabsClient mClient;
    private CustomTabsSession mCustomTabsSession;
    private ConnectionCallback mConnectionCallback;
    private CustomTabsServiceConnection mConnection;

    /**
     * ICE_CREAM_SANDWICH_MR1 is API 15.
     */
    public static boolean isBuildCompatible() {
       return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean loadUrl(Activity activity, String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(activity.getResources().getColor(R.color.carthrottle_background_dark));
        intentBuilder.setShowTitle(true);
        // The share action in the tab's menu is tied to the URL passed in, not to whatever page
        // the user navigates to.
        PendingIntent pendingIntent = IntentsFactory.getSharePendingIntent(activity, url);
        intentBuilder.addMenuItem(activity.getResources().getString(R.string.general_share), pendingIntent);
        // False means nothing was launched, because no installed browser supports Custom Tabs.
        return openCustomTab(activity, intentBuilder.build(), Uri.parse(url));
    }


    private static boolean openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // package name of the browser to use
        // for our custom chrome tab
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        // if we cant find a package name, it means theres no browser that supports
        // chrome custom tabs installed
        if (packageName == null) {
            return false;
        } else {

            // Pinning the package sends the intent straight to the chosen browser instead of
            // letting the system offer a chooser.
            customTabsIntent.intent.setPackage(packageName);
            CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
            customTabsIntent.launchUrl(activity, uri);
            return true;
        }

    }

    /**
     * Unbinds the Activity from the Custom Tabs Service.
     * @param activity the activity that is connected to the service.
     */
    public void unbindCustomTabsService(Activity activity) {
        // Null when bindCustomTabsService never got as far as creating a connection, for example
        // when no supporting browser was found.
        if (mConnection == null) return;
        activity.unbindService(mConnection);
        mConnection = null;
        mClient = null;
        mCustomTabsSession = null;
    }

    /**
     * Creates or retrieves an exiting CustomTabsSession.
     *
     * @return a CustomTabsSession.
     */
    public CustomTabsSession getSession() {
        // With no connected client any old session is dropped, so callers get null until the
        // service connects again.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            // Created once per client and reused afterwards; the null argument registers no
            // navigation callback.
            mCustomTabsSession = mClient.newSession(null);
        }
        return mCustomTabsSession;
    }

    /**
     * Register a Callback to be called when connected or disconnected from the Custom Tabs Service.
     * @param connectionCallback
     */
    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.mConnectionCallback = connectionCallback;
    }

    /**
     * Binds the Activity to the Custom Tabs Service.
     * @param activity the activity to be connected to the service.
     */
    public void bindCustomTabsService(Activity activity) {
        // Skips binding again while a connection is already bound or still pending.
        if (mConnection != null) return;

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        if (packageName == null) return;

        mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                mClient = customTabsClient;
                // Flags of 0 request the default warm-up of the browser process.
                mClient.warmup(0L);
                if (mConnectionCallback != null) mConnectionCallback.onCustomTabsConnected();
                // Called after the callback so a session exists from here on even if the callback
                // never asks for one.
                getSession();

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The session is not cleared here; the next getSession call drops it because
                // mClient is now null.
                mClient = null;
                if (mConnectionCallback != null) mConnectionCallback.onCustomTabsDisconnected();
            }
        };

        CustomTabsClient.bindCustomTabsService(activity, packageName, mConnection);
    }

    /**
     * @see {@link CustomTabsSession#mayLaunchUrl(Uri, Bundle, List)}.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        // Prefetch is only a hint; without a connected client it is skipped and false is returned.
        if (mClient == null) return false;

        CustomTabsSession session = getSession();
        if (session == null) return false;

        return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    /**
     * A Callback for when the service is connected or disconnected. Use those callbacks to
     * handle UI changes when the service is connected or disconnected.
     */
    public interface ConnectionCallback {
        /**
         * Called when the service is connected.
         */
        void onCustomTabsConnected();

        /**
         * Called when the service is disconnected.
         */
        void onCustomTabsDisconnected();
    }
}

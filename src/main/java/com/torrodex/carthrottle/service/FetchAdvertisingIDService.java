/*
 * Reads the advertising ID in the background and stores it in two places: through
 * AdvertisingIDHelper and on the application instance. startMe starts the service. onStartCommand
 * registers it with the Otto bus and keeps the intent, onHandleIntent runs getId, and onDestroy
 * unregisters it. If Play Services is unavailable or no ID is returned, nothing is stored and
 * earlier values stay as they were.
 */
package com.torrodex.carthrottle.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.AdvertisingIDHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;

import silk.cremy.com.silk.otto.BaseIntentServiceForOtto;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

public final class FetchAdvertisingIDService extends BaseIntentServiceForOtto
{
    private static final String TAG = "FetchAdvertisingIDService";

    public static final int ID = 7432;

    private Intent intent;

    public static void startMe(Context context)
    {
        Intent intent = new Intent(context, FetchAdvertisingIDService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startService(intent);
    }

    public FetchAdvertisingIDService()
    {
        super(TAG);
    }

    /**
     * The binder's getService returns this instance to bound callers.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return new ReziseImageServiceBinder();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Logger.d(TAG, "Launching the FetchAdvertisingIDService", false);
        getId();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Registered on every start. onDestroy makes the matching unregister call.
        OttoBus.getInstance().register(this);
        this.intent = intent;
        return super.onStartCommand(this.intent, flags, startId);
    }

    /**
     * The availability check runs first, so getAdvertisingId is called only when Play Services is
     * present.
     */
    private void getId()
    {
        if(GooglePlayServicesHelper.isGooglePlayServicesAvailable(this))
        {
            String advertisingId = GooglePlayServicesHelper.getAdvertisingId(this);
            // A null ID is ignored, so neither store is overwritten with null.
            if(advertisingId != null)
            {
                Logger.e(TAG, "Advertising ID fetched : "+advertisingId, false);
                // The same ID is written to the helper's store and to the application instance, so
                // both hold the same value.
                AdvertisingIDHelper.setAdvertisingId(this, advertisingId);
                MyApplication.getInstance().setAdvertisingId(advertisingId);
            }

        }
    }

    /**
     * Binder handed out by onBind. getService returns the running FetchAdvertisingIDService.
     */
    public class ReziseImageServiceBinder extends Binder
    {
        FetchAdvertisingIDService getService()
        {
            return FetchAdvertisingIDService.this;
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregisters from the bus to match the register call in onStartCommand.
        OttoBus.getInstance().unregister(this);
        Logger.d(TAG, "Stopping the FetchAdvertisingIDService", false);

        super.onDestroy();
    }
}

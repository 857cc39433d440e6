/*
 * Started with an image Uri in an extra. onHandleIntent keeps the intent, and resizeImage copies
 * the Uri into a field and does nothing more. onStartCommand registers the service with the Otto
 * bus and onDestroy unregisters it. onBind returns a binder that exposes the instance.
 */
package com.torrodex.carthrottle.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import silk.cremy.com.silk.otto.BaseIntentServiceForOtto;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

public final class ReziseImageService extends BaseIntentServiceForOtto
{
    private static final String TAG = "ReziseImageService";



    public static final int ID = 764;

    private static final String EXTRA_URI = "EXTRA_URI";

    /**
     * Holds the Uri from the last handled intent and is null before any intent is handled.
     */
    private Uri uri = null;

    private Intent intent;

    /**
     * The Uri travels as a Parcelable extra under EXTRA_URI and is read back in resizeImage.
     */
    public static void startMe(Context context, Uri uri)
    {
        Intent intent = new Intent(context, ReziseImageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EXTRA_URI, uri);

        context.startService(intent);
    }

    public ReziseImageService()
    {
        super(TAG);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new ReziseImageServiceBinder();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Logger.d(TAG, "Launching the ReziseImageService", false);
        this.intent = intent;
        resizeImage();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Registered on every start and unregistered in onDestroy. The intent is kept for
        // resizeImage in onHandleIntent.
        OttoBus.getInstance().register(this);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Intents built by startMe always carry the extra, so getExtras() is non-null for them.
     */
    private void resizeImage()
    {
        uri = intent.getExtras().getParcelable(EXTRA_URI);

    }

    /**
     * Binder returned by onBind. getService gives bound callers the running instance.
     */
    public class ReziseImageServiceBinder extends Binder
    {
        ReziseImageService getService()
        {
            return ReziseImageService.this;
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregisters from the bus to match the register call in onStartCommand.
        OttoBus.getInstance().unregister(this);
        Logger.d(TAG, "Stopping the ReziseImageService", false);

        super.onDestroy();
    }
}

/*
 * Bound service that returns the same static Binder to every client and does no other work.
 */
package com.torrodex.carthrottle.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class CustomTabsService extends Service
{
    private static final Binder sBinder = new Binder();
    @Override
    public IBinder onBind(Intent intent)
    {
        return sBinder;
    }
}

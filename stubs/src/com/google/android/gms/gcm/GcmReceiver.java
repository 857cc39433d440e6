// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GcmReceiver), declared in the manifest: passes a received
// message on to the app's own service for the same action.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction()).setPackage(context.getPackageName()).putExtras(intent);
        try {
            context.startService(service);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

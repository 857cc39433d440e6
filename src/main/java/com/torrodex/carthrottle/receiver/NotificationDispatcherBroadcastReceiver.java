/*
 * Carries push message data from the listener service to the display step using an ordered
 * broadcast limited to this app's package. dispatchBroadcast stores the bundle under the TAG key,
 * with the action set to the package name plus EVENT. onReceive reads that bundle back, builds a
 * Notif from its "type" entry, and starts DisplayPushNotificationTask only when the general push
 * setting is on.
 */
package com.torrodex.carthrottle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.preference.MySharedPreferencesSettingsPushNotifications;
import com.torrodex.carthrottle.task.DisplayPushNotificationTask;

import silk.cremy.com.silk.util.Logger;

public final class NotificationDispatcherBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "NotificationDispatcherBroadcastReceiver";
    /**
     * Appended to the package name to form the action, so each installed package gets its own
     * action string.
     */
    public static final String EVENT = ".NOTIFICATION_RECEIVED";

    public NotificationDispatcherBroadcastReceiver()
    { }

    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            // getBundleExtra(TAG) is read twice. A missing bundle throws NullPointerException,
            // which the catch below handles.
            Notif notif = new Notif(intent.getBundleExtra(TAG).getString("type"), intent.getBundleExtra(TAG));
            Logger.e(TAG, "Notification received while outside the app : " + notif.getType(), false);

            if (MySharedPreferencesSettingsPushNotifications.getGeneralValue(context))
            {
                new DisplayPushNotificationTask(context, notif).execute();
            }
            else
            {
                Logger.d(TAG, "But the user has disabled the push notifications.", false);
            }
        }
        catch (Exception e)
        {
            // Failures in bundle parsing, the preference read or starting the task all end here,
            // and the notification is not shown.
            e.printStackTrace();
            AnalyticsHelper.sendCustomException("Push parsing | User id : "+ MyApplication.getInstance().getCurrentUser().getUser().getId());
        }
    }

    public static void dispatchBroadcast(Context context, Bundle bundle) {
        Intent intent = new Intent(context.getPackageName()+EVENT);
        // Setting the package keeps delivery to receivers inside this app, not others listening
        // for the same action.
        intent.setPackage(context.getPackageName());
        intent.putExtra(TAG, bundle);
        // Ordered delivery with a null permission, so matching receivers run one at a time.
        context.sendOrderedBroadcast(intent, null);
    }
}

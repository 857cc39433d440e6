/*
 * Receives GCM messages and passes each one addressed to the logged-in user to
 * NotificationDispatcherBroadcastReceiver, after raising the stored notification count. Messages
 * that arrive on first run, have null data or name another recipient are dropped. A missing or
 * non-numeric recipient, or no current user, ends in one of the caught exceptions. The superclass
 * handler runs after every message.
 */
package com.torrodex.carthrottle.service;

import android.os.Bundle;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.receiver.NotificationDispatcherBroadcastReceiver;
import com.google.android.gms.gcm.GcmListenerService;

import silk.cremy.com.silk.util.Logger;

public final class MyGcmListenerService extends GcmListenerService
{

    public static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        try
        {
            // Push messages are ignored while the first-time flag is still set.
            if (!MySharedPreferences.isFirstTime(this))
            {
                if (data != null)
                {
                    // The recipient must be a string holding a decimal integer, so "42" gives 42.
                    // A null value makes Integer.valueOf throw NumberFormatException, which is
                    // caught below.
                    int requestRecipient = Integer.valueOf((String) data.get("recipient"));
                    int loggedRecipient = MyApplication.getInstance().getCurrentUser().getUser().getId();

                    if (requestRecipient == loggedRecipient)
                    {
                        // The count is raised before dispatch, and only for messages meant for
                        // this user.
                        MySharedPreferences.incrementNotificationCount(this);
                        NotificationDispatcherBroadcastReceiver.dispatchBroadcast(this, data);
                    }
                    else
                    {
                        Logger.e(TAG, "Push received but not currently logged recipient.", false);
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        // Runs after the try block whatever the outcome, including when the message was dropped.
        super.onMessageReceived(from, data);
    }
}

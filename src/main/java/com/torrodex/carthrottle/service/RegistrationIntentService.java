/*
 * Fetches a GCM registration token for the sender ID in resources and saves it in preferences. If
 * a token was already stored, meaning the saved value is not "none", it also flags an update as
 * needed and starts UpdateDeviceTokenService. Any failure is logged and the stored token is left
 * unchanged.
 */
package com.torrodex.carthrottle.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.google.android.gms.iid.InstanceID;

import silk.cremy.com.silk.util.Logger;

public class RegistrationIntentService extends IntentService
{
    private static final String TAG = "RegIntentService";

    private static final String[] TOPICS =
            {
                    "global"
            };

    public RegistrationIntentService()
    {
        super(TAG);
    }

    /**
     * Called from the instance ID listener when the token is refreshed.
     */
    public static void startMe(Context context)
    {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // Token request for the sender ID with scope "GCM" and no extra options. This call is
            // inside the try, so a failure here skips all preference writes.
            String refreshedToken = instanceID.getToken(senderId, "GCM", null);
            Logger.e(TAG, "GCM Registration Token received", false);

            // A stored value of "none" skips the update step, so only later registrations trigger
            // UpdateDeviceTokenService.
            if(!MySharedPreferences.getGcmId(this).equals("none"))
            {
                MySharedPreferences.setGCMIDUpdateNeeded(this, true);
                // The new token is saved before UpdateDeviceTokenService starts.
                MySharedPreferences.setGcmId(this, refreshedToken);
                UpdateDeviceTokenService.startMe(this);
            }

            // Runs on both paths. For the first registration this is the only write.
            MySharedPreferences.setGcmId(this, refreshedToken);
        }
        catch (Exception e)
        {
            Logger.e(TAG, "Failed to complete token refresh ", false);
            e.printStackTrace();
        }
    }

}

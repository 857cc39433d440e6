/*
 * When the instance ID token is refreshed, records an analytics event and starts
 * RegistrationIntentService to fetch and save the new token.
 */
package com.torrodex.carthrottle.service;

import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService
{
    private static final String TAG = "MyInstanceIDListenerService";

    @Override
    public void onTokenRefresh()
    {

        AnalyticsHelper.sendEvent(
                "Events",
                "GCMID updated");


        RegistrationIntentService.startMe(this);
    }
}

/*
 * Maps a feed link to a feed type and opens the home screen on that feed in a new task, then
 * finishes without showing its own screen. startMe puts the url in the intent data, and onCreate
 * reads it back, picks the type and passes it on in a navigation event.
 */
package com.torrodex.carthrottle.view.activity.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;

public final class InternalMyFeedLinkIntentActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = InternalMyFeedLinkIntentActivity.class.getSimpleName();

    public static void startMe(Activity activity, String url){
        Intent intent = new Intent(activity, InternalMyFeedLinkIntentActivity.class);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Feed type: 4 for "/me/" and the default, 1 for "/all/", 2 for "/home/"
        int feedType = 4;

        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();

        // "/me/" is tested first, so a url holding both "/me/" and "/all/" gives 4; a url with
        // none of the three segments also stays 4.
        if(!data.toString().contains("/me/")){
            if(data.toString().contains("/all/")){
                feedType = 1;
            }
            else if(data.toString().contains("/home/")){
                feedType = 2;
            }
        }

        // The feed type rides in the event's second int slot under navigation type 1.
        UINavigationEvent event = new UINavigationEvent(1);
        event.setInt2(feedType);
        MainActivity.startMeNewTaskWithFeed(this, event);
        finish();

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void getExtras(Intent intent) {

    }
}

/*
 * Opens the home screen on the topic named in a link, in a new task, and finishes either way.
 * startMe puts the url in the intent data; onCreate pulls the topic id out of it with
 * Topic.extractTopicIdFromUrl and logs it.
 */
package com.torrodex.carthrottle.view.activity.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;

import silk.cremy.com.silk.util.Logger;

public final class InternalTopicLinkIntentActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = InternalTopicLinkIntentActivity.class.getSimpleName();

    private int idTopic;

    public static void startMe(Activity activity, String url){
        Intent intent = new Intent(activity, InternalTopicLinkIntentActivity.class);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        idTopic = Topic.extractTopicIdFromUrl(getIntent().getData().toString());

        // Logged at error level so the id shows in the log regardless of verbosity.
        Logger.e(TAG, "ID Topic is : " + idTopic, false);

        // -1 means no topic id was found in the url
        if (idTopic != -1) {
            UINavigationEvent event = new UINavigationEvent(1);
            // Uses the same navigation type 1 and second int slot that the feed link activity
            // fills with its feed type.
            event.setInt2(idTopic);
            MainActivity.startMeNewTaskWithFeed(this, event);
        }

        // Runs whether or not an id was found, so a link without one simply closes with no
        // navigation.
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

/*
 * Turns a discover link into a search term and hands it to the home screen, showing no screen of
 * its own. startMe puts the url in the intent data, and onCreate strips the site prefix and the
 * "/discover/" segment, URL-decodes the rest, swaps plus signs for spaces and drops slashes. It
 * then starts MainActivity in a new task with that term and finishes at once.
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class InternalDiscoverLinkIntentActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = InternalDiscoverLinkIntentActivity.class.getSimpleName();

    private String keyword ;

    public static void startMe(Activity activity, String url){
        Intent intent = new Intent(activity, InternalDiscoverLinkIntentActivity.class);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        keyword = getIntent().getData().toString().replace("https://www.site.example","").replace("/discover/","");

        try {
            // If the charset name were rejected, the catch only logs and the keyword stays
            // still-encoded.
            keyword = URLDecoder.decode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        keyword = keyword.replace("+"," ");

        // Navigation type 3: discover search with the keyword
        UINavigationEvent event = new UINavigationEvent(3);
        // Every slash is removed, not just a trailing one, so "red+cars/" ends as "red cars".
        event.setString1(keyword.replace("/",""));

        MainActivity.startMeNewTaskWithPreselectedSearchTerm(this, event.getString1());

        // Closes at once; the home screen does the navigation.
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

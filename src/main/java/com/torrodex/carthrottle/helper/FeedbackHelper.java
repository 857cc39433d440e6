package com.torrodex.carthrottle.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torrodex.carthrottle.BuildConfig;

/**
 * Opens an e-mail to the team whose subject and body say which app version and device the
 * feedback comes from, and from whom.
 */
public final class FeedbackHelper {

    public static void sendFeedback(Activity activity, String username) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@motorfeed.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android app feedback (" + BuildConfig.VERSION_NAME + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n----\nUsername: " + username
                + "\nApp version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

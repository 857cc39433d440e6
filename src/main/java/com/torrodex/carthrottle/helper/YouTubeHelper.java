package com.torrodex.carthrottle.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Plays YouTube videos. No in-app player is part of this build, so a video known by its id opens
 * in the YouTube app, and in the browser through its url when that app is missing.
 */
public final class YouTubeHelper {

    public static void startCustomYouTubePlayerActivity(Activity activity, String url, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        if (videoId == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            startYouTubeAppIntent(activity, url);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startYouTubeAppIntent(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

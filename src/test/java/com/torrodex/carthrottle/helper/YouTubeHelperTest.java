/*
 * Checks which intent each YouTubeHelper method starts from a Robolectric activity. Each intent is
 * read back with getNextStartedActivity, which removes it from the queue. A video id opens the
 * vnd.youtube scheme when some activity resolves it, and the web URL otherwise; the test controls
 * that choice by registering a ResolveInfo with Robolectric's package manager.
 */
package com.torrodex.carthrottle.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouTubeHelperTest
{
    private static final String URL = "https://www.youtube.com/watch?v=abc123";

    @Test
    public void appIntentViewsTheUrl()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouTubeHelper.startYouTubeAppIntent(activity, URL);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(URL), started.getData());
    }

    @Test
    public void videoIdOpensTheYouTubeAppWhenInstalledElseTheUrl()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouTubeHelper.startCustomYouTubePlayerActivity(activity, URL, "abc123");
        // No activity handles vnd.youtube yet, so the web URL is started.
        assertEquals(Uri.parse(URL), shadowOf(activity).getNextStartedActivity().getData());

        Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:abc123"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.youtube";
        info.activityInfo.name = "Player";
        // Registers a handler for exactly this intent, so the same call now resolves to the app's
        // scheme.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(video, info);
        YouTubeHelper.startCustomYouTubePlayerActivity(activity, URL, "abc123");
        assertEquals(Uri.parse("vnd.youtube:abc123"), shadowOf(activity).getNextStartedActivity().getData());
    }
}

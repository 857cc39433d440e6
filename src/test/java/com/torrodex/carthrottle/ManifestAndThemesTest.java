/*
 * Reads the app's own package info and styles through the Robolectric application. Every manifest
 * activity must resolve, and the launcher and a topic web link must reach the expected activities.
 * Each dark theme must also differ from its light twin in window background.
 */
package com.torrodex.carthrottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestAndThemesTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyDeclaredActivityResolves() throws Exception
    {
        PackageManager pm = context.getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The floor of 50 makes an empty or short list fail, where the loop alone would pass with
        // no activities at all.
        assertTrue(activities.length >= 50);
        for (ActivityInfo info : activities) {
            // The activity name is the failure message, so it names the activity that did not
            // resolve.
            assertNotNull(info.name, pm.resolveActivity(new Intent().setClassName(context, info.name), 0));
        }
        // setPackage limits resolution to this app, so another installed launcher cannot answer.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        assertEquals("com.torrodex.carthrottle.StartActivity", pm.resolveActivity(launcher, 0).activityInfo.name);
        Intent topicLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.motorsite.example/communities/12/"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        assertEquals("com.torrodex.carthrottle.view.activity.intent.InternalTopicLinkIntentActivity",
                pm.resolveActivity(topicLink, 0).activityInfo.name);
    }

    @Test
    public void darkThemesHaveAnotherWindowBackground() throws Exception
    {
        int checked = 0;
        for (Field dark : R.style.class.getFields()) {
            String name = dark.getName();
            // Style names with dots appear in R with underscores, so this keeps only top-level
            // names; the ThemePrimaryTransparent family is left out.
            if (!name.endsWith("Dark") || name.contains("_") || name.startsWith("ThemePrimaryTransparent")) continue;
            // Dropping the four letters "Dark" pairs a field XDark with X; a missing X throws
            // NoSuchFieldException and fails the test.
            int light = R.style.class.getField(name.substring(0, name.length() - 4)).getInt(null);
            assertNotEquals(name, windowBackground(light), windowBackground(dark.getInt(null)));
            checked++;
        }
        // The count must be exactly 14, so adding or removing a dark theme means changing it here.
        assertEquals(14, checked);
    }

    private int windowBackground(int theme)
    {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, a reference is followed to its final value before data is
        // read.
        new ContextThemeWrapper(context, theme).getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }
}

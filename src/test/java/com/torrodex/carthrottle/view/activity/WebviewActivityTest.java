/*
 * Checks that the intent built by WebviewActivity.startMe, when used to launch WebviewActivity,
 * makes the web view load the given URL and the toolbar show the given title.
 */
package com.torrodex.carthrottle.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WebviewActivityTest {

    @Test
    public void loadsTheUrlItIsGiven() {
        // A plain Activity serves only as the caller, whose shadow records the intent that startMe
        // starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.startMe(caller, "Terms", "https://www.motorfeed.example/page/terms-of-use/");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class, intent);
        // The theme is set on the instance before setup() runs onCreate.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        WebviewActivity activity = controller.setup().get();

        // Reads the activity's webView and toolbarTitle fields directly, so they must stay
        // reachable from this package.
        assertEquals("https://www.motorfeed.example/page/terms-of-use/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Terms", activity.toolbarTitle.getText().toString());
    }
}

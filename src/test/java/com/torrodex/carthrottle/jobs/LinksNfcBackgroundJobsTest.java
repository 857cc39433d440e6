package com.torrodex.carthrottle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalDiscoverLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalMyFeedLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalTopicLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Issue 17: deep links, NFC, web pages and background work, run as Android starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LinksNfcBackgroundJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Signed in as the seeded user Robin, through the app's own sign-in request, stored as SigninPresenter stores it. */
    @Before
    public void signIn() throws Exception {
        StandInServer.start();
        UserLight user = new UserLight();
        user.setEmail("robin@standin.example");
        user.setPassword("robinpass");
        user.setMethod("email");
        ServerResponseUser session = RetrofitHelper.getLoginAPI().signin("none", user).execute().body();
        ServerResponseUser.save(session, app);
        MyApplication.getInstance().refreshUser();
        MySharedPreferences.setFirstTime(app, false);
    }

    /** The screen that Android opens for a tapped link, as the manifest's filters route it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T tap(String url, Class<T> expected) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + url, r);
        assertEquals(expected.getName(), r.activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Class<? extends Activity> expected) throws Exception {
        Intent i = StandInServer.nextStartedActivity(5000);
        assertNotNull("no screen opened", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }

    private static void shows(final Activity a, final String text) throws Exception {
        try {
            until(text, () -> shows(a.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + texts(a.getWindow().getDecorView()));
        }
    }

    static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** J84: a user link opens that user's feed, loaded from the server. */
    @Test
    public void userLinkOpensTheUsersFeed() throws Exception {
        final FeedActivity feed = tap("https://www.motorfeed.example/user/alex-driver/", FeedActivity.class);
        shows(feed, "My first track day");
        assertTrue(!shows(feed.getWindow().getDecorView(), "Barn find restored"));
    }

    /** J85: a community link, with the app open, opens that community's feed; a link without an id only closes. */
    @Test
    public void communityLinkOpensTheCommunityFeed() throws Exception {
        home();
        assertTrue(tap("https://www.motorsite.example/communities/100003/", InternalTopicLinkIntentActivity.class).isFinishing());
        final FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, next(FeedActivity.class)).setup().get();
        shows(feed, "Barn find restored");

        assertTrue(tap("https://www.motorsite.example/communities/classic/", InternalTopicLinkIntentActivity.class).isFinishing());
        assertNull(StandInServer.nextStartedActivity(300));
    }

    /** J86: a discover link, with the app open, searches for its decoded keyword. */
    @Test
    public void discoverLinkSearchesItsKeyword() throws Exception {
        home();
        assertTrue(tap("https://www.site.example/discover/track+day/", InternalDiscoverLinkIntentActivity.class).isFinishing());
        Intent search = next(MainActivity.class);
        assertEquals("track day", search.getStringExtra("EXTRA_SEARCH_TERM"));
    }

    /** J87: feed links open the feed they name; /me/ wins over /all/. */
    @Test
    public void feedLinksOpenTheirFeed() throws Exception {
        home();
        tap("https://www.site.example/all/", InternalMyFeedLinkIntentActivity.class);
        final FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, next(FeedActivity.class)).setup().get();
        shows(feed, "Which hot hatch");

        tap("https://www.site.example/me/all/", InternalMyFeedLinkIntentActivity.class);
        assertEquals("feed/me/", next(FeedActivity.class).getStringExtra("EXTRA_URL_FEED"));
    }

    /** J88: an NFC tag holding a user link opens that user's profile. */
    @Test
    public void nfcUserTagOpensTheProfile() throws Exception {
        Uri link = Uri.parse("https://www.motorsite.example/user/alex-driver");
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, link)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createUri(link))});
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(UserProfileActivity.class.getName(), r.activityInfo.name);
        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        shows(profile, "Weekend track driver.");
        shows(profile, "Alex Driver");
    }
}

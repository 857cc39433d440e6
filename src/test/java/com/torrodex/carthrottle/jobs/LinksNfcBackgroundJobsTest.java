/*
 * Drives the app's screens through Robolectric as if Android had started them from a tapped link,
 * an NFC tag, a notification, a settings click or a backup run. Each test then checks what shows
 * on screen, which next screen the app asked for, and what reached the app index, analytics or the
 * backup stream. signIn starts StandInServer and stores a signed-in user before every test, and
 * closeScreens tears down every controller that open or tap recorded in started. Screens the app
 * asks for are read back through StandInServer.nextStartedActivity by next. On-screen text is
 * polled through until, shows and texts, which run the main looper between checks.
 * NativeFileBackupHelper replaces the platform's file backup copy, so backup and restore of the
 * bookmarks file run inside the JVM.
 */
package com.torrodex.carthrottle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.comscore.Analytics;
import com.google.android.gms.appindexing.AppIndex;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AppBackupAgentHelper;
import com.torrodex.carthrottle.helper.CustomTabsHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.light.UserLight;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalDiscoverLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalMyFeedLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.intent.InternalTopicLinkIntentActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.settings.SettingsActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;
import com.torrodex.carthrottle.testing.UiSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Deep links, NFC, web pages and background work, run as Android starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LinksNfcBackgroundJobsTest {

    /**
     * Permalink path of a seeded post. It is appended to a host for tapped links and passed as
     * EXTRA_POST_PERMALINK, so every test using it expects the title "Barn find restored after
     * twenty years".
     */
    private static final String POST = "/post/barn-find-restored-after-twenty-years-1003/";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built through open, and so through tap, is added here in start order. Tests
     * that index into it rely on that order: after a tap and an open, index 0 is the link screen
     * and index 1 is the home screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Signed in as the seeded user Robin, through the app's own sign-in request, stored as SigninPresenter stores it. */
    @Before
    public void signIn() throws Exception {
        // The server must be running before the sign-in request below, because execute() makes
        // that call synchronously.
        StandInServer.start();
        UserLight user = new UserLight();
        user.setEmail("robin@standin.example");
        user.setPassword("robinpass");
        user.setMethod("email");
        // The response body is saved before refreshUser runs on the next line, so whatever that
        // call reads from storage already holds this user.
        ServerResponseUser.save(RetrofitHelper.getLoginAPI().signin("none", user).execute().body(), app);
        MyApplication.getInstance().refreshUser();
        // Clearing the first-time flag lets links reach their screens.
        // postLinkToAMissingPostOrBeforeSignIn sets it back to true to reach the walkthrough
        // instead.
        MySharedPreferences.setFirstTime(app, false);
        // AppIndex.VIEWING is static and outlives a test, so it is emptied here;
        // viewedPostIsIndexed depends on this to read index 0 and to expect an empty list.
        AppIndex.VIEWING.clear();
    }

    /** Screens left open would stay on the shared bus, and a browser found would stay chosen, for the next test. */
    @After
    public void closeScreens() {
        // Lets pending main-looper work finish before any screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Tears each screen down in lifecycle order (pause, stop, destroy), walking the screens in
        // the order they were started.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // a destroyed screen takes its snackbar down on the next turn of the looper
        ReflectionHelpers.setStaticField(CustomTabsHelper.class, "packageNameToUse", null);
    }

    /**
     * Builds the screen with the given intent, which may be null as for SettingsActivity, and
     * records it for closeScreens. setup() then takes it through create, start and resume before
     * it is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** The screen that Android opens for a tapped link, as the manifest's filters route it. */
    private <T extends Activity> T tap(String url, Class<T> expected) {
        // The intent carries CATEGORY_BROWSABLE as a browser's would, so only manifest filters
        // that accept web links can match it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager tests the manifest routing itself. The test fails
        // here if no filter takes the URL or a different activity does, before any screen is
        // built.
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + url, r);
        assertEquals(expected.getName(), r.activityInfo.name);
        return open(expected, intent);
    }

    /**
     * Waits up to 5000 ms for the next recorded activity start. It fails if none comes or if the
     * start names another class, and it returns the intent so the caller can open it or read its
     * extras.
     */
    private static Intent next(Class<? extends Activity> expected) throws Exception {
        Intent i = StandInServer.nextStartedActivity(5000);
        assertNotNull("no screen opened", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Checks done first, so a condition that is already true returns at once. Otherwise it runs
     * the main looper for 20 ms, sleeps 20 ms and checks again, giving up after 30 s of wall time.
     */
    private static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.call(); Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }

    /**
     * On timeout the error is thrown again with every visible text appended, for example "timed
     * out waiting for: Alex Driver in [User not found]".
     */
    private static void shows(final Activity a, final String text) throws Exception {
        try {
            until(text, () -> has(a.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + texts(a.getWindow().getDecorView()));
        }
    }

    /**
     * A substring match on the joined texts, so a fragment such as "Barn find restored" matches
     * the full title.
     */
    private static boolean has(View v, String text) {
        return texts(v).contains(text);
    }

    /**
     * Walks the tree depth first. A shown TextView, including an EditText, contributes its text in
     * brackets and its children are not visited. A hidden TextView contributes nothing, and any
     * other view contributes its children's texts joined in order.
     */
    private static String texts(View v) {
        if (v instanceof TextView && v.isShown()) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A post link opens the post from the server; leaving it opens the home screen, since no app screen is below. */
    @Test
    public void postLinkOpensThePost() throws Exception {
        // The https post URL must route to PostActivity through the manifest; the title and body
        // text must then arrive from the server.
        PostActivity post = tap("https://www.autoposts.example" + POST, PostActivity.class);
        shows(post, "Barn find restored after twenty years");
        shows(post, "It took longer than planned");
        // Back is pressed on a screen that was opened from a link with no app screen below it.
        post.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(post.isFinishing());
        // Checks the FLAG_ACTIVITY_NEW_TASK bit of the home intent by masking, so other flags may
        // also be set.
        assertTrue((next(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A link to a missing post shows the placeholder and says so; on a fresh install a link leads to the walkthrough. */
    @Test
    public void postLinkToAMissingPostOrBeforeSignIn() throws Exception {
        // The slug names no seeded post, so the server has nothing to return for it.
        PostActivity post = tap("https://www.autoposts.example/post/no-such-post-9/", PostActivity.class);
        // The snackbar's text is found like any other shown TextView in the window.
        shows(post, post.getString(R.string.snackbar_post_not_found_error));
        assertEquals(View.VISIBLE, post.findViewById(R.id.layoutPlaceHolder).getVisibility());

        // With the fresh-install flag set, the seeded post link closes its screen at once and asks
        // for WalkthroughActivity instead.
        MySharedPreferences.setFirstTime(app, true);
        assertTrue(tap("https://www.autoposts.example" + POST, PostActivity.class).isFinishing());
        next(WalkthroughActivity.class);
    }

    /** A user link opens that user's feed, loaded from the server. */
    @Test
    public void userLinkOpensTheUsersFeed() throws Exception {
        FeedActivity feed = tap("https://www.motorfeed.example/user/alex-driver/", FeedActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recyclerViewFeed);
        // Position 0 holds the profile card, so more than one item means at least one of the
        // user's posts has loaded.
        until("the user's posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1); // the post under the profile card
        shows(feed, "My first track day");
        // A post from another account must not be among the shown texts, which proves the feed is
        // limited to this user.
        assertFalse(has(feed.getWindow().getDecorView(), "Barn find restored"));
    }

    /** A community link opens that community's feed once, with the app closed, open, or in the background; a link without an id only closes. */
    @Test
    public void communityLinkOpensTheCommunityFeed() throws Exception {
        // With the app closed, the link screen finishes itself and asks for MainActivity. The home
        // screen is then opened with that intent and in turn asks for a FeedActivity whose
        // EXTRA_URL_FEED is "feed/topic/100004".
        assertTrue(tap("https://www.motorsite.example/communities/100004/", InternalTopicLinkIntentActivity.class).isFinishing());
        open(MainActivity.class, next(MainActivity.class));
        // Index 1 is the home screen, because index 0 is the InternalTopicLinkIntentActivity from
        // tap.
        ActivityController<?> home = started.get(1);
        assertEquals("feed/topic/100004", next(FeedActivity.class).getStringExtra("EXTRA_URL_FEED"));
        // A null result after 300 ms shows that the feed was asked for only once.
        assertNull(StandInServer.nextStartedActivity(300));

        assertTrue(tap("https://www.motorsite.example/communities/100003/", InternalTopicLinkIntentActivity.class).isFinishing());
        // With the app open, the link's home intent goes to the running home screen through
        // newIntent rather than building a new one.
        home.newIntent(next(MainActivity.class));
        shows(open(FeedActivity.class, next(FeedActivity.class)), "Barn find restored");
        assertNull(StandInServer.nextStartedActivity(300));

        // In the background case, home is paused and stopped before the tap. The new intent is
        // then followed by start and resume, and the feed must be asked for by the end of that
        // sequence.
        home.pause().stop();
        tap("https://www.motorsite.example/communities/100004/", InternalTopicLinkIntentActivity.class);
        home.newIntent(next(MainActivity.class)).start().resume();
        assertEquals("feed/topic/100004", next(FeedActivity.class).getStringExtra("EXTRA_URL_FEED"));
        assertNull(StandInServer.nextStartedActivity(300));

        // A community path without a numeric id closes the link screen and starts nothing.
        assertTrue(tap("https://www.motorsite.example/communities/classic/", InternalTopicLinkIntentActivity.class).isFinishing());
        assertNull(StandInServer.nextStartedActivity(300));
    }

    /** A discover link brings the home screen back (or starts it, with the app closed) searching for its decoded keyword. */
    @Test
    public void discoverLinkSearchesItsKeyword() throws Exception {
        // The home screen is opened with no intent, so it sits at index 0 of started.
        open(MainActivity.class, null);
        ActivityController<?> home = started.get(0);
        // The "+" in the path decodes to a space, which gives the keyword "track day".
        assertTrue(tap("https://www.site.example/discover/track+day/", InternalDiscoverLinkIntentActivity.class).isFinishing());
        Intent search = next(MainActivity.class);
        assertEquals("track day", search.getStringExtra("EXTRA_SEARCH_TERM"));
        home.newIntent(search);
        shows((Activity) home.get(), "My first track day");

        // The home screen is destroyed and started is cleared, so the next tap finds the app
        // closed and closeScreens does not destroy it a second time.
        home.pause().stop().destroy();
        started.clear();
        // %23 decodes to "#", so the search term keeps its leading hash.
        tap("https://www.site.example/discover/%23rallycross/", InternalDiscoverLinkIntentActivity.class);
        assertEquals("#rallycross", next(MainActivity.class).getStringExtra("EXTRA_SEARCH_TERM"));
    }

    /** Feed links, with the app closed or open, open the feed they name, once; /me/ wins over /all/. */
    @Test
    public void feedLinksOpenTheirFeed() throws Exception {
        // /all/ with the app closed leads through the home screen to a feed showing the seeded
        // opener post.
        tap("https://www.site.example/all/", InternalMyFeedLinkIntentActivity.class);
        open(MainActivity.class, next(MainActivity.class));
        shows(open(FeedActivity.class, next(FeedActivity.class)), "Welcome to the season opener");

        // The path holds both "/me/" and "/all/", and the expected feed is "feed/me/". Index 1 is
        // the home screen opened above, after the link screen at 0.
        tap("https://www.site.example/me/all/", InternalMyFeedLinkIntentActivity.class);
        started.get(1).newIntent(next(MainActivity.class));
        assertEquals("feed/me/", next(FeedActivity.class).getStringExtra("EXTRA_URL_FEED"));
        assertNull(StandInServer.nextStartedActivity(300));
    }

    /**
     * Builds the intent that NFC dispatch delivers for a URI tag: ACTION_NDEF_DISCOVERED with the
     * URI as data, plus a one-record NdefMessage array under EXTRA_NDEF_MESSAGES.
     */
    private static Intent tag(String url) {
        Uri link = Uri.parse(url);
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, link)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createUri(link))});
    }

    /** An NFC tag or a notification holding a user link opens that user's profile; a tag naming nobody says the user is not found. */
    @Test
    public void nfcUserTagOpensTheProfile() throws Exception {
        Intent intent = tag("https://www.motorsite.example/user/alex-driver");
        // The manifest must route NDEF_DISCOVERED for user URLs to UserProfileActivity. Unlike
        // tap, this intent has no BROWSABLE category.
        assertEquals(UserProfileActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        UserProfileActivity profile = open(UserProfileActivity.class, intent);
        shows(profile, "Weekend track driver.");
        shows(profile, "Alex Driver");

        // The same tag form with a handle the server does not know must end in the not-found text.
        shows(open(UserProfileActivity.class, tag("https://www.motorsite.example/user/nobody-here")), "User not found");

        // The notification entry point takes a URL with a trailing slash and still shows the same
        // profile.
        shows(open(UserProfileActivity.class, UserProfileActivity.getIntentForNotification(app, "https://www.motorsite.example/user/alex-driver/")), "Alex Driver");
    }

    /** With no Custom Tabs browser a page opens in the in-app web view; with one, in a custom tab of that browser. */
    @Test
    public void webPagesOpenInsideTheApp() throws Exception {
        // With no browser registered yet, the FAQ item asks for WebviewActivity. That screen is
        // opened here so the WebView's last loaded URL can be checked.
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.itemFaq).performClick();
        WebviewActivity web = open(WebviewActivity.class, next(WebviewActivity.class));
        assertEquals("https://www.site.example/faq/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Two resolve infos are registered with the shadow package manager. One answers a plain
        // VIEW of an http URL as a browser would, and the other answers the Custom Tabs service
        // action for the same package.
        ResolveInfo browser = new ResolveInfo(), tabs = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.android.chrome";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"), tabs);
        // Now the policy item starts an intent aimed at that package. The intent is read straight
        // from the settings screen's shadow, not through next.
        settings.findViewById(R.id.itemPolicy).performClick();
        Intent tab = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://www.site.example/page/privacy-policy/", tab.getDataString());
        // Only the presence of the SESSION extra is checked, not its value.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // The KEEP_ALIVE extra holds an intent naming a service. getServiceInfo throws if the
        // app's manifest does not declare that service, and the service must also be exported.
        Intent keepAlive = tab.getParcelableExtra("android.support.customtabs.extra.KEEP_ALIVE");
        assertTrue(app.getPackageManager().getServiceInfo(keepAlive.getComponent(), 0).exported);
    }

    /** A post on screen is in the device's app index under the app's own url, and leaves it when the screen stops. */
    @Test
    public void viewedPostIsIndexed() throws Exception {
        // The screen is built directly with a permalink extra, outside started, so this test
        // drives its lifecycle itself.
        Intent intent = new Intent(app, PostActivity.class).putExtra("EXTRA_POST_PERMALINK", POST);
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class, intent).setup();
        assertEquals(Uri.parse("android-app://com.torrodex.carthrottle/" + POST), AppIndex.VIEWING.get(0));
        post.pause().stop().destroy();
        // Stopping and destroying the screen must remove its entry again.
        assertTrue(AppIndex.VIEWING.isEmpty());
    }

    /** A bookmark asks Android for a backup; the agent backs the bookmarks up and restores them on a new install. */
    @Test
    @Config(shadows = NativeFileBackupHelper.class)
    public void bookmarksAreBackedUpAndRestored() throws Exception {
        PostActivity post = tap("https://www.autoposts.example" + POST, PostActivity.class);
        shows(post, "Barn find restored after twenty years");
        // Bookmarking through the menu must mark the backup data as changed on the BackupManager
        // shadow.
        shadowOf(post).clickMenuItem(R.id.action_bookmark);
        assertTrue(shadowOf(new BackupManager(app)).isDataChanged());

        AppBackupAgentHelper agent = Robolectric.buildBackupAgent(AppBackupAgentHelper.class).create().get();
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        // Old state is null and new state is a fresh temp file; the shadow helper below reads
        // neither.
        agent.onBackup(null, out, state());
        ShadowBackupDataOutput backup = shadowOf(out);
        // The entity key is the helper prefix, a colon and the prefs file name, written exactly as
        // passed to performBackup_checked.
        assertEquals("sharedprefs_backup_agent:BookmarkedFeedEntryPool", backup.getEntities().get(0).key());

        // The second click removes the bookmark. The prefs file is then checked to no longer hold
        // the permalink, so only the restore below can bring it back.
        shadowOf(post).clickMenuItem(R.id.action_bookmark);
        assertFalse(new String(Files.readAllBytes(prefsFile().toPath()), "UTF-8").contains(POST));
        // The restore stream holds the single backed-up entity, and the shadow writeFile copies
        // its bytes over the prefs file.
        agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(backup.getEntities().get(0)).build(), 2060, state());
        // Shared preferences are held in memory by the context, so they are reloaded from disk
        // before load reads the restored file.
        ReflectionHelpers.callInstanceMethod(((Application) app).getBaseContext(), "reloadSharedPreferences");
        // Bookmark entries are keyed by the full URL, host included.
        until("the restored bookmark", () -> BookmarkedFeedEntryPool.load(app).getEntries().containsKey("https://www.autoposts.example" + POST));
    }

    /** A screen on show counts as the app in the foreground for audience measurement, and its events reach analytics. */
    @Test
    public void analyticsAndAudienceMeasurement() throws Exception {
        Intent intent = new Intent(app, PostActivity.class).putExtra("EXTRA_POST_PERMALINK", POST);
        // setup() resumes the screen, which is what must put Analytics in the foreground.
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class, intent).setup();
        assertTrue(Analytics.isInForeground());
        shows(post.get(), "Barn find restored after twenty years");
        // Sharing records an event. The last recorded hit's "&ec" and "&el" keys are the event
        // category and event label.
        shadowOf(post.get()).clickMenuItem(R.id.action_share);
        List<Map<String, String>> hits = MyApplication.getInstance().getAnalyticsTracker().getHits();
        assertEquals("Events Posts", hits.get(hits.size() - 1).get("&ec"));
        assertEquals("https://www.autoposts.example" + POST, hits.get(hits.size() - 1).get("&el"));
        // Pausing alone must take the app out of the foreground, before stop or destroy.
        post.pause();
        assertFalse(Analytics.isInForeground());
        post.stop().destroy();
    }

    /**
     * The bookmarks' shared-prefs XML file under the app's data directory.
     */
    private File prefsFile() {
        return new File(new File(app.getApplicationInfo().dataDir, "shared_prefs"), "BookmarkedFeedEntryPool.xml");
    }

    /**
     * Opens a new temp file read-write on each call, used as a backup state descriptor.
     */
    private ParcelFileDescriptor state() throws Exception {
        return ParcelFileDescriptor.open(File.createTempFile("state", null), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** The native file copy of Android's file backup helpers (which Robolectric lacks), over its backup data streams. */
    @Implements(className = "android.app.backup.FileBackupHelperBase", isInAndroidSdk = false)
    public static class NativeFileBackupHelper {

        /**
         * For each index, reads the whole file and writes an entity header with the key and byte
         * length, then the bytes. files and keys are paired by index, and a missing file throws.
         * Both state descriptors are ignored, so every run writes every file in full.
         */
        @Implementation
        protected static void performBackup_checked(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState,
                String[] files, String[] keys) throws Exception {
            for (int i = 0; i < files.length; i++) {
                byte[] bytes = Files.readAllBytes(new File(files[i]).toPath());
                data.writeEntityHeader(keys[i], bytes.length);
                data.writeEntityData(bytes, bytes.length);
            }
        }

        /**
         * Reads the restore stream in 4096-byte chunks until read returns zero or less. It then
         * replaces f with everything read and reports success.
         */
        @Implementation
        protected boolean writeFile(File f, BackupDataInputStream in) throws Exception {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            Files.write(f.toPath(), bytes.toByteArray());
            return true;
        }
    }
}

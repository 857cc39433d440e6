/*
 * Drives the home screen, feed screens, community members and bookmarks against the local API
 * server, which StandInServer starts once for the class. Each test signs up a fresh account
 * through FeedFixture.signUp and often makes a second, activated account through poster() that
 * writes posts over the raw API. Screens are built by open(), feed() or openFeed(), which record
 * their controllers in opened so close() can destroy them after the test, and screens the app
 * starts are caught by next(). List items come through item(), which forces a layout so their
 * holders exist, and taps go through tap(), which lets one frame run. Server state is read back
 * through me(token) and compared with the app's stored user.
 */
package com.torrodex.carthrottle.view.activity;

import static com.torrodex.carthrottle.testing.FeedFixture.api;
import static com.torrodex.carthrottle.testing.FeedFixture.idleUntil;
import static com.torrodex.carthrottle.testing.FeedFixture.idleUntilItems;
import static com.torrodex.carthrottle.testing.FeedFixture.shows;
import static com.torrodex.carthrottle.testing.FeedFixture.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.testing.UiSteps;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.settings.SettingsEditProfileActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import silk.cremy.com.silk.storage.Preferences;

/** Jobs of the home screen and the feeds against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Controllers of the screens this test built, in build order: close() destroys them all,
     * feed() searches them for a live FeedActivity, and opened.get(0) is the test's first screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * One server start per class; StandInServer.start returns at once when its process is still
     * alive.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Screens register on the shared bus: each is destroyed after its test. */
    @After
    public void close() {
        // Pending main-looper work runs first, while the screens it targets are still alive.
        shadowOf(Looper.getMainLooper()).idle();
        // Every recorded screen goes through pause, stop and destroy, including those that already
        // finished during the test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // a destroyed screen takes its snackbar down on the next turn of the looper
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A screen other than the expected one fails here as a readable assertion, before the
        // wrong class is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so close() still reaches it when setup throws.
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the feed whose intent the app sent last (FeedActivity is singleTop: a second one goes to onNewIntent). */
    @SuppressWarnings("unchecked")
    private FeedActivity feed(Intent intent) {
        // The first unfinished FeedActivity receives the intent through newIntent, as singleTop
        // would deliver it; only when none is alive is a new one built, so after the feed screen
        // finishes the next feed intent makes a fresh screen.
        for (ActivityController<?> c : opened)
            if (c.get() instanceof FeedActivity && !((Activity) c.get()).isFinishing()) return (FeedActivity) ((ActivityController<FeedActivity>) c).newIntent(intent).get();
        return open(FeedActivity.class, intent);
    }

    private FeedActivity openFeed(String url) throws Exception {
        // The feed is started as the app starts it, from the application context, and the
        // resulting intent is caught by next() rather than built by hand.
        FeedActivity.startMe(RuntimeEnvironment.getApplication(), url);
        Intent intent = next();
        Object before = null; // a screen reused through onNewIntent lists the feed before until this request is answered
        // Example: with no live feed screen, before stays null and the wait below ends once the
        // new screen holds any reply; with one, it ends only when feedReply is a different object
        // from the one held now.
        for (ActivityController<?> c : opened) if (c.get() instanceof FeedActivity && !c.get().isFinishing()) { before = ReflectionHelpers.getField(c.get(), "feedReply"); break; }
        FeedActivity feed = feed(intent);
        final Object answered = before;
        idleUntil(() -> ReflectionHelpers.getField(feed, "feedReply") != answered, 20000);
        // URLs ending in 999 are the unknown-topic case of userLinkUnknownTopicAndFirstRun, whose
        // reply fills no items, so waiting for items there would only time out.
        if (!url.endsWith("999")) idleUntilItems(list(feed), 0);
        return feed;
    }

    private static Intent next() throws Exception {
        // The app gets three seconds, with the looper running, to start a screen.
        Intent i = StandInServer.nextStartedActivity(3000);
        assertNotNull("no screen was started", i);
        return i;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerViewFeed);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static int type(RecyclerView list, int position) {
        return list.getAdapter().getItemViewType(position);
    }

    /** The laid-out view of a list item. */
    private static View item(RecyclerView list, int position) {
        // Scrolling alone does not bind a holder: the list is measured and laid out at 1080 by
        // 6000 px so the position falls inside it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Without the second measure and layout below, the holder read at the end can be missing
        // and the call on itemView throws.
        shadowOf(Looper.getMainLooper()).idle(); // bindings run on the next frame, which lays the list out at its window height again
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each control shows something a finger can hit: more than 0 px both ways, the item laid out 360dp wide. */
    private static void hittable(View item, int... ids) {
        // The width is 360 dp in pixels, for example round(360 × 2.0) = 720 px at density 2; the
        // height is left unspecified so the item takes its natural height.
        item.measure(View.MeasureSpec.makeMeasureSpec(Math.round(360 * item.getResources().getDisplayMetrics().density), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        for (int id : ids) {
            View v = item.findViewById(id);
            // The failure message is the control's resource entry name, so a failed check names
            // the control that measured zero.
            assertTrue(item.getResources().getResourceEntryName(id), v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.feedEntryContentText)).getText().toString();
    }

    /** A tap, then the frame after it (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        // performClick returns false when the view has no click listener, so a tap on a dead
        // control fails here instead of silently doing nothing.
        assertTrue("nothing listens", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(RecyclerView list, int position, int id) {
        tap(item(list, position).findViewById(id));
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /** A second, activated account (outside the app) that writes posts; returns its token. */
    private static String poster() throws Exception {
        // nanoTime keeps each run's email unique, so repeated runs against the same server never
        // collide on sign-up.
        String email = "p" + System.nanoTime() + "@test.example";
        String token = json(api("POST", "users", null, "{\"method\":\"email\",\"email\":\"" + email
                + "\",\"password\":\"pw\",\"name\":\"Poster\"}")).get("token").getAsString();
        // Activation is what lets this account post; the token alone is not enough.
        StandInServer.activate(email);
        return token;
    }

    private static int post(String token, int topic, String title) throws Exception {
        // The topic goes in as a one-element array, and the reply's entry.id is the new post's id.
        return json(api("POST", "posts", token, "{\"title\":\"" + title + "\",\"topic\":[" + topic + "],\"text\":\"x\"}"))
                .getAsJsonObject("entry").get("id").getAsInt();
    }

    private static JsonObject me(String token) throws Exception {
        // The session reply's user object carries claims, topics and following lists, which the
        // tests compare with what the app shows.
        return json(api("GET", "session", token, null)).getAsJsonObject("user");
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself offline for the rest of the test;
        // nothing restores it, so each test calls this only for its last steps.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Trends: the feed chooser of the home screen opens My feed, whose trend card searches the home screen. */
    @Test
    public void homeChooserOpensMyFeedAndItsTrends() throws Exception {
        signUp("Feed Reader");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first chooser is only opened to be dismissed: a tap on its header finishes it and,
        // checked over 200 ms, starts nothing.
        tap(main.findViewById(R.id.toolbarTitle));
        TopicsActivity dismissed = open(TopicsActivity.class, next());
        tap(dismissed.findViewById(R.id.header));
        assertTrue(dismissed.isFinishing());
        assertNull(StandInServer.nextStartedActivity(200));
        tap(main.findViewById(R.id.toolbarTitle));
        TopicsActivity chooser = open(TopicsActivity.class, next());
        tap(chooser.findViewById(R.id.layoutTypeMyFeed));
        assertTrue(chooser.isFinishing());

        Intent intent = next();
        // Choosing My feed must start the feed screen with this URL extra.
        assertEquals("feed/me/", intent.getStringExtra("EXTRA_URL_FEED"));
        FeedActivity feed = feed(intent);
        RecyclerView list = list(feed);
        idleUntilItems(list, 0);
        assertEquals(11, type(list, 0)); // trends card; a new account follows nobody: no posts
        assertEquals(19, type(list, 1));
        TextView trend = (TextView) item(list, 0).findViewById(R.id.feedEntryItemTrendsCardItemText0);
        // The tapped trend must reopen MainActivity with the trend's own text as the search term.
        tap(trend);
        Intent search = next();
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(trend.getText().toString(), search.getStringExtra("EXTRA_SEARCH_TERM"));
    }

    /** A topic feed pages on scrolling; a card's author opens the user's feed; Back walks back, then closes. */
    @Test
    public void topicFeedPaginatesAndBackWalksHistory() throws Exception {
        signUp("Page Turner");
        String other = poster();
        // Twenty-one posts in the topic give enough items that the first page does not hold them
        // all, so paging can be seen.
        for (int i = 0; i < 21; i++) post(other, 100007, "Lap " + i);

        FeedActivity feed = openFeed(Topic.getFeedUrlSuffix(100007));
        RecyclerView list = list(feed);
        assertEquals("Car Memes", title(feed));
        assertEquals(14, type(list, 0));
        // Before paging the list holds 21 items; scrolling to position 20, the last, loads the
        // next page and the count becomes 22.
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        idleUntilItems(list, 21);
        assertEquals(22, list.getAdapter().getItemCount());
        // A shown fab marks the cover's palette as applied; the 400 ms after it cover the
        // toolbar's colour change, and a toolbar colour with alpha above zero shows it kept one.
        idleUntil(() -> feed.findViewById(R.id.fab).isShown(), 10000); // the cover's palette has come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // and the toolbar's colour animation
        assertTrue("the toolbar keeps a colour", Color.alpha(((ColorDrawable) feed.findViewById(R.id.toolbar).getBackground()).getColor()) > 0);

        // The author's name on the first post card sends a user-feed intent, which the same
        // singleTop screen receives, so feed(next()) returns the very same object.
        click(list, 1, R.id.feedEntryHeaderUserName);
        assertTrue(feed == feed(next()));
        idleUntil(() -> "Poster".equals(title(feed)), 10000);
        assertEquals(17, type(list, 0));
        // Back first walks the screen's own feed history, here from the user feed back to the
        // topic feed.
        feed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> "Car Memes".equals(title(feed)), 10000);
        assertTrue(feed == openFeed(User.getFeedUrlSuffix(3))); // a new feed after Back: Back again leads to Car Memes
        idleUntil(() -> "Robin Classic".equals(title(feed)), 10000);
        feed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> "Car Memes".equals(title(feed)), 10000);
        // With the history used up, Back finishes the screen.
        feed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(feed.isFinishing());
    }

    /** A user link opens that user's feed; an unknown topic says so; offline offers Retry; on a first run a link leads to the walkthrough. */
    @Test
    public void userLinkUnknownTopicAndFirstRun() throws Exception {
        signUp("Link Follower");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.motorfeed.example/user/alex-driver/"));
        // Resolving the link checks that the manifest's intent filter maps it to FeedActivity;
        // setClassName then makes link explicit, and that changed link is reused at the first-run
        // step below.
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(FeedActivity.class.getName(), r.activityInfo.name);
        FeedActivity feed = open(FeedActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), r.activityInfo.name));
        idleUntilItems(list(feed), 0);
        assertEquals("Alex Driver", title(feed));
        assertEquals(17, type(list(feed), 0));

        FeedActivity unknown = openFeed(Topic.getFeedUrlSuffix(999));
        idleUntil(() -> shows(unknown.getWindow().getDecorView(), unknown.getString(R.string.snackbar_topic_not_found_error)), 10000);
        // The not-found snackbar is let slide out so the Retry snackbar that follows finds none
        // up.
        UiSteps.letSnackbarEnd();

        // Offline before the start, so the feed's first request fails and its snackbar offers
        // Retry.
        offline();
        FeedActivity.startMe(RuntimeEnvironment.getApplication(), Topic.getFeedUrlSuffix(100003));
        FeedActivity retry = feed(next());
        idleUntil(() -> shows(retry.getWindow().getDecorView(), retry.getString(R.string.snackbar_button_retry)), 5000);

        // With the first-run flag set, the feed screen finishes at once and starts the walkthrough
        // instead of loading.
        MySharedPreferences.setFirstTime(feed, true);
        FeedActivity first = open(FeedActivity.class, link);
        assertTrue(first.isFinishing());
        assertEquals(com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The card opens the post; a feed opened over it leaves this one as it is; share opens the share sheet. */
    @Test
    public void feedCardOpensPostAndShares() throws Exception {
        signUp("Card Tapper");
        FeedActivity feed = openFeed(Topic.getFeedUrlSuffix(100003));
        RecyclerView list = list(feed);
        click(list, 1, R.id.feedEntryCard);
        Intent post = next();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        String shown = title(feed); // the post's community opens a second feed screen: it alone takes its reply and its taps
        // The first screen is paused and stopped as if covered, then a second feed is opened over
        // it.
        opened.get(0).pause().stop();
        RecyclerView over = list(open(FeedActivity.class, new Intent(feed, FeedActivity.class).putExtra("EXTRA_URL_FEED", Topic.getFeedUrlSuffix(100002))));
        idleUntilItems(over, 0);
        assertEquals(shown, title(feed));
        click(over, 1, R.id.feedEntryCard);
        assertEquals(PostActivity.class.getName(), next().getComponent().getClassName());
        // One tap on the covering feed starts exactly one post screen: nothing further arrives
        // within 300 ms, so the stopped screen did not react as well.
        assertNull(StandInServer.nextStartedActivity(300));
        // The first screen comes back to the front before its own share button is tapped.
        opened.get(0).restart().resume();
        click(list, 1, R.id.feedEntryFooterShare);
        Intent share = next();
        // Either the chooser or a direct send intent counts as the share sheet.
        assertTrue(share.getAction().equals(Intent.ACTION_CHOOSER) || share.getAction().equals(Intent.ACTION_SEND));
    }

    /** Every control of each kind of card shows something a finger can hit. */
    @Test
    public void feedCardControlsCanBeHit() throws Exception {
        signUp("Card Measurer");
        String other = poster();
        // Posts go in oldest first: gif, article, vehicle, image, then video and link, and the
        // feed lists them newest first below the topic card at position 0.
        for (String type : new String[]{"gif", "article", "vehicle", "image"})
            api("POST", "posts", other, "{\"title\":\"A " + type + "\",\"topic\":[100002],\"content_type\":\"" + type + "\",\"image\":{\"file\":\"a.png\",\"path\":\"/uploads\"}}");
        api("POST", "posts", other, "{\"title\":\"A video\",\"topic\":[100002],\"content_type\":\"video\",\"embed\":\"https://www.youtube.com/watch?v=abcdEFGHijk\"}");
        api("POST", "posts", other, "{\"title\":\"A link\",\"topic\":[100002],\"content_type\":\"link\",\"embed\":\"https://news.example/story\"}");
        RecyclerView cards = list(openFeed(Topic.getFeedUrlSuffix(100002)));
        // The order runs against posting order: position 1 is the link post, position 2 the video,
        // and so on down to the gif at position 6.
        int[] content = {R.id.feedEntryContentLinkCard, R.id.feedEntryLayoutContentImageEmbed, R.id.feedEntryLayoutContentImage,
                R.id.feedEntryLayoutContentVehicleImage, R.id.feedEntryContentCardArticle, R.id.feedEntryLayoutContentGif};
        for (int i = 0; i < content.length; i++)
            hittable(item(cards, i + 1), content[i], R.id.feedEntryItemHeaderOverflowIconLayout, R.id.feedEntryLayoutFooterComment, R.id.feedEntryFooterShare);
        // Position 7 is the first item after the six new posts; only its expand button is
        // measured.
        hittable(item(cards, 7), R.id.feedEntryExpandButton);
    }

    /** Top of the week reloads the topic feed in score order; the menu then says Top; the backdrop changes nothing. */
    @Test
    public void orderTopWeekReloadsByScore() throws Exception {
        String token = signUp("Order Picker");
        String other = poster();
        int older = post(other, 100006, "Older roadster");
        post(other, 100006, "Newer roadster");
        // The vote goes to the older post, so latest order puts the newer one first while score
        // order puts the older one first.
        api("POST", "posts/" + older + "/vote", token, null);

        ActivityController<?> c = null;
        FeedActivity feed = openFeed(Topic.getFeedUrlSuffix(100006));
        // The feed's controller is kept to pause and resume it as returning from the order screen
        // would.
        for (ActivityController<?> x : opened) if (x.get() == feed) c = x;
        RecyclerView list = list(feed);
        // The order menu appears only after the screen has set it up, so the test waits for it.
        idleUntil(() -> feed.findViewById(R.id.menuLayout) != null, 5000);
        assertEquals(feed.getString(R.string.main_activity_ordering_latest), ((TextView) feed.findViewById(R.id.menuSubtitle)).getText().toString());
        assertTrue(text(list, 1).startsWith("Newer roadster"));

        tap(feed.findViewById(R.id.menuLayout));
        FeedOrderActivity order = open(FeedOrderActivity.class, next());
        // Top first opens its sub-choices; Top of the week then closes the order screen.
        tap(order.findViewById(R.id.layoutOrderTop));
        tap(order.findViewById(R.id.layoutOrderTopWeek));
        assertTrue(order.isFinishing());
        // The reload shows on return: position 1 turns to the older, upvoted post and the subtitle
        // reads Top.
        c.pause().resume();
        idleUntil(() -> text(list, 1).startsWith("Older roadster"), 10000);
        assertEquals(feed.getString(R.string.main_activity_ordering_top), ((TextView) feed.findViewById(R.id.menuSubtitle)).getText().toString());

        tap(feed.findViewById(R.id.menuLayout));
        FeedOrderActivity again = open(FeedOrderActivity.class, next());
        // A tap on the backdrop closes the order screen and leaves the order at Top.
        tap(again.findViewById(R.id.rootView));
        assertTrue(again.isFinishing());
        assertEquals(feed.getString(R.string.main_activity_ordering_top), ((TextView) feed.findViewById(R.id.menuSubtitle)).getText().toString());
    }

    /** Upvote then un-upvote on a card: the score shows at once and the server toggles; a public account is refused. */
    @Test
    public void upvoteTogglesAndPublicRoleIsRefused() throws Exception {
        String token = signUp("Voter");
        int id = post(poster(), 100001, "Vote for me");
        FeedActivity feed = openFeed(Topic.getFeedUrlSuffix(100001));
        RecyclerView list = list(feed);
        // The footer view is kept and tapped repeatedly; its score text is read after each tap.
        View footer = item(list, 1);
        TextView score = (TextView) footer.findViewById(R.id.feedEntryFooterUpvoteText);
        assertEquals("0", score.getText().toString());

        tap(footer.findViewById(R.id.feedEntryLayoutFooterUpvote));
        // The score changes right after the tap, before the server answers; the wait below then
        // checks the server's upvote claims.
        assertEquals("1", score.getText().toString());
        idleUntil(() -> me(token).getAsJsonObject("claims").getAsJsonArray("post_upvote").size() == 1, 10000);
        assertTrue(MyApplication.getInstance().getCurrentUser().getUser().isPostUpVoted(id));
        tap(footer.findViewById(R.id.feedEntryLayoutFooterUpvote));
        assertEquals("0", score.getText().toString());
        idleUntil(() -> me(token).getAsJsonObject("claims").getAsJsonArray("post_upvote").size() == 0, 10000);

        // Offline, the tap leaves the score at 0.
        offline();
        tap(footer.findViewById(R.id.feedEntryLayoutFooterUpvote));
        assertEquals("0", score.getText().toString());

        // Role id 1 is set on the in-memory user only; the next tap brings up an alert dialog and
        // leaves the score unchanged.
        MyApplication.getInstance().getCurrentUser().getUser().getRole().setId(1);
        tap(footer.findViewById(R.id.feedEntryLayoutFooterUpvote));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", score.getText().toString());
    }

    /** The onboarding card of the editorial feed says what it is for and goes for good; the rating card (11th display) goes once answered. */
    @Test
    public void onboardingAndRatingCardsGoOnceAnswered() throws Exception {
        signUp("Card Reader");
        FeedActivity feed = openFeed("feed/editorial/");
        RecyclerView list = list(feed);
        assertEquals("Editorial", title(feed));
        assertEquals(10, type(list, 0));
        hittable(item(list, 0), R.id.feedEntryOnBoardingCardButton);
        for (int text : new int[]{R.string.feed_activity_card_onboarding_title, R.string.feed_activity_card_onboarding_text, R.string.feed_activity_card_onboarding_button})
            assertTrue(shows(item(list, 0), feed.getString(text)));
        int count = list.getAdapter().getItemCount();
        // The onboarding card's button removes it, the item count drops by one, and the preference
        // records it as displayed so it stays gone.
        click(list, 0, R.id.feedEntryOnBoardingCardButton);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertTrue(MySharedPreferences.hasFeedOnBoardingCardBeenDisplayed(feed));

        Preferences.setIntValue("app_rating_pref", 10, feed); // ten feed pages seen before
        feed = openFeed(Topic.getFeedUrlSuffix(100003));
        list = list(feed);
        assertEquals(14, type(list, 0));
        // With the counter set to ten, the rating card sits right after the topic card at position
        // 1.
        assertEquals(8, type(list, 1));
        hittable(item(list, 1), R.id.feedEntryFooterButtonNegative, R.id.feedEntryFooterButtonPositive);
        count = list.getAdapter().getItemCount();
        // A negative answer removes the card, starts no screen, and leaves no item of type 8 or 13
        // in the remaining positions.
        click(list, 1, R.id.feedEntryFooterButtonNegative);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertNull(shadowOf(feed).getNextStartedActivity());
        for (int i = 0; i < count - 1; i++) assertTrue(type(list, i) != 8 && type(list, i) != 13);

        Preferences.setIntValue("app_rating_pref", 10, feed); // a feed with no profile card has it first
        feed = openFeed("feed/editorial/");
        list = list(feed);
        // In the editorial feed the onboarding card has gone for good, so the rating card comes
        // first.
        assertEquals(8, type(list, 0));
        count = list.getAdapter().getItemCount();
        click(list, 0, R.id.feedEntryFooterButtonNegative);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertTrue(type(list, 0) != 8);
    }

    /** Join, pin, leave and the members link on the topic card; an offline pin only toasts. */
    @Test
    public void topicCardJoinPinMembersLeave() throws Exception {
        String token = signUp("Joiner");
        FeedActivity feed = openFeed(Topic.getFeedUrlSuffix(100005));
        RecyclerView list = list(feed);
        User user = MyApplication.getInstance().getCurrentUser().getUser();
        hittable(item(list, 0), R.id.feedEntryTopicProfileMembers, R.id.feedEntryTopicProfileOverflowMenuIcon);

        // Join and pin are each checked twice: in the app's stored user and in the server's
        // session lists.
        click(list, 0, R.id.customButtonJoin);
        idleUntil(() -> user.isThisTopicFollowed(100005), 10000);
        assertTrue(me(token).getAsJsonArray("topics").toString().contains("100005"));
        click(list, 0, R.id.customButtonPin);
        idleUntil(() -> MyApplication.getInstance().getCurrentUser().getUser().isThisTopicPinned(100005), 10000);
        assertTrue(me(token).getAsJsonArray("following_notifications").toString().contains("100005"));

        click(list, 0, R.id.feedEntryTopicProfileMembers);
        Intent members = next();
        assertEquals(TopicMembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(100005, members.getIntExtra("EXTRA_TOPIC_ID", 0));

        // A second tap on Join leaves the community, in the app and on the server.
        click(list, 0, R.id.customButtonJoin);
        idleUntil(() -> !MyApplication.getInstance().getCurrentUser().getUser().isThisTopicFollowed(100005), 10000);
        assertFalse(me(token).getAsJsonArray("topics").toString().contains("100005"));

        offline();
        // Offline, the pin tap only shows the network-unreachable toast.
        click(list, 0, R.id.customButtonPin);
        assertEquals(feed.getString(R.string.general_network_unreachable), ShadowToast.getTextOfLatestToast());
    }

    /** Follow and pin from a user's card, then followers and garage; the own card edits the profile. */
    @Test
    public void userCardFollowPinFollowersGarageEdit() throws Exception {
        String token = signUp("Follower");
        FeedActivity feed = openFeed(User.getFeedUrlSuffix(3));
        RecyclerView list = list(feed);
        assertEquals("Robin Classic", title(feed));
        hittable(item(list, 0), R.id.feedEntryItemCardUserProfileInfosFollowersImageView, R.id.feedEntryItemCardUserProfileInfosFollowersArrowImageView,
                R.id.feedEntryItemCardUserProfileInfosCarsImageView, R.id.feedEntryItemCardUserProfileInfosCarsArrowImageView);

        // Follow and pin are checked in the app's stored user; following is also checked on the
        // server.
        click(list, 0, R.id.customButtonFollow);
        idleUntil(() -> MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(3), 10000);
        assertTrue(me(token).getAsJsonArray("following_list").toString().contains("3"));
        click(list, 0, R.id.customButtonPin);
        idleUntil(() -> MyApplication.getInstance().getCurrentUser().getUser().isThisUserPinned(3), 10000);
        // Unfollowing also clears the pin, and the server's following list ends empty.
        click(list, 0, R.id.customButtonFollow);
        idleUntil(() -> !MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(3), 10000);
        assertFalse(MyApplication.getInstance().getCurrentUser().getUser().isThisUserPinned(3));
        assertEquals("[]", me(token).getAsJsonArray("following_list").toString());

        click(list, 0, R.id.feedEntryItemCardUserProfileInfosFollowersTextView);
        assertEquals(UserFollowersActivity.class.getName(), next().getComponent().getClassName());
        click(list, 0, R.id.feedEntryItemCardUserProfileInfosCarsTextView);
        // The cars link opens the feed screen on user 3's garage URL.
        assertEquals("feed/user/3/garage", next().getStringExtra("EXTRA_URL_FEED"));

        // On the account's own feed the card shows an edit button that opens profile editing.
        feed = openFeed(User.getFeedUrlSuffix(MyApplication.getInstance().getCurrentUser().getUser().getId()));
        click(list(feed), 0, R.id.customButtonEdit);
        assertEquals(SettingsEditProfileActivity.class.getName(), next().getComponent().getClassName());

        offline();
        // Offline, a follow tap only toasts, as the pin does on a topic card.
        click(list(feed), 0, R.id.customButtonFollow);
        assertEquals(feed.getString(R.string.general_network_unreachable), ShadowToast.getTextOfLatestToast());
    }

    /** A community's members under their headers; following one from the list updates the account. */
    @Test
    public void topicMembersFollowAndUnfollow() throws Exception {
        String token = signUp("Member Watcher");
        TopicMembersActivity.startMe(RuntimeEnvironment.getApplication(), 100004, 0);
        TopicMembersActivity members = open(TopicMembersActivity.class, next());
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        idleUntilItems(list, 0);
        // Position 0 is the moderators header, read as the first child of that item.
        assertEquals(members.getString(R.string.topic_members_activity_list_header_moderators), ((TextView) ((android.view.ViewGroup) item(list, 0)).getChildAt(0)).getText().toString());

        int sam = 1, row = 1; // Sam Staff made Motorsport
        tap(item(list, row).findViewById(R.id.animatedFollowButtonView));
        idleUntil(() -> MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(sam), 10000);
        // The server check is a string contains on the list, so it matches any id containing the
        // digit 1.
        assertTrue(me(token).getAsJsonArray("following_list").toString().contains("1"));
        tap(item(list, row).findViewById(R.id.animatedFollowButtonView));
        idleUntil(() -> !MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(sam), 10000);
    }

    /** A bookmarked post shows in the home screen's bookmarks; its card opens the post; its icon removes it. */
    @Test
    public void bookmarksListOpensAndRemoves() throws Exception {
        signUp("Bookmarker");
        // The post is fetched without a token and bookmarked locally before MainActivity opens, so
        // the bookmarks tab finds it on first load.
        FeedEntry post = GSONHelper.fromJSON(json(api("GET", "posts/1003", null, null)).get("entry").toString(), FeedEntry.class);
        FeedEntry.bookmark(RuntimeEnvironment.getApplication(), post);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(MainActivity.SECTION_BOOKMARKS).select();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerViewBookmarks);
        idleUntilItems(list, 0);
        assertEquals(post.getTitle(), ((TextView) item(list, 0).findViewById(R.id.bookmarkTitle)).getText().toString());
        hittable(item(list, 0), R.id.bookmarkItemBookmarkIconLayout, R.id.bookmarkItemShareIconLayout);
        // The bookmark card starts the post screen.
        click(list, 0, R.id.bookmarkCard);
        assertEquals(PostActivity.class.getName(), next().getComponent().getClassName());
        click(list, 0, R.id.bookmarkItemBookmarkIconLayout);
        // The bookmark icon removes the entry: the stored pool ends empty.
        assertTrue(com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool.load(main).getEntries().isEmpty());
    }
}

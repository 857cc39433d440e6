/*
 * Creates posts with pictures, image sets, GIFs, videos, links and longform text through the
 * PostFixture api helper, opens them from the topic feed, and checks which viewer or outside
 * intent each tap starts. Other tests feed push messages for the open post into
 * MyGcmListenerService, open a missing post and a first-time deep link, and attach a gallery
 * picture to a comment through the Otto bus. next() takes the next activity started on the
 * application, and start launches it. The tests run on a tall screen configuration, and closeAll
 * runs after each test and between posts within a test.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.PostFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.service.MyGcmListenerService;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.GIFViewerActivity;
import com.torrodex.carthrottle.view.activity.PictureViewActivity;
import com.torrodex.carthrottle.view.activity.PictureViewPagerActivity;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.post.PostLongformArticleActivity;
import com.torrodex.carthrottle.view.activity.walkthrough.WalkthroughActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import silk.cremy.com.silk.otto.OttoBus;

/** Pictures, embedded media and live updates on an open post. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class PostMediaJobsTest {

    @After
    public void close() {
        // Closes the screens each test opened so none remain for the next test.
        closeAll();
    }

    static Intent next() {
        // Returns null when nothing has been started since the last call, which the offline pager
        // check depends on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pictureOpensFullScreenDownloadsAndShares() throws Exception {
        signIn("alex@standin.example", "alexpass");
        // Creates an image post in topic 100007 whose picture is at the given upload path, so the
        // shared link can be checked against that path.
        api("POST", "posts", "{\"title\":\"Brake glow at dusk\",\"topic\":[100007],\"content_type\":\"image\",\"image\":{\"file\":\"glow.png\",\"path\":\"/uploads/2026/12\"}}");
        PostActivity post = openFromFeed("feed/topic/100007", "Brake glow at dusk");
        post.findViewById(R.id.postImage).performClick();
        final PictureViewActivity picture = start(next(), PictureViewActivity.class);
        shadowOf(picture).clickMenuItem(R.id.download); // asks first; a refusal says why nothing is saved
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(picture).getLastRequestedPermission();
        // Answers the permission request as denied, which must show the denial toast and save
        // nothing.
        picture.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(picture.getString(R.string.snackbar_permission_write_external_storage_denied), ShadowToast.getTextOfLatestToast());
        // With the permission granted, a second download must reach the success message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(picture).clickMenuItem(R.id.download);
        until("the download message", () -> shown(picture, R.string.snackbar_activity_picture_msg_download_picture_success) != null);
        shadowOf(picture).clickMenuItem(R.id.share);
        // Share starts a chooser, so the text is in the wrapped intent's EXTRA_TEXT and must
        // contain the picture's upload path.
        String sent = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("/uploads/2026/12/glow.png"));
        final android.widget.ImageView shown = (android.widget.ImageView) picture.findViewById(R.id.picture);
        // The test waits for the picture to load before flinging it.
        until("the picture", () -> shown.getDrawable() != null);
        fling(shown); // unzoomed, a fling closes the viewer
        // Runs main-looper work posted up to one second ahead so the close can complete before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(picture.isFinishing());
    }

    static void fling(android.view.View v) {
        // Builds a fast upward swipe from the view's centre: with height h, the y values are h/2,
        // h/2−150, h/2−300 and h/2−450, at t, t+10, t+20 and t+30 ms.
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, actions[i], v.getWidth() / 2f, v.getHeight() / 2f - 150 * i, 0));
    }

    @Test
    public void imageSetOpensThePagerAndGifTheViewer() throws Exception {
        signIn("alex@standin.example", "alexpass");
        api("POST", "posts", "{\"title\":\"Three angles\",\"topic\":[100007],\"content_type\":\"image\",\"image\":{\"file\":\"front.png\",\"path\":\"/uploads/2026/12\"},"
                + "\"content\":[{\"type\":\"imageset\",\"images\":[{\"file\":{\"file\":\"side.png\",\"path\":\"/uploads/2026/12\"}},{\"file\":{\"file\":\"rear.png\",\"path\":\"/uploads/2026/12\"}}]}]}");
        PostActivity post = openFromFeed("feed/topic/100007", "Three angles");
        // The post's main picture plus the two set pictures make three, and thumbnail2 opens the
        // pager at index 1.
        post.findViewById(R.id.thumbnail2).performClick();
        PictureViewPagerActivity pager = start(next(), PictureViewPagerActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) post.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Keeps the current network info so it can be put back once the offline check is done.
        shadowOf(cm).setActiveNetworkInfo(null); // offline the pager opens empty: Share and Download have nothing to act on
        post.findViewById(R.id.thumbnail2).performClick();
        PictureViewPagerActivity empty = start(next(), PictureViewPagerActivity.class);
        shadowOf(empty).clickMenuItem(R.id.share);
        shadowOf(empty).clickMenuItem(R.id.download);
        // Neither menu action in the empty pager may start an activity.
        assertNull(next()); // nothing is shared
        shadowOf(cm).setActiveNetworkInfo(online);

        java.io.File file = new java.io.File(post.getCacheDir(), "loop.gif");
        // Writes the bytes decoded from the Base64 literal to a .gif file in the cache, uploads it
        // as a post GIF with the user's token, and uses the file and path of the first returned
        // image in a GIF post.
        java.nio.file.Files.write(file.toPath(), android.util.Base64.decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=", 0));
        com.torrodex.carthrottle.model.CustomImage gif = com.torrodex.carthrottle.helper.RetrofitHelper.getUploadAPI().uploadPostImageGIF(MyApplication.getInstance().getCurrentUser().getToken(),
                "ad", com.torrodex.carthrottle.helper.RetrofitHelper.getRequestBodyForMultipartFile("image/gif", file)).execute().body().get(0);
        api("POST", "posts", "{\"title\":\"Donut loop\",\"topic\":[100007],\"content_type\":\"gif\",\"image\":{\"file\":\"" + gif.getFile() + "\",\"path\":\"" + gif.getPath() + "\"}}");
        closeAll();
        // The feed is started through FeedActivity.startMe and then launched from the queued
        // intent, because closeAll ran first.
        com.torrodex.carthrottle.view.activity.FeedActivity.startMe(RuntimeEnvironment.getApplication(), "feed/topic/100007");
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) start(next(), com.torrodex.carthrottle.view.activity.FeedActivity.class).findViewById(R.id.recyclerViewFeed);
        // A one-element array lets the polling lambda store the card it found.
        final android.view.View[] card = new android.view.View[1];
        until("the GIF card", () -> {
            // Every visible card is scanned on each poll, because the GIF card may bind only after
            // the feed loads.
            for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), "Donut loop") != null) card[0] = rv.getChildAt(i);
            return card[0] != null;
        });
        card[0].findViewById(R.id.feedEntryLayoutContentGif).performClick();
        final GIFViewerActivity viewer = start(next(), GIFViewerActivity.class);
        // The viewer is done once its image view has a drawable.
        until("the GIF from its CDN host", () -> ((android.widget.ImageView) viewer.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void embeddedVideosOpenOutside() throws Exception {
        signIn("alex@standin.example", "alexpass");
        // The server's oEmbed answer for a YouTube URL is used as the embed, so the post carries a
        // real video embed.
        JsonObject yt = api("GET", "oembed?url=https%3A%2F%2Fwww.youtube.com%2Fwatch%3Fv%3DabcdEFGHijk", null);
        api("POST", "posts", "{\"title\":\"Onboard lap\",\"topic\":[100007],\"content_type\":\"video\",\"embed\":" + yt + "}");
        PostActivity post = openFromFeed("feed/topic/100007", "Onboard lap");
        post.findViewById(R.id.postImage).performClick();
        Intent youtube = next();
        // A YouTube embed opens outside the app as ACTION_VIEW on its watch URL.
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/watch?v=abcdEFGHijk", youtube.getDataString());

        // A Vimeo-type embed opens in WebviewActivity instead, with its URL somewhere in the
        // intent.
        api("POST", "posts", "{\"title\":\"Hillclimb clip\",\"topic\":[100007],\"content_type\":\"video\",\"embed\":{\"type\":\"oembed\",\"media_type\":\"vimeo_video\",\"url\":\"https://vimeo.example/42\",\"title\":\"Hillclimb\"}}");
        closeAll();
        post = openFromFeed("feed/topic/100007", "Hillclimb clip");
        post.findViewById(R.id.postImage).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("vimeo.example"));

        JsonObject link = api("GET", "oembed?url=https%3A%2F%2Fnews.example%2Fstory", null);
        // The new link post's id is kept because the card's link goes through the site's redirect
        // path for that id.
        int linkPost = api("POST", "posts", "{\"title\":\"Worth a read\",\"topic\":[100007],\"content_type\":\"link\",\"embed\":" + link + "}").getAsJsonObject("entry").get("id").getAsInt();
        closeAll();
        post = openFromFeed("feed/topic/100007", "Worth a read");
        post.findViewById(R.id.postContentLinkCard).performClick();
        Intent page = next();
        // The intent URI is decoded before the check because the redirect path can be encoded
        // inside it.
        assertTrue(page.toUri(0), Uri.decode(page.toUri(0)).contains("/out/t" + linkPost + "/?client=mobile_android")); // the site's redirect to the link
    }

    @Test
    public void pushesAboutTheOpenPostUpdateIt() throws Exception {
        signIn("robin@standin.example", "robinpass");
        final PostActivity post = openFromFeed("feed/topic/100003", "Barn find restored");
        final TextView score = (TextView) post.findViewById(R.id.buttonUpVoteText);
        String before = score.getText().toString();
        // Creates the GCM listener service directly so the test can feed it messages.
        MyGcmListenerService gcm = Robolectric.buildService(MyGcmListenerService.class).create().get();
        gcm.onMessageReceived("sender", push("post_upvote"));
        until("the score", () -> !score.getText().toString().equals(before));
        // A post_upvote push for the open post must raise the shown score by exactly one.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(score.getText().toString()));
        gcm.onMessageReceived("sender", push("comment_on_ugc"));
        until("the new-comment message", () -> shown(post, R.string.snackbar_push_notification_post_new_comment) != null);
        // A new-comment push for the open post shows a snackbar, and no system notification may be
        // posted.
        assertEquals(0, shadowOf((android.app.NotificationManager) post.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());
        gcm.onMessageReceived("sender", push("post_deleted"));
        // A post_deleted push closes the post and shows the deleted toast.
        until("the post closes", post::isFinishing);
        assertEquals(post.getString(R.string.snackbar_push_notification_post_deleted_notification), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longformOpensInItsScreenMissingPostSaysSo() throws Exception {
        signIn("alex@standin.example", "alexpass");
        api("POST", "posts", "{\"title\":\"The long road north\",\"topic\":[100007],\"content_type\":\"article\",\"layout\":\"Longform\",\"text\":\"Chapter one begins at dawn.\"}");
        // A post with the Longform layout must open in PostLongformArticleActivity, not
        // PostActivity.
        PostLongformArticleActivity article = openFromFeed("feed/topic/100007", "The long road north", PostLongformArticleActivity.class);
        assertNotNull(text(article.findViewById(R.id.layoutPost), "Chapter one begins at dawn."));

        // A permalink the server does not know gives the not-found snackbar and shows the
        // placeholder layout.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("EXTRA_POST_PERMALINK", "/post/no-such-post-9/");
        final PostActivity post = start(missing, PostActivity.class);
        until("the not-found message", () -> shown(post, R.string.snackbar_post_not_found_error) != null);
        assertTrue(post.findViewById(R.id.layoutPlaceHolder).isShown());

        // With the first-time flag set, a deep link to a post starts the walkthrough first.
        MySharedPreferences.setFirstTime(post, true);
        start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.autoposts.example/post/the-long-road-north/")).setClass(post, PostActivity.class), PostActivity.class);
        assertEquals(WalkthroughActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void commentWithAPictureFromTheGallery() throws Exception {
        signIn("robin@standin.example", "robinpass");
        final PostActivity post = openFromFeed("feed/topic/100005", "My first track day");
        post.findViewById(R.id.newCommentAddImageFrame).performClick();
        // The add-image frame only starts the camera roll, so the test does not run the camera
        // roll and posts its pick to the bus instead.
        assertEquals(CameraRollActivity.class.getName(), next().getComponent().getClassName());
        java.io.File gif = new java.io.File(post.getCacheDir(), "lap.gif");
        java.nio.file.Files.write(gif.toPath(), android.util.Base64.decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=", 0));
        UIInteractionEvent pick = new UIInteractionEvent(5); // what the camera roll posts for a gallery picture
        // The pick's fields are set as shown, with the file path and the post screen's TAG so the
        // post screen takes the event.
        pick.setInt1(2);
        pick.setString1(gif.getPath());
        pick.setString2(PostActivity.TAG);
        OttoBus.getInstance().post(pick);
        // Reads the private newCommentAddedImage field on PostActivity's superclass by reflection,
        // which becomes non-null once the picked file is handled.
        final java.lang.reflect.Field added = post.getClass().getSuperclass().getDeclaredField("newCommentAddedImage");
        added.setAccessible(true);
        until("the upload", () -> added.get(post) != null);
        post.findViewById(R.id.buttonNewComment).performClick();
        final android.view.ViewGroup comments = (android.view.ViewGroup) post.findViewById(R.id.layoutComments);
        until("the comment with its picture", () -> comments.findViewById(R.id.commentImage) != null);
        // The server's first comment on the thread must carry an image whose file name ends in
        // .gif.
        JsonObject image = api("GET", "comments/thread/thread-1002", null).getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonObject("image");
        assertTrue(image.toString(), image.get("file").getAsString().endsWith(".gif"));
    }

    static Bundle push(String type) {
        // Push data is all strings, so numbers such as the recipient id and combo_count are sent
        // as text.
        Bundle b = new Bundle();
        b.putString("type", type);
        // The recipient is set to the signed-in user's id.
        b.putString("recipient", String.valueOf(MyApplication.getInstance().getCurrentUser().getUser().getId()));
        b.putString("message", "about your post");
        // The link and payload name post 1003, the post with the "Barn find restored" card that
        // the push test opens.
        b.putString("link", "/post/barn-find-restored-after-twenty-years-1003/");
        b.putString("combo_count", "1");
        b.putString("payload", "{\"post\":{\"id\":1003,\"title\":\"Barn find\",\"permalink\":\"/post/barn-find-restored-after-twenty-years-1003/\",\"content_type\":\"text\"}}");
        return b;
    }
}

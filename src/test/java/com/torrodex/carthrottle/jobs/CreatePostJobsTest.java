/*
 * Drives whole post creations through the app's screens under Robolectric: a signed-in user, a
 * media store filled with test pictures, clicks that open each next activity, and
 * CreatePostService run once the post button is pressed. Screens are built from the intents the
 * app starts, read with StandInServer.nextStartedActivity, in the order the app launches them.
 * Results go back by hand through receiveResult. Each test then reads what the server stored with
 * postInFeed, and for pictures what was uploaded with uploaded, checking the size after resizing.
 * Titles carry System.nanoTime() so that each post can be found among those already in a feed.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.MediaStoreFixture.*;
import static com.torrodex.carthrottle.testing.PostFixture.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.service.CreatePostService;
import com.torrodex.carthrottle.testing.UiSteps;
import com.torrodex.carthrottle.testing.StandInServer;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.RevealActivity;
import com.torrodex.carthrottle.view.activity.ShareIntentActivity;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostActivity;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostSelectTopicsActivity;
import com.torrodex.carthrottle.view.activity.dialog.LinkDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;

/** A post in a community, with a picture from the media store or the camera, a link preview, or what another app shares. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePostJobsTest {

    /**
     * The application context, used to start screens, resolve intents and read strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in with a media store prepared, since each flow posts as a user
        // and may pick from the gallery.
        signIn("alex@standin.example", "alexpass");
        installMediaStore();
    }

    /** Topic feed FAB → image post → gallery pick → resized and uploaded by the service → the post shows in its community feed. */
    @Test
    public void imagePostFromTheGalleryShowsInItsCommunity() throws Exception {
        // A JPEG bigger than the upload limit and a small GIF, so that both resizing and the GIF's
        // passing through are checked.
        addPicture("big.jpg", 2048, 1536);
        addPicture("anim.gif", 40, 30);
        // Under Robolectric, startMe only records the started intent, so the test builds the feed
        // from that intent; the same pattern repeats for each screen.
        FeedActivity.startMe(app, "feed/topic/100002");
        final FeedActivity feed = start(StandInServer.nextStartedActivity(1000), FeedActivity.class);
        until("the FAB", () -> feed.findViewById(R.id.fab).isShown());
        click(feed.findViewById(R.id.fab));
        RevealActivity reveal = start(StandInServer.nextStartedActivity(1000), RevealActivity.class);
        click(reveal.findViewById(R.id.fabImagePost));
        CreatePostActivity create = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        // A post opened from a community's feed has that community preselected.
        assertEquals("Hot Hatches", ((TextView) create.findViewById(R.id.buttonAddTopicText)).getText().toString());

        ViewGroup pictures = (ViewGroup) create.findViewById(R.id.layoutPictures);
        for (String pick : new String[]{"big.jpg", "anim.gif"}) {
            // The last child of layoutPictures is the add placeholder, so each pick taps it; after
            // a pick, a new placeholder follows the picture.
            click(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.picture));
            CameraRollActivity roll = start(StandInServer.nextStartedActivity(1000), CameraRollActivity.class);
            GridView grid = (GridView) roll.findViewById(R.id.gridView);
            assertEquals(2, grid.getAdapter().getCount());
            // Builds each grid cell through the adapter, as the grid would. It checks that the GIF
            // badge shows only on GIF files, then clicks the cell holding the file to pick, which
            // finishes the roll.
            for (int i = 0; i < 2; i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                boolean gif = grid.getAdapter().getItem(i).toString().endsWith(".gif");
                assertEquals(gif, cell.findViewById(R.id.gifBadge).getVisibility() == View.VISIBLE);
                if (grid.getAdapter().getItem(i).toString().endsWith(pick)) cell.performClick();
            }
            assertTrue(roll.isFinishing());
        }
        assertEquals("two pictures and the add placeholder", 3, pictures.getChildCount());

        final String title = "Gallery hatch " + System.nanoTime();
        ((EditText) create.findViewById(R.id.editTextTitle)).setText(title);
        post(create);
        // The success snackbar shows over the feed, so text searches the feed's whole window for
        // it.
        until("the post-created snackbar", () -> text(feed.getWindow().getDecorView(), feed.getString(R.string.snackbar_create_post_activity_msg_post_successfully_created)) != null);

        JsonObject made = postInFeed("feed/topic/100002", title);
        // 2048 × 1536 scaled by 1024 / 2048 gives 1024 × 768: the longer side meets the limit and
        // the ratio is kept.
        BufferedImage sent = uploaded(made.get("card_image").getAsString());
        assertEquals(1024, sent.getWidth());
        assertEquals(768, sent.getHeight());
        // The GIF is the second content block's first image and keeps its .gif name, so it is sent
        // as it is.
        assertTrue("the GIF goes as it is, in the image set", made.getAsJsonArray("content").get(1).getAsJsonObject().getAsJsonArray("images").get(0).getAsJsonObject().get("cdn_large").getAsString().endsWith(".gif"));
        // The feed is closed and opened again so that it loads its list anew.
        close(feed);
        FeedActivity.startMe(app, "feed/topic/100002");
        final RecyclerView rv = (RecyclerView) start(StandInServer.nextStartedActivity(1000), FeedActivity.class).findViewById(R.id.recyclerViewFeed);
        until("the new post in the community feed", () -> text(rv, title) != null);
    }

    /** A link post opens the link dialog; an empty link is refused, a bare host gets http://www.; the preview fills in; the post carries the link. */
    @Test
    public void linkPostShowsItsPreviewAndCarriesTheLink() throws Exception {
        // A link post opens the link dialog at once, so the dialog's intent is the next one after
        // CreatePost's.
        CreatePostActivity.startMe(app, CreatePostActivity.TYPE_LINK, "Track Days", 100005);
        final CreatePostActivity create = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        Intent asked = StandInServer.nextStartedActivity(1000);
        LinkDialogActivity dialog = start(asked, LinkDialogActivity.class);
        TextInputLayout field = (TextInputLayout) dialog.findViewById(R.id.textInputLayoutLink);
        // An empty link is refused with an error on the field, and the dialog stays open.
        click(dialog.findViewById(R.id.buttonOk));
        assertEquals(app.getString(R.string.create_post_activity_msg_invalid_link_post), String.valueOf(field.getError()));
        assertFalse(dialog.isFinishing());
        field.getEditText().setText("example.org/laps");
        click(dialog.findViewById(R.id.buttonOk));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Robolectric does not pass results between activities on its own, so the dialog's result
        // is delivered to CreatePost here.
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        // The preview title is the host name, which appears once the preview has loaded.
        until("the link preview", () -> "example.org".equals(((TextView) create.findViewById(R.id.textViewLinkTitle)).getText().toString()));
        assertTrue(create.findViewById(R.id.layoutLinkInfos).isShown());
        final String title = "Lap charts " + System.nanoTime();
        ((EditText) create.findViewById(R.id.editTextTitle)).setText(title);
        post(create);
        until("the link post on the server", () -> postInFeed("feed/topic/100005", title) != null);
        JsonObject made = postInFeed("feed/topic/100005", title);
        assertEquals("link", made.get("content_type").getAsString());
        assertEquals("http://www.example.org/laps", made.getAsJsonObject("embed").get("url").getAsString());
    }

    /** From Main: a link post whose link dialog is cancelled has no link; an empty or too short title is refused on the spot; a community is picked; it goes out as text. */
    @Test
    public void titleRulesThenATextPostFromMain() throws Exception {
        // Main has no community of its own, so none is preselected.
        final MainActivity main = start(new Intent(app, MainActivity.class), MainActivity.class);
        click(main.findViewById(R.id.fab));
        click(start(StandInServer.nextStartedActivity(1000), RevealActivity.class).findViewById(R.id.fabLinkPost));
        CreatePostActivity create = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        assertEquals("no community preselected from Main", app.getString(R.string.create_post_activity_select_communities_button_text),
                ((TextView) create.findViewById(R.id.buttonAddTopicText)).getText().toString());
        Intent asked = StandInServer.nextStartedActivity(1000);
        LinkDialogActivity dialog = start(asked, LinkDialogActivity.class);
        // Cancelling leaves the link empty, and the screen then shows the link placeholder instead
        // of the link card.
        click(dialog.findViewById(R.id.buttonCancel));
        shadowOf(create).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(create.findViewById(R.id.placeHolderLink).isShown());
        assertFalse(create.findViewById(R.id.cardViewLink).isShown());
        EditText title = (EditText) create.findViewById(R.id.editTextTitle);
        // An empty title is refused with an error on the title field itself.
        shadowOf(create).clickMenuItem(R.id.action_post);
        assertEquals(app.getString(R.string.create_post_activity_msg_invalid_title_post), String.valueOf(title.getError()));
        // " abc " is refused as too short; neither refusal finishes the screen or starts the post
        // service.
        title.setText(" abc ");
        shadowOf(create).clickMenuItem(R.id.action_post);
        assertEquals(app.getString(R.string.create_post_activity_msg_too_short_title_post), String.valueOf(title.getError()));
        assertFalse(create.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A post from Main needs a community picked through the topics screen.
        pickCommunity(create, "Hot Hatches");
        final String t = "Best hatch " + System.nanoTime();
        title.setText(t);
        ((EditText) create.findViewById(R.id.editTextDescription)).setText("It made me laugh");
        post(create);
        until("the post-created snackbar", () -> text(main.getWindow().getDecorView(), app.getString(R.string.snackbar_create_post_activity_msg_post_successfully_created)) != null);
        JsonObject made = postInFeed("feed/topic/100002", t);
        // With the link cancelled, the post goes out as text with a null embed, and the
        // description becomes its first text.
        assertEquals("text", made.get("content_type").getAsString());
        assertTrue(made.get("embed").isJsonNull());
        assertEquals("It made me laugh", made.get("content_first_text").getAsString());
    }

    /** A picked picture whose file is gone by the time of posting is skipped, and the post still goes out. */
    @Test
    public void imagePostStillGoesOutWhenItsPictureIsGone() throws Exception {
        addPicture("gone.jpg", 800, 600);
        CreatePostActivity.startMe(app, CreatePostActivity.TYPE_IMAGE, "Track Days", 100005);
        CreatePostActivity create = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        ViewGroup pictures = (ViewGroup) create.findViewById(R.id.layoutPictures);
        // A new image post has only the placeholder, at index 0.
        click(pictures.getChildAt(0).findViewById(R.id.picture));
        GridView grid = (GridView) start(StandInServer.nextStartedActivity(1000), CameraRollActivity.class).findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(2, pictures.getChildCount());
        // The file is deleted after the pick and before posting, so the service meets a missing
        // file.
        assertTrue(new File(grid.getAdapter().getItem(0).toString()).delete());

        final String title = "Lost shot " + System.nanoTime();
        ((EditText) create.findViewById(R.id.editTextTitle)).setText(title);
        post(create);
        // The wait ends once the post is in the feed, which shows the post went out without its
        // picture.
        until("the post without its picture on the server", () -> postInFeed("feed/topic/100005", title) != null);
    }

    /** The camera needs its permission (a refusal says so), and a camera app (Retry once there is one); a picture taken goes through the media store and is uploaded. */
    @Test
    public void cameraPictureIsUploaded() throws Exception {
        CreatePostActivity.startMe(app, CreatePostActivity.TYPE_IMAGE, "Track Days", 100005);
        CreatePostActivity create = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        ViewGroup pictures = (ViewGroup) create.findViewById(R.id.layoutPictures);
        click(pictures.getChildAt(0).findViewById(R.id.picture));
        final CameraRollActivity roll = start(StandInServer.nextStartedActivity(1000), CameraRollActivity.class);

        // The FAB asks for the camera permission first; 142 is the request code the screen uses,
        // and the refusal is given back under it.
        click(roll.findViewById(R.id.fab));
        assertEquals(142, shadowOf(roll).getLastRequestedPermission().requestCode);
        roll.onRequestPermissionsResult(142, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        until("the refusal's snackbar", () -> text(roll.getWindow().getDecorView(), app.getString(R.string.snackbar_permission_camera_denied)) != null);
        // The refusal's snackbar is left to run out before the next step.
        UiSteps.letSnackbarEnd();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // checkActivities(true) makes Robolectric fail any start of an intent that nothing
        // resolves, so without a camera app the screen shows its no-camera snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(roll.findViewById(R.id.fab));
        until("the no-camera snackbar", () -> text(roll.getWindow().getDecorView(), app.getString(R.string.general_msg_error_loading_camera)) != null);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity for the capture intent so that Retry can start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(text(roll.getWindow().getDecorView(), app.getString(R.string.snackbar_button_retry)));
        Intent shot = shadowOf(roll).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The capture intent names where the picture must go. The test writes a 1600 × 1200 JPEG
        // there, as a camera app would, and answers RESULT_OK with no data, since the file is the
        // result.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream f = app.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(roll).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(roll.isFinishing());
        // The taken picture plus the add placeholder.
        assertEquals(2, pictures.getChildCount());

        final String title = "Pit lane " + System.nanoTime();
        ((EditText) create.findViewById(R.id.editTextTitle)).setText(title);
        post(create);
        until("the camera post on the server", () -> postInFeed("feed/topic/100005", title) != null);
        // 1600 wide shrinks to the 1024 limit.
        assertEquals(1024, uploaded(postInFeed("feed/topic/100005", title).get("card_image").getAsString()).getWidth());
    }

    /** Text and pictures shared by another app reach CreatePost through the manifest's SEND filters; a shared picture's post is announced. */
    @Test
    public void sharingIntoTheApp() throws Exception {
        // Spaces around shared text are trimmed into the description, and plain text gives no link
        // card.
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  Nice drive today "));
        CreatePostActivity fromText = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        assertEquals("Nice drive today", ((EditText) fromText.findViewById(R.id.editTextDescription)).getText().toString());
        assertFalse(fromText.findViewById(R.id.cardViewLink).isShown());

        // Shared text that is a URL becomes a link post with its preview.
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.example.org/drive"));
        final CreatePostActivity fromLink = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        until("the shared link's preview", () -> "example.org".equals(((TextView) fromLink.findViewById(R.id.textViewLinkTitle)).getText().toString()));

        Uri picture = addPicture("shared.jpg", 800, 600);
        // A shared picture arrives as a content URI in EXTRA_STREAM and is added like a gallery
        // pick.
        share(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture));
        CreatePostActivity fromImage = start(StandInServer.nextStartedActivity(1000), CreatePostActivity.class);
        assertEquals(2, ((ViewGroup) fromImage.findViewById(R.id.layoutPictures)).getChildCount());
        pickCommunity(fromImage, "Track Days");
        // After a pick, the button shows the community's name after a leading space.
        assertEquals(" Track Days", ((TextView) fromImage.findViewById(R.id.buttonAddTopicText)).getText().toString());
        final String title = "Shared shot " + System.nanoTime();
        ((EditText) fromImage.findViewById(R.id.editTextTitle)).setText(title);
        post(fromImage);
        until("the shared picture's post", () -> postInFeed("feed/topic/100005", title) != null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification announces the shared picture's post.
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());

        // An intent that is not SEND finishes the share screen, and no activity follows within the
        // short wait.
        Activity other = Robolectric.buildActivity(ShareIntentActivity.class, new Intent(Intent.ACTION_VIEW).setType("text/plain")).setup().get();
        assertTrue(other.isFinishing());
        assertNull(StandInServer.nextStartedActivity(200));
    }

    /** buttonAddTopic, then a tap on one of the user's communities in the list that opens; its answer goes back. */
    private static void pickCommunity(CreatePostActivity create, String name) throws Exception {
        // The topics screen is started for a result, so its intent is read next and its answer is
        // passed back with receiveResult.
        click(create.findViewById(R.id.buttonAddTopic));
        Intent ask = StandInServer.nextStartedActivity(1000);
        final CreatePostSelectTopicsActivity topics = start(ask, CreatePostSelectTopicsActivity.class);
        until("the user's communities", () -> text(topics.findViewById(R.id.recyclerView), name) != null);
        // The found TextView may sit inside a clickable row, so the walk climbs through its
        // parents to the first view with a click listener.
        for (View v = text(topics.findViewById(R.id.recyclerView), name); ; v = (View) v.getParent())
            if (v.hasOnClickListeners()) { v.performClick(); break; }
        assertTrue(topics.isFinishing());
        shadowOf(create).receiveResult(ask, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
    }

    /** Sends the intent as Android does: to the app's activity that the manifest's filters resolve it to. */
    private void share(Intent intent) {
        // Resolving first proves that the manifest's filters send this type to
        // ShareIntentActivity, which hands on to CreatePost and finishes.
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity of the app takes " + intent, r);
        assertEquals(ShareIntentActivity.class.getName(), r.activityInfo.name);
        Activity a = Robolectric.buildActivity(ShareIntentActivity.class, intent).setup().get();
        assertTrue(a.isFinishing());
    }

    /** The post button of the toolbar, then the service that the screen starts, run as Android runs it. */
    private static void post(CreatePostActivity create) throws Exception {
        // Posting finishes the screen and leaves the work to CreatePostService, which
        // runStartedService runs from its started intent.
        shadowOf(create).clickMenuItem(R.id.action_post);
        assertTrue(create.isFinishing());
        runStartedService(CreatePostService.class);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click at a time until it has). */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search for the first TextView whose text contains s, returning null when none
     * does. A partial match is enough, which lets a snackbar or row be found by part of its text.
     */
    static TextView text(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }
}

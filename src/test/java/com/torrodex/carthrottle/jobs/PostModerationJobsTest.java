/*
 * Drives the post screen's overflow sheet under Robolectric. Each test signs in, opens a post from
 * a topic feed, opens the sheet from the overflow menu item and taps an action. It then checks
 * both the reply on screen (snackbar, toast, dialog error, finishing screen) and the server's copy
 * of the post or user through api. Staff tests cover feature, boost, nerf, delete with reason, ban
 * with reason and moving a post, while owner and reader tests check which sheet items are hidden.
 * The helpers sheet, next, ok and yes read Robolectric's global queues of started activities and
 * dialogs, so they must be called in the order the app opens screens.
 */
package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.PostFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.google.gson.JsonObject;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.bottomsheet.FeedEntryBottomSheetActivity;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostSelectTopicsActivity;
import com.torrodex.carthrottle.view.activity.dialog.BanUserReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.BoostNerfValueDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.DeletePostReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The post actions sheet as the seed's staff account and as an ordinary reader. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class PostModerationJobsTest {

    @After
    public void close() {
        closeAll();
    }

    /**
     * Taps the overflow item on the post screen and starts the activity it launched, so each
     * action below is taken from a freshly opened sheet rather than a reused one.
     */
    static FeedEntryBottomSheetActivity sheet(PostActivity post) throws Exception {
        shadowOf(post).clickMenuItem(R.id.action_overflow);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), FeedEntryBottomSheetActivity.class);
    }

    /**
     * Starts the activity the application most recently queued as started and returns it as the
     * given type; it consumes that queued intent, so it must follow the tap that launched the
     * screen.
     */
    static <T extends android.app.Activity> T next(Class<T> type) {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    /** Types a value into a dialog screen's field and taps OK; returns the error the field shows. */
    static CharSequence ok(android.app.Activity dialog, String value) {
        TextInputLayout in = (TextInputLayout) dialog.findViewById(R.id.textInputLayout);
        in.getEditText().setText(value);
        dialog.findViewById(R.id.buttonOk).performClick();
        // Runs the main-looper work queued by the OK tap, so the validation has taken effect
        // before the error is read; a null error means the value was accepted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return in.getError();
    }

    /**
     * Confirms the most recent dialog with its positive button. The framework and support-library
     * AlertDialog are unrelated classes, so the cast is picked by type; any other dialog type
     * fails the support cast with a ClassCastException.
     */
    static void yes() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads the post's current server state; the entry member holds the fields checked below, such
     * as editorial, boost and topic.
     */
    static JsonObject entry(int id) throws Exception {
        return api("GET", "posts/" + id, null).getAsJsonObject("entry");
    }

    @Test
    public void staffFeaturesBoostsAndDeletesWithReason() throws Exception {
        signIn("staff@standin.example", "staffpass");
        // freshPost returns two ids: index 1 is the post, used here, and the ban test reads index
        // 0 as the author's user id.
        final int id = freshPost("Stanced wagon build")[1];
        final PostActivity post = openFromFeed("feed/topic/100007", "Stanced wagon build");
        FeedEntryBottomSheetActivity s = sheet(post);
        assertEquals(View.VISIBLE, s.findViewById(R.id.itemBoost).getVisibility());
        s.findViewById(R.id.itemFeature).performClick();
        until("the feature answer", () -> shown(post, R.string.snackbar_post_feature_success) != null);
        // The snackbar alone does not show the change was stored, so the server copy must now be
        // flagged editorial.
        assertTrue(entry(id).get("editorial").getAsBoolean());

        sheet(post).findViewById(R.id.itemBoost).performClick();
        BoostNerfValueDialogActivity boost = next(BoostNerfValueDialogActivity.class);
        // 20000 is refused with the value error and the dialog stays open, so the same dialog
        // takes the next value.
        assertEquals(post.getString(R.string.activity_dialog_error_value_provided), ok(boost, "20000"));
        ok(boost, "50");
        until("the boost answer", () -> entry(id).get("boost").getAsInt() == 50);
        sheet(post).findViewById(R.id.itemNerf).performClick();
        BoostNerfValueDialogActivity nerf = next(BoostNerfValueDialogActivity.class);
        // Nerf opens the same dialog class as boost; only its title tells them apart here.
        assertNotNull(shown(nerf, R.string.activity_dialog_nerf_value_title));
        ok(nerf, "-20");
        // Nerf adds its negative value to the current boost: 50 + (-20) = 30.
        until("the nerf answer", () -> entry(id).get("boost").getAsInt() == 30);

        sheet(post).findViewById(R.id.itemDelete).performClick();
        // Staff delete asks for confirmation and then opens the reason dialog, while the owner
        // test shows the owner's delete ends after confirmation.
        yes();
        DeletePostReasonDialogActivity reason = next(DeletePostReasonDialogActivity.class);
        // A reason made only of spaces counts as empty and is refused.
        assertEquals(post.getString(R.string.activity_dialog_delete_post_reason_error), ok(reason, "  "));
        ok(reason, "Off topic");
        until("the post closes", post::isFinishing);
        // Once the post is deleted, the API answers with an error object named NotFound instead of
        // an entry.
        assertEquals("NotFound", api("GET", "posts/" + id, null).get("name").getAsString());
    }

    @Test
    public void staffBansTheAuthorWithReason() throws Exception {
        signIn("staff@standin.example", "staffpass");
        int[] target = freshPost("Cheap parts here");
        PostActivity post = openFromFeed("feed/topic/100007", "Cheap parts here");
        sheet(post).findViewById(R.id.itemBan).performClick();
        yes();
        BanUserReasonDialogActivity ban = next(BanUserReasonDialogActivity.class);
        // An empty reason is refused with the ban error, and the dialog stays open for the next
        // value.
        assertEquals(post.getString(R.string.activity_dialog_ban_user_reason_error), ok(ban, ""));
        ok(ban, "Spam");
        // The expected toast puts the author's username, read through target[0], into the success
        // string.
        String done = post.getString(R.string.snackbar_action_ban_user_success, api("GET", "users/" + target[0], null).getAsJsonObject("entry").get("username").getAsString());
        until("the ban answer", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        // After the ban, the author's role id reads 0.
        assertEquals(0, api("GET", "users/" + target[0], null).getAsJsonObject("entry").getAsJsonObject("role").get("id").getAsInt());
        // Hides the post through the moderation endpoint once the checks are done.
        api("POST", "posts/" + target[1] + "/moderate", "{\"hidden\":true}");
    }

    /**
     * Depth-first search that clicks the first shown view with a click listener, checking a parent
     * before its children, and returns what performClick returned. If that first candidate's
     * performClick returns false, the search stops there and its children are not tried.
     */
    static boolean clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) return v.performClick();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (clickable(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void staffMovesPostToAnotherCommunity() throws Exception {
        signIn("staff@standin.example", "staffpass");
        int id = freshPost("Lap timer advice")[1];
        PostActivity post = openFromFeed("feed/topic/100007", "Lap timer advice");
        FeedEntryBottomSheetActivity s = sheet(post);
        s.findViewById(R.id.itemRecategorise).performClick();
        final CreatePostSelectTopicsActivity pick = next(CreatePostSelectTopicsActivity.class);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) pick.findViewById(R.id.recyclerView);
        final View[] row = new View[1];
        // Rescans the visible rows on each check until one contains the text Motorsport; row is an
        // array so the lambda can store the match.
        until("the staff member's communities", () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), "Motorsport") != null) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        assertTrue(clickable(row[0]));
        // Picking a row sets the result and finishes the picker at once.
        assertTrue(pick.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed back by hand to the sheet that started it for result.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        until("the move answer", () -> shown(post, R.string.snackbar_post_recategorise_success) != null);
        // The Motorsport row is expected to carry topic id 100004, which is now the post's first
        // topic.
        assertEquals(100004, entry(id).getAsJsonArray("topic").get(0).getAsJsonObject().get("id").getAsInt());
        api("POST", "posts/" + id + "/moderate", "{\"hidden\":true}");
    }

    @Test
    public void ownerDeletesOwnPost() throws Exception {
        signIn("robin@standin.example", "robinpass");
        // The owner writes the post through the API into topic 100006, and the feed lookup then
        // matches a prefix of its title.
        int id = api("POST", "posts", "{\"title\":\"Spare hardtop for sale\",\"topic\":[100006],\"text\":\"Fits most roadsters.\"}").getAsJsonObject("entry").get("id").getAsInt();
        final PostActivity post = openFromFeed("feed/topic/100006", "Spare hardtop");
        FeedEntryBottomSheetActivity s = sheet(post);
        // The owner sees delete but not ban.
        assertEquals(View.GONE, s.findViewById(R.id.itemBan).getVisibility());
        assertTrue(s.findViewById(R.id.itemDelete).isShown());
        s.findViewById(R.id.itemDelete).performClick();
        yes();
        until("the post closes", post::isFinishing);
        assertEquals("NotFound", api("GET", "posts/" + id, null).get("name").getAsString());
    }

    @Test
    public void readerSeesReminderAndReportOnly() throws Exception {
        signIn("robin@standin.example", "robinpass");
        final PostActivity post = openFromFeed("feed/topic/100004", "season opener");
        FeedEntryBottomSheetActivity s = sheet(post);
        // None of the staff or owner actions show on a post the reader did not write.
        for (int id : new int[]{R.id.itemDelete, R.id.itemBoost, R.id.itemNerf, R.id.itemFeature, R.id.itemRecategorise, R.id.itemBan})
            assertEquals(View.GONE, s.findViewById(id).getVisibility());
        s.findViewById(R.id.itemReminder).performClick();
        until("the reminder answer", () -> shown(post, R.string.snackbar_reminder_set_success) != null);
        sheet(post).findViewById(R.id.itemReport).performClick();
        until("the report answer", () -> shown(post, R.string.snackbar_post_reported) != null);
        sheet(post).findViewById(R.id.bottomsheetFab).performClick(); // the bookmark, from the sheet
        // The bookmark is readable from the pool right after the tap, with no wait, looked up by
        // the post's web address.
        assertTrue(com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool.getFeedEntry(post,
                "https://www.autoposts.example/post/welcome-to-the-season-opener-racing-1001/") != null);
    }
}
